/*
 * Keeps an in-memory list of track JSON objects taken from the first category of a remote music
 * list, and downloads a track's audio into the app cache on demand. Tracks are looked up by their
 * "track_id" field. A downloaded file is named after that id, so a later request for the same
 * track is answered from disk without a network call. Results come back through the two callback
 * interfaces.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dorvevo.everalbumapp.Config;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;
import com.dorvevo.stubserver.HostSetting;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicManager {
    public Dorvevo dorvevo;
    private ArrayList<JSONObject> list;
    /**
     * The raw list response is written under this name in the app's private files.
     */
    private static String FILE = "music.json";

    /**
     * Receives either the audio file or an error for a single track request.
     */
    public interface TrackCallback {
        public void complete(File file);
        public void error();
    }

    public interface Callback {
        public void onComplete(ArrayList<JSONObject> songs);
    }

    public MusicManager(Dorvevo e) {
        dorvevo = e;
        list = new ArrayList<JSONObject>();
    }

    /**
     * An unknown id gives a null song, and the overload then does nothing, so the callback is
     * never called.
     */
    public void getSong(String id, @NonNull TrackCallback callback) {
        getSong(get(id), callback);
    }

    /**
     * A song missing "track_audio_url" or "track_id" reports an error. A cached file is passed to
     * complete at once on the caller's thread. Otherwise the file is fetched and written first.
     */
    public void getSong(JSONObject song, @NonNull final TrackCallback callback) {
        if(song != null) {
            String url;
            final String id;
            try {
                url = song.getString("track_audio_url");
                id = song.getString("track_id");
            } catch (JSONException e) {
                e.printStackTrace();
                callback.error();
                return;
            }

            final File cachedFile = getFileForId(id);
            if(cachedFile.exists()) {
                callback.complete(cachedFile);
            } else {
                dorvevo.client.get(dorvevo.app, url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        File file = getFileForId(id);
                        try {
                            FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
                            try {
                                fos.write(bytes);
                            } finally {
                                fos.close();
                            }
                            callback.complete(file);
                        } catch (IOException e) {
                            // The partial file is deleted so that the exists check does not later
                            // return it as a finished cached track.
                            file.delete();
                            e.printStackTrace();
                            callback.error();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        callback.error();
                        throwable.printStackTrace();
                    }

                    @Override
                    public boolean getUseSynchronousMode() {
                        return false;
                    }
                });
            }
        }
    }

    /**
     * For track id "42" this gives audiotrack_42.mp3 in the cache directory.
     */
    public File getFileForId(String id) { return new File(dorvevo.app.getCacheDir(), "audiotrack_" + id + ".mp3"); }

    public String getRandomId() {
        String trackId = null;
        if(list != null && list.size() >= 1) {
            try {
                // nextInt can be negative, and abs maps the remainder into range. With 3 songs and
                // nextInt of -7, -7 % 3 is -1, so index 1 is chosen.
                trackId = list.get(Math.abs(new Random().nextInt() % list.size())).getString("track_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return trackId;
    }

    /**
     * Linear scan returning the first object whose "track_id" equals the id. Entries without that
     * field are skipped, and null comes back when nothing matches.
     */
    public JSONObject get(String id) {
        if(list != null && id != null) {
            for(JSONObject object : list) {
                try {
                    if(id.equals(object.getString("track_id"))) {
                        return object;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public void downloadSongList() {
        downloadSongList(null);
    }

    /**
     * The raw response is saved to the file before parsing. The list is cleared before parsing, so
     * a parse failure can leave it empty or partly filled.
     */
    public void downloadSongList(final Callback callback) {
        dorvevo.client.get(HostSetting.at(Config.musicListUrl), new DorvevoResponseHandler() {
            @Override
            public void succeed(String response) {
                try {
                    FileOutputStream out = dorvevo.app.openFileOutput(FILE, Context.MODE_PRIVATE);
                    try {
                        out.write(response.getBytes());
                    } finally {
                        out.close();
                    }

                    list.clear();
                    JSONArray categoryList = new JSONObject(response).getJSONArray("categories");
                    // Only tracks in the first category are kept.
                    JSONObject dorvevoCategory = categoryList.getJSONObject(0);

                    JSONArray tracks = dorvevoCategory.getJSONArray("tracks");
                    for(int i = 0; i < tracks.length(); ++i) {
                        list.add(tracks.getJSONObject(i));
                    }
                    // The callback receives the manager's own list instance.
                    if(callback != null) callback.onComplete(list);
                    Log.w("utoh", "<MUSIC> Update succeeded");
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    Log.w("utoh", "<MUSIC> Failed to parse server response");
                    if(callback != null) callback.onComplete(null);
                }
            }

            // On failure the callback is invoked with null.
            @Override
            public void fail(String response) {
                if(callback != null) callback.onComplete(null);
            }
        });
    }

    /**
     * Returns null and starts a download while the list is empty, and the songs then arrive
     * through the callback, or null if the download fails. Otherwise it returns the list directly
     * and does not call the callback.
     */
    public ArrayList<JSONObject> getSongList(Callback callback) {
        ArrayList<JSONObject> songs = null;
        if(list.size() < 1) {
            downloadSongList(callback);
        } else {
            songs = list;
        }
        return songs;
    }
}
