/*
 * Photo-only refreshable fragment that shows its items through a MemorableSnakeGridAdapter laid
 * out by a LinearLayoutManager. It tells the adapter when uploads start and finish. Its upload
 * handlers use the bus registration inherited from the base class, so those events reach it only
 * while it is resumed.
 */
package com.dorvevo.everalbumapp.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dorvevo.everalbumapp.adapters.MemorableSnakeGridAdapter;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadFinishResultEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadStartedResultEvent;
import com.dorvevo.model.MemorableType;

import rx.Observable;

/**
 * A fragment used to show a RecyclerView grid of Photo Memorables retrieved from the store
 */
public class PhotosFragment extends BaseRefreshableMemorablesFragment {
    /**
     * The column count goes into the arguments under "num_of_columns_key", so it is restored along
     * with the fragment.
     */
    public static PhotosFragment newInstance(int numberOfColumns) {
        PhotosFragment gridFragment = new PhotosFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("num_of_columns_key", numberOfColumns);
        gridFragment.setArguments(bundle);
        return gridFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs another injection after the view exists, on top of the injection done in the base
        // constructor.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void setUpAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        // The adapter starts with a null cursor and shows nothing until data is supplied to it.
        mMemorableAdapter = new MemorableSnakeGridAdapter(null);
        memorableGridView.setLayoutManager(layoutManager);
        memorableGridView.setAdapter(mMemorableAdapter);
    }

    @Override
    protected MemorableType getMemorableType() {
        return MemorableType.PHOTO;
    }

    @Override
    protected Observable<Cursor> getMemorablesObservable() {
        // Passes false, whereas MemorableSelectionFragment passes true for its photo listing.
        return everStoreManager.getAllDisplayablePhotos(false);
    }

    @EventBusListener
    public void onEvent(@NonNull UploadStartedResultEvent event) {
        // The adapter keeps one boolean rather than a count, so a single finish event clears it no
        // matter how many start events came before.
        mMemorableAdapter.setUploadsInProgress(true);
    }

    @EventBusListener
    public void onEvent(@NonNull UploadFinishResultEvent event) {
        mMemorableAdapter.setUploadsInProgress(false);
    }
}
