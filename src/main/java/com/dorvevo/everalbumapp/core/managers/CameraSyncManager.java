/*
 * Indexes camera images and videos into Memorable records and queues them for upload. The
 * listener-based sync runs on the Dorvevo executor. It queries the image and video stores for
 * items added since the stored timestamp and passes each row's content URI to the single-URI sync,
 * which forges a Memorable through the furnace and adds it to the batch upload manager. After both
 * stores are walked it saves the new timestamp, then on the main thread clears the
 * "initializing-local-memorables" state, resets the busy flag and calls the listener.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.TimeTest;
import com.dorvevo.everalbumapp.db.Memorable;

import java.util.Date;

public class CameraSyncManager {
    
    Dorvevo dorvevo;
    
    /**
     * Set when a background pass starts and cleared only in onPostExecute, so it stays true for
     * the whole pass.
     */
    boolean syncing;
    
    public CameraSyncManager(Dorvevo ea_) {
        dorvevo = ea_;
    }
    
    private void ensure() {
        
    }
    
    /**
     * Called once per cursor row from the background pass. A null uri returns null and queues
     * nothing; otherwise the returned Memorable is the same object handed to batchUploadManager.
     */
    public Memorable sync(Uri uri) {

        Log.e("utoh", "<SYNC> " + uri);
        
        ensure();
        
        if (uri == null) { return null; }
        
        Memorable m = dorvevo.remoteDataManager.furnace.forgeMemorableFromUri(uri);

        dorvevo.batchUploadManager.add(m);
        
        return m;
    }
    
    public abstract static class SyncListener {
        
        public abstract void onFinish();
        
    }
    
    /**
     * While a pass is running this returns at once, and the listener passed in here never receives
     * onFinish.
     */
    public void sync(final SyncListener listener) {    
        if (syncing) { return; }
        syncing = true;
        
        ensure();
        
        TimeTest.indexingFinished.start();
        
        EAAnalytics.track("indexing:start");
        
        new AsyncTask<SyncListener, Void, SyncListener>() {
            
            @Override
            protected SyncListener doInBackground(SyncListener... params) {    
                // The default of 0 selects every item with date_added at or after the epoch, so
                // the first pass indexes all existing media.
                long old_last_sync = dorvevo.preferences.getLong(dorvevo.usrpref("sync_time_camera"), 0);
                // seconds, to compare with date_added
                long new_last_sync = new Date().getTime() / 1000;
                
                ContentResolver cr = dorvevo.app.getContentResolver();
                String[] mProjection = new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
                
                // Because of the ">=" test, media added in the same second as the saved timestamp
                // is matched again on the next pass. Media added while this pass runs has
                // date_added at or after new_last_sync and is picked up next time.
                String[] mCamSelectionArgs = {Long.toString(old_last_sync)};
                
                Uri[] to_sync = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI};
                
                for (Uri t : to_sync) {
                    Cursor c = null;
                    // Each store is filtered on its own DATE_ADDED column and sorted newest
                    // DATE_TAKEN first.
                    if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(t)) {
                        c = cr.query(t, mProjection, MediaStore.Images.Media.DATE_ADDED + " >= ?", mCamSelectionArgs, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
                    }
                    else if (MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(t)) {
                        c = cr.query(t, mProjection, MediaStore.Video.Media.DATE_ADDED + " >= ?", mCamSelectionArgs, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
                    }
                    
                    if (c != null && c.moveToFirst()) {
                        do 
                        {   
                            // At positions 0, 100, 200 and so on, the loop pauses 50 ms and logs
                            // progress, so 250 rows give three pauses.
                            if (c.getPosition() % 100 == 0) {
                                try{Thread.sleep(50);}catch(InterruptedException e){e.printStackTrace();}
                                Log.e("utoh", "Camera sync " + c.getPosition() + " / " + c.getCount());
                            }
                            
                            try {
                                // Column 0 is _ID, so an id of "42" becomes the collection URI
                                // with "/42" appended.
                                Uri img = Uri.withAppendedPath(t, c.getString(0));
                                sync(img);
                            }
                            catch (CursorIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            
                        } while (c.moveToNext());
                    }
                    else if (c == null) {
                        Log.e("utoh", "Upload fail: No cursor.");
                    }
                    
                    if (c!=null) c.close();
                }
                
                // The timestamp is written after both stores are walked, even when a query
                // returned no cursor.
                SharedPreferences.Editor prefs = dorvevo.preferences.edit();
                prefs.putLong(dorvevo.usrpref("sync_time_camera"), new_last_sync);
                prefs.commit();
                
                // The listener travels through the task parameters so that onPostExecute, which
                // runs on the main thread, can call it.
                return params.length > 0 ? params[0] : null;
            }
            
            @Override
            protected void onPostExecute(SyncListener listener) {
                dorvevo.removeState("initializing-local-memorables");
                syncing = false;
                if (listener != null) { listener.onFinish(); }
                
                EAAnalytics.track("indexing:end");
                
                TimeTest.indexingFinished.complete();
            }
        }.executeOnExecutor(dorvevo.executer, listener);
    }
}
