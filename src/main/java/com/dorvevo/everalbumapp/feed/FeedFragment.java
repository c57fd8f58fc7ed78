/*
 * Runs the "EverFeed" React Native module inside a fragment and pushes native events to its
 * JavaScript side. Dependencies are injected in onViewCreated, which the fragment lifecycle calls
 * before onStart. onStart opens the free-space stream and onStop closes it, so the stream lives
 * only while the fragment is started. Each free-space emission loads a fresh FeedState and emits
 * the result as "feed_state_event", while onResume consumes a stored flag and emits
 * "feed_require_refresh". Both paths fetch the ReactContext from DorvevoApp at the moment of use
 * and send nothing when it is null.
 */
package com.dorvevo.everalbumapp.feed;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.freespace.FreeSpaceInfo;
import com.dorvevo.everalbumapp.freespace.FreeSpaceInfoProvider;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.reactnative.ReactFragment;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class FeedFragment extends ReactFragment {
    /**
     * Package-private so FeedFragmentMembersInjector can assign them; they stay null until
     * onViewCreated runs the injection.
     */
    FreeSpaceInfoProvider freeSpaceManager;
    AppPreferences preferencesManager;
    Scheduler observeScheduler;
    Scheduler subscribeScheduler;

    /**
     * Handle for the free-space stream, replaced on every onStart; it is null if the fragment was
     * never started.
     */
    private Subscription subscription;

    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getComponent().injectFeedScreen(this);
    }

    @Override
    protected String getModuleName() {
        return "EverFeed";
    }

    @Override
    protected Bundle getLaunchOptions() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        subscribeToFreeSpaceEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending refresh request is consumed once and forwarded to the JS feed.
        if (preferencesManager.isOpenFeedFromNotification()) {
            // The flag is cleared before the context check, so if the React context is not ready
            // yet the refresh request is dropped rather than retried on the next resume.
            preferencesManager.setOpenFeedFromNotification(false);
            ReactContext context = DorvevoApp.getInstance().getReactContext();
            if (context != null) {
                DeviceEventManagerModule.RCTDeviceEventEmitter device = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
                if (device != null) {
                    device.emit("feed_require_refresh", null);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // The null check covers a stop that was never preceded by a start.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onStop();
    }

    private void subscribeToFreeSpaceEvents() {
        subscription = freeSpaceManager.observeFreeSpace()
                .observeOn(observeScheduler)
                .subscribe(new Action1<FreeSpaceInfo>() {
                    @Override
                    public void call(FreeSpaceInfo freeSpaceInfo) {
                        // The FreeSpaceInfo value itself is unused; any emission only triggers a
                        // full feed-state reload.
                        emitFeedStateEvent();
                    }
                });
    }

    private void emitFeedStateEvent() {
        final ReactContext reactContext = DorvevoApp.getInstance().getReactContext();
        if (reactContext != null) {
            // Loading runs on subscribeScheduler and delivery on observeScheduler; each trigger
            // starts its own FeedState and its own subscription.
            new FeedState().getFeedState()
                    .observeOn(observeScheduler)
                    .subscribeOn(subscribeScheduler)
                    .subscribe(new Action1<WritableMap>() {
                        @Override
                        public void call(WritableMap feedState) {
                            DeviceEventManagerModule.RCTDeviceEventEmitter device = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
                            device.emit("feed_state_event", feedState);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors are logged; no state event is emitted for this change.
                            Log.e("FeedFragment", "Failed to load feed state", throwable);
                        }
                    });
        }
    }
}
