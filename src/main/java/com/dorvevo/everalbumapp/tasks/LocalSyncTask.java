/*
 * Scans the device media store for photos and videos, turns each row into a Memorable record for
 * the current user, and saves the batch in one blocking call. The constructor injects dependencies
 * and reads the last image and video sync times. run then calls syncImages and syncVideos, which
 * query internal and external storage and feed every cursor row into the shared syncResult. Only
 * when something was added does run save, report counts and timing to analytics, and move the
 * stored sync times forward.
 */
package com.dorvevo.everalbumapp.tasks;

import android.annotation.SuppressLint;
import android.app.Application;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.CursorUtils;
import com.dorvevo.everalbumapp.EverContentResolver;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.model.MemorableType;
import com.dorvevo.everstore.EverStoreManager;
import com.dorvevo.everstore.SyncResult;
import com.segment.analytics.Properties;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class LocalSyncTask implements Runnable {
    private static final String TAG = LocalSyncTask.class.getSimpleName();

    @Inject
    Utils utils;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    SharedPreferencesManager sharedPreferencesManager;
    @Inject
    UserStore userStore;
    @Inject
    Application application;
    @Inject
    EverStoreManager everStoreManager;
    @Inject
    EverContentResolver everContentResolver;

    /**
     * Collects every Memorable built during one run; images are added first and videos second, and
     * run relies on that order to split the counts.
     */
    private final SyncResult<Memorable> syncResult;

    /**
     * Millisecond thresholds read once at construction; a value of zero or less means no earlier
     * sync, so the query returns all rows.
     */
    private final long lastSyncTimeForImages;
    private final long lastSyncTimeForVideos;

    public LocalSyncTask() {
        // Injection has to come first, because the next lines read sharedPreferencesManager, which
        // is null until injected.
        DorvevoApp.get().getComponent().inject(this);
        syncResult = new SyncResult<>();
        lastSyncTimeForImages = sharedPreferencesManager.getLastLocalImageSync();
        lastSyncTimeForVideos = sharedPreferencesManager.getLastLocalVideoSync();

    }

    @Override
    public void run() {
        Timber.tag(TAG).i("Running LocalSyncTask");
        // Without a signed-in user nothing is queried or saved.
        if (userStore.getUser() != null) {
            Long userId = userStore.getUser().userId;
            long startTime = System.currentTimeMillis();

            int imagesSize, videoSize;
            syncImages(userId);
            // Counts are taken between the two passes. For example, 12 added after images and 15
            // after videos gives imagesSize 12 and videoSize 3.
            imagesSize = syncResult.getAddedAssets().size();

            syncVideos(userId);
            videoSize = syncResult.getAddedAssets().size() - imagesSize;

            // An empty result skips the save, the analytics event and the sync-time update, so the
            // next run reuses the same thresholds.
            if (syncResult.getAddedAssets().size() != 0) {
                Timber.tag(TAG).i("LocalSyncTask saving %d assets", syncResult.getAddedAssets().size());
                everStoreManager.saveLocalSyncResultsBlocking(syncResult);

                trackUploadAnalytics(startTime, imagesSize, videoSize);
                // Sync times are written only after the blocking save returns, so a save that
                // throws leaves the old thresholds in place.
                saveSyncTimes(imagesSize, videoSize);
            }
        }
    }

    /**
     * Each threshold advances only if its own pass added something, so a run that found only
     * videos leaves the image time untouched; both use one clock reading taken after the save.
     */
    private void saveSyncTimes(int imagesSize, int videoSize) {
        long currentTime = System.currentTimeMillis();
        if (imagesSize > 0) {
            sharedPreferencesManager.setLastLocalImageSync(currentTime);
        }
        if (videoSize > 0) {
            sharedPreferencesManager.setLastLocalVideoSync(currentTime);
        }
    }

    private void syncImages(Long userId) {
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;
        // DATE_TAKEN is compared in milliseconds and DATE_MODIFIED in seconds, hence the /1000: a
        // threshold of 90500 ms gives the arguments "90500" and "90". A row matches if either
        // column reaches its threshold. On a first sync all three query values stay null.
        if (lastSyncTimeForImages > 0){
            selection = MediaStore.Images.ImageColumns.DATE_TAKEN + " >= ? OR "
                    + MediaStore.Images.ImageColumns.DATE_MODIFIED + " >= ?" ;
            selectionArgs = new String[] {Long.toString(lastSyncTimeForImages), Long.toString(lastSyncTimeForImages / 1000) };
            sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
        }
        // Internal and external storage are queried separately, both feed the same syncResult, and
        // queryImagesUri closes each cursor.
        queryImagesUri(userId, everContentResolver.queryInternalImages(selection, selectionArgs, sortOrder));
        queryImagesUri(userId, everContentResolver.queryExternalImages(selection, selectionArgs, sortOrder));
    }

    @SuppressLint("Recycle")
    private void queryImagesUri(Long userId, Cursor imagesCursor) {

        // The finally closes the cursor on every path, including an empty cursor and an exception
        // thrown while building a record.
        try {
        if (CursorUtils.isNonEmpty(imagesCursor)) {
            imagesCursor.moveToFirst();

            do {
                String localAssetURL = CursorUtils.getStringColumn(imagesCursor, MediaStore.Images.Media.DATA);

                // Files under /system are skipped; in a do-while, continue jumps to the moveToNext
                // test, so the loop still advances.
                if (localAssetURL != null && localAssetURL.startsWith("/system")) {
                    continue;
                }

                //First check if the width and height are available, take from the bounds otherwise
                short width = CursorUtils.getShortColumn(imagesCursor, MediaStore.Images.Media.WIDTH);
                short height = CursorUtils.getShortColumn(imagesCursor, MediaStore.Images.Media.HEIGHT);

                long size = CursorUtils.getLongColumn(imagesCursor, MediaStore.Images.ImageColumns.SIZE);
                long dateTaken = CursorUtils.getLongColumn(imagesCursor, MediaStore.Images.Media.DATE_TAKEN);

                // A zero in either column makes it read the bounds from the file itself and
                // replace both values.
                if (width == 0 || height == 0){
                    short[] dim = utils.decodeImageBounds(localAssetURL);
                    width = dim[0];
                    height = dim[1];
                }

                // The quick hash joins size, capture time, width and height, so size 2048, taken
                // 1000, 640 by 480 gives "[2048]:[1000]:[640]:[480]", which is then MD5-hashed;
                // files that agree on all four values get the same hash.
                String quickHash = String.format(Locale.US, "[%d]:[%s]:[%d]:[%d]", size, dateTaken, width, height);
                quickHash = com.dorvevo.everstore.Utils.generateMD5(quickHash);
                // The float cast keeps the fraction: 640 by 480 gives about 1.333 rather than 1.
                float aspectRatio = (float) width / height;

                Memorable localMemorable = new Memorable.Builder()
                        .setCapturedAt(dateTaken)
                        .setOriginalAssetFileSize(size)
                        .setOriginalAssetWidth(width)
                        .setOriginalAssetHeight(height)
                        .setAspectRatio(aspectRatio)
                        .setLocalAssetURL(localAssetURL)
                        .setLongitude(CursorUtils.getFloatColumn(imagesCursor, MediaStore.Images.ImageColumns.LONGITUDE))
                        .setLatitude(CursorUtils.getFloatColumn(imagesCursor, MediaStore.Images.ImageColumns.LATITUDE))
                        .setUserId(userId)
                        .setImageSource("mobile")
                        .setQuickHash(quickHash)
                        .setMemorableType(MemorableType.PHOTO.toString())
                        .setUploadStatus((short) 0)
                        .setBucketName(CursorUtils.getStringColumn(imagesCursor, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
                        .build();
                syncResult.putItem(localMemorable);
            } while (imagesCursor.moveToNext());
        }
        } finally {
            if (imagesCursor != null) {
                imagesCursor.close();
            }
        }
    }

    private void syncVideos(Long userId) {
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;
        // Same time filter as syncImages, built from the video threshold; these MediaStore date
        // column names are shared by the image and video tables.
        if (lastSyncTimeForVideos > 0){
            selection = MediaStore.Images.ImageColumns.DATE_TAKEN + " >= ? OR "
                    + MediaStore.Images.ImageColumns.DATE_MODIFIED + " >= ?" ;
            selectionArgs = new String[] {Long.toString(lastSyncTimeForVideos), Long.toString(lastSyncTimeForVideos / 1000) };
            sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
        }
        queryVideoUri(userId, everContentResolver.queryInternalVideos(selection, selectionArgs, sortOrder));
        queryVideoUri(userId, everContentResolver.queryExternalVideos(selection, selectionArgs, sortOrder));
    }

    @SuppressLint("Recycle")
    private void queryVideoUri(Long userId, Cursor videosCursor) {

        try {
        if (CursorUtils.isNonEmpty(videosCursor)) {
            videosCursor.moveToFirst();

            do {
                String localAssetURL = CursorUtils.getStringColumn(videosCursor, MediaStore.Images.Media.DATA);

                if (localAssetURL != null && localAssetURL.startsWith("/system")) {
                    continue;
                }

                //First check if the width and height are available, take from MetaDataRetriever otherwise
                short width = CursorUtils.getShortColumn(videosCursor, MediaStore.Video.Media.WIDTH);
                short height = CursorUtils.getShortColumn(videosCursor, MediaStore.Video.Media.HEIGHT);

                // Here a negative value also counts as missing. The retriever is created only when
                // a dimension is missing, and only the missing one is replaced.
                if (width <= 0 || height <= 0) {
                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    try {
                        Uri uri = Uri.parse(localAssetURL);
                        metaRetriever.setDataSource(application, uri);

                        if (width <= 0) {
                            width = Short.valueOf(metaRetriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        }
                        if (height <= 0) {
                            height = Short.valueOf(metaRetriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        }
                    } catch (NumberFormatException e) {
                        // Short.valueOf throws NumberFormatException when the metadata is absent
                        // or not a number; the dimension then keeps its cursor value.
                        Timber.d(e, "Cannot extra metadata dimension(s)");

                    } catch (RuntimeException e) {
                        // Other runtime failures, such as a data source that cannot be opened, are
                        // logged and likewise leave the cursor values.
                        Timber.d(e, "Url: %s is not valid; %s", localAssetURL, e.getMessage());

                    } finally {
                        // Released in finally so the retriever is freed whether or not extraction
                        // worked.
                        metaRetriever.release();
                    }
                }

                long size = CursorUtils.getLongColumn(videosCursor, MediaStore.Images.ImageColumns.SIZE);
                long dateTaken = CursorUtils.getLongColumn(videosCursor, MediaStore.Images.Media.DATE_TAKEN);
                // Duration is read only on the video path and is passed to the builder as the
                // video duration.
                long duration = CursorUtils.getLongColumn(videosCursor, MediaStore.Video.Media.DURATION);

                // Uses the same quick-hash fields as the image path, so photos and videos are
                // hashed the same way.
                String quickHash = String.format(Locale.US, "[%d]:[%s]:[%d]:[%d]", size, dateTaken, width, height);
                quickHash = com.dorvevo.everstore.Utils.generateMD5(quickHash);
                float aspectRatio = (float) width / height;


                Memorable localMemorable = new Memorable.Builder()
                        .setCapturedAt(dateTaken)
                        .setOriginalAssetFileSize(size)
                        .setOriginalAssetWidth(width)
                        .setOriginalAssetHeight(height)
                        .setAspectRatio(aspectRatio)
                        .setLocalAssetURL(localAssetURL)
                        .setLongitude(CursorUtils.getFloatColumn(videosCursor, MediaStore.Images.ImageColumns.LONGITUDE))
                        .setLatitude(CursorUtils.getFloatColumn(videosCursor, MediaStore.Images.ImageColumns.LATITUDE))
                        .setUserId(userId)
                        .setQuickHash(quickHash)
                        .setImageSource("mobile")
                        .setMemorableType(MemorableType.VIDEO.toString())
                        .setUploadStatus((short) 0)
                        .setVideoDuration(duration)
                        .setBucketName(CursorUtils.getStringColumn(videosCursor, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
                        .build();

                syncResult.putItem(localMemorable);
            } while (videosCursor.moveToNext());
        }
        } finally {
            if (videosCursor != null) {
                videosCursor.close();
            }
        }
    }

    /**
     * Reports the photo and video counts and the milliseconds since startTime; the reading is
     * taken after the blocking save, so the time covers both querying and saving.
     */
    private void trackUploadAnalytics(long startTime, int imagesSize, int videoSize) {
        Properties analyticsProps = new Properties();
        analyticsProps.putValue("num_videos", videoSize);
        long localSyncTime = System.currentTimeMillis() - startTime;

        analyticsProps.putValue("num_photos", imagesSize);
        analyticsProps.putValue("sync_time_ms", localSyncTime);
        analyticsManager.trackSegmentWithoutMixpanel("background_work:local_sync:complete", analyticsProps);
    }

}
