/*
 * Uploads one memorable's local asset file as a multipart request and records the outcome. The
 * class is a Tape task whose execute does nothing. Callers set its transient collaborators with
 * injectDependencies, then call performUpload. performUpload reloads the memorable, marks it in
 * progress, builds the body through getRequestBody, sends it with the client and passes the
 * response to finalizeUpload. Only memorable and fileSize are non-transient, so after the task is
 * serialized and restored, the dependencies must be injected again before uploading. Upload status
 * 1 is sent while running and 3 on failure, each as an edit action on the main thread.
 */
package com.dorvevo.everalbumapp.tasks;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.AssetUploadFinishQueue;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.memorable.MemorableEditAction;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evernet.Client;
import com.dorvevo.everstore.EverStoreManager;
import com.dorvevo.everstore.Utils;
import com.google.common.io.Files;
import com.segment.analytics.Properties;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.Util;
import com.squareup.tape.Task;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AssetUploadTask implements Task<Void> {

    public static final String TAG = AssetUploadTask.class.getSimpleName();

    /**
     * Transient collaborators stay null until injectDependencies runs, so performUpload must not
     * be called before it.
     */
    protected transient ActionCreator actionCreator;
    protected transient AnalyticsManager analyticsManager;

    protected transient EverStoreManager everStoreManager;

    protected transient Client client;

    protected Memorable memorable;

    protected transient AssetUploadFinishQueue assetUploadFinishQueue;

    protected transient UserStore userStore;

    // tracks analytics
    private long fileSize;

    /**
     * Holds the file stream opened in getRequestBody so performUpload can close it after the
     * upload call, whether that call returns or throws.
     */
    private transient InputStream uploadStream;

    protected AssetUploadTask(Memorable memorable) {
        this.memorable = memorable;
    }

    public static AssetUploadTask create(Memorable memorable) {
        return new AssetUploadTask(memorable);
    }

    public void injectDependencies(
            ActionCreator actionCreator, AnalyticsManager analyticsManager, EverStoreManager
            everStoreManager, Client client, AssetUploadFinishQueue assetUploadFinishQueue,
            UserStore userStore) {
        this.actionCreator = actionCreator;
        this.analyticsManager = analyticsManager;
        this.everStoreManager = everStoreManager;
        this.client = client;
        this.userStore = userStore;
        this.assetUploadFinishQueue = assetUploadFinishQueue;
    }

    /**
     * Necessary method to complete the Task<Void> interface.
     * @param ignore unused
     */
    @Override
    public void execute(Void ignore) {
        // Do nothing
    }

    /**
     * Returns without sending anything when the memorable is gone from the store, has no local
     * asset path, or its MD5 cannot be computed. In the last two cases, a memorable without an
     * active asset is marked hidden and stored. An IOException from the client reaches the caller,
     * but only after the stream has been closed.
     */
    public void performUpload() throws IOException {
        // Re-retrieve from db so that the memorable is up to date.
        memorable = everStoreManager.getMemorableBlocking(memorable.getMemorableId());
        if (memorable == null) {
            return;
        }

        // Set upload status to IN PROGRESS
        actionCreator.createOnMainThread("a_edit_memorable", new MemorableEditAction(new
                Memorable.Builder(memorable)
                .setUploadStatus((short) 1).build()));

        String assetFilePath = memorable.getLocalAssetURL();
        if (assetFilePath == null) {
            if (!memorable.hasActiveAsset()) {
                memorable.setIsHidden((short) 1);
                everStoreManager.putMemorableBlocking(memorable);
            }
            return;
        }


        // Example: a photo at a path ending in IMG_1.jpg gives media type image/jpg and filename
        // IMG_1.jpg; a video ending in clip.mp4 gives video/mp4.
        String fileExtension = Files.getFileExtension(assetFilePath);
        String contentType;
        if (memorable.isVideo()) {
            contentType = "video";
        } else {
            contentType = "image";
        }
        MediaType mediaType = MediaType.parse(contentType + "/" + fileExtension);
        String filename = Uri.parse(assetFilePath).getLastPathSegment();

        String imageMD5;
        // Only a NullPointerException from the MD5 helper is caught, and it is handled the same
        // way as a missing asset path.
        try {
            imageMD5 = Utils.fileToMD5(assetFilePath);
        } catch (NullPointerException e) {
            if (!memorable.hasActiveAsset()) {
                memorable.setIsHidden((short) 1);
                everStoreManager.putMemorableBlocking(memorable);
            }
            return;
        }

        RequestBody requestBody = getRequestBody(assetFilePath, mediaType, filename, imageMD5);
        // A null body means the metadata JSON or opening the file failed. Status is set to 3 and
        // no request is sent.
        if (requestBody == null) {
            // Set upload status to FAILED
            actionCreator.createOnMainThread("a_edit_memorable", new MemorableEditAction(new
                    Memorable.Builder(memorable)
                    .setUploadStatus((short) 3).build()));
            return;
        }

        // The start time is taken right before the request, so the upload_time reported later
        // covers only the upload call.
        long startTime = System.currentTimeMillis();
        Response response;
        try {
            response = client.performUploadBlocking(memorable.getMemorableId(), requestBody);
        } finally {
            Util.closeQuietly(uploadStream);
            uploadStream = null;
        }
        finalizeUpload(startTime, response);
    }

    /**
     * Builds the multipart body from form fields, a JSON metadata part and a streamed file part.
     * Fields are active_asset, id and original_md5, plus width and height when positive and a
     * duration for videos. As side effects it sets fileSize and uploadStream. It returns null when
     * a JSONException or FileNotFoundException occurs.
     */
    protected RequestBody getRequestBody(String assetFilePath, MediaType mediaType, String
            filename,
                                      String imageMD5) {
        MultipartBuilder builder = new MultipartBuilder();
        int width = memorable.getOriginalAssetWidth();
        int height = memorable.getOriginalAssetHeight();
             try {
                JSONObject jo = new JSONObject();
                jo.put("captured_at", memorable.getCapturedAt());
                jo.put("original_asset_md5", imageMD5);

                // This inner catch means a location error only leaves location out of the
                // metadata; the upload still goes ahead.
                try {
                    JSONObject locationJSON = new JSONObject();
                    locationJSON.put("latitude", memorable.getLatitude());
                    locationJSON.put("longitude", memorable.getLongitude());
                    jo.put("location", locationJSON);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }


                builder.addFormDataPart("active_asset", "1");
                builder.addFormDataPart("id", Long.toString(memorable.getMemorableId()));
                builder.addFormDataPart("original_md5", imageMD5);
                // Width and height are sent only when positive, so an unknown size of 0 is left
                // out.
                if (width > 0) {
                    builder.addFormDataPart("width", Long.toString(width));
                }
                if (height > 0) {
                    builder.addFormDataPart("height", Long.toString(height));
                }

                File file = new File(assetFilePath);
                // File.length gives 0 for a missing file; finalizeUpload skips size tracking when
                // fileSize is 0.
                fileSize = file.length();

                if (memorable.isVideo()) {
                    // The stored duration is divided by 1000 and sent as text, e.g. 2500 becomes
                    // 2.5.
                    builder.addFormDataPart("duration", Float.toString(memorable
                            .getVideoDuration()
                            / 1000.0f));
                }

                try {
                    // The stream stays open here; it is closed in writeTo after the body is
                    // written, or by performUpload once the upload call returns.
                    InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
                    // The stream is kept in the field before the body is built, so performUpload
                    // can close it once the upload call ends.
                    uploadStream = inputStream;
                    RequestBody fileBody = createStreamedRequestBody(mediaType, inputStream);

                    return builder
                            .addPart(Headers.of("Content-Disposition", "form-data; name=\"metadata\""),
                                    RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                                            , jo.toString()))
                            .addPart(Headers.of("Content-Disposition", "form-data; name=\"file\"; " +
                                    "filename=\"" + filename + "\""), fileBody)
                            .build();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
    }

    /**
     * Reloads the memorable and does nothing, not even analytics, if it is gone. On success it
     * closes the body, tracks size and time when both are positive, sets the active-asset flag and
     * queues the reloaded copy for finishing. On failure it logs the error body and sets status 3.
     * Both paths send an asset_upload:success or asset_upload:error event with the status code,
     * elapsed time, memorable type and premium flag.
     */
    protected void finalizeUpload(long uploadStartTime, @NonNull Response response) {
        long totalTime = System.currentTimeMillis() - uploadStartTime;
        String event = "asset_upload";
        int code = 0;

        Memorable mem = everStoreManager.getMemorableBlocking(memorable.getMemorableId());
        if (mem == null) {
            return;
        }

        if (response.isSuccessful()) {
            code = response.code();
            // Only the status code is used on success, so the body is closed unread.
            Util.closeQuietly(response.body());
            event = event + ":success";
            if (fileSize > 0 && uploadStartTime > 0) {
                analyticsManager.trackUploadWithSize(fileSize, totalTime);
            }
            mem.setHasActiveAsset(true);
            // The copy reloaded above, with the active-asset flag now set, is what goes onto the
            // finish queue.
            assetUploadFinishQueue.add(mem);
        } else {
            event = event + ":error";
            code = response.code();
            try {
                // Reading the body as a string consumes it and closes it.
                Timber.e(response.body().string());
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reset upload status to FAILED
            actionCreator.createOnMainThread("a_edit_memorable", new MemorableEditAction(new Memorable
                    .Builder(mem)
                    .setUploadStatus((short) 3).build()));
        }

        Properties properties = new Properties();
        properties.putValue("status_code", code);
        // The request id is always sent as the constant n/a.
        properties.putValue("request_id", "n/a");
        properties.putValue("upload_time", totalTime);
        properties.putValue("memorable_type", mem.getMemorableType());
        properties.putValue("original_asset", userStore.isPremium());


        analyticsManager.trackSegmentWithoutMixpanel(event, properties);
    }

    public Memorable getMemorable() {
        return memorable;
    }


    /**
     * Wraps an already open stream as a request body of the given media type. The file is streamed
     * rather than loaded into memory.
     */
    public static RequestBody createStreamedRequestBody(final MediaType mediaType, final InputStream
            inputStream) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                try {
                    // The length comes from available(), so it counts the bytes not yet read at
                    // the time of the call; an IOException reports 0.
                    return inputStream.available();
                } catch (IOException e) {
                    return 0;
                }
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(inputStream);
                    sink.writeAll(source);
                } finally {
                    // Closing the Okio source also closes inputStream, so the later closeQuietly
                    // in performUpload acts on a stream that is already closed.
                    Util.closeQuietly(source);
                }
            }
        };
    }
}
