/*
 * Finds faces in local photos in the background and stores their positions. detectFaces() queries
 * the store for media and turns the cursor into a stream of Memorable items. It drops screenshots
 * and all but the first five items per capture day, decodes each remaining item into a downscaled
 * bitmap, runs the Mobile Vision face detector on it and saves normalized, squared face boxes plus
 * a per-item progress record. stop() cancels the run, reports counts to analytics and releases the
 * detector; the next detectFaces() call rebuilds it. The detect call and the release both hold the
 * instance lock, so they cannot overlap.
 */
package com.dorvevo.everalbumapp.facedetection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.Hashes;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.DetectedFace;
import com.dorvevo.model.Memorable;
import com.facebook.device.yearclass.YearClass;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FaceDetectionProcessor {

    private final UserStore settingsStore;

    /**
     * stop() sets this to null and detectFaces() recreates it.
     */
    private FaceDetector faceDetector;
    /**
     * This is non-null and still subscribed while a run is active, which is how detectFaces()
     * refuses to start a second run.
     */
    private Subscription subscription;
    private final StoreQueries mediaStore;
    private final float maxDimension; // maximum bitmap dimension
    private final AnalyticsManager analyticsTracker;
    /**
     * These counters are atomic because the pipeline updates them on a computation thread while
     * stop() reads and resets them from the caller's thread. detectionCount counts bitmaps
     * analysed and faceCount counts faces found.
     */
    private AtomicInteger detectionCount = new AtomicInteger();
    private AtomicInteger faceCount = new AtomicInteger();

    private final CrashReporter errorReporter;

    // used to store bounded points on detected faces, determined when parsing detected faces
    final float[] faceBounds = new float[4];


    public FaceDetectionProcessor(Context context,
                                  StoreQueries mediaStore,
                                  UserStore settingsStore,
                                  AnalyticsManager analyticsTracker,
                                  CrashReporter errorReporter) {
        this.errorReporter = errorReporter;
        initFaceDetector(context);

        // Determine maximum decodable bitmap dimension based on the year that the device
        // was manufactured.
        int deviceYear = YearClass.get(context);
        // A year class of 2013 or later allows decoding up to 900 px, 2011 and 2012 allow 500 px,
        // and anything older allows 300 px.
        if (deviceYear >= 2013) {
            maxDimension = 900;
        } else if (deviceYear > 2010) {
            maxDimension = 500;
        } else {
            maxDimension = 300;
        }

        this.analyticsTracker = analyticsTracker;
        this.mediaStore = mediaStore;
        this.settingsStore = settingsStore;
    }

    private void initFaceDetector(Context context) {
        // Fast mode with no tracking, landmarks or classification produces bounding boxes only,
        // and every face is reported, not just the most prominent one.
        faceDetector = new FaceDetector.Builder(context)
                .setTrackingEnabled(false)
                .setMode(FaceDetector.FAST_MODE)
                .setLandmarkType(FaceDetector.NO_LANDMARKS)
                .setClassificationType(FaceDetector.NO_CLASSIFICATIONS)
                .setProminentFaceOnly(false)
                .build();
    }

    /**
     * Perform face detection on media files, locating, parsing and saving the bounded regions
     * of faces
     */
    public void detectFaces() {
        // After stop() the detector is null, so a restart builds a new one from the application
        // context rather than the constructor's context.
        if (faceDetector == null) {
            initFaceDetector(DorvevoApp.getAppContext());
        }
        if (!faceDetector.isOperational()) {
            // if face detection is not supported on this device, return with no action
            return;
        }

        // A call while a run is active does nothing, and no start event is tracked.
        if (subscription == null || subscription.isUnsubscribed()) {

            analyticsTracker.trackFaceDetectionStarted();
            subscription = buildMediaObservable()
                    .flatMap(new Func1<Memorable, Observable<List<DetectedFace>>>() {
                        @Override
                        public Observable<List<DetectedFace>> call(final Memorable memorable) {
                            // Observable.just evaluates decodeScaledBitmap immediately inside
                            // flatMap, so decoding runs on the emitting thread. A null result (no
                            // local file, or out of memory) is dropped by the filter below.
                            return Observable.just(decodeScaledBitmap(memorable))
                                    .filter(new Func1<Bitmap, Boolean>() {
                                        @Override
                                        public Boolean call(Bitmap bitmap) {
                                            return bitmap != null;
                                        }
                                    })
                                    .map(new Func1<Bitmap, List<DetectedFace>>() {
                                        @Override
                                        public List<DetectedFace> call(Bitmap bitmap) {
                                            detectionCount.incrementAndGet();
                                            Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                                            try {
                                                SparseArray<Face> detectedFaces;
                                                // This block is locked against stop(), which may
                                                // release the detector and set it to null from
                                                // another thread. If that has already happened, the
                                                // item yields an empty list instead of failing.
                                                synchronized (FaceDetectionProcessor.this) {
                                                    if (faceDetector == null) {
                                                        return new ArrayList<>();
                                                    }
                                                    detectedFaces = faceDetector.detect(frame);
                                                }
                                                return extractFaces(memorable, detectedFaces, bitmap.getWidth(), bitmap.getHeight());
                                            } finally {
                                                // The bitmap is recycled in finally so its memory is
                                                // freed whether detection and saving succeed or
                                                // throw. Its dimensions were already passed to
                                                // extractFaces before this runs.
                                                bitmap.recycle();
                                            }
                                        }
                                    });
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .subscribe(new Action1<List<DetectedFace>>() {
                        // Results are ignored here because extractFaces has already written them
                        // to the store.
                        @Override public void call(List<DetectedFace> faces) { /* consume */ }
                    }, new Action1<Throwable>() {
                        // Any error ends the whole run; it is logged and reported. The
                        // subscription then counts as unsubscribed, so the next detectFaces() call
                        // can start a new run.
                        @Override public void call(Throwable throwable) {
                            timber.log.Timber.e(throwable, "error while running face detection");
                            errorReporter.logException(throwable);
                        }
                    });
        }
    }

    public void stop() {
        // Completion is reported only if at least one bitmap was analysed, and both counters are
        // then reset so the next run starts from zero.
        if (detectionCount.get() > 0) {
            analyticsTracker.trackFaceDetectionCompleted(detectionCount.get(), faceCount.get());
        }
        detectionCount.set(0);
        faceCount.set(0);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        synchronized (this) {
            if (faceDetector != null) {
                faceDetector.release();
                faceDetector = null;
            }
        }
    }

    private Observable<Memorable> buildMediaObservable() {
        // The query uses the logged-in user's id, or -1 when nobody is logged in. take(1) keeps
        // only the first cursor emitted, so a run covers one snapshot and can complete.
        return mediaStore.queryContributorsFiltered(false,
                settingsStore.isLoggedIn() ? settingsStore.getUser().getId() : -1, false)
                .take(1)
                .flatMap(new CursorToMediaObservable(mediaStore))
                .filter(new DailyLimitFilter(5));
    }

    private Bitmap decodeScaledBitmap(Memorable memorable) {
        if (memorable.getLocalAssetUrl() == null) {
            return null;
        }
        short width = memorable.getOriginalAssetWidth();
        short height = memorable.getOriginalAssetHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        float sampleSize = 1.0f;
        // Scaling happens only when a side exceeds maxDimension. For a 4000 x 3000 photo with
        // maxDimension 900, the wider side gives 4000 / 900 ≈ 4.44, so inSampleSize becomes 5 and
        // inTargetDensity 4500. Sampling yields 800 x 600, and density scaling by 4500 / 4000
        // brings it to 900 x 675. Equal sides take the width branch.
        if ((height > maxDimension || width > maxDimension)) {
            if (height > width) {
                sampleSize = height / maxDimension;
                options.inDensity = height;
            } else {
                sampleSize = width / maxDimension;
                options.inDensity = width;
            }
            options.inScaled = true;
            options.inSampleSize = (int) Math.ceil(sampleSize);
            options.inTargetDensity = (int) (maxDimension * options.inSampleSize);
        }

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        try {
            return BitmapFactory.decodeFile(memorable.getLocalAssetUrl(), options);
        } catch (OutOfMemoryError outOfMemory) {
            // does not report face
            return null;
        }
    }

    /**
     * Takes in a sparse array of detected faces, converts each into a DetectedFace with bounds
     * relative to the bitmap size and saves them to the store
     */
    private List<DetectedFace> extractFaces(Memorable memorable, SparseArray<Face> faces,
                                           int bitmapWidth, int bitmapHeight) {
        List<DetectedFace> detectedFaces = new ArrayList<>();
        int faceCount = faces.size();
        // With no faces there are no store writes, and an empty list is returned.
        if (faceCount != 0) {
            float averageFaceWidth = 0;
            for (int i = 0; i < faceCount; i++) {
                Face face = faces.valueAt(i);
                computeFaceBounds(faceBounds, face, bitmapWidth, bitmapHeight);
                // All four bounds are divided by the bitmap size, so stored values are fractions
                // of the image and don't depend on the decode scale.
                float faceX = faceBounds[2] / bitmapWidth;
                float faceY = faceBounds[3] / bitmapHeight;
                // The md5 input combines the normalized position, formatted with a fixed locale,
                // and the asset's quick hash, so the same box on the same asset always gives the
                // same hash.
                String quickHash = Hashes.md5(String.format(Locale.US, "[%f]:[%f]:[%s]",
                        faceX, faceY, memorable.getOriginalAssetQuickHash()));

                DetectedFace detectedFace = new DetectedFace.Builder()
                        .setMemorableQuickHash(memorable.getOriginalAssetQuickHash())
                        .setWidth(faceBounds[0] / bitmapWidth)
                        .setHeight(faceBounds[1] / bitmapHeight)
                        .setX(faceX)
                        .setY(faceY)
                        .setQuickHash(quickHash).build();
                // Despite its name, this sums each face's normalized area; divided by the face
                // count below, it gives the mean area. For example, faces of 0.2 x 0.2 and 0.4 x
                // 0.4 give (0.04 + 0.16) / 2 = 0.10.
                averageFaceWidth += detectedFace.getHeight() * detectedFace.getWidth();
                detectedFaces.add(detectedFace);
            }

            this.faceCount.addAndGet(faceCount);
            mediaStore.updateProgress(memorable.getOriginalAssetQuickHash(),
                    averageFaceWidth / faceCount, faceCount);
            mediaStore.insertAll(detectedFaces);
        }

        return detectedFaces;
    }

    // Clamps the face rectangle to the image and squares it, writing width, height, x and y into faceBounds
    private void computeFaceBounds(float[] faceBounds, Face face,
                                   int imageWidth, int imageHeight) {
        float width = face.getWidth();
        float height = face.getHeight();
        float x = face.getPosition().x;
        float y = face.getPosition().y;

        // A box starting left of the image gets x = 0 and width = width - x, capped at the image
        // width. The next block treats a box above the top edge the same way.
        if (x < 0) {
            width = (width - x) > imageWidth ? imageWidth : width - x;
            x = 0;
        }
        if (y < 0) {
            if ((height - y) > imageHeight) {
                height = imageHeight;
            } else {
                height -= y;
            }
            y = 0;
        }

        // Squaring grows the shorter side to the longer one, capped at the image size. For x=100,
        // y=50, width 60 and height 80 in a 400 x 300 image, x + height = 180 fits, so add = (80 -
        // 60) / 2 = 10, x moves to 90 and width becomes 80, giving bounds 80, 80, 90, 50. A shift
        // that would take x or y to zero or below is skipped.
        if (height > width) {
            float add = (x + height) > imageWidth ? x + height - imageWidth :
                    (height - width) / 2f;
            x = (x - add) > 0 ? x - add : x;
            width = height < imageWidth ? height : imageWidth;
        } else if (width > height) {
            float add = (y + width) > imageHeight ? y + width - imageHeight : (width - height) / 2f;
            height = width < imageHeight ? width : imageHeight;
            y = (y - add) > 0 ? y - add : y;
        }
        faceBounds[0] = width;
        faceBounds[1] = height;
        faceBounds[2] = x;
        faceBounds[3]= y;
    }

    private static class CursorToMediaObservable implements Func1<Cursor, Observable<Memorable>> {

        StoreQueries mediaStore;

        public CursorToMediaObservable(StoreQueries mediaStore) {
            this.mediaStore = mediaStore;
        }

        /**
         * Convert a cursor into a stream of media.  Releases the cursor once it's done emitting items.
         * @param cursor The cursor to read from.
         * @return A stream of media.
         */
        public Observable<Memorable> call(final Cursor cursor) {
            return Observable.create(new Action1<rx.Emitter<Memorable>>() {
                @Override public void call(rx.Emitter<Memorable> emitter) {
                    // Make sure to close the cursor when we're done.
                    emitter.setSubscription(rx.subscriptions.Subscriptions.create(new Action0() {
                        @Override
                        public void call() {
                            if (cursor != null) {
                                // Closing under the cursor's lock means an unsubscribe can't close
                                // the cursor while a row is being parsed. The reading loop sees
                                // isClosed() on its next pass and stops.
                                synchronized (cursor) {
                                    cursor.close();
                                }
                            }
                            mediaStore = null;
                        }
                    }));

                    if (cursor == null) {
                        emitter.onCompleted();
                        return;
                    }

                    while (true) {
                        Memorable memorable;
                        synchronized (cursor) {
                            if (cursor.isClosed() || !cursor.moveToNext()) {
                                break;
                            }
                            memorable = mediaStore.parseCursor(cursor, Memorable.class);
                        }
                        emitter.onNext(memorable);
                    }
                    cursor.close();

                    emitter.onCompleted();
                }
            }, rx.Emitter.BackpressureMode.BUFFER);
        }

    }

    // Skips screenshots and lets through at most maxPerDay items per captured day
    private static class DailyLimitFilter implements Func1<Memorable, Boolean> {

        private final int maxPerDay;
        @SuppressLint("UseSparseArrays") private final Map<Long, Integer> dayCounts = new HashMap<Long, Integer>();
        private final Calendar calendar = Calendar.getInstance();

        private DailyLimitFilter(int maxPerDay) {
            this.maxPerDay = maxPerDay;
        }

        @Override
        public Boolean call(Memorable memorable) {
            // The screenshot check is a case-sensitive substring match on the path. Screenshots
            // return before counting, so they don't use up a day's quota, but items without a
            // local path are counted.
            if (memorable.getLocalAssetUrl() != null && memorable.getLocalAssetUrl().contains("Screenshot")) {
                return false;
            }
            // The capture time is truncated to midnight in the device's default time zone to form
            // the day key.
            calendar.setTimeInMillis(memorable.getCapturedAt());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long time = calendar.getTimeInMillis();

            Integer count = dayCounts.get(time);
            if (count != null) {
                count++;
            } else {
                count = 1;
            }
            dayCounts.put(time, count);

            // With maxPerDay 5, the sixth and later items from the same day reach counts 6, 7 and
            // so on and are rejected; the stored count keeps rising.
            return count <= maxPerDay;
        }

    }

}
