/*
 * Requests the story feed from the server's "feed" endpoint in one of three patterns and saves the
 * returned stories to the local cache. fetch picks "nux" for a first load, "new" for stories after
 * the newest cached one, or "more" for stories before the oldest, and it records the pattern for
 * succeed. succeed forges each story on a background executor inside one assimilation, marks the
 * feed as initiated after a "nux" load that saved stories, and runs the continuation callback.
 * fail shows a network toast and reports false.
 */
package com.dorvevo.everalbumapp.core.managers.data.chompers;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.dorvevo.everalbumapp.core.managers.data.DataResponseHandler;
import com.dorvevo.everalbumapp.core.managers.data.Formatter;
import com.dorvevo.everalbumapp.db.Story;
import com.dorvevo.everalbumapp.db.StoryDao;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.LazyList;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryChomper extends DataResponseHandler {
    /**
     * Pattern of the latest fetch. succeed's logging and onPostExecute read it, so it applies to
     * whichever request completes.
     */
    private String pattern;
    RemoteDataManager.Callback continuationBlock = null;

    public StoryChomper(RemoteDataManager dm) {
        super(dm);
    }

    /**
     * A null pattern becomes "nux" until "feed_initiated" is set, and "new" after that. An unknown
     * pattern returns false without a request. "new" and "more" return true at once, but their
     * request is sent only once the app is ready.
     */
    public boolean fetch(final String pattern) {
        boolean well = true;
        String localpattern = pattern;
        if (localpattern == null) {
            if (!dm.dorvevo.preferences.getBoolean("feed_initiated", false)) {
                localpattern = "nux";
            } else {
                localpattern = "new";
            }
        }

        this.pattern = localpattern;

        if ("nux".equals(localpattern)) {
            dm.dorvevo.client.doGet("feed", Formatter.feed_nux, this, true);
        } else if ("new".equals(localpattern)) {
            dm.dorvevo.onReady(new Dorvevo.ReadyListener() {
                @Override
                public void onReady() {
                    // Epoch time is the fallback when the cache has no stories or the first one
                    // fails to load; the "new" request then asks from time zero.
                    Date d = new Date(0);
                    // Descending order puts the newest story at index 0.
                    LazyList<Story> ll = dm.dorvevo.localCache.getRawDatabase().getStoryDao().queryBuilder().orderDesc(StoryDao.Properties.CreatedAt).listLazy();
                    // When the query yields no list, no request is sent and the callback is never
                    // run.
                    if (ll != null) {
                        Story s;
                        try {
                            s = ll.get(0);
                            d = s.getCreatedAt();
                        } catch (IndexOutOfBoundsException ex) {
                        } catch (DaoException ex) {
                        }
                        ll.close();
                        dm.dorvevo.client.doGet("feed", dm.formatter.feed_new(d), StoryChomper.this, true);
                    }
                }
            });
        } else if ("more".equals(localpattern)) {
            dm.dorvevo.onReady(new Dorvevo.ReadyListener() {
                @Override
                public void onReady() {
                    Story s;
                    Date d = new Date(0);
                    // Ascending order puts the oldest story at index 0, and the "more" request
                    // pages back from it.
                    LazyList<Story> ll = dm.dorvevo.localCache.getRawDatabase().getStoryDao().queryBuilder().orderAsc(StoryDao.Properties.CreatedAt).listLazy();
                    try {
                        s = ll.get(0);
                        d = s.getCreatedAt();
                    } catch (IndexOutOfBoundsException ex) {
                        // do nothing
                    } catch (DaoException ex) {
                        // do nothing
                    }
                    ll.close();
                    dm.dorvevo.client.doGet("feed", dm.formatter.feed_more(d), StoryChomper.this, true);
                }
            });
        } else {
            Log.w("utoh", "I have no idea wut 2 do u tell me \"" + localpattern + "\"");
            well = false;
        }
        return well;
    }

    public StoryChomper continuation(RemoteDataManager.Callback cb) {
        continuationBlock = cb;
        return this;
    }

    public void succeed(String responseBody) {
        new AsyncTask<String, Void, Integer>() {
            @Override
            public Integer doInBackground(String... body) {
                String response = body[0];
                try {
                    // The body must be a JSON array of story objects. A parse error at any point
                    // returns 0, even if earlier stories in the loop were saved.
                    JSONArray feed = new JSONArray(response);
                    if (feed.length() < 0) {
                        return 0;
                    } else {
                        int good = 0;
                        // The finally block closes the assimilation even when a row throws.
                        Utils.beginAssimilationRetrying(dm.dorvevo.localCache);
                        try {
                            for (int i = 0; i < feed.length(); i++) {
                                JSONObject raw = feed.getJSONObject(i);
                                Story story = dm.furnace.forgeStoryFromJSONObject(raw);
                                if (story != null) {
                                    // Counts only the stories the forge returned; null results are
                                    // logged instead.
                                    good++;
                                } else {
                                    Log.e("utoh", "Failed to save story :O " + raw);
                                }
                            }
                        } finally {
                            dm.dorvevo.localCache.finishAssimilation();
                        }
                        return good;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            public void onPostExecute(Integer savedStories) {
                // Only a "nux" load that saved at least one story sets feed_initiated, so later
                // null-pattern fetches switch to "new".
                if (savedStories > 0 && "nux".equals(pattern)) {
                    dm.dorvevo.preferences.edit().putBoolean("feed_initiated", true).commit();
                }

                // Runs with true even when no stories were saved.
                if (continuationBlock != null) {
                    continuationBlock.finished(true);
                }
            }
        }.executeOnExecutor(dm.dorvevo.executer, responseBody);

        // Logged straight away, before the background save finishes.
        Log.w("utoh", "STORY (" + pattern + "): " + responseBody);
    }

    /**
     * Reports false to the callback, and no retry is scheduled here.
     */
    public void fail(String responseBody) {
        Toast.makeText(dm.dorvevo.app, dm.dorvevo.app.getString(R.string.network_down), Toast.LENGTH_SHORT).show();
        Log.w("utoh", "Feed refresh failed: " + responseBody);
        if (continuationBlock != null) {
            continuationBlock.finished(false);
        }
    }
}
