/*
 * Wraps a ContentResolver to query the media store for images and videos on internal or external
 * storage, using fixed column sets. It also queries contacts with their phone numbers and emails,
 * and deletes an image row by file path. Query methods pass selection, arguments and sort order
 * straight through. Each returns the resolver's Cursor, which can be null and which the caller
 * must close.
 */
package com.dorvevo.everalbumapp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;

import com.dorvevo.everalbumapp.contacts.ContactModel;
import com.dorvevo.model.Memorable;

public class MediaStoreHelper {

    /**
     * Columns read for image queries; their order here is the cursor's column order, and callers
     * can read them by name through CursorUtils.
     */
    public static final String[] IMAGE_PROJECTION = new String[]{
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.ImageColumns.TITLE,
        MediaStore.Images.ImageColumns.WIDTH,
        MediaStore.Images.ImageColumns.SIZE,
        MediaStore.Images.ImageColumns.LONGITUDE,
        MediaStore.Images.ImageColumns.LATITUDE,
        MediaStore.Images.ImageColumns.HEIGHT,
        MediaStore.Images.ImageColumns.DATE_TAKEN,
        MediaStore.Images.ImageColumns.DATE_ADDED,
        MediaStore.Images.ImageColumns.DATE_MODIFIED,
        MediaStore.Images.ImageColumns.ORIENTATION
    };

    /**
     * The video columns mirror the image set without orientation, and add description and
     * duration.
     */
    public static final String[] VIDEO_PROJECTION = new String[]{
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Video.Media.TITLE,
        MediaStore.Video.VideoColumns.WIDTH,
        MediaStore.Video.VideoColumns.SIZE,
        MediaStore.Video.VideoColumns.LONGITUDE,
        MediaStore.Video.VideoColumns.LATITUDE,
        MediaStore.Video.VideoColumns.HEIGHT,
        MediaStore.Video.VideoColumns.DATE_TAKEN,
        MediaStore.Video.VideoColumns.DATE_ADDED,
        MediaStore.Video.VideoColumns.DATE_MODIFIED,
        MediaStore.Video.VideoColumns.DESCRIPTION,
        MediaStore.Video.VideoColumns.DURATION
    };

    private final ContentResolver contentResolver;

    public MediaStoreHelper(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    /**
     * The internal and external variants differ only in the content URI they query.
     */
    public Cursor queryInternalImages(String selection, String[] selectionArgs, String sortOrder) {
        return contentResolver.query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                selection, selectionArgs, sortOrder);
    }

    public Cursor queryExternalImages(String selection, String[] selectionArgs, String sortOrder) {
        return contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                selection, selectionArgs, sortOrder);
    }

    public Cursor queryInternalVideos(String selection, String[] selectionArgs, String sortOrder) {
        return contentResolver.query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, VIDEO_PROJECTION,
                selection, selectionArgs, sortOrder);
    }

    public Cursor queryExternalVideos(String selection, String[] selectionArgs, String sortOrder) {
        return contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION,
                selection, selectionArgs, sortOrder);
    }

    public Cursor queryContacts(String selection) {
        // Rows are sorted by the contacts provider's primary sort key. No selection arguments are
        // bound, so the selection must be a complete clause.
        return contentResolver.query(ContactModel.CONTACTS_URI, ContactModel.PROJECTION, selection, null,
            ContactsContract.Contacts.SORT_KEY_PRIMARY);
    }

    public Cursor queryContactPhones(String id, String sortField) {
        // A null projection returns every column; the contact id is bound as a selection argument
        // rather than concatenated into the clause.
        return contentResolver.query(Phone.CONTENT_URI, null,
                Phone.CONTACT_ID + " = ?", new String[] {id}, sortField);
    }

    public Cursor queryContactEmails(String id, String sortField) {
        return contentResolver.query(Email.CONTENT_URI, null,
                Email.CONTACT_ID + " = ?", new String[] {id}, sortField);
    }

    public void deleteMedia(Memorable mem) throws Exception {
        // Only the external images table is searched, matching rows whose DATA path equals the
        // local asset URL. A null URL becomes the literal "null" through String.valueOf, and the
        // deleted row count is discarded.
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?",
                new String[] {String.valueOf(mem.getLocalAssetUrl())});
    }
}
