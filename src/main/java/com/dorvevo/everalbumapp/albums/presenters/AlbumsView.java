/*
 * View contract that AlbumsPresenter drives to show album cursors, list states and navigation.
 */
package com.dorvevo.everalbumapp.albums.presenters;

import android.database.Cursor;

public interface AlbumsView {
    void showAlbums(Cursor cursor);

    void showState(int state);

    void showEmptyResult(int section, String query);

    void hideLoading();

    void openCreateAlbum();
}
