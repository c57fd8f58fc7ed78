/*
 * React Native module, registered as FeedState, that reports the app's feed state to JavaScript
 * and publishes the string names JavaScript uses for states and events. getFeedState subscribes to
 * the FeedState helper's observable on one injected scheduler and observes its results on the
 * other, then settles the promise from the result. The schedulers are injected in the constructor
 * before the helper is created.
 */
package com.dorvevo.everalbumapp.feed;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

import rx.Scheduler;
import rx.functions.Action1;

public class RNFeedStateModule extends ReactContextBaseJavaModule {
    Scheduler observeScheduler;
    Scheduler subscribeScheduler;

    /**
     * Created once per module, after injection, and reused by every getFeedState call.
     */
    final FeedState helper;

    // Feed State keys
    public static final String FEED_STATE_KEY = "feed_state";
    /**
     * Key names shared as public constants; this class does not read them itself.
     */
    public static final String UPLOAD_STATE_KEY = "upload_state";
    public static final String UPLOAD_PROGRESS_KEY = "upload_progress";
    public static final String UPLOAD_PROGRESS_CURRENT_KEY = "current";
    public static final String UPLOAD_PROGRESS_TOTAL_KEY = "total";
    public static final String UPLOAD_BLOCKED_REASON_KEY = "upload_blocked_reason";
    public static final String UPLOAD_BLOCKED_REASON_TITLE_KEY = "title";
    public static final String UPLOAD_BLOCKED_REASON_SUBTITLE_KEY = "subtitle";
    public static final String MEMORABLE_URI_KEY = "memorable_uri";
    public static final String FREE_SPACE_AMOUNT_KEY = "free_space_amount";

    public RNFeedStateModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);

        DorvevoApp.getInstance()
                .getAppComponent()
                .inject(this);

        helper = new FeedState();
    }

    /**
     * Resolves the promise with the current feed state, or rejects it on error.
     *
     * @param promise Promise to pass WritableMap back to React Native.
     */
    @ReactMethod
    public void getFeedState(final Promise promise) {
        // subscribeOn runs the helper's work on subscribeScheduler, and observeOn delivers the map
        // or error on observeScheduler. Each emitted map calls resolve.
        helper.getFeedState()
                .observeOn(observeScheduler)
                .subscribeOn(subscribeScheduler)
                .subscribe(new Action1<WritableMap>() {
                    @Override
                    public void call(WritableMap map) {
                        promise.resolve(map);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        promise.reject(throwable);
                    }
                });
    }

    @Override
    public String getName() {
        return "FeedState";
    }

    @Override
    public Map<String, Object> getConstants() {
        // A new map is built on each call. React Native exposes these entries to JavaScript as
        // constants of this module, so changing a value changes the string JavaScript sees under
        // that name.
        Map<String, Object> constants = new HashMap<>();

        constants.put("FEED_STATE_STORAGE_PERMISSION", "storage_permission_missing");
        constants.put("FEED_STATE_UPLOAD_STATES", "upload_states");
        constants.put("FEED_STATE_FREE_SPACE", "free_space");
        constants.put("FEED_STATE_NONE", "none");

        constants.put("UPLOAD_STATE_PAUSED", "upload_state_paused");
        constants.put("UPLOAD_STATE_RESUMED", "upload_state_resumed");
        constants.put("UPLOAD_STATE_UPLOADING", "upload_state_uploading");
        constants.put("UPLOAD_STATE_BLOCKED", "upload_state_blocked");

        constants.put("FEED_STATE_EVENT", "feed_state_event");
        constants.put("FEED_REQUIRE_REFRESH", "feed_require_refresh");

        return constants;
    }
}
