/*
 * Contract that AlbumDetailPresenter drives. Each method is a view update or a navigation step,
 * which the presenter calls only after checking that its weakly held view is still present. It
 * also inherits MemorableActions.
 */
package com.dorvevo.everalbumapp.albums.presenters;

import android.database.Cursor;
import android.view.View;

import com.dorvevo.everalbumapp.fragments.MemorableActions;
import com.dorvevo.evernet.response.ShareInvitation;
import com.dorvevo.model.Album;
import com.dorvevo.model.User;

import java.util.List;

public interface AlbumDetailView extends MemorableActions {
    void updateState(int state);

    /**
     * memorableCursor may be null. The presenter closes these cursors itself only when no view
     * exists, so cursors passed here are left for the implementation.
     */
    void showPhotos(Cursor photoCursor, Cursor memorableCursor);

    void showNetworkError(ShareInvitation shareInvitation);

    void showMessage(int state);

    void showMissingAlbum();

    void showAlbum(Album album);

    void showTitle(String name);

    void openAddPhotos(Album album);

    void showError(String message, View.OnClickListener retry);

    void showSyncError(int requestStatus);

    void showContributorRemoved(long albumId);

    void openChangeCover(Album album);

    void showLoading();

    void hideProgress();

    void closeAlbum();

    void showToast(int resId);

    void onBackPressed();

    void showContributors(List<User> users);

    void onSyncComplete();

    void showDeleteAlbum();

    void showSelectedMemorables(long[] selection);

}
