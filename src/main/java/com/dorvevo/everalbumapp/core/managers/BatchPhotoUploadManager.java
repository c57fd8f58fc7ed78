/*
 * Uploads the image or video file for each memorable the server asks for, after the metadata
 * stage. prioritize takes the server's job list, where each entry carries
 * original_asset_quickhash, format and id. PrioritizeTask matches those quickhashes to local
 * Memorable rows, corrects their ids, queues them through addRaw and then calls start. start and
 * next take items off the shared memorables queue and hand each to proc, which opens the stream,
 * gathers metadata and dimensions on a background task and posts the file. Every success, failure
 * and skip ends in nextBreakStackOverflow, which asks next for one more item; when next finds the
 * queue empty it passes totalUploaded to the parent BatchUploadManager.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.dorvevo.everalbumapp.C;
import com.dorvevo.everalbumapp.Config;
import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.core.TimeTest;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;
import com.dorvevo.everalbumapp.db.Memorable;
import com.loopj.android.http.RequestParams;

import de.greenrobot.dao.query.LazyList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchPhotoUploadManager {

    /**
     * async is how many items start hands to proc in one call, and the constructor sets it to 1.
     * totalCount counts the items addRaw has accepted since the last prioritize.
     */
    private int totalCount, async;
    /**
     * cancelled is checked by the prioritization loops, next and proc. _error_reported makes the
     * upload:error analytics event fire at most once per instance.
     */
    private boolean cancelled, _error_reported = false;
    /**
     * Pairs a memorable with the format string from its priority job; edits that the parent queues
     * directly carry a null format.
     */
    public static class PendingUpload {
        public Memorable memorable;
        public String format;
        public PendingUpload(Memorable m, String s) {
            memorable = m;
            format = s;
        }

        @Override
        public boolean equals(Object o) {
            // Equal only when both hold the very same Memorable object, so addRaw's contains check
            // rejects a second entry for that instance whatever its format.
            return o != null && o.getClass().equals(this.getClass()) && ((PendingUpload)o).memorable == memorable;
        }
    }

    private BatchUploadManager parent;
    /**
     * FIFO queue shared by the prioritization task, addRaw, next and the upload callbacks; next
     * always takes from index 0.
     */
    private ArrayList<PendingUpload> memorables = new ArrayList<>();
    /**
     * Successful file uploads since the last prioritize or finished run; handed to the parent when
     * the queue empties.
     */
    private int totalUploaded = 0;
    /**
     * Created in the constructor, so posted steps run on the Looper of the thread that built this
     * manager.
     */
    private Handler handler;

    public BatchPhotoUploadManager(BatchUploadManager batch_upload_manager) {
        parent = batch_upload_manager;
        async = 1;
        cancelled = false;
        handler = new Handler();
    }

    /**
     * A null list is ignored and leaves the counters alone. Otherwise the counters restart and the
     * lookup runs on the shared executor; the queue is not cleared, so items still waiting stay
     * ahead of the new ones.
     */
    public void prioritize(final ArrayList<JSONObject> order_of_ids) {
        if (order_of_ids != null) {
            totalCount = 0;
            totalUploaded = 0;
            new PrioritizeTask().executeOnExecutor(parent.dorvevo.executer, this, order_of_ids);
        }
    }

    /**
     * params must be this manager and the job list, in that order; a cast failure or a null makes
     * doInBackground return at once.
     */
    public static class PrioritizeTask extends AsyncTask<Object, Void, Void> {
        BatchPhotoUploadManager bpu;
        ArrayList<JSONObject> jobs;
        @Override
        protected Void doInBackground(Object... params) {
            HashMap<String,Long> quickhashToId = new HashMap<>();
            try {
                this.bpu = (BatchPhotoUploadManager)params[0];
                jobs = (ArrayList) params[1];
            } catch (ClassCastException e) {e.printStackTrace(); return null;}
            if (bpu == null || jobs == null) return null;
            final HashSet<PendingUpload> midsUpdate = new HashSet<PendingUpload>();
            ArrayList<String> qe = new ArrayList<>();
            final HashMap<String, String> formatByQuickHash = new HashMap<>();
            // A JSONException on any field moves on to the next job.
            for (int i=0; i<jobs.size(); i++) {
                try {
                    // A cancel stops the loop, and jobs in a chunk that has not been flushed yet
                    // are never queued.
                    if (bpu.cancelled) break;
                    JSONObject o = jobs.get(i);
                    String quickHash = o.getString("original_asset_quickhash");
                    formatByQuickHash.put( quickHash, o.getString("format"));
                    qe.add( quickHash );
                    quickhashToId.put( o.getString("original_asset_quickhash"), o.getLong("id") );
                    // Look up the memorables in chunks of 50 quickhashes.
                    if (i % 50 == 49 || i == jobs.size()-1) {
                        // With 120 jobs the flush runs after indices 49, 99 and 119, looking up
                        // 50, 50 and 20 quickhashes; qe is cleared after each flush.
                        LazyList<Memorable> c = bpu.parent.dorvevo.getLazyListManager().get(LazyListManager.Lazy.MEMORABLES_BY_QUICKHASH, qe);
                        if (c != null) {
                            for (Memorable m : c) {
                                if (m != null) {
                                    // The server's id for this quickhash. When the local row holds
                                    // a different id, it is overwritten in memory here and
                                    // collected in midsUpdate so it can be saved after the loop.
                                    long mid = quickhashToId.get(m.getQuickHash()).longValue();
                                    PendingUpload pu = new PendingUpload(m, formatByQuickHash.get(m.getQuickHash()));
                                    if (mid != m.getMemorableId()) {
                                        m.setMemorableId(mid);
                                        midsUpdate.add(pu);
                                    }
                                    // Queued whether or not its id changed; addRaw still applies
                                    // its own filters.
                                    bpu.addRaw(pu);
                                }
                            }
                            // Closing the LazyList releases the cursor it holds open.
                            c.close();
                        }
                        qe.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The id writes run between Utils.beginAssimilationRetrying and finishAssimilation. finishAssimilation is
            // reached even when the loop stops on cancel or catches NPE/CME.
            Utils.beginAssimilationRetrying(bpu.parent.dorvevo.localCache);
            try {
                for (PendingUpload pu : midsUpdate) {
                    if (bpu.cancelled) break;
                    // Saves the corrected id, which proc later sends as the upload's id.
                    bpu.parent.dorvevo.localCache.update( bpu.parent.dorvevo.localCache.getRawDatabase().getMemorableDao(), pu.memorable );
                }
            } catch ( NullPointerException | ConcurrentModificationException e) { e.printStackTrace(); }
            bpu.parent.dorvevo.localCache.finishAssimilation();
            return null;
        }
        @Override protected void onPostExecute(Void v) {
            // Runs on the main thread. start clears cancelled, so a cancel during the lookup only
            // cuts the lookup short, and the items already queued still begin uploading.
            bpu.start();
        }
    }

    /**
     * Synchronized because both the prioritization task and the upload callbacks call it. It
     * rejects a null memorable, one already queued, and one with neither a local asset URL nor a
     * local edited asset URL. Each accepted item raises totalCount and reports the queue size,
     * which the parent debounces.
     */
    public synchronized void addRaw(PendingUpload pu){
        if (pu.memorable != null && !memorables.contains( pu ) && (pu.memorable.getLocalAssetURL() != null || pu.memorable.getLocalEditedAssetURL() != null)) {
            memorables.add(pu);
            totalCount++;
            parent.reportUploadChomped( memorables.size() );
        }
    }

    /**
     * Clears cancellation and asks next for async items, one with the constructor's value.
     */
    public void start(){
        cancelled = false;
        next(async);
    }

    /**
     * The parameter shadows the field and caps how many items this call hands to proc, and the
     * return value is always 0. While cancelled, or while the core says not to upload, nothing
     * happens and the queue stays intact for a later start.
     */
    public synchronized int next(int async) {
        if (!cancelled && parent.dorvevo.shouldUpload()) {
            // An empty queue ends the run: the parent gets the count and marks itself FINISHED.
            if (memorables.size() < 1) {
                // We are done uploading.
                parent.batchUploadFinish(totalUploaded);
                totalUploaded = 0;
            } else {
                for (int i = 0; i < async && memorables.size() > 0; i++) {
                    // The item leaves the queue before proc runs, so after a failure it comes back
                    // only if the fail handler re-adds it.
                    proc(memorables.remove(0));
                }
            }
        }
        return 0;
    }

    /**
     * Each finished or skipped item calls this rather than next directly. Posting next(1) with a 1
     * ms delay lets the current call return first, so a long run of skips does not nest calls, and
     * the next step runs on the handler's Looper.
     */
    private void nextBreakStackOverflow() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                next(1);
            }
        }, 1);
    }

    /**
     * A null entry or null memorable is skipped. While cancelled nothing is scheduled, so the
     * chain stops here.
     */
    public void proc(final PendingUpload pu) {
        if (!cancelled) {
            if (pu != null && pu.memorable != null) {
                if (pu.memorable.getMemorableType() == 2 && (!parent.dorvevo.hasPermission(C.PERMISSION_UPLOAD_VIDEOS) || !parent.dorvevo.connectivityManager.wifiAvailable())) {
                    // Videos are skipped without the upload permission or Wi-Fi.
                    nextBreakStackOverflow();
                } else {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            // downscale, compress, upload.
                            boolean isEdit = pu.memorable.getHasEdits(), keepFullRes;
                            // A null format or FORMAT_ORIGINAL always keeps full resolution. Any
                            // other format keeps it only with the upload-originals permission;
                            // otherwise the image is produced at Config.uploadWidth below.
                            if (pu.format == null || pu.format.equals(C.FORMAT_ORIGINAL)) keepFullRes = true;
                            else keepFullRes = parent.dorvevo.hasPermission(C.PERMISSION_UPLOAD_ORIGINALS);
                            InputStream file = null;
                            // An edit needs its edited asset URL and an original needs its asset
                            // URL; without it the item is dropped and the chain moves on.
                            if (isEdit) {
                                if (pu.memorable.getLocalEditedAssetURL() == null) {
                                    nextBreakStackOverflow();
                                    return null;
                                }
                            } else if (pu.memorable.getLocalAssetURL() == null) {
                                nextBreakStackOverflow();
                                return null;
                            }
                            // For originals, the MD5 of the source stream is stored on the
                            // memorable before it is sent as original_md5 and in the metadata. A
                            // read failure leaves the earlier value in place.
                            if (!isEdit) {
                                try {
                                    String suri = pu.memorable.getLocalAssetURL();
                                    if (suri != null) {
                                        Uri uri = Uri.parse(suri);
                                        String md5 = Utils.streamToMD5(parent.getContentResolver().openInputStream(uri) );
                                        pu.memorable.setOriginalAssetMD5(md5);
                                    }
                                } catch (IOException e) { e.printStackTrace(); }
                            }
                            Uri uri = null;

                            // The stream source always comes from the local asset URL, edits
                            // included. With no URL or no content resolver, the item is skipped at
                            // the bottom of this method.
                            if ( pu.memorable.getLocalAssetURL() != null ) uri = Uri.parse( pu.memorable.getLocalAssetURL() );

                            if (uri != null && parent.getContentResolver() != null) {
                                String type = parent.getContentResolver().getType(uri);
                                // An unknown MIME type falls back to image/jpeg, which becomes the
                                // file part's content type.
                                if (type == null) type = "image/jpeg";
                                try {
                                    switch(pu.memorable.getMemorableType()) {
                                        case 2: break;
                                        default:
                                            // A non-video item is replaced by a local URI produced
                                            // at Config.uploadWidth, or at full size when
                                            // keepFullRes holds; a video keeps its source URI.
                                            uri = LFunc.memorable_getLocalUri(parent.dorvevo.app, pu.memorable, true, Config.uploadWidth, keepFullRes );
                                            break;
                                    }

                                    // A missing file leaves file null, and the item is skipped
                                    // just below.
                                    if (uri != null) file = parent.dorvevo.app.getContentResolver().openInputStream(uri);
                                } catch (FileNotFoundException e) {e.printStackTrace();}



                                if (file == null) {
                                    Log.e("utoh", "file is null");
                                    nextBreakStackOverflow();
                                } else {
                                    RequestParams rq = new RequestParams();

                                    try {
                                        JSONObject p = new JSONObject();
                                        p.put("captured_at", pu.memorable.getCapturedAt());
                                        p.put("original_asset_md5", pu.memorable.getOriginalAssetMD5());
                                        try {
                                            JSONObject l = new JSONObject();
                                            l.put("latitude", pu.memorable.getLatitude());
                                            l.put("longitude", pu.memorable.getLongitude());
                                            p.put("location", l);
                                        } catch (JSONException e) { e.printStackTrace(); }
                                        rq.put("active_asset","1");
                                        rq.put("id", pu.memorable.getMemorableId());
                                        rq.put("original_md5", pu.memorable.getOriginalAssetMD5());
                                        long[] hw = null;
                                        if (pu.memorable.getMemorableType() == 2) {
                                            hw = Utils.uriToSizeVideo(parent.dorvevo.app,uri);
                                        } else {
                                            hw = Utils.uriToSizeImage(parent.dorvevo.app,uri);
                                            // When shouldRotateAspectRatio holds for the original
                                            // file, the two sizes swap, so a stored 4000 by 3000
                                            // is sent as width 3000 and height 4000.
                                            if( Utils.shouldRotateAspectRatio( Utils.uriToFilePath(parent.dorvevo.app, Uri.parse(pu.memorable.getLocalAssetURL())) ) ) {
                                                long temp = hw[0];
                                                hw[0]=hw[1]; hw[1]=temp;
                                            }
                                        }
                                        Log.e("utoh", "<HTTP> width = "+hw[0]);
                                        Log.e("utoh", "<HTTP> height = "+hw[1]);

                                        if (hw[0] > 0) rq.put("width", hw[0]);
                                        if (hw[1] > 0) rq.put("height", hw[1]);
                                        // A three-element result carries a duration for a video;
                                        // dividing hw[2] by 1000 turns 12500 into 12.5.
                                        if (hw.length == 3 && hw[2] > 0) {
                                            rq.put("duration", hw[2] / 1000f);
                                            Log.e("utoh", "<HTTP> duration = "+hw[2] / 1000f);
                                        }
                                        // Any entry below 1 stops the upload: width, height, or
                                        // the duration when present. The stream is then closed and
                                        // the item dropped without re-queueing.
                                        boolean bail = false;
                                        for (long x : hw) {
                                            if (x < 1) {
                                                bail = true;
                                                break;
                                            }
                                        }

                                        if (bail) {
                                            Log.w("utoh", "<UPLOAD> Could not determine required attributes for upload.");
                                            try {
                                                file.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            nextBreakStackOverflow();
                                            return null;
                                        }
                                        rq.put("metadata", p.toString());
                                        rq.put("file", file, null, type);
                                        // The HTTP client closes the stream once it has been sent.
                                        rq.setAutoCloseInputStreams(true);
                                    } catch (JSONException e) { e.printStackTrace(); }

                                    // Captured for the response callbacks, which run after this
                                    // task has returned.
                                    final long mid = pu.memorable.getMemorableId();
                                    final String contentType = type;
                                    Log.w("utoh", "<HTTP> upload = "+rq);
                                    final TimeTest photoUploadedTimeTest = new TimeTest(parent.context,"Photo uploaded");
                                    // The second argument picks the upload variant: "e" for an
                                    // edit, "o" for full resolution and "c" otherwise.
                                    parent.dorvevo.client.postForUpload(mid, isEdit ? "e" : (keepFullRes ? "o" : "c"), rq, new DorvevoResponseHandler() {
                                        @Override
                                        public void succeed(String response) {
                                            photoUploadedTimeTest.complete();
                                            Log.w("utoh", "MAESTRO:upload:succeed " + response);
                                            // With no signed-in user, nothing is recorded and no
                                            // next step is scheduled, so uploading halts until
                                            // start runs again.
                                            if (parent.dorvevo.getUserId() < 1) return;
                                            Memorable m = parent.dorvevo.localCache.memorableById(mid);
                                            if (m != null) {
                                                // The edited URL is cleared, and the row is marked
                                                // as having its active asset, plus its original when
                                                // full resolution was sent.
                                                m.setLocalEditedAssetURL(null);
                                                if (keepFullRes) m.setHasOriginalAsset(true);
                                                m.setHasActiveAsset(true);
                                                parent.dorvevo.localCache.update(parent.dorvevo.localCache.getRawDatabase().getMemorableDao(), m);
                                            }
                                            totalUploaded++;
                                            // memorables.size() here is the number of items still
                                            // waiting.
                                            parent.reportUploadChomped( memorables.size() );
                                            nextBreakStackOverflow();
                                        }

                                        @Override
                                        public void fail(String response) {
                                            if (!_error_reported) {
                                                _error_reported = true;
                                                EAAnalytics.track("upload:error");
                                            }
                                            Log.w("utoh", "MAESTRO:upload:fail "+response);
                                            Memorable m = parent.dorvevo.localCache.memorableById(mid);
                                            try {
                                                Log.e("utoh", "<HTTP> type = "+contentType);
                                                Log.e("utoh", "<HTTP> uri = "+m.getLocalAssetURL());
                                                Log.e("utoh", "<HTTP> mid = "+m.getMemorableId());
                                                Log.e("utoh", "<HTTP> size = "+ new File( Utils.uriToFilePath(parent.dorvevo.app, Uri.parse( m.getLocalAssetURL() ) ) ).length());
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }

                                            // Only a null response re-queues the item, at the end
                                            // of the queue; a failure that carries a body drops
                                            // it.
                                            if (response == null) {
                                                // our jobs failed, re-add to the upload queue.
                                                addRaw(pu);
                                            }
                                            nextBreakStackOverflow();
                                        }
                                    }, true);
                                }
                            } else {
                                nextBreakStackOverflow();
                            }
                            return null;
                        }
                    }.executeOnExecutor(parent.dorvevo.executer);
                }
            } else nextBreakStackOverflow();
        }
    }

    public int getPendingCount() {
        return memorables.size();
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Checked by next, proc and the prioritization loops. Uploads already in flight still reach
     * their callbacks, but the next step they post does nothing.
     */
    public void cancel() {
        cancelled = true;
    }

}
