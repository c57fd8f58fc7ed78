/*
 * run() reads three cutoff times from preferences. It then scans the media store's internal and
 * external image and video tables, and after them the SD card trees under /storage. Each usable
 * row or file becomes a Memorable built from its size, time, dimensions, location and folder.
 * Every item piles up in one OperationQueue, which is enqueued to the asset store once at the end.
 * If nothing was found, nothing is saved and no cutoff or analytics is recorded. Each item's quick
 * hash is the MD5 of a size/time/width/height key. Media-store hashes are kept in seenHashes, and
 * an SD card file is skipped when its hash is among them or already stored. That makes the scan
 * order in run() matter.
 */
package com.dorvevo.everalbumapp.sync;

import android.annotation.SuppressLint;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.drew.imaging.ImageProcessingException;
import com.dorvevo.everalbumapp.CursorUtils;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageMetadataJsonExtractor;
import com.dorvevo.everalbumapp.MediaStoreHelper;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.facedetection.FaceDetectionProcessor;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.everstore.Hashes;
import com.dorvevo.everstore.OperationQueue;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.MemorableType;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import timber.log.Timber;

/**
 * Indexes local photos and videos from the media store and from SD cards and saves them.
 */
public class LocalSyncTask implements Runnable {

    /**
     * Filled by the members injector the constructor triggers. These fields are package-private so
     * the injector in the same package can assign them.
     */
    AnalyticsManager analytics;
    Application application;
    UserStore accountStore;
    AppPreferences preferences;
    StoreQueries assetStore;
    DisplayHelper dimensionReader;
    MediaStoreHelper mediaQuery;
    CrashReporter crashReporter;
    FaceDetectionProcessor syncFinisher;
    LocalFolderPreferenceManager uploadPathCache;
    /**
     * Loaded at the start of run(). The photo and video cutoffs are milliseconds compared with
     * DATE_TAKEN. The folder cutoff is compared with File.lastModified().
     */
    private long videoCutoff;
    private long photoCutoff;
    private long folderCutoff;
    private final ImageMetadataJsonExtractor exifReader = new ImageMetadataJsonExtractor();

    /**
     * Quick hashes of media-store rows seen in this run. Only key presence matters; the stored
     * value is never read.
     */
    private final HashMap<String, Integer> seenHashes = new HashMap<>(30);
    /**
     * Counts of items queued so far. SD card photos and videos add to these too, and
     * recordSyncTimes uses them to decide which cutoffs advance.
     */
    private int photoCount = 0;
    private int videoCount = 0;
    /**
     * Shared by all three scans, so SD card items and media-store items are saved in one enqueue.
     */
    private final OperationQueue<Memorable> assetBatch;

    /**
     * Fields are injected here, so DorvevoApp must already be initialised when the task is
     * built.
     */
    public LocalSyncTask() {
        DorvevoApp.getInstance().getComponent().inject(this);
        assetBatch = new OperationQueue<>();
    }

    @Override
    public void run() {
        Timber.tag("LocalSyncTask").d("Running LocalSyncTask");

        // A cutoff of 0 or less means no filter, and the whole media table is read.
        photoCutoff = preferences.getLastLocalImageSync();
        videoCutoff = preferences.getLastLocalVideoSync();
        folderCutoff = preferences.getLastSdCardSync();

        final long userId;

        // When logged out, every item queued in this run gets -1 as its user id.
        if (accountStore.isLoggedIn()) {
            userId = accountStore.getUser().getId();
        } else {
            userId = -1L;
        }

        // Each start time is taken just before its scan and later stored as the cutoff, so media
        // changing during a scan still falls at or after the cutoff next time.
        final long photoSyncStartTime = System.currentTimeMillis();
        scanPhotos(userId);

        final long videoSyncStartTime = System.currentTimeMillis();
        scanVideos(userId);

        final long sdSyncStartTime = System.currentTimeMillis();
        scanSdCards(userId);

        // Returning here also skips recordSyncTimes and face detection, so the cutoffs stay where
        // they were when nothing new turns up.
        if (assetBatch.getItems().size() == 0) {
            return;
        }

        Timber.tag("LocalSyncTask").d("LocalSyncTask saving %d assets", assetBatch.getItems().size());

        assetStore.enqueue(assetBatch);

        // Analytics receives the photo start time as the start of the whole run.
        analytics.trackLocalSync(photoSyncStartTime, photoCount, videoCount);
        recordSyncTimes(photoCount, videoCount, photoSyncStartTime, videoSyncStartTime, sdSyncStartTime);

        // Reached only when items were queued. The flag is set before detectFaces(), so detection
        // starts at most once across runs. It runs for logged-out users, and for logged-in users
        // only with biometric consent.
        if (!preferences.isFaceDetectRun() && (!accountStore.isLoggedIn() || accountStore.getUser().hasBiometricConsent())) {
            preferences.setFaceDetectRun();
            syncFinisher.detectFaces();
        }
    }

