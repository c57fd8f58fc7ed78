/*
 * Callback surface that LightboxPresenter drives. It gets the query cursor, per-item metadata and
 * favorite state, the visibility of owner actions and details, messages for removal and errors,
 * and a final close or album-deleted signal.
 */
package com.dorvevo.everalbumapp.lightbox;

import android.database.Cursor;
import android.support.v4.util.Pair;

import com.dorvevo.model.Memorable;
import com.dorvevo.model.User;
import com.dorvevo.evernet.errors.EvernetError;

public interface LightboxView {

    void onAlbumDeleted();

    void showMemorables(Cursor cursor);

    void refresh();

    void showMemorableCount(int refCount);

    /**
     * The presenter passes favorite as 1 or 0; delayClick is true after a user toggle and false
     * after a state load.
     */
    void updateFavorite(long memorableId, int favorite, boolean delayClick);

    void hideOwnerActions();

    void showSaveFailed(long memorableId);

    void showMemorableMetadata(Pair<Memorable, User> memorableUserPair);

    void showMemorableDetails();

    void showOwnerActions();

    void showMemorable(Memorable memorable);

    void onUserNotSynced();

    void onUserSynced();

    void closeLightbox();

    void showDeleteError(EvernetError error);

    void hideMemorableDetails();

    void showRemovedMessage(String message);

    /**
     * The presenter passes the delete-confirmation text from DeleteMessages here.
     */
    void showCaption(Memorable memorable, String removedMessage);

    void showNetworkError(EvernetError error);

    void showAlbumError(EvernetError error);
}
