/*
 * Uploads the local media file of one memorable to the server as a multipart request, then records
 * the outcome in the store and in analytics. upload looks up the memorable and stops, or deletes
 * it, when there is nothing to send. Otherwise it resolves the media type and a photo's MD5,
 * builds the body through buildMultipartBody and createFileBody, and sends it with putStream or
 * postRawStream depending on isSlowNetwork. recordUploadResult then re-reads the memorable, and on
 * success markUploaded writes the asset flags back with insertAlbums. The fields fileSize and
 * isSlowNetwork carry state between these steps within one upload call, so the helpers rely on
 * upload having set them first.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.model.Memorable;
import com.google.common.io.Files;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;

import logging.core.Logger;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AssetUploader implements Uploader {

    public static final String TAG = AssetUploader.class.getSimpleName();

    private static final MediaType GIF_TYPE = MediaType.parse("image/gif");
    private static final MediaType JPEG_TYPE = MediaType.parse("image/jpeg");

    protected Dispatcher eventBus;
    protected AnalyticsManager analytics;
    protected StoreQueries assetStore;
    protected EvernetApi network;
    protected UserStore uploadStore;
    protected PersistentUploadQueue queue;
    protected CrashReporter errorLogger;

    /**
     * Set from the memorable in upload, replaced by the file length in createFileBody when it is
     * not above 0, and read by recordUploadResult to decide whether to track the duration.
     */
    private long fileSize;
    /**
     * Read from uploadStore.hasPremium() at each upload. When true, the file is sent unchanged
     * with putStream and a photo is marked as original. When false, photos other than GIFs are
     * re-encoded and postRawStream is used.
     */
    private boolean isSlowNetwork;

    public AssetUploader(Dispatcher eventBus, AnalyticsManager analytics,
                         StoreQueries assetStore, EvernetApi network,
                         PersistentUploadQueue queue, UserStore uploadStore,
                         CrashReporter errorLogger) {
        this.eventBus = eventBus;
        this.analytics = analytics;
        this.assetStore = assetStore;
        this.network = network;
        this.uploadStore = uploadStore;
        this.queue = queue;
        this.errorLogger = errorLogger;
    }

    @Override
    public void upload(long memorableId) throws IOException {
        Memorable memorable = assetStore.getMemorable(memorableId);
        // Returns without any side effect when the memorable is gone or canUpload() is false.
        if (memorable == null || !memorable.canUpload()) {
            return; //Drop out early
        }
        String localUrl = memorable.getLocalAssetUrl();
        // Without a local path there is nothing to send. The memorable is deleted only if the
        // server holds no asset for it either; otherwise it is kept as is.
        if (localUrl == null) {
            if (!memorable.hasActiveAsset()) {
                // No local file and no uploaded asset: remove the memorable.
                assetStore.deleteByIds(new long[]{memorable.getMemorableId()});
            }
            return;
        }
        // Seeds fileSize with the stored size; createFileBody replaces it with the actual file
        // length when this is 0 or less.
        fileSize = memorable.getOriginalAssetFileSize();
        MediaType type = resolveMediaType(memorable, localUrl);
        Uri localUri = Uri.parse(localUrl);
        String filename = localUri.getLastPathSegment();
        String md5 = null;
        // Only photos are hashed, so only they can carry original_md5. A NullPointerException from
        // hashing is handled like a missing local path: delete the memorable if it has no active
        // asset, then stop.
        if (!memorable.isVideo()) {
            try {
                md5 = com.dorvevo.everstore.Hashes.md5OfFile(localUrl);
            } catch (NullPointerException e) {
                if (!memorable.hasActiveAsset()) {
                    assetStore.deleteByIds(new long[]{memorable.getMemorableId()});
                }
                return;
            }
        }

        long startTime;
        Response response;

        // Must be set before buildMultipartBody runs, because createFileBody reads it to choose
        // between re-encoding and sending the raw file.
        isSlowNetwork = this.uploadStore.hasPremium();
        try {
            // FileNotFoundException comes from createFileBody when the file has vanished, and it
            // deletes the memorable even when an asset already exists on the server. Other
            // IOExceptions from the network call propagate to the caller, and decode failures
            // surface as RuntimeException.
            RequestBody requestBody = buildMultipartBody(memorable, type, filename, md5);
            // Timing starts after the body is built, so for photos the resize and JPEG encoding
            // are not counted in the upload duration.
            startTime = System.currentTimeMillis();
            response = isSlowNetwork
                    ? this.network.putStream(memorable.getMemorableId(), requestBody)
                    : this.network.postRawStream(memorable.getMemorableId(), requestBody);
        } catch (FileNotFoundException e) {
            // The file is no longer on disk; delete it
            assetStore.deleteByIds(new long[]{memorable.getMemorableId()});
            return;
        }

        recordUploadResult(memorable, startTime, response);
    }

    protected RequestBody buildMultipartBody(Memorable memorable, MediaType type, String filename, String md5) throws FileNotFoundException {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // A mutable pair seeded with the stored dimensions. createFileBody overwrites it with the
        // decoded bitmap's size when it re-encodes a photo, which is why the file body is built
        // before width and height are added.
        int[] size = { memorable.getOriginalAssetWidth(), memorable.getOriginalAssetHeight() };
        RequestBody fileRequestBody = createFileBody(memorable, type, size);

        // Add the meta data parts.
        builder.addFormDataPart("id", Long.toString(memorable.getMemorableId()));
        // A dimension of 0 or less is treated as unknown and left out of the request.
        if (size[0] > 0) {
            builder.addFormDataPart("width", Long.toString(size[0]));
        }
        if (size[1] > 0) {
            builder.addFormDataPart("height", Long.toString(size[1]));
        }
        builder.addFormDataPart("active_asset", "1");
        if (memorable.isVideo()) {
            // The duration is held in milliseconds and sent in seconds, e.g. 12500 becomes "12.5".
            builder.addFormDataPart("duration", Float.toString(
                    memorable.getVideoDuration() / 1000f));
        } else if (md5 != null) {
            builder.addFormDataPart("original_md5", md5);
        }

        // Add the file part.
        builder.addFormDataPart("file", filename, fileRequestBody);
        return builder.build();
    }

    protected void recordUploadResult(Memorable memorable, long startTime, Response response) {
        // How did we do?
        long uploadDuration = System.currentTimeMillis() - startTime;
        String label;
        int status;

        // Re-fetch the memorable from the store
        memorable = assetStore.getMemorable(memorable.getMemorableId());

        // The memorable could have been removed from the store, so track it only if it exists
        if (memorable != null) {
            status = response.code();
            if (response.isSuccessful()) {
                label = "asset_upload" + ":success";
                // Duration is tracked only when a size is known and timing actually started.
                if (fileSize > 0 && startTime > 0) {
                    analytics.trackUploadDuration(fileSize, uploadDuration);
                }
                markUploaded(memorable);
            } else {
                label = "asset_upload" + ":error";
                status = response.code();
                // On failure the response body text is logged; reading it consumes the body before
                // it is closed below.
                try {
                    Logger.error(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            response.body().close();
            analytics.logUploadResult(label, status, uploadDuration,
                    memorable.getMemorableType(), isSlowNetwork);
        }
    }

    protected void markUploaded(Memorable memorable) {
        // Videos are always sent unchanged, so they count as original. Photos count as original
        // only when isSlowNetwork was set for this upload.
        memorable.setHasActiveAsset(true);
        if (memorable.isVideo()) {
            memorable.setHasOriginalAsset(true);
        } else {
            // A photo counts as original only when it was uploaded without resizing.
            memorable.setHasOriginalAsset(isSlowNetwork);
        }
        // A single-element list writes the updated flags for this one memorable back to the store.
        this.assetStore.insertAlbums(Collections.singletonList(memorable));
    }

    /**
     * Returns the file part. Photos other than GIFs become a re-encoded JPEG when isSlowNetwork is
     * false; everything else streams the raw file with the resolved media type.
     */
    protected RequestBody createFileBody(final Memorable memorable, final MediaType mediaType,
                                         final int[] size) throws FileNotFoundException {

        // Construct file part of request; photos other than GIFs are resized unless isSlowNetwork is set.
        File f = new File(memorable.getLocalAssetUrl());
        if (!f.exists()) {
            throw new FileNotFoundException();
        }
        // Fills fileSize from disk only when the stored size was missing, so recordUploadResult
        // can still track the duration.
        if (fileSize < 1) {
            fileSize = f.length();
        }
        RequestBody requestBody;
        if (!memorable.isVideo() && !isSlowNetwork && !GIF_TYPE.equals(mediaType)) {
            // Only images wider or taller than 1500 get scaling options, and the longer side sets
            // the factor. For 4000 x 3000 the ratio is about 2.67, so inSampleSize is 3, inDensity
            // 4000 and inTargetDensity 4500. When both stored sizes are 0, no scaling is set and
            // the image decodes at full size.
            int maxRes = 1500;
            int w = size[0];
            int h = size[1];
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (h > maxRes || w > maxRes) {
                if (h > w) {
                    float ratio = (float) (h / (double) maxRes);
                    options.inDensity = h;
                    options.inScaled = true;
                    options.inSampleSize = (int) Math.ceil(ratio);
                    options.inTargetDensity = options.inSampleSize * maxRes;
                } else {
                    float ratio = (float) (w / (double) maxRes);
                    options.inDensity = w;
                    options.inScaled = true;
                    options.inSampleSize = (int) Math.ceil(ratio);
                    options.inTargetDensity = options.inSampleSize * maxRes;
                }
            }
            // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, halving decode memory;
            // it drops alpha, which JPEG output cannot hold anyway.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(f.getPath(), options);
                // BitmapFactory does not apply EXIF orientation, so the rotation is applied to the
                // pixels here before re-encoding.
                int rotation = readExifRotation(f);
                if (bitmap != null && rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.preRotate(rotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                }
            } catch (OutOfMemoryError e) {
                // An out-of-memory decode is rethrown naming the memorable, and the memorable is
                // kept in the store.
                throw new RuntimeException("We could not decode memorable = " +
                        memorable.getMemorableId() + " because of OOM");
            }
            if (bitmap != null) {
                // Reports the final size back to buildMultipartBody through the shared array; a 90
                // or 270 degree rotation has already swapped width and height.
                size[0] = bitmap.getWidth();
                size[1] = bitmap.getHeight();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

                requestBody = RequestBody.create(JPEG_TYPE, baos.toByteArray());
            } else {
                // A null bitmap means the file could not be decoded. Unlike the out-of-memory
                // case, the memorable is deleted before throwing.
                assetStore.deleteByIds(new long[]{memorable.getMemorableId()});
                throw new RuntimeException("We could not decode memorable = " +
                        memorable.getMemorableId());
            }
        } else {
            requestBody = RequestBody.create(mediaType, f);
        }
        return requestBody;
    }

    /**
     * Prefers the stored content type. If that is absent or unparsable, it builds one from the
     * kind and the file extension, e.g. a photo at ".../IMG_1.jpg" gives image/jpg. It can still
     * return null, and that case is reported to errorLogger.
     */
    private MediaType resolveMediaType(Memorable item, String path) {
        String contentType = item.getContentType();
        MediaType mimeType = null;
        if (contentType != null) {
            mimeType = MediaType.parse(contentType);
        }
        if (mimeType == null) {
            String extension = Files.getFileExtension(path);
            String type;
            if (item.isVideo()) {
                type = "video";
            } else {
                type = "image";
            }
            mimeType = MediaType.parse(type + "/" + extension);
            try {
                if (mimeType == null) {
                    errorLogger.log(String.format(
                            "Media type is null for file (%s): %s.", type, path));
                }
            } catch (IllegalStateException e) {
                // Ignored.
            }
        }
        return mimeType;
    }

    /**
     * Maps EXIF orientation to clockwise degrees. Flipped or unknown orientations, and a file
     * whose EXIF cannot be read, give 0.
     */
    private static int readExifRotation(File f) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(f.getPath());
            int rotationType = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (rotationType == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (rotationType == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (rotationType == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        } catch (IOException e) {
            Logger.tag(TAG).error("Could not get image rotation for "
                    + f.getPath());
        }
        return rotation;
    }
}
