/*
 * Callbacks that PhotosPresenter uses to drive the photos grid; PhotosFragment implements them
 * together with the inherited MemorableActions methods.
 */
package com.dorvevo.everalbumapp.home.photos;

import com.dorvevo.everalbumapp.fragments.MemorableActions;

public interface PhotosView extends MemorableActions {
    void showShareLimitMessage();

    void showProgressDialog();

    void onSelectionStarted();

    void openLightbox(int itemPosition);

    void openAddToAlbum(long[] idsArray);

    void shareMemorables(long[] memorableIds);

    void onHideFinished();

    void onUploadStarted();

    void onUploadFinished();

    void finishSelection();
}
