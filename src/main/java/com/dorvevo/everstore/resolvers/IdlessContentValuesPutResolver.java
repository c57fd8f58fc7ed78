/*
 * Maps a VideoMemorable to ContentValues through the inherited mapping, then removes _ID, so
 * writes never carry the object's row id whatever it holds.
 */
package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.dorvevo.model.VideoMemorable;
import com.dorvevo.model.VideoMemorableTypeMapping;

public class IdlessContentValuesPutResolver extends VideoMemorableTypeMapping {
    @Override
    public ContentValues mapToContentValues(VideoMemorable object) {
        ContentValues values = super.mapToContentValues(object);
        values.remove(BaseColumns._ID);
        return values;
    }
}
