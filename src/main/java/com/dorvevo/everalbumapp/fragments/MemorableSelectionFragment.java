/*
 * Grid fragment that opens already in select mode and uses its own selection layout. It lists
 * every displayable memorable for logged-in premium users and only photos for everyone else. The
 * user store is injected at the top of onCreateView, before the parent builds the view and
 * adapter.
 */
package com.dorvevo.everalbumapp.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.stores.UserStore;

import javax.inject.Inject;

import rx.Observable;

public class MemorableSelectionFragment extends BaseSelectableMemorableFragment {

    @Inject UserStore userStore;

    /**
     * The column count is stored in the arguments under "num_of_columns_key", so it is restored
     * along with the fragment.
     */
    public static MemorableSelectionFragment newInstance(int numberOfColumns) {
        MemorableSelectionFragment gridFragment = new MemorableSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("num_of_columns_key", numberOfColumns);
        gridFragment.setArguments(bundle);
        return gridFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getFragmentComponent().inject(this);
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Select mode is turned on after the super call, because the adapter exists only once the
        // parent has created it.
        mMemorableAdapter.setInSelectMode(true);
        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_memorables_selection;
    }

    @Override
    protected Observable<Cursor> getMemorablesObservable() {
        // Both checks must pass: a logged-in user who is not premium gets photos only. Both calls
        // pass true, while PhotosFragment passes false.
        boolean showVideos = userStore.isLoggedIn() && userStore.isPremium();
        return showVideos ? everStoreManager.getAllDisplayableMemorables(true) : everStoreManager.getAllDisplayablePhotos(true);
    }
}
