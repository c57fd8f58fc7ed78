/*
 * Coordinates two upload stages for memorables and reports progress to registered Callbacks.
 * Memorables passed to add wait in pending, and begin runs a restartable 2-second timer whose
 * runnable waits for an auth token before nextBatch sends JSON batches to memorables. Once pending
 * is empty, prioritizeAndUpload fetches items/priority and hands the list to
 * BatchPhotoUploadManager, which calls batchUploadFinish when its queue drains. setState moves the
 * state among RUNNING, PAUSED and FINISHED and notifies callbacks, and network changes re-check
 * the state through refreshState.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.content.ContentResolver;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;
import com.dorvevo.everalbumapp.db.Memorable;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchUploadManager {
    public Dorvevo dorvevo;
    private ContentResolver cr;
    public Context context;
    /**
     * batchSize caps the items in one POST, and reset and batchUploadFinish set it back to 300.
     * totalUploaded sums the items of successful batches.
     */
    private int batchSize, totalUploaded;

    private ArrayList<Memorable> pending;
    private BatchPhotoUploadManager batchPhotoUploadManager;
    private State state;
    private Handler handler;
    private HashSet<Callback> callbacks;
    /**
     * runnable is the batch timer's body. runnableCallback is the count notification waiting to
     * run, or null when none is scheduled.
     */
    private Runnable runnable, runnableCallback;

    public BatchUploadManager(Dorvevo dorvevo) {
        this.dorvevo = dorvevo;
        this.context = this.dorvevo.app;
        this.cr = context.getContentResolver();
        callbacks = new HashSet<Callback>();
        state = State.RUNNING;
        // Bound to the constructing thread's Looper, so the batch timer and the debounced
        // notifications run there.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Without an auth token the runnable re-posts itself every 2 seconds and sends
                // nothing.
                if (BatchUploadManager.this.dorvevo.getAuthToken() == null) {
                    handler.postDelayed(runnable,2000);
                } else {
                    nextBatch();
                }
            }
        };
        this.dorvevo.connectivityManager.addListener(new ConnectivityManager.OnChangeListener() {
            @Override
            public void onChange(NetworkInfo networkInfo) {
                refreshState();
            }
        });
        // batchPhotoUploadManager is still null here, so reset skips the cancel.
        reset();
        batchPhotoUploadManager = new BatchPhotoUploadManager(this);
    }

    /**
     * Called on every network change. PAUSED only changes state and cancels nothing, but the photo
     * uploader stops at its next step because next checks shouldUpload.
     */
    public void refreshState() {
        if (dorvevo.shouldUpload()) {
            prioritizeAndUpload();
        } else {
            pause();
        }
    }

    public static enum State {
        RUNNING, PAUSED, FINISHED
    }

    public State getState() { return this.state; }

    /**
     * Empty hooks: nextBatch passes the metadata count to onComplete and batchUploadFinish passes
     * the photo count to onUploadComplete; they act only when a subclass overrides them.
     */
    public void onComplete(int count) {}
    public void onUploadComplete(int type) {}

    public void pause() {
        setState(State.PAUSED);
    }

    public void addCallback(Callback cb) {
        callbacks.add(cb);
    }

    public void removeCallback(Callback cb) {
        callbacks.remove(cb);
    }

    /**
     * FINISHED becomes RUNNING while a camera sync is running. Callbacks hear only real changes,
     * so repeated RUNNING requests notify once.
     */
    private void setState(State st) {
        switch(st) {
            case FINISHED:
                if (dorvevo.cameraSyncManager.syncing) st = State.RUNNING;
                break;
            default: break;
        }
        if (st != state) {
            state = st;
            for (Callback cb : callbacks) cb.onStateChange(st);
        }
    }

    public static interface Callback {
        public void onCountChange(int remaining);
        public void onStateChange(State state);
    }

    public void reportUploadChomped(final int remaining) {
        // Debounced: only the last count within 250 ms is reported.
        if (runnableCallback != null) handler.removeCallbacks(runnableCallback);
        // Counts of 12, 11 and 10 reported 100 ms apart yield a single onCountChange(10), 250 ms
        // after the last report.
        runnableCallback = new Runnable() {
            @Override
            public void run() {
                notifyCountChange(remaining);
                runnableCallback = null;
            }
        };
        handler.postDelayed(runnableCallback, 250);
    }

    private void notifyCountChange(final int remaining) {
        Log.e("utoh", "<COUNT> notifyCountChange called "+remaining);
        for (Callback cb : callbacks) cb.onCountChange(remaining);
    }

    /**
     * Stops the batch timer, drops pending without sending it, restores batch size 300 and cancels
     * the photo uploader.
     */
    public void reset() {
        handler.removeCallbacks(runnable);

        totalUploaded = 0;
        batchSize = 300;

        pending = new ArrayList<>();
        if (batchPhotoUploadManager != null) batchPhotoUploadManager.cancel();
    }

    public BatchPhotoUploadManager getBatchPhotoUploadManager() {
        return batchPhotoUploadManager;
    }

    /**
     * An edited memorable is queued for a file upload at once with a null format, which means full
     * resolution, and restarts the photo chain. It also joins pending like any other.
     */
    public void add(Memorable m) {
        if (m != null && m.getHasEdits()) {
            // Edited memorables go straight to the photo uploader.
            batchPhotoUploadManager.addRaw( new BatchPhotoUploadManager.PendingUpload(m,null) );
            setState(State.RUNNING);
            batchPhotoUploadManager.start();
        }

        // A memorable already in pending is skipped and does not restart the timer.
        if (pending.indexOf(m) <= -1) {
            pending.add(m);
            begin();
        }
    }

    public ContentResolver getContentResolver() {
        return cr;
    }

    /**
     * Takes effect from the next batch; reset and batchUploadFinish restore 300.
     */
    public void setBatchSize(int b) {
        batchSize = b;
    }

    /**
     * Each POST's onFinish calls this again whether it succeeded or failed, and a failed batch is
     * not re-queued. If every item in a batch converts to null, nothing is posted and the next
     * batch follows at once.
     */
    private synchronized void nextBatch() {
        // Empty pending ends the metadata stage: the hook gets the running count and the photo
        // stage begins.
        if (pending.size() < 1) {
            onComplete(totalUploaded);
            prioritizeAndUpload();
        } else {
            final JSONObject body = new JSONObject();
            JSONArray memorables = new JSONArray();
            try {
                JSONObject j;
                Memorable u;
                // With batchSize 300 and 650 pending, successive calls send 300, 300 and 50, and
                // the next call takes the empty branch.
                for (int i = 0; i < batchSize && pending.size() > 0; i++) {
                    u = pending.remove(0);
                    j = LFunc.memorable_toUploadJSONObject(u);
                    if (j != null) memorables.put(j);
                }
            } catch (IndexOutOfBoundsException e) {e.printStackTrace();}

            // Counts only the items LFunc could convert.
            final int thisUploadCount = memorables.length();

            if (thisUploadCount >= 1) {
                try {body.put("memorables", memorables);} catch (JSONException e) { e.printStackTrace(); }
                dorvevo.client.doPost("memorables", body, new DorvevoResponseHandler() {
                    @Override
                    public void succeed(String response) {
                        totalUploaded += thisUploadCount;
                    }

                    @Override
                    public void fail(String response) {
                        Log.e("utoh", "Batch upload failed: " + response);
                    }

                    @Override
                    public void onFinish() {
                        nextBatch();
                    }
                }, true);
            } else {
                nextBatch();
            }
        }
    }

    /**
     * Marks RUNNING before the request; the body asks for live memories first.
     */
    public void prioritizeAndUpload() {
        setState(State.RUNNING);

        // Prioritize our uploads via the items/priority call.

        final JSONObject body;
        try {
            body = new JSONObject("{\"live_memories_first\": 1}");
        } catch (JSONException e) {e.printStackTrace();return;}

        dorvevo.client.doGet("items/priority", body, new DorvevoResponseHandler() {
            @Override
            public void succeed(String response) {
                new AsyncTask<String,Void,Void>() {
                    private ArrayList<JSONObject> priority;
                    private boolean empty;
                    @Override
                    protected Void doInBackground(String... params) {
                        priority = new ArrayList<>();
                        try {
                            JSONArray j = new JSONArray(params[0]);
                            for (int i=0; i<j.length(); i++) {
                                try {
                                    priority.add(j.getJSONObject(i));
                                } catch (JSONException e) { e.printStackTrace(); }
                            }
                            // FINISHED is set on the main thread in onPostExecute, only when the
                            // list is empty, no camera sync runs and no metadata is pending.
                            empty = j.length() < 1;
                        } catch (JSONException e) { e.printStackTrace(); }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        Log.d("utoh","priority size = "+priority.size());
                        if (empty && !dorvevo.cameraSyncManager.syncing && pending.isEmpty()) {
                            setState(State.FINISHED);
                        }
                        // The list is passed on even when empty, so the photo manager's start
                        // still runs and reports the finish if its queue is empty.
                        batchPhotoUploadManager.prioritize(priority);
                    }
                }.executeOnExecutor(dorvevo.executer, response);
            }

            @Override
            public void fail(String response) {
                // On failure no photo list arrives, so file uploads wait until start or
                // prioritizeAndUpload is called again.
                setState(State.RUNNING);
                Log.e("utoh", "Prioritization failed, thus brute force shall be used.");
            }
        }, true);
    }

    /**
     * At batchSize or more the runnable runs now. Either way the 2-second timer restarts, which
     * also removes any retry the immediate run just posted. Adds under 2 seconds apart keep
     * pushing the batch back: adds at 0, 1 and 1.5 s send at 3.5 s.
     */
    public void begin() {
        if (pending.size() >= batchSize) runnable.run();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Called by BatchPhotoUploadManager.next when its queue is empty; setState may turn FINISHED
     * into RUNNING during a camera sync.
     */
    protected void batchUploadFinish(int count) {
        setState(State.FINISHED);
        onUploadComplete(count);
        if (count > 0) EAAnalytics.track("upload:complete");
        // Cancels the photo uploader until its next start(); metadata added meanwhile stays
        // pending and its batch timer keeps running.
        totalUploaded = 0;
        batchSize = 300;
        batchPhotoUploadManager.cancel();
    }
}
