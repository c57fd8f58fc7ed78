/*
 * Refreshes the contributor list of one album, fixed at construction. It requests that album's
 * contributors; on success, on the shared executor, it clears the album's cached contributors and
 * forges each returned entry into it within one cache assimilation. A failure response carrying an
 * authentication error logs the account out.
 */
package com.dorvevo.everalbumapp.core.managers.data.chompers;

import android.os.AsyncTask;

import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.dorvevo.everalbumapp.core.managers.data.DataResponseHandler;
import com.dorvevo.everalbumapp.db.Album;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContributorsChomper extends DataResponseHandler {

    /**
     * The album id, used both in the request path and for the cache lookup.
     */
    long id;

    public ContributorsChomper(RemoteDataManager dm, long album_id) {
        super(dm);
        this.id = album_id;
    }

    public boolean fetch() {
        // For id 42 the path is albums/42/contributors; the request body is an empty JSON object.
        dm.dorvevo.client.doGet(String.format("albums/%d/contributors", id), new JSONObject(), this, true);
        return true;
    }

    @Override
    public void succeed(String response) {
        new AsyncTask<String,Void,Void>() {

            Album album;

            @Override
            protected Void doInBackground(String... strings) {
                // Looked up before the response check, so the lookup runs even when no string was
                // passed.
                album = dm.dorvevo.localCache.albumById(id);
                if (strings.length < 1)
                    return null;

                JSONArray contributors;
                try {
                    contributors = new JSONArray(strings[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }


                Utils.beginAssimilationRetrying(dm.dorvevo.localCache);

                // Clearing first makes the list hold only this response, dropping contributors the
                // server no longer returns.
                album.getAlbumContributors().clear();

                for (int i = 0; i < contributors.length(); i++) {
                    JSONObject obj = null;
                    try {
                        obj = contributors.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If an element fails to parse, obj stays null and is still passed on.
                    dm.furnace.forgeAlbumContributorsFromJSONObject(album, obj);
                }

                // All contributors are committed together, with no batching.
                dm.dorvevo.localCache.finishAssimilation();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

            }
        }.executeOnExecutor(dm.dorvevo.executer, response);
    }

    @Override
    public void fail(String response) {
        // Only the exact "Authentication error" message acts; other failures end here without
        // effect.
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                if (!object.isNull("error") && object.getString("error") != null) {
                    if (object.getString("error").equals("Authentication error")) {
                        if (dm.dorvevo.accountManager != null) {
                            dm.dorvevo.accountManager.logOut();
                        }
                    }
                }
            }
            catch (JSONException e) {
            }
        }
    }
}