    /**
     * The photo and video cutoffs move only when that kind found at least one item; the SD card
     * cutoff moves on every call. Example: 3 photos and 0 videos store the photo and SD start
     * times and keep the old video cutoff. An image found only on an SD card also counts as a
     * photo and moves the photo cutoff.
     */
    private void recordSyncTimes(final int photos, final int videos, final long photoSyncStartTime, final long videoSyncStartTime,
                                 final long sdSyncStartTime) {
        if (photos > 0) {
            preferences.setLastLocalImageSync(photoSyncStartTime);
        }

        if (videos > 0) {
            preferences.setLastLocalVideoSync(videoSyncStartTime);
        }

        preferences.setLastSdCardSync(sdSyncStartTime);
    }

    private void scanPhotos(final long accountId) {
        String selection = null;
        String[] selectionArgs = null;
        String order = null;

        // With a cutoff, only rows taken or modified at or after it are queried, newest first. The
        // media store keeps the modified time in seconds, the taken time in milliseconds.
        if (photoCutoff > 0) {
            // Example: a cutoff of 5000 gives the arguments "5000" for DATE_TAKEN and "5" for
            // DATE_MODIFIED. A row passes if either condition holds.
            selection = MediaStore.Images.Media.DATE_TAKEN + " >= ? OR " + MediaStore.Images.Media.DATE_MODIFIED + " >= ?";
            selectionArgs = new String[]{Long.toString(photoCutoff), Long.toString(photoCutoff / 1000)};
            order = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        }

        // Internal and external tables get the same filter and feed the same batch.
        addPhotos(accountId, mediaQuery.queryInternalImages(selection, selectionArgs, order));
        addPhotos(accountId, mediaQuery.queryExternalImages(selection, selectionArgs, order));
    }

