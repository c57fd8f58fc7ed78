/*
 * Cursor-backed adapter that adds no behaviour of its own to MemorableSnakeGridAdapter; the
 * constructor only forwards the cursor.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import android.database.Cursor;

import com.dorvevo.everalbumapp.adapters.MemorableSnakeGridAdapter;

public class AlbumMemorablesAdapter extends MemorableSnakeGridAdapter{

    public AlbumMemorablesAdapter(Cursor cursor) {
        super(cursor);
    }


}
