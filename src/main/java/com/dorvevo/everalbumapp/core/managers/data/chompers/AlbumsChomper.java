/*
 * Syncs all albums since the last stored sync time. It posts a batch fetch built from that time,
 * then parses a successful response on the shared executor: it records a live id if present,
 * forges the included memorables and then the albums into the local cache, and returns the
 * server's time. On the main thread that time is saved as the next starting point and the
 * remote-albums initializing state is removed. A failed request is re-queued after a delay.
 */
package com.dorvevo.everalbumapp.core.managers.data.chompers;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.dorvevo.everalbumapp.core.managers.data.DataResponseHandler;
import com.dorvevo.everalbumapp.core.managers.data.Fetcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumsChomper extends DataResponseHandler {

    public AlbumsChomper(RemoteDataManager dm) { super(dm); }

    /**
     * Returns false without a request when preferences are missing; on a first sync the stored
     * time is null and goes to the formatter as is.
     */
    public boolean fetch() {
        if (dm.dorvevo.preferences == null) {
            return false;
        }
        String startingTime = dm.dorvevo.preferences.getString(dm.dorvevo.usrpref("sync_time_all_albums"), null);
        dm.dorvevo.client.doPost("batch/fetch", dm.formatter.memories(startingTime), this, true);

        return true;
    }

    @Override
    public void succeed(String response) {

        AsyncTask<String,Void,String> task = new AsyncTask<String,Void,String>() {
            @Override
            protected String doInBackground(String... stringss) {

                if (stringss.length >= 1)  {

                    JSONArray memories;
                    JSONObject memoryObjects;
                    JSONArray newLives;
                    try {
                        memoryObjects = new JSONObject(stringss[0]);
                        // Reads fetches[0] as album rows, fetches[1] as live rows and includes[0]
                        // as memorable rows; a missing part aborts the whole pass and returns
                        // null.
                        memories = memoryObjects.getJSONArray("fetches").getJSONArray(0);
                        JSONArray memorables = memoryObjects.getJSONArray("includes").getJSONArray(0);
                        newLives = memoryObjects.getJSONArray("fetches").getJSONArray(1);

                        try {
                            // Only the first live row is used, with its index 1 as the live id; a
                            // bad live row is logged and does not stop the sync.
                            if (newLives.length() > 0) {
                                JSONArray liveObject = newLives.getJSONArray(0);
                                dm.dorvevo.liveManager.setLiveId(liveObject.getLong(1));
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Utils.beginAssimilationRetrying(dm.dorvevo.localCache);

                        // Memorables are forged and committed in their own pass before any album
                        // is forged, so the album pass runs with them already in the cache.
                        for (int i = 0; i < memorables.length(); i++) {
                            try {
                                // A malformed row is skipped and the loop goes on.
                                dm.furnace.forgeMemorableFromJSONArray((short) 0, memorables.getJSONArray(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // With 450 rows the cache is committed at i=199 and i=399, and the
                            // rest after the loop.
                            if (i % Fetcher.BATCHING_SIZE == Fetcher.BATCHING_SIZE-1) {
                                try {
                                    dm.dorvevo.localCache.finishAssimilation();
                                    Thread.sleep(50);
                                    Utils.beginAssimilationRetrying(dm.dorvevo.localCache);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        dm.dorvevo.localCache.finishAssimilation();

                        Utils.beginAssimilationRetrying(dm.dorvevo.localCache);

                        for (int i = 0; i < memories.length(); i++) {
                            try {
                                dm.furnace.forgeAlbumFromJSONArray(memories.getJSONArray(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (i % Fetcher.BATCHING_SIZE == Fetcher.BATCHING_SIZE-1) {
                                try {
                                    dm.dorvevo.localCache.finishAssimilation();
                                    Thread.sleep(50);

                                    Utils.beginAssimilationRetrying(dm.dorvevo.localCache);

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        dm.dorvevo.localCache.finishAssimilation();

                        // Save the timestamp out.
                        String endingTime = null;
                        try {
                            // The server's time, not the device's, becomes the next sync start; if
                            // it is absent, null is returned.
                            endingTime = memoryObjects.getString("time");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return endingTime;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String endingTime) {
                // Removed whether or not the background pass succeeded.
                dm.dorvevo.removeState("initializing-remote-albums");

                // Save out result.
                SharedPreferences.Editor edit = dm.dorvevo.preferences.edit();
                // Stores whatever doInBackground returned, so after a failed parse the next fetch
                // reads null, as on a first sync.
                edit.putString(dm.dorvevo.usrpref("sync_time_all_albums"), endingTime);
                edit.commit();
            }
        };
        task.executeOnExecutor(dm.dorvevo.executer, response);
    }

    @Override
    public void fail(String response) {
        // Re-queues the albums fetch with a delay of 5000.
        dm.fetchDelayed("albums", 5000);
    }
}