    /**
     * Queues a photo item for each usable row of the cursor.
     */
    @SuppressLint("Recycle")
    private void addPhotos(final long accountId, final Cursor cursor) {
        // Leaves without queueing anything when CursorUtils.isNonEmpty rejects the cursor.
        if (!CursorUtils.isNonEmpty(cursor)) {
            return;
        }

        cursor.moveToFirst();

        do {
            final String path = CursorUtils.getStringColumn(cursor, MediaStore.Images.Media.DATA);

            // A continue inside a do-while still evaluates moveToNext(), so skipped rows don't
            // stall the loop.
            if (path == null || path.startsWith("/system")) {
                continue;
            }

            final long size;
            final long createdAt;
            final short width;
            final short height;
            final short orientation;

            width = CursorUtils.getShortColumn(cursor, MediaStore.Images.Media.WIDTH);
            height = CursorUtils.getShortColumn(cursor, MediaStore.Images.Media.HEIGHT);
            size = CursorUtils.getLongColumn(cursor, MediaStore.Images.Media.SIZE);
            createdAt = CursorUtils.getLongColumn(cursor, MediaStore.Images.Media.DATE_TAKEN);
            orientation = CursorUtils.getShortColumn(cursor, MediaStore.Images.Media.ORIENTATION);

            short startWidth = width;
            short startHeight = height;

            // When the store reports a zero width or height, both dimensions are replaced by what
            // dimensionReader reads from the file itself.
            if (startWidth == 0 || startHeight == 0) {
                short[] dimensions = dimensionReader.getImageDimensions(path);
                startWidth = dimensions[0];
                startHeight = dimensions[1];
            }

            // Example: size 2048, taken time 1000 and 640x480 give "[2048]:[1000]:[640]:[480]".
            // Two files that agree on all four values get the same hash.
            final String key = String.format(Locale.US, "[%d]:[%s]:[%d]:[%d]", size, createdAt, startWidth, startHeight);

            /**
             * Mime type for videos and images
             */
            final String url = buildContentUrl(path, false);
            final String hash = Hashes.md5(key);

            // we have now seen this item, it exists on the device
            seenHashes.put(hash, 1);

            // Aspect ratio, with width and height swapped for rotated photos
            float aspectRatio;
            // Example: 4000x3000 at orientation 90 gives 3000/4000 = 0.75. This is float division,
            // so a zero dimension yields Infinity or NaN rather than an exception.
            if (orientation == 90 || orientation == 270) {
                aspectRatio = (float) startHeight / startWidth;
            } else {
                aspectRatio = (float) startWidth / startHeight;
            }

            /**
             * Memorable folder
             */
            String folder = LocalFolderPreferenceManager.getFolderFromPath(path);

            // The folder is registered before isFolderBackedUp is asked about it in the builder.
            uploadPathCache.registerFolder(folder);

            // Location and bucket name come straight from the cursor row. The content type comes
            // from the file extension.
            final Memorable newItem = new Memorable.Builder()
                    .setCapturedAt(createdAt)
                    .setOriginalAssetFileSize(size)
                    .setOriginalAssetWidth(startWidth)
                    .setOriginalAssetHeight(startHeight)
                    .setAspectRatio(aspectRatio)
                    .setLocalAssetUrl(path)
                    .setParentFolder(folder)
                    .setContentType(url)
                    .setLongitude(CursorUtils.getFloatColumn(cursor, MediaStore.Images.Media.LONGITUDE))
                    .setLatitude(CursorUtils.getFloatColumn(cursor, MediaStore.Images.Media.LATITUDE))
                    .setUserId(accountId)
                    .setSource("mobile")
                    .setOriginalAssetQuickHash(hash)
                    .setMemorableType(MemorableType.PHOTO.toString())
                    .setUploadState((short) 0)
                    .setBucketName(CursorUtils.getStringColumn(cursor, MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    .setCanUpload(uploadPathCache.isFolderBackedUp(folder))
                    .build();

            assetBatch.enqueue(newItem);
            photoCount++;
        } while (cursor.moveToNext());

        cursor.close();
    }


    private void scanVideos(final long accountId) {
        String selection = null;
        String[] selectionArgs = null;
        String order = null;

        // Same two-column filter as photos, applied to the video table.
        if (videoCutoff > 0) {
            selection = MediaStore.Video.Media.DATE_TAKEN + " >= ? OR " + MediaStore.Video.Media.DATE_MODIFIED + " >= ?";
            selectionArgs = new String[]{Long.toString(videoCutoff), Long.toString(videoCutoff / 1000)};
            order = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        }

        // An SQLiteException from either query, or while reading rows, ends the video scan. Videos
        // already queued stay in the batch, and the SD card scan still runs.
        try {
            addVideos(accountId, mediaQuery.queryInternalVideos(selection, selectionArgs, order));
            addVideos(accountId, mediaQuery.queryExternalVideos(selection, selectionArgs, order));
        } catch (final SQLiteException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("Recycle")
    private void addVideos(final long accountId, final Cursor cursor) {
        if (!CursorUtils.isNonEmpty(cursor)) {
            return;
        }

        cursor.moveToFirst();

        do {
            final String path = CursorUtils.getStringColumn(cursor, MediaStore.Video.Media.DATA);
            if (path == null || path.startsWith("/system")) {
                // Not interested in the internal phone files
                continue;
            }

            long size, createdAt, videoDuration;
            short startWidth, startHeight;

            startWidth = CursorUtils.getShortColumn(cursor, MediaStore.Video.Media.WIDTH);
            startHeight = CursorUtils.getShortColumn(cursor, MediaStore.Video.Media.HEIGHT);

            // Only a missing dimension is read from the file; a positive value from the store is
            // kept. If reading fails, the dimension keeps its store value, which may be 0 or
            // negative.
            if (startWidth <= 0 || startHeight <= 0) {
                final MediaMetadataRetriever m = new MediaMetadataRetriever();
                try {
                    final Uri uri = Uri.parse(path);
                    m.setDataSource(application, uri);
                    if (startWidth <= 0) {
                        // Short.valueOf on a null metadata value throws NumberFormatException, so
                        // an absent key lands in the first catch.
                        startWidth = Short.valueOf(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    }
                    if (startHeight <= 0) {
                        startHeight = Short.valueOf(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    }
                } catch (final NumberFormatException nfe) {
                    Timber.d(nfe, "Cannot extra metadata dimension(s)");
                } catch (final RuntimeException npe) {
                    Timber.d(npe, "Url: " + path + " is not valid; " + npe.getMessage());
                } finally {
                    // Released on every path, including after a caught exception. Since API 29
                    // release() declares IOException; a failed release changes nothing here.
                    try {
                        m.release();
                    } catch (IOException ignored) {
                    }
                }
            }

            size = CursorUtils.getLongColumn(cursor, MediaStore.Video.Media.SIZE);
            createdAt = CursorUtils.getLongColumn(cursor, MediaStore.Video.Media.DATE_TAKEN);
            videoDuration = CursorUtils.getLongColumn(cursor, MediaStore.Video.Media.DURATION);

            // Same key layout as photos, with the taken time, and no orientation involved.
            final String key = String.format(Locale.US, "[%d]:[%s]:[%d]:[%d]", size, createdAt, startWidth, startHeight);

            /**
             * Mime type for videos and images
             */
            final String url = buildContentUrl(path, true);
            final String hash = Hashes.md5(key);

            // we have now seen this item, it exists on the device
            seenHashes.put(hash, 1);

            /**
             * Memorable folder
             */
            String folder = LocalFolderPreferenceManager.getFolderFromPath(path);

            uploadPathCache.registerFolder(folder);

            final Memorable newVideo = new Memorable.Builder()
                    .setCapturedAt(createdAt)
                    .setOriginalAssetFileSize(size)
                    .setOriginalAssetWidth(startWidth)
                    .setOriginalAssetHeight(startHeight)
                    .setAspectRatio((float) startWidth / startHeight)
                    .setLocalAssetUrl(path)
                    .setParentFolder(folder)
                    .setLongitude(CursorUtils.getFloatColumn(cursor, MediaStore.Video.Media.LONGITUDE))
                    .setLatitude(CursorUtils.getFloatColumn(cursor, MediaStore.Video.Media.LATITUDE))
                    .setUserId(accountId)
                    .setContentType(url)
                    .setOriginalAssetQuickHash(hash)
                    .setSource("mobile")
                    .setMemorableType(MemorableType.VIDEO.toString())
                    .setUploadState((short) 0)
                    .setVideoDuration(videoDuration)
                    .setBucketName(CursorUtils.getStringColumn(cursor, MediaStore.Video.Media.BUCKET_DISPLAY_NAME))
                    .setCanUpload(uploadPathCache.isFolderBackedUp(folder))
                    .build();

            assetBatch.enqueue(newVideo);
            videoCount++;
        } while (cursor.moveToNext());

        cursor.close();
    }

    /**
     * Scans each entry directly under /storage whose lowercased path contains "sdcard" or
     * "sd_card" but not "sdcard0". Example: /storage/SDCARD1 is scanned, while /storage/sdcard0
     * and /storage/emulated are not.
     */
    private void scanSdCards(final long accountId) {
        final File file = new File("/storage");
        if (file.exists() && file.canRead()) {
            for (final File sub : file.listFiles()) {
                final String path = sub.getPath().toLowerCase(Locale.US);
                if (!path.contains("sdcard0") && (path.contains("sdcard") || path.contains("sd_card"))) {
                    try {
                        scanFile(sub, accountId);
                    } catch (final OutOfMemoryError | StackOverflowError e) {
                        Timber.tag("LocalSyncTask").d(e, "Recursive file scan has failed");
                        crashReporter.logException(e);
                    }
                }
            }
        }
    }

    /**
     * Walks the tree depth first. A directory is entered only when its own lastModified is after
     * folderCutoff; otherwise its whole subtree is skipped. Files are classified by a type guessed
     * from the name alone.
     */
    private void scanFile(final File file, final long accountId) throws OutOfMemoryError, StackOverflowError {
        if (file == null) {
            return;
        }

        if (file.isDirectory()) {
            if (file.lastModified() > folderCutoff) {
                final File[] files = file.listFiles();

                if (files != null) {
                    for (final File subfile : files) {
                        try {
                            scanFile(subfile, accountId);
                        } catch (final OutOfMemoryError | StackOverflowError e) {
                            Timber.tag("LocalSyncTask").d(e, "Recursive file scan has failed; terminating");
                            crashReporter.logException(e);
                            break;
                        }
                    }
                }
            }
        } else {
            String contentType = null;

            try {
                // A name with no recognised extension gives null, and the file is ignored.
                contentType = URLConnection.guessContentTypeFromName(file.getPath());
            } catch (final StringIndexOutOfBoundsException e) {
                // Retried once with every '#' removed from the path; a second failure propagates.
                contentType = URLConnection.guessContentTypeFromName(file.getPath().replace("#", ""));
            }

            if (contentType != null) {
                // Matched with contains, not startsWith; a type containing "image" is taken as a
                // photo before "video" is checked.
                if (contentType.contains("image")) {
                    addImageFile(file, contentType, accountId);
                } else if (contentType.contains("video")) {
                    addVideoFile(file, contentType, accountId);
                }
            }
        }
    }

    /**
     * Builds a photo item for an SD card file, with its lastModified time as the capture time. The
     * item is queued only when its hash matches neither a media-store row from this run nor an
     * item already in the store.
     */
    private void addImageFile(final File file, final String type, final long accountId) {
        short[] dimensions;
        float longitude = 0;
        float latitude = 0;
        final Date dateModified = new Date(file.lastModified());
        final String path = file.getAbsolutePath();
        dimensions = dimensionReader.getImageDimensions(path);
        final long size = file.length();

        final short width = dimensions[0];
        final short height = dimensions[1];
        // The key uses the modification time where media-store rows use the taken time, so an SD
        // file indexed by the media store may still hash differently.
        final String key = String.format(Locale.US, "[%d]:[%s]:[%d]:[%d]", size, dateModified.getTime(), width, height);
        final String hash = Hashes.md5(key);

        // Aspect ratio and the store lookup both run before the duplicate check, so skipped files
        // pay for them too.
        final float aspectRatio = computeAspectRatio(file, width, height);
        final Memorable existingItem = assetStore.getMemorableByQuickHash(hash);

        // Check it doesn't already exist
        if (!seenHashes.containsKey(hash) && existingItem == null) {

            try {
                final JsonObject meta = exifReader.extract(file);

                if (meta != null) {
                    // Longitude is read only when a Latitude is present. Otherwise both stay 0.
                    if (meta.has("GPS") && meta.getAsJsonObject("GPS").has("Latitude")) {
                        latitude = meta.getAsJsonObject("GPS").get("Latitude").getAsFloat();
                        longitude = meta.getAsJsonObject("GPS").get("Longitude").getAsFloat();
                    }
                }
            } catch (final ImageProcessingException | IOException e) {
                e.printStackTrace();
            }

            /**
             * Memorable folder
             */
            String folder = LocalFolderPreferenceManager.getFolderFromFile(file);

            uploadPathCache.registerFolder(folder);

            final Memorable newItem = new Memorable.Builder()
                    .setCapturedAt(dateModified.getTime())
                    .setOriginalAssetFileSize(size)
                    .setOriginalAssetWidth(width)
                    .setOriginalAssetHeight(height)
                    .setAspectRatio(aspectRatio)
                    .setLocalAssetUrl(path)
                    .setParentFolder(folder)
                    .setContentType(type)
                    .setLongitude(longitude)
                    .setLatitude(latitude)
                    .setUserId(accountId)
                    .setSource("mobile")
                    .setOriginalAssetQuickHash(hash)
                    .setMemorableType(MemorableType.PHOTO.toString())
                    .setUploadState((short) 0)
                    .setBucketName("sdCard")
                    .setCanUpload(uploadPathCache.isFolderBackedUp(folder))
                    .build();

            assetBatch.enqueue(newItem);
            photoCount++;
        }

    }

    /**
     * Reads width, height, duration and location in that order. A failure stops the reads, so
     * every value not yet read stays 0. Example: a failed width parse leaves height and duration
     * at 0 too. The item is still hashed and considered for queueing.
     */
    private void addVideoFile(final File file, final String type, final long accountId) {
        long videoDuration;
        short startWidth;
        short startHeight;
        float longitude = 0;
        float latitude = 0;
        final Date dateModified = new Date(file.lastModified());
        final long size = file.length();

        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        startWidth = 0;
        startHeight = 0;
        videoDuration = 0;
        final String path = file.getAbsolutePath();

        try {
            final Uri uri = Uri.parse(path);
            retriever.setDataSource(application, uri);
            startWidth = Short.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            startHeight = Short.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoDuration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            final String meta = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);

            // Location is parsed only when the retriever returns a string. A malformed one falls
            // into the RuntimeException branch with the earlier values kept.
            if (meta != null) {
                final float[] gpsdata = parseGpsFloats(meta);
                latitude = gpsdata[0];
                longitude = gpsdata[1];
            }

        } catch (final NumberFormatException nfe) {
            Timber.d(nfe, "Cannot extra metadata dimension(s)");
        } catch (final RuntimeException npe) {
            Timber.d(npe, "Url: " + path + " is not valid; " + npe.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }

        final String key = String.format(Locale.US, "[%d]:[%s]:[%d]:[%d]", size, dateModified.getTime(), startWidth, startHeight);
        final String hash = Hashes.md5(key);

        // With both dimensions still 0 after a failure, this is 0/0 = NaN.
        final float aspectRatio = (float) startWidth / startHeight;

        final Memorable existingItem = assetStore.getMemorableByQuickHash(hash);

        // Check it doesn't already exist
        if (!seenHashes.containsKey(hash) && existingItem == null) {


            /**
             * Memorable folder
             */
            String folder = LocalFolderPreferenceManager.getFolderFromFile(file);

            uploadPathCache.registerFolder(folder);

            final Memorable newItem = new Memorable.Builder()
                    .setCapturedAt(dateModified.getTime())
                    .setOriginalAssetFileSize(size)
                    .setOriginalAssetWidth(startWidth)
                    .setOriginalAssetHeight(startHeight)
                    .setAspectRatio(aspectRatio)
                    .setLocalAssetUrl(path)
                    .setParentFolder(folder)
                    .setContentType(type)
                    .setLongitude(longitude)
                    .setLatitude(latitude)
                    .setUserId(accountId)
                    .setSource("mobile")
                    .setOriginalAssetQuickHash(hash)
                    .setMemorableType(MemorableType.VIDEO.toString())
                    .setUploadState((short) 0)
                    .setVideoDuration(videoDuration)
                    .setBucketName("sdCard")
                    .setCanUpload(uploadPathCache.isFolderBackedUp(folder))
                    .build();

            assetBatch.enqueue(newItem);
            videoCount++;
        }

    }

    /**
     * Divides width by height, swapping them when the EXIF orientation is a transposing one.
     * Example: 4000x3000 with ROTATE_90 gives 0.75. A missing tag reads as -1 and takes the
     * default branch.
     */
    private float computeAspectRatio(final File file, final short width, final short height) {
        int aspectWidth;
        int aspectHeight;
        final int orientation;

        try {
            final ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

            // Orientations 5 to 8 swap width and height
            switch (orientation) {
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    aspectWidth = height;
                    aspectHeight = width;
                    break;
                default:
                    aspectWidth = width;
                    aspectHeight = height;
                    break;
            }
        } catch (final Exception e) {
            Timber.tag("LocalSyncTask").e(e, "Error extracting orientation for aspect ratio");
            aspectWidth = width;
            aspectHeight = height;
        }

        return (float) aspectWidth / aspectHeight;
    }

    /**
     * Reads two fixed-width fields: characters 0–7 as the latitude and 8–16 as the longitude.
     * Example: "+37.4219-122.0840/" gives 37.4219 and -122.084. A shorter string throws
     * StringIndexOutOfBoundsException, which the caller catches as a RuntimeException.
     */
    private float[] parseGpsFloats(final String latLong) {
        return new float[]{
                Float.valueOf(latLong.substring(0, 8)),
                Float.valueOf(latLong.substring(8, 17)),};
    }

    /**
     * Builds "image/" or "video/" followed by the value of Files.getFileExtension(path). If MediaType cannot parse
     * it, the unparsed string is returned unchanged.
     */
    private String buildContentUrl(final String path, final boolean isVideo) {
        // Example: "/dcim/a.jpg" with isVideo false gives "image/jpg" before parsing.
        final String fileName = com.google.common.io.Files.getFileExtension(path);
        final String urlPath = isVideo ? "video" : "image";
        final String urlValid = urlPath + "/" + fileName;
        final MediaType mime = MediaType.parse(urlValid);

        return mime != null ? mime.toString() : urlPath + "/" + fileName;
    }

}
