/*
 * Requests the activity feed, then parses a successful response on the shared executor. Each entry
 * is forged into the local cache, and unviewed entries newer than the stored activity sync time
 * are counted as either photo-mail or other notifications. Back on the main thread the counts are
 * added to the app totals and the sync time moves to the newest stored activity, so later
 * responses count only entries created after it. A failed request is re-queued after a delay.
 */
package com.dorvevo.everalbumapp.core.managers.data.chompers;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dorvevo.everalbumapp.C;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.dorvevo.everalbumapp.core.managers.data.DataResponseHandler;
import com.dorvevo.everalbumapp.core.managers.data.Fetcher;
import com.dorvevo.everalbumapp.db.Activity;
import com.dorvevo.everalbumapp.db.ActivityDao;

import de.greenrobot.dao.query.LazyList;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChomper extends DataResponseHandler {


    public ActivityChomper(RemoteDataManager dm) {
        super(dm);
    }

    /**
     * Returns false without sending anything while preferences are unavailable; otherwise sends a
     * GET built from the current time and returns true.
     */
    public boolean fetch() {
        if (dm.dorvevo.preferences == null) {
            return false;
        }
        String startingTime = dm.dorvevo.preferences.getString(dm.dorvevo.usrpref("sync_time_activities"), null);

        dm.dorvevo.client.doGet("activities",
                dm.formatter.activity(new Date()), this, true);

        return true;
    }

    @Override
    public void succeed(String response) {
        AsyncTask<String,Void,Void> task = new AsyncTask<String,Void,Void>() {

            // Written by the background pass and read by onPostExecute, which runs after
            // doInBackground returns.
            private int newNotificationCount;
            private int newPhotomailCount;

            @Override
            protected Void doInBackground(String... stringss) {


                // This is the counting threshold; onPostExecute overwrites it only after this pass
                // ends.
                String startingTime = dm.dorvevo.preferences.getString(dm.dorvevo.usrpref("sync_time_activities"), null);
                Date startingDate;
                try {
                    startingDate = Utils.stringToDate(startingTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unparseable sync time falls back to the epoch, so every unviewed activity
                    // counts as new.
                    startingDate = new Date(0);
                }

                if (stringss.length < 1) {
                    return null;
                }

                JSONArray types;
                try {
                    types = new JSONArray(stringss[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                Utils.beginAssimilationRetrying(dm.dorvevo.localCache);

                newNotificationCount = 0;
                newPhotomailCount = 0;
                for (int i = 0; i < types.length(); i++) {
                    try {
                        JSONObject activityObject = types.getJSONObject(i);
                        // Entries the furnace cannot forge are skipped, neither stored nor
                        // counted.
                        Activity activity = dm.furnace.forgeActivityFromJSONObject(activityObject);

                        if (activity == null) {
                            continue;
                        }

                        try {
                            Date logTime = Utils.stringToDate(activityObject.getString("created_at"));
                            // Counts only entries strictly after the threshold and not viewed;
                            // with a threshold of 10:00, an unviewed entry at 10:05 counts and one
                            // at 10:00 does not.
                            if (logTime.after(startingDate)
                                    && !activity.getViewed()) {
                                if (C.NOTIFICATIONS_PHOTO_MAIL.contains(activity.getActivityType())) {
                                    newPhotomailCount++;
                                }
                                else {
                                    newNotificationCount++;
                                }
                            }
                        }
                        catch (ParseException e) {
                            // If created_at cannot be parsed, the entry is counted on its viewed
                            // flag alone.
                            e.printStackTrace();
                            if (!activity.getViewed()) {
                                if (C.NOTIFICATIONS_PHOTO_MAIL.contains(activity.getActivityType())) {
                                    newPhotomailCount++;
                                }
                                else {
                                    newNotificationCount++;
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A missing created_at lands here after the forge already ran, so the
                        // entry is stored but not counted.
                        e.printStackTrace();
                    }


                    // With 450 entries the cache is committed at i=199 and i=399, and the last 50
                    // after the loop.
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


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                dm.dorvevo.addNewNotificationsCount(newNotificationCount);
                dm.dorvevo.addNewPhotomailCount(newPhotomailCount);

                try {
                    // Newest first, so only row 0 is needed; the lazy list is closed right away to
                    // release it.
                    LazyList<Activity> lazy = dm.dorvevo.localCache.getRawDatabase().getActivityDao().queryBuilder().orderDesc(ActivityDao.Properties.CreatedAt).listLazy();
                    Activity latest = lazy.size() < 1 ? null : lazy.get(0);
                    lazy.close();
                    SharedPreferences.Editor editor = dm.dorvevo.preferences.edit();
                    if (latest != null) {
                        editor.putString(dm.dorvevo.usrpref("sync_time_activities"), Utils.dateToPrettyDate(latest.getCreatedAt()));
                    } else {
                        // With no stored activities the sync time becomes now.
                        editor.putString(dm.dorvevo.usrpref("sync_time_activities"), Utils.dateToPrettyDate(new Date()));
                    }
                    editor.commit();
                }
                catch (Exception e) {
                    // A failure here keeps the previous sync time; the counts were already added
                    // above.
                    e.printStackTrace();
                }

            }

        };

        task.executeOnExecutor(dm.dorvevo.executer, response);
    }

    @Override
    public void fail(String response) {
        // Re-queues the activities fetch with a delay of 5000.
        dm.fetchDelayed("activities", 5000);
    }
}
