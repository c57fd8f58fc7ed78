/*
 * Requests memorable batches from the server's "batch/fetch" endpoint and imports the response
 * into the local cache. A chomper works in one of two modes, chosen before fetching. Timeline mode
 * asks for everything since the stored sync time, and id mode asks for the listed ids. succeed
 * hands the body to MCAsyncTask on the app executor, which forges users first, then the rows in
 * includes[1], then each group in "fetches", and saves the new sync time along the way. When a
 * timeline import fails, onPostExecute restores the earlier sync time and schedules a retry; it
 * then runs the continuation callback and clears the in-progress flag, while fail retries and
 * calls back without importing anything.
 */
package com.dorvevo.everalbumapp.core.managers.data.chompers;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.dorvevo.everalbumapp.core.managers.data.DataResponseHandler;
import com.dorvevo.everalbumapp.db.Comment;
import com.dorvevo.everalbumapp.db.Favorite;
import com.dorvevo.everalbumapp.db.Memorable;

import de.greenrobot.dao.query.LazyList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemorablesChomper extends DataResponseHandler {
	/**
	 * Set to true by timeline(). It decides which fetch overload is accepted, and it turns on
	 * sync-time saving, progress toasts and the post-import timeline bookkeeping.
	 */
	private boolean isTimeline;
    /**
     * Optional callback. It gets finished(false) when a request fails, and finished(true) after an
     * import whose task was built with withContinuationBlock.
     */
    private RemoteDataManager.Callback continuationBlock = null;
    /**
     * Set when a timeline fetch is posted and cleared at the end of MCAsyncTask.onPostExecute.
     * Until then, further timeline fetches return false.
     */
    private boolean synchronizationInProgress;

    /**
     * Timeline fetch: sends the stored sync time, or null if none was stored, and no ids. It
     * returns false and posts nothing when this is not a timeline chomper, when preferences are
     * null, or when a sync is already running.
     */
    public boolean fetch() {
        boolean didSync = false;
        if (!isTimeline) {
            Log.e("utoh", "Unexpected empty fetch to non-timeline specified chomper.");
        } else if (dm.dorvevo.preferences != null && !synchronizationInProgress) {
            synchronizationInProgress = true;
            dm.dorvevo.client.doPost("batch/fetch", dm.formatter.timeline(
                dm.dorvevo.preferences.getString(dm.dorvevo.usrpref("sync_time_all_memorables"), null), null), this, true);
            didSync = true;
        }
        return didSync;
    }

    /**
     * Id fetch: sends the ids with no sync time. It returns false for a timeline chomper or for an
     * empty list.
     */
    public boolean fetch(ArrayList<Long> ids) {
        boolean didSync = false;
        if (isTimeline) {
            Log.e("utoh", "Unexpected supply of ids to timeline specified chomper.");
        } else if (ids.size() >= 1) {
            dm.dorvevo.client.doPost("batch/fetch", dm.formatter.timeline(null, ids), this, true);
            didSync = true;
        }
        return didSync;
    }

    /**
     * Writes the value under the per-user sync-time key, and commit saves it synchronously. The
     * background task and onPostExecute both call this.
     */
    public static void setSyncTime(RemoteDataManager dm, String value) {
        SharedPreferences.Editor pref = dm.dorvevo.preferences.edit();
        pref.putString(dm.dorvevo.usrpref("sync_time_all_memorables"), value);
        pref.commit();
    }

    /**
     * Starts in id mode; call timeline() before fetch() to switch.
     */
    public MemorablesChomper(RemoteDataManager dm) {
        super(dm);
        this.isTimeline = false;
    }

    /**
     * Returns this, so it can be chained with timeline() and fetch.
     */
    public MemorablesChomper continuation(RemoteDataManager.Callback block) {
        continuationBlock = block;
        return this;
    }

    public MemorablesChomper timeline() {
        isTimeline = true;
        return this;
    }

    public void succeed(String responseBody) {
        // The import runs off the main thread on the app's shared executor. Passing true means the
        // continuation callback runs when the import ends.
        new MCAsyncTask(this, true).executeOnExecutor(dm.dorvevo.executer, responseBody);
    }

    public void fail(String responseBody) {
        // A failed timeline request is retried through the manager after 5000 ms. Id requests are
        // not retried.
        if (isTimeline) {
            dm.fetchDelayed("timeline", 5000);
        }

        if (continuationBlock != null) {
            continuationBlock.finished(false);
        }
    }

    /**
     * Parses one batch/fetch response in the background, then reports progress and completion on
     * the main thread.
     */
    public static class MCAsyncTask extends AsyncTask<String, Integer, Boolean> {
        RemoteDataManager dm;
        MemorablesChomper chomper;
        /**
         * The sync time as it was before this response's time was saved. onPostExecute writes it
         * back when a timeline import fails.
         */
        String failbackTime;
        /**
         * lastProgressTime and lastProgress record when the last progress toast appeared and what
         * percentage it showed. Together they keep toasts at least 10 seconds apart.
         */
        Date lastProgressTime;
        int lastProgress;
        boolean withContinuationBlock;

        public MCAsyncTask(MemorablesChomper chomper, boolean withContinuationBlock) {
            super();
            this.chomper = chomper;
            this.dm = chomper.dm;
            this.withContinuationBlock = withContinuationBlock;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            lastProgress = 0;
            lastProgressTime = new Date();
            if (params.length < 0) {
                return false;
            }
            JSONObject apimd = null;
            try {
                apimd = new JSONObject(params[0]);
            } catch (JSONException e) {
                e.printStackTrace();
                // Nothing has been saved yet, so onPostExecute will write back the value that is
                // already stored.
                failbackTime = dm.dorvevo.preferences.getString(dm.dorvevo.usrpref("sync_time_all_memorables"), null);
                return false;
            }
            if (params.length < 0) {
                return false;
            }
            try {
                // A missing or malformed user list is logged, and the import goes on without it.
                JSONArray userArray = apimd.getJSONArray("includes").getJSONArray(0);
                for (int i = 0; i < userArray.length(); i++) {
                    JSONArray unforged = userArray.getJSONArray(i);
                    dm.furnace.forgeUserFromJSONArray(unforged);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Read before setSyncTime below, so that a failed import can roll back to it.
            failbackTime = dm.dorvevo.preferences.getString(dm.dorvevo.usrpref("sync_time_all_memorables"), null);
            if (chomper.isTimeline) {
                try {
                    // The server's "time" becomes the next since-time. It is saved before any
                    // memorables are imported.
                    MemorablesChomper.setSyncTime(dm, apimd.getString("time"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONArray includes;
            try {
                includes = apimd.getJSONArray("includes");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            // includes[1] is imported as group 0, and fetches[0], if present, is imported as group
            // 0 as well.
            if (includes.length() >= 2) {
                try {
                    procFetch((short) 0, includes.getJSONArray(1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONArray fetches;
            try {
                fetches = apimd.getJSONArray("fetches");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            // The loop index is the group number passed to procFetch, so fetches[0], [1] and [2]
            // are handled as groups 0, 1 and 2. Rows of any later group are neither looked up nor
            // forged.
            for (short fetch = 0; fetch < fetches.length(); fetch++) {
                try {
                    procFetch(fetch, apimd.getJSONArray("fetches").getJSONArray(fetch));
                } catch (JSONException e) {
                    Log.e("utoh", "Timeline fetch group " + fetch + " failed.  User may have an incomplete experience.");
                    e.printStackTrace();
                }
            }
            return true;
        }

        /**
         * The first pass loads existing memorables by quick hash (column 6 for group 0, column 4
         * for group 2). It deletes their comments and favorites and zeroes both counts, so the
         * incoming rows replace them rather than add to them. The second pass forges every row,
         * reusing a loaded memorable when its hash matches. Both passes run in one transaction, so
         * a memorable that another fetch saves meanwhile is not saved twice.
         */
        private void procFetch(short fetch, JSONArray items) {
            if (items != null) {
                // Each Utils.beginAssimilationRetrying here is matched by a finishAssimilation: one after every 200 rows
                // and one after the loop.
                Utils.beginAssimilationRetrying(dm.dorvevo.localCache);
                HashMap<String, Memorable> existing = new HashMap<String, Memorable>();
                ArrayList<String> ids = new ArrayList<String>();
                int i;
                for (i = 0; i < items.length(); i++) {
                    try {
                        switch (fetch) {
                        case 0:
                            ids.add(items.getJSONArray(i).getString(6));
                            break;
                        case 2:
                            ids.add(items.getJSONArray(i).getString(4));
                            break;
                        default:
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Hashes are looked up in batches: the ids gathered so far are queried every
                    // 500 rows and at the last row. For example, 1200 rows are queried after rows
                    // 500, 1000 and 1200. Group 1 adds no ids.
                    if (i % 500 == 499 || i == items.length() - 1) {
                        LazyList<Memorable> list = dm.dorvevo.getLazyListManager().get(LazyListManager.Lazy.MEMORABLES_BY_QUICKHASH, ids);
                        if (list != null) {
                            for (Memorable m : list) {
                                existing.put(m.getQuickHash(), m);
                                for (Comment c : m.getComments()) {
                                    dm.dorvevo.localCache.delete(dm.dorvevo.localCache.getRawDatabase().getCommentDao(), c);
                                }
                                m.getComments().clear();
                                m.setCommentsCount((short) 0);
                                for (Favorite f : m.getFavorites()) {
                                    dm.dorvevo.localCache.delete(dm.dorvevo.localCache.getRawDatabase().getFavoriteDao(), f);
                                }
                                m.getFavorites().clear();
                                m.setFavoritesCount((short) 0);
                            }
                            // The lazy list is freed, but the Memorable objects kept in existing
                            // stay in use for the second pass.
                            dm.dorvevo.getLazyListManager().free(list);
                            ids.clear();
                        }
                    }
                }

                for (i = 0; i < items.length(); i++) {
                    try {
                        JSONArray unforged = items.getJSONArray(i);
                        switch (fetch) {
                        case 0:
                            String quickHash = unforged.getString(6);
                            Memorable extant = null;
                            if (existing.containsKey(quickHash)) {
                                extant = existing.get(quickHash);
                            }
                            dm.furnace.forgeMemorableFromJSONArray(extant, fetch, unforged);
                            break;
                        case 1:
                            // Group 1 rows use the two-argument forge, with no lookup of an
                            // existing memorable.
                            dm.furnace.forgeMemorableFromJSONArray(fetch, unforged);
                            break;
                        case 2:
                            quickHash = unforged.getString(4);
                            extant = null;
                            if (existing.containsKey(quickHash)) {
                                extant = existing.get(quickHash);
                            }
                            dm.furnace.forgeMemorableFromJSONArray(extant, fetch, unforged);
                            break;
                        default:
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Every 200 rows the assimilation is finished and begun again after a 50 ms
                    // pause. For timeline group 0, progress is a percentage rounded to a multiple
                    // of 5: at row 200 of 1000, round(0.2 * 20) * 5 = 20.
                    if (i % 200 == 199) {
                        try {
                            if (chomper.isTimeline && fetch == 0) {
                                Log.e("utoh", "Importing Memorable . . . " + (i + 1) + "/" + items.length());
                                this.publishProgress(Math.round((i + 1.0f) / (items.length()) * 20.0f) * 5);
                            }
                            dm.dorvevo.localCache.finishAssimilation();
                            Thread.sleep(50);
                            Utils.beginAssimilationRetrying(dm.dorvevo.localCache);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                dm.dorvevo.localCache.finishAssimilation();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // A toast appears only when the percentage has changed and at least 10 s have passed
            // since the last one. lastProgressTime starts at task start, so nothing shows in the
            // first 10 s.
            if (values[0] != lastProgress) {
                if (new Date().getTime() - lastProgressTime.getTime() >= 10000) {
                    lastProgress = values[0];
                    lastProgressTime = new Date();
                    Toast.makeText(dm.dorvevo.app, String.format(dm.dorvevo.app.getString(R.string.dorvevo_loading), lastProgress), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (chomper.isTimeline) {
                if (!result) {
                    MemorablesChomper.setSyncTime(dm, failbackTime);
                    dm.fetchDelayed("timeline", 5000);
                }
                // lastProgress is above zero only if a progress toast appeared, so the finished
                // toast follows only imports long enough to have shown one.
                if (lastProgress > 0) {
                    Toast.makeText(dm.dorvevo.app, dm.dorvevo.app.getString(R.string.dorvevo_finished_loading), Toast.LENGTH_LONG).show();
                }
                // These steps run after failed timeline imports as well as successful ones.
                dm.dorvevo.timelineSynced = true;
                dm.dorvevo.removeState("initializing-remote-memorables");
                dm.dorvevo.safeRemoteSync();
            }
            // The callback gets true whatever the result was.
            if (withContinuationBlock) {
                if (chomper.continuationBlock != null) {
                    chomper.continuationBlock.finished(true);
                }
            }
            // Cleared after the callback, so a timeline fetch() called on this chomper from inside
            // the callback returns false.
            chomper.synchronizationInProgress = false;
        }
    }
}
