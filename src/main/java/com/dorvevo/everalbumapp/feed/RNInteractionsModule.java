/*
 * React Native module, exposed to JS as "Interactions", that lets the JS feed trigger native
 * actions: sharing, opening screens, pausing and resuming uploads, requesting storage permission,
 * recording biometric consent and starting a purchase. Most handlers act on the current activity
 * and silently do nothing when there is none. The permission and purchase flows each build a new
 * FeedState after the result arrives and push the recomputed state to JS as a "feed_state_event".
 * Upload pause and resume write the preference first and then dispatch an action through the
 * dispatcher.
 */
package com.dorvevo.everalbumapp.feed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.Toast;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.freespace.FreeSpaceActivity;
import com.dorvevo.everalbumapp.friends.RNBiometricConsentActivity;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.payment.PaymentResult;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.permissions.PermissionsResult;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.settings.SettingsActivity;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.payloads.CallbackAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.ResetAction;
import com.dorvevo.model.Album;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Class to manage the interactions from the feed. This is a way for JS to trigger native code.
 */
public class RNInteractionsModule extends ReactContextBaseJavaModule {

    private static final String TAG = "RNInteractionsModule";
    @Inject
    MediaShareHelper shareManager;

    @Inject
    AppPreferences preferencesManager;

    @Inject
    Dispatcher actionCreator;

    @Inject
    PermissionHelper permissionsManager;

    @Inject
    UserStore userStore;

    @Inject
    ActivityLifecycleTracker activityLifecycleTracker;

    @Inject
    BillingHelper subscriptionHelper;

    @Inject
    AnalyticsManager analyticsManager;

