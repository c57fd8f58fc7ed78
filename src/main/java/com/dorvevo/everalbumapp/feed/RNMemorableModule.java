/*
 * React Native module, exposed to JS as "Memorables", that tells JS which URL to load for each
 * memorable: the local file when it exists on disk, otherwise a remote URL supplied by JS. Both
 * bridge methods parse the numeric keys of the JS map into ids, load those memorables from the
 * store, fold them into one result and resolve the promise with it, or reject it on any error. The
 * query and folding run on subscribeScheduler and the result is delivered on observeScheduler. The
 * newer method also reports EXIF rotation for local files.
 */
package com.dorvevo.everalbumapp.feed;

import android.media.ExifInterface;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.common.collect.Lists;
import com.google.common.primitives.Longs;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class RNMemorableModule extends ReactContextBaseJavaModule {

    private static final String TAG = "RNMemorableModule";

    @Inject
    StoreQueries everStoreManager;

    /**
     * The scheduler on which the promise is resolved or rejected.
     */
    @Inject
    Scheduler observeScheduler;

    /**
     * The scheduler on which the store query and the folding into the result run.
     */
    @Inject
    Scheduler subscribeScheduler;

    @Inject
    DisplayHelper utils;

    public RNMemorableModule(ReactApplicationContext reactContext) {
        super(reactContext);
        DorvevoApp.getInstance().getAppComponent().inject(this);
    }

    /**
     * idsReadable is a mapping from an ID to an array of persisted URIs.
     *
     * @deprecated see localUrisFromNormalizedData
     *
     * <pre>
     * {
     * 23: ["url1", "url2"],
     * 24: ["url2", "url3"]
     * }
     * </pre>
     */
    @ReactMethod
    @Deprecated
    public void getLocalMemorableUris(final ReadableMap idsReadable, final Promise promise) {
        // Non-numeric keys are dropped, so only numeric keys reach the store.
        long[] ids = idsFromReadableMap(idsReadable);

        everStoreManager.getMemorablesByIds(ids)
                .flatMap(new Func1<List<Memorable>, Observable<Memorable>>() {
                    @Override
                    public Observable<Memorable> call(List<Memorable> memorables) {
                        return Observable.from(memorables);
                    }
                })
                .filter(new Func1<Memorable, Boolean>() {
                    @Override
                    public Boolean call(Memorable memorable) {
                        // Hidden memorables are left out entirely, so their ids do not appear in
                        // the resolved array.
                        return !memorable.isHiddenFlag();
                    }
                })
                .collect(new Func0<WritableArray>() {
                    @Override
                    public WritableArray call() {
                        return Arguments.createArray();
                    }
                }, new rx.functions.Action2<WritableArray, Memorable>() {
                    @Override
                    public void call(WritableArray returnArray, Memorable memorable) {
                        long memorableId = memorable.getMemorableId();
                        // this is an array of the uris we can use for the memorable.
                        ReadableArray urls = idsReadable.getArray(String.valueOf(memorableId));
                        // One output entry is produced per JS URL, never more.
                        WritableArray urlArray = Arguments.createArray();

                        String localAssetUrl = memorable.getLocalAssetUrl();
                        // The file check runs once per memorable, not once per URL.
                        boolean fileExists = utils.fileExists(localAssetUrl);

                        for (int i = 0; i < urls.size(); i++) {
                            WritableMap memorableUrl = Arguments.createMap();
                            String remoteUrl = urls.getString(i);
                            if (fileExists) {
                                memorableUrl.putString("url", "file:///" + localAssetUrl);
                                memorableUrl.putDouble("height", memorable.getOriginalAssetHeight());
                                memorableUrl.putDouble("width", memorable.getOriginalAssetWidth());
                                urlArray.pushMap(memorableUrl);
                                continue;
                            }
                            // if the asset is active, then we will add this url to the new urls array
                            if (memorable.hasActiveAsset()) {
                                memorableUrl.putString("url", remoteUrl);
                                urlArray.pushMap(memorableUrl);
                            }
                        }

                        WritableMap returnData = Arguments.createMap();
                        // The id is written as a double because the bridge map has no long type.
                        returnData.putDouble("id", memorableId);
                        returnData.putArray("urls", urlArray);
                        returnArray.pushMap(returnData);
                    }
                })
                .observeOn(observeScheduler)
                .subscribeOn(subscribeScheduler)
                .subscribe(new Action1<WritableArray>() {
                    @Override
                    public void call(WritableArray array) {
                        promise.resolve(array);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        timber.log.Timber.tag(TAG).e("=== getLocalMemorableUris() === throwable = [" + throwable + "]");
                        promise.reject(throwable);
                    }
                });
    }

    @ReactMethod
    public void localUrisFromNormalizedData(final ReadableMap idsReadable, final Promise promise) {
        long[] ids = idsFromReadableMap(idsReadable);

        everStoreManager.getMemorablesByIds(ids)
                .flatMap(new Func1<List<Memorable>, Observable<Memorable>>() {
                    @Override
                    public Observable<Memorable> call(List<Memorable> memorables) {
                        return Observable.from(memorables);
                    }
                })
                .collect(new Func0<WritableMap>() {
                    @Override
                    public WritableMap call() {
                        return Arguments.createMap();
                    }
                }, new rx.functions.Action2<WritableMap, Memorable>() {
                    @Override
                    public void call(WritableMap returnData, Memorable memorable) {
                        long memorableId = memorable.getMemorableId();
                        String localAssetUrl = memorable.getLocalAssetUrl();
                        boolean fileExists = utils.fileExists(localAssetUrl);

                        // Each id is expected to map to an object with a "url" key holding the
                        // remote URL.
                        ReadableMap memorableUrl = idsReadable.getMap(String.valueOf(memorableId));
                        WritableMap urlData = Arguments.createMap();
                        String remoteUrl = memorableUrl.getString("url");
                        urlData.putDouble("id", memorableId);

                        // prefer the local file when it exists
                        if (fileExists && localAssetUrl != null) {
                            // Rotation is computed only for local files; remote-only entries carry
                            // just id and url, with no size or rotation.
                            int rotation = exifToDegrees(new File(localAssetUrl));
                            remoteUrl = "file:///" + localAssetUrl;
                            urlData.putDouble("height", memorable.getOriginalAssetHeight());
                            urlData.putDouble("width", memorable.getOriginalAssetWidth());
                            urlData.putInt("rotation", rotation);
                        }
                        urlData.putString("url", remoteUrl);

                        // The result is keyed by the id as a string, matching the keys of the
                        // input map.
                        returnData.putMap(String.valueOf(memorableId), urlData);
                    }
                })
                .observeOn(observeScheduler)
                .subscribeOn(subscribeScheduler)
                .subscribe(new Action1<WritableMap>() {
                    @Override
                    public void call(WritableMap writableMap) {
                        promise.resolve(writableMap);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        timber.log.Timber.tag(TAG).e("=== getLocalMemorableUris() === throwable = [" + throwable + "]");
                        promise.reject(throwable);
                    }
                });
    }

    // gets the rotation based on the metadata from an image
    private static int exifToDegrees(File image) {
        // Orientations other than the three rotations, including normal and the flipped values,
        // give 0.
        int rotationAngle = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(image.getPath());
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotationAngle = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotationAngle = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotationAngle = 270;
            }
        } catch (IOException e) {
            // An unreadable file is logged and treated as unrotated, returning 0 instead of
            // failing the whole result.
            timber.log.Timber.tag(TAG).e("Could not get image rotation for " + image.getPath());
        }
        return rotationAngle;
    }

    /**
     * Gets a valid array of ids from a react native ReadableMap
     *
     * @param idsReadable the object to reduce to a list of ids
     * @return a list of ids
     */
    private long[] idsFromReadableMap(ReadableMap idsReadable) {
        // For example, keys "23", "24" and "abc" give [23, 24]; order follows the map's key
        // iterator.
        List<Long> ids = Lists.newArrayList();
        ReadableMapKeySetIterator iterator = idsReadable.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            try {
                Long id = Long.valueOf(key);
                ids.add(id);
            } catch (NumberFormatException e) {
                // keys that are not numeric ids are skipped
            }
        }

        // Converts to a primitive array for the store query; no numeric keys gives an empty array.
        return Longs.toArray(ids);
    }

    @Override
    public String getName() {
        // The name under which JS finds this module in NativeModules.
        return "Memorables";
    }
}
