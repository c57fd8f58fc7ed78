/*
 * Loads one album's membership. It posts a batch fetch for the album id, reads the album row and
 * its memorable entries from the response, and links each memorable to the album in the local
 * cache. It first checks which memorables are already stored and asks the data manager to fetch
 * only the missing ones, passing the linking step as the callback. If none are missing, linking
 * runs at once. An optional continuation callback gets the outcome, and an authentication error in
 * a failure response logs the account out.
 */
package com.dorvevo.everalbumapp.core.managers.data.chompers;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.dorvevo.everalbumapp.core.managers.data.DataResponseHandler;
import com.dorvevo.everalbumapp.core.managers.data.Fetcher;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.Memorable;

import de.greenrobot.dao.query.LazyList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumChomper extends DataResponseHandler {
    /**
     * Separate from the inherited callback; set through continuation, reported true after the
     * background pass and false on failure.
     */
    RemoteDataManager.Callback mCallback = null;

    public AlbumChomper(RemoteDataManager dm) { super(dm); }

    /**
     * Returns this, so it can be chained onto the constructor before fetch.
     */
    public AlbumChomper continuation(RemoteDataManager.Callback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Always returns true; the album id goes into the request body built by the formatter.
     */
    public boolean fetch(long album_id) {
        dm.dorvevo.client.doPost("batch/fetch", dm.formatter.album(album_id), this, true);
        return true;
    }

    @Override
    public void succeed(String response) {
        new AsyncTask<String,Void,Void>() {
            Album album;
            @Override
            protected Void doInBackground(String... stringss) {
                if (stringss.length < 1)
                    return null;

                JSONObject albumFetchResults;
                try {
                    albumFetchResults = new JSONObject(stringss[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                JSONArray memorables;
                try {
                    // The first fetch result holds rows. Its first row is the album: index 0 is
                    // the album id used for the cache lookup, and index 7 is the array of
                    // memorable entries.
                    JSONArray fetched = albumFetchResults.getJSONArray("fetches").getJSONArray(0);
                    memorables = fetched.getJSONArray(0).getJSONArray(7);
                    album = dm.dorvevo.localCache.albumById(fetched.getJSONArray(0).getInt(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                final JSONArray ids = memorables;

                // Collects index 1 of each entry, the memorable id; a malformed entry stops
                // collection and keeps the ids gathered before it.
                ArrayList<Long> memorablesIds = new ArrayList<Long>();
                try {
                    for (int i = 0; i < ids.length(); i++) {
                        memorablesIds.add(ids.getJSONArray(i).getLong(1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Links every entry to the album through the furnace, committing the cache every
                // 200 entries; it reads the raw entries captured above, not the collected id list.
                RemoteDataManager.Callback assimilationCallback = new RemoteDataManager.Callback() {
                    @Override
                    public void finished(boolean success) {

                        Utils.beginAssimilationRetrying(dm.dorvevo.localCache);

                        for (int i = 0; i < ids.length(); i++) {
                            try {
                                dm.furnace.forgeAlbumMemorableFromFields(
                                        album,
                                        ids.getJSONArray(i).getLong(0),
                                        ids.getJSONArray(i).getLong(1)  // memorable id
                                );
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (i % Fetcher.BATCHING_SIZE == Fetcher.BATCHING_SIZE - 1) {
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
                    }
                };

                LazyList<Memorable> haveMemorables = dm.dorvevo.getLazyListManager().get(LazyListManager.Lazy.MEMORABLE_IDS, memorablesIds);
                // A size mismatch means some ids are not stored locally; for example, requested
                // [5, 6, 7] with 5 and 7 stored gives missing [6].
                if (haveMemorables.size() != memorablesIds.size()) {
                    // some of the memorables are missing, lets see what we need to go fetch on their behalf
                    ArrayList<Long> haveIds = new ArrayList<Long>();
                    for (Memorable m : haveMemorables) {
                        haveIds.add(m.getMemorableId());
                    }
                    ArrayList<Long> missingIds = new ArrayList<Long>();
                    for (Long l : memorablesIds) {
                        if (!haveIds.contains(l)) {
                            missingIds.add(l);
                        }
                    }
                    // now lets ask for the missing ones with the assimilation callback
                    dm.fetchNow("memorables_by_id", missingIds, assimilationCallback);
                } else {
                    // we have them all, immediately assimilate.
                    assimilationCallback.finished(true);
                }
                // The lazy list goes back to the list manager, since only its ids were needed.
                dm.dorvevo.getLazyListManager().free(haveMemorables);

                return null;
            }

            @Override
            protected void onPostExecute(Void o) {
                // Runs after doInBackground returns, including when parsing stopped early.
                if (mCallback != null) {
                    mCallback.finished(true);
                }
            }
        }.executeOnExecutor(dm.dorvevo.executer, response);
    }

    @Override
    public void fail(String response) {
        // Reported before the response is examined.
        if (mCallback != null) {
            mCallback.finished(false);
        }
        Log.w("utoh", "album load error: " + response);
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                // A response that is not JSON or has no error field is ignored after logging; only
                // the exact message "Authentication error" logs out, and only when an account
                // manager exists.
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