    public RNInteractionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Injection must run before any @ReactMethod is called, since each handler uses the
        // injected helpers.
        DorvevoApp.getInstance().getAppComponent().inject(this);
    }

    /**
     * Shares the memorables with the given ids and the given text.
     */
    @ReactMethod
    public void onShareClick(ReadableArray ids, String text) {
        // The ids are converted even when there is no activity, so a bad array fails here
        // regardless.
        long[] memorableIds = idsFromReadableArray(ids);

        if (getCurrentActivity() != null) {
            shareManager.shareMediaIdsWithText(getCurrentActivity(), memorableIds, text);
        }
    }

    /**
     * Callback handler for sharing the given text.
     */
    @ReactMethod
    public void onShareWith(ReadableArray ids, String text, String app, String method, String extra) {
        if (getCurrentActivity() != null) {
            // Only the text is shared; the ids, app, method and extra arguments are accepted but
            // not read.
            shareManager.shareText(getCurrentActivity(), text);
        }
    }

    /**
     * Callback handler for opening free space manager.
     */
    @ReactMethod
    public void onFreeSpaceOpen() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // The analytics string resource is passed so the free-space screen knows it was opened
            // from the feed.
            activity.startActivity(FreeSpaceActivity.createIntent(activity, R.string.analytics_feed_action));
        }
    }

    /**
     * Callback handler for opening the album. You can navigate to an album by albumID.
     */
    @ReactMethod
    public void onAlbumView(Integer albumId) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // The detail screen receives an Album that carries only the id, with no other fields
            // filled in.
            Album album = new Album();
            album.setAlbumId(albumId);
            activity.startActivity(AlbumDetailActivity.createIntent(activity, album));
        }
    }

    /**
     * Callback handler for opening the lightbox with a memorable for a given position.
     */
    @ReactMethod
    public void onPhotoView(Integer position, ReadableArray ids) {
        long[] memorableIds = idsFromReadableArray(ids);

        if (getCurrentActivity() != null) {
            // The position is passed as given, without a bounds check against the length of
            // memorableIds.
            getCurrentActivity().startActivity(
                    LightboxActivity.createIntentForMemorables(getCurrentActivity(), position, memorableIds));
        }
    }

    /**
     * Callback handler for opening the settings screen.
     */
    @ReactMethod
    public void onSettingsOpen() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
            // overridePendingTransition has to follow startActivity for the slide animation to
            // apply to this transition.
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            analyticsManager.trackSettingsOpened(R.string.analytics_feed_context);
        }
    }

    /**
     * Callback handler for resuming upload from the js screen.
     */
    @ReactMethod
    public void onUnpauseUpload() {
        // The pause flag is cleared before the resume action is dispatched, so the stored
        // preference is already updated when the action is sent.
        preferencesManager.setUserPausedUpload(false);
        actionCreator.dispatchAsync("a_user_upload_resume", new ResetAction());
    }

    /**
     * Callback handler for pausing upload from the js screen.
     */
    @ReactMethod
    public void onPauseUpload() {
        // Sets the pause flag before dispatching, in the same order as the resume handler.
        preferencesManager.setUserPausedUpload(true);
        actionCreator.dispatchAsync("a_user_upload_paused");
    }

    /**
     * Callback handler when the js screen has requested storage permission.
     */
    @ReactMethod
    public void onRequestStoragePermission() {
        // The feed state is recomputed for any permission result, granted or denied, so JS learns
        // whether "storage_permission_missing" still applies.
        permissionsManager.requestStoragePermissions()
                .withResultTracking(R.string.analytics_feed_context)
                .asObservable()
                .flatMap(new Func1<PermissionsResult, Observable<WritableMap>>() {
                    @Override
                    public Observable<WritableMap> call(PermissionsResult permissionsResult) {
                        // A new FeedState is built each time, so its dependencies are injected
                        // again and the permission check runs again after the user answers.
                        return new FeedState().getFeedState();
                    }
                })
                .subscribe(new Action1<WritableMap>() {
                    @Override
                    public void call(WritableMap wm) {
                        emitFeedState(wm);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; JS receives no event and keeps its previous feed
                        // state.
                        Log.e(TAG, "=== onRequestStoragePermission === throwable = " + throwable);
                    }
                });
    }

    private void emitFeedState(WritableMap wm) {
        ReactContext context = DorvevoApp.getInstance().getReactContext();
        // Emission is skipped when the map is null or no React context exists yet, so such events
        // are dropped rather than queued.
        if (wm != null && context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("feed_state_event", wm);
        }
    }

    /**
     * Callback handler for navigating within the JS screen.
     */
    @ReactMethod
    public void onNavigate(String whereTo) {
        if (whereTo != null) {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // Only "friends" and "feed" are handled, passing 1 and 0 to createFragmentIntent;
                // any other value does nothing.
                switch (whereTo) {
                    case "friends": {
                        Intent intent = HomeActivity.createFragmentIntent(activity, 1, null);
                        activity.startActivity(intent);
                        break;
                    }
                    case "feed": {
                        Intent intent = HomeActivity.createFragmentIntent(activity, 0, null);
                        activity.startActivity(intent);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Callback handler when the consent has been given by the user.
     */
    @ReactMethod
    public void onConsentGiven(Boolean consentGiven, final Promise promise) {
        // send user to feed
        Runnable consentChangeStarted = new Runnable() {
            @Override
            public void run() {
                // The runnable travels inside the dispatched CallbackAction. When it runs, success
                // is judged by whether the stored user now has biometric consent.
                if (userStore.getUser().hasBiometricConsent()) {
                    Activity activity = getReactApplicationContext().getCurrentActivity();
                    if (activity instanceof RNBiometricConsentActivity) {
                        Intent feedIntent;
                        // The store-level consent flag picks the target: without it, the fragment
                        // intent with 0 is used; with it, the plain home intent is used.
                        if (!userStore.hasBiometricConsent()) {
                            feedIntent = HomeActivity.createFragmentIntent(activity, 0, null);
                        } else {
                            feedIntent = HomeActivity.createIntent(activity);
                        }
                        // CLEAR_TOP together with TaskStackBuilder rebuilds the home task with its
                        // parent stack instead of stacking on top of the consent screen.
                        feedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        TaskStackBuilder.create(activity)
                                .addNextIntentWithParentStack(feedIntent)
                                .startActivities();
                        // Finishes the consent screen, so back navigation does not return to it.
                        activity.finish();
                    }
                    // The promise resolves whenever consent is recorded, even when the current
                    // activity is not the consent screen and no navigation happened.
                    promise.resolve(null);
                    return;
                }

                // Rejects when the user still lacks consent after the change, for example when
                // consent was declined or not saved.
                promise.reject("InteractionsError", "Could not save biometric consent");
            }
        };

        actionCreator.dispatchAsync("a_change_biometric_consent", new CallbackAction(consentGiven, consentChangeStarted));
    }

    /**
     * Call back for when the upload resumed dismiss button is clicked
     */
    @ReactMethod
    public void dismissedUnpauseCard() {
        // Dispatches only an action; this module holds no dismissal state of its own.
        actionCreator.dispatchAsync("a_dismiss_feed_upload_resumed");
    }

    private long[] idsFromReadableArray(ReadableArray ids) {
        // JS numbers arrive as doubles and the cast truncates them, so 42.0 becomes 42L; an empty
        // array gives an empty long[].
        long[] memorableIds = new long[ids.size()];
        for (int index = 0; index < ids.size(); index++) {
            memorableIds[index] = (long) ids.getDouble(index);
        }
        return memorableIds;
    }

    @ReactMethod
    public void onUpgradeClicked() {
        // The purchase always uses this single fixed SKU string.
        beginPurchaseFlow("dorvevo_premium_subscription_9.99");
    }

    private void beginPurchaseFlow(String skuName) {
        // The second argument is the current time in milliseconds as a decimal string, so each
        // call passes a different value.
        subscriptionHelper.buySubscription(skuName, Long.toString(System.currentTimeMillis()))
                .upgradeWithMessage(R.string.analytics_feed_context)
                .upgrade()
                .flatMap(new Func1<PaymentResult, Observable<WritableMap>>() {
                    @Override
                    public Observable<WritableMap> call(PaymentResult paymentResult) {
                        // After a payment result the feed state is rebuilt, so the upgrade card
                        // disappears once the user counts as verified.
                        return new FeedState().getFeedState();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<WritableMap>() {
                    @Override
                    public void call(WritableMap wm) {
                        emitFeedState(wm);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        timber.log.Timber.tag("RNInteractionsModule").e(throwable, "=== error with payment in feed ===");
                        // JS gets no event on failure; the user only sees this Toast.
                        Toast.makeText(DorvevoApp.getInstance(), R.string.payment_error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public String getName() {
        // The name under which JS finds this module in NativeModules.
        return "Interactions";
    }

    @Override
    public Map<String, Object> getConstants() {
        // The constants are read by JS when the module is set up, letting it use the same event
        // and key strings as native code.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("SHARED_PHOTOS_EVENT", "shared_photos_event");
        constants.put("STORY_ID", "story_id");
        constants.put("SHARE_URL", "share_url");
        return constants;
    }
}
