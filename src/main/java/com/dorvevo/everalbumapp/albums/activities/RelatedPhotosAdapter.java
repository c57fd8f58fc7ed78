package com.dorvevo.everalbumapp.albums.activities;

import android.database.Cursor;

import com.dorvevo.everalbumapp.DorvevoApp;

/**
 * Thumbnails of the photos related to an album; the call to action adds all of them.
 */
public class RelatedPhotosAdapter extends UploadThumbnailAdapter {

    public RelatedPhotosAdapter(Cursor photos) {
        super();
        DorvevoApp.getInstance().getAppComponent().inject(this);
        thumbnailWidth = -1;
        thumbnailPadding = -1;
        changeCursor(photos, false);
    }

    public long[] getSelectedPhotoIds() {
        if (cursor == null) {
            return new long[0];
        }
        long[] ids = new long[cursor.getCount()];
        for (int i = 0; i < ids.length && cursor.moveToPosition(i); i++) {
            ids[i] = cursor.getLong(cursor.getColumnIndex("memorableId"));
        }
        return ids;
    }
}
