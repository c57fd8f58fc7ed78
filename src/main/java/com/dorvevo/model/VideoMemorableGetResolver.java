/*
 * Turns a StorIO cursor row from videomemorables into a VideoMemorable, setting its
 * package-private fields directly; the columns cover_photo, body_label and action_label feed
 * coverPhotoId, bodyLabel and actionLabel.
 */
package com.dorvevo.model;

import android.database.Cursor;

public class VideoMemorableGetResolver extends com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver {


    public VideoMemorable mapFromCursor(Cursor cursor){
        VideoMemorable videoMemorable = new VideoMemorable();
        videoMemorable.localId = cursor.getLong(cursor.getColumnIndex("_id"));
        videoMemorable.url = cursor.getString(cursor.getColumnIndex("url"));
        videoMemorable.coverPhotoId = cursor.getLong(cursor.getColumnIndex("cover_photo"));
        videoMemorable.bodyLabel = cursor.getString(cursor.getColumnIndex("body_label"));
        videoMemorable.actionLabel = cursor.getString(cursor.getColumnIndex("action_label"));
        return videoMemorable;
    }
}
