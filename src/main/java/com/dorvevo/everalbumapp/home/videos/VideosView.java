/*
 * Callbacks that VideosPresenter makes into its view, implemented by VideosFragment, on top of the
 * inherited MemorableActions.
 */
package com.dorvevo.everalbumapp.home.videos;

import com.dorvevo.everalbumapp.fragments.MemorableActions;

public interface VideosView extends MemorableActions {

    void openLightbox(long memorableId);
    void addToAlbum(long[] mediaIds);

    void shareMemorables(long[] ids);

    void updateUpgradeOverlay();
    /**
     * Shown instead of sharing when more than 10 ids are selected.
     */
    void showShareLimitMessage();

    void showDeleteProgress();

    void enterSelectionMode();
    void exitSelectionMode();
    void onMemorablesHidden();

    void onUploadStarted();
    void onUploadFinished();
}
