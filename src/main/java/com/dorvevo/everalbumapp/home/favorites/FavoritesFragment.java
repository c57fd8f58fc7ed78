/*
 * Subclass of PhotosFragment that changes four things: the layout, the cursor source, the lightbox
 * argument and the long-click behaviour. Everything else, including presenter wiring and the
 * empty-state handling, is inherited.
 */
package com.dorvevo.everalbumapp.home.favorites;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.home.photos.PhotosFragment;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;

import rx.Observable;

/**
 * Favorites tab: reuses the photos grid, but loads the favorites and turns selection off.
 */
public class FavoritesFragment extends PhotosFragment {

    /**
     * Uses the same "num_of_columns_key" argument as PhotosFragment.createWithColumns, so the
     * inherited grid setup reads it the same way.
     */
    public static FavoritesFragment newInstance(int numOfColumns) {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putInt("num_of_columns_key", numOfColumns);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The favorites come without a section cursor, which must not empty the grid.
        adapter.setInvalidateOnNull(false);
        // The invalidate flag is set before super.onViewCreated, so it is already in place for
        // anything the base setup triggers.
        super.onViewCreated(view, savedInstanceState);
        // Clears the long-click listener that PhotosFragment.onCreateView installed earlier in the
        // lifecycle. Long-press therefore never reaches presenter.onSelectionChanged, so selection
        // mode cannot start here.
        adapter.setOnItemLongClickListener(null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_favorites;
    }

    @Override
    protected Observable<Pair<Cursor, Cursor>> getCursorObservable() {
        // Loads from loadAllMemorables rather than the parent's loadMemorables.
        return memorableLoader.loadAllMemorables();
    }

    @Override
    public void openLightbox(int position) {
        // Passes 30 as the third argument, where PhotosFragment passes 10.
        startActivity(LightboxActivity.createIntent(getContext(), position, 30));
    }
}
