/*
 * Tracks the single album that is currently live and drives the server calls that start and end
 * it. start either shows the live album or opens the go-live screen. createWithNewAlbum posts a
 * batch create, builds the new album locally, then hands it to create. create posts the live
 * memory, records the album id the server returns, notifies DorvevoService, opens the camera and
 * shows a toast. stop deletes the live memory and tells the service to cease. Every callback
 * shares the id field, where 0 means no live album.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorvevo.everalbumapp.DorvevoService;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;
import com.dorvevo.everalbumapp.db.Album;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveManager {

    private Dorvevo dorvevo;
    /**
     * Album id of the live album, or 0 when there is none; set from the live_memories response and
     * cleared only by a successful stop.
     */
    private long activeLiveAlbumId;

    public LiveManager(Dorvevo dorvevo) {
        this.dorvevo = dorvevo;
        this.activeLiveAlbumId = 0;
    }

    public long getLiveId() {
        return activeLiveAlbumId;
    }

    public void setLiveId(long id) {
        activeLiveAlbumId = id;
    }

    public void start(Activity activity, Album album) {
        // Any positive id means an album is already live, so the user is taken to it instead of
        // starting a new one, and the passed album is ignored.
        if (activeLiveAlbumId > 0) {
            dorvevo.screenManager.with(activity).showAlbum(activeLiveAlbumId);
        }
        else {
            dorvevo.screenManager.with(activity).openGoLive(album);
        }
    }

    public void stop() {
        // The id is reset only after the server confirms the deletion; on failure it stays set and
        // the service is not told to cease.
        dorvevo.client.doDelete(String.format("albums/%d/live_memory", activeLiveAlbumId), new DorvevoResponseHandler() {
            public void succeed(String string) {
                activeLiveAlbumId = 0;
                Intent i = new Intent(dorvevo.app, DorvevoService.class);
                i.putExtra("ceaseLiveAlbum", true);
                dorvevo.app.startService(i);
            }
        }, true);
    }

    public void createWithNewAlbum(final String albumName, final Date until) {
        dorvevo.client.doPost("batch/create", dorvevo.remoteDataManager.formatter.creates_album_with_name(albumName),
                new DorvevoResponseHandler() {
                    @Override
                    public void succeed(String data) {
                        long albumId = 0;
                        try {
                            JSONArray jsonArray = new JSONArray(data);
                            // The response is read as an array of arrays, and the created album is
                            // the first object of the first inner array; it is forged into the
                            // local cache before its id is read so that albumById below can find
                            // it.
                            JSONObject jsonObject = jsonArray.getJSONArray(0).getJSONObject(0);
                            dorvevo.remoteDataManager.furnace.forgeAlbumFromJSONObject(jsonObject);
                            albumId = jsonObject.getLong("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // If parsing failed, albumId stays 0, album becomes null, and create
                        // returns at once without sending a request.
                        Album album = albumId > 0 ? dorvevo.localCache.albumById(albumId) : null;

                        create(album, until);
                    }

                    @Override
                    public void fail(String data) {

                    }
                }, true);
    }

    public void create(final Album album, Date until) {
        if (album == null) return;

        // A null end time defaults to one hour from now, i.e. the current time plus 3,600,000 ms.
        if (until == null) until = new Date(new Date().getTime() + DateUtils.HOUR_IN_MILLIS);

        JSONObject data = new JSONObject();
        try {
            data.put("live_memory", dorvevo.remoteDataManager.formatter.make_album_live(album.getAlbumId(), until));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        dorvevo.client.doPost("live_memories", data, new DorvevoResponseHandler() {
            @Override
            public void succeed(String response) {

                try {
                    JSONObject r = new JSONObject(response);
                    // The live id comes from the response's album_id, not from the album passed
                    // in; if parsing fails the id keeps its old value, but the service, camera and
                    // toast still follow.
                    activeLiveAlbumId = r.getLong("album_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent i = new Intent(dorvevo.app, DorvevoService.class);
                i.putExtra("startLive", true);
                i.putExtra("liveAlbumId", album.getAlbumId());
                i.putExtra("liveAlbumName", album.getName());
                dorvevo.app.startService(i);

                // Let the user take pictures immediately with the camera app.
                dorvevo.homeActivity.startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));

                Toast.makeText(dorvevo.app, dorvevo.app.getString(R.string.you_live, album.getName()), Toast.LENGTH_LONG).show();
            }

            @Override
            public void fail(String response) {
                Log.e("utoh", "make live failed: " + response);
            }
        }, true);
    }

}
