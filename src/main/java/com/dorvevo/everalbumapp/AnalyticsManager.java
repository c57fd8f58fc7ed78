/*
 * Sends app analytics events to several tracking libraries: Segment, Facebook app events and
 * Answers, plus MAT and Nanigans when the stored app state enables them. It also keeps the
 * bookkeeping those events need. The constructor loads the persisted install flag and version,
 * then calls start, which builds the Segment client, sets Mixpanel super properties once that
 * integration is ready, and creates the other trackers. Optional trackers left null are skipped.
 * The handle* methods build Segment Properties and fan them out to the per-library track* helpers.
 * trackSegment adds app-state defaults and records the last user-initiated time in shared
 * preferences. App start, stop and install markers live in shared preferences, download samples
 * live in memory, and upload samples live in a file-backed queue until drained.
 */
package com.dorvevo.everalbumapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.InviteEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.dorvevo.everalbumapp.networking.GsonConverter;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;
import com.dorvevo.everalbumapp.stores.AppStateStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.evermodels.CurrentUser;
import com.dorvevo.evernet.EverDateUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.GsonBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mobileapptracker.MobileAppTracker;
import com.nanigans.android.sdk.NanigansEventManager;
import com.nanigans.android.sdk.NanigansEventParameter;
import com.segment.analytics.Analytics;
import com.segment.analytics.Options;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.ObjectQueue;
import com.squareup.tape.Task;
import com.squareup.tape.TaskQueue;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method is synchronized on this manager, so events from different threads are built
 * and sent one at a time. The nested calls from handle* into track* reenter the same lock, which
 * Java monitors allow.
 */
public class AnalyticsManager {
    /**
     * Held weakly; only start reads it, and it does so during construction while the caller still
     * holds the Context strongly.
     */
    protected final WeakReference<Context> context;
    protected final AppStateStore appStateStore;
    protected final SharedPreferencesManager sharedPreferencesManager;
    protected final UserStore userStore;
    protected final ActivityLifecycleTracker lifeCycleTracker;

    /**
     * Download samples as (bytes, duration in ms) pairs, kept only in memory, so samples not yet
     * reported are lost when the process ends.
     */
    private final ArrayList<Pair<Long, Long>> mDownloadTimes;
    /**
     * Upload samples, written to a file so they outlast a restart until getCurrentUploadData
     * drains them.
     */
    private final UploadTimesQueue mUploadTimes;
    private Analytics mSegmentAnalytics;
    private MobileAppTracker mMAT;
    private NanigansEventManager mNanigans;
    private AppEventsLogger mFacebookLogger;
    /**
     * In-memory copies of the persisted install flag and last tracked version. The constructor
     * loads them, and handleAppInstallOrUpdate writes them back together with the preferences.
     */
    private boolean mInstallTrackingSent;
    private String mLastTrackedAppVersion;
    /**
     * Null until Segment reports the Mixpanel integration ready, so setUserEmail does nothing
     * before then.
     */
    private MixpanelAPI mMixpanelAPI;
    /**
     * -1 means not yet parsed; getRegistrationTimestamp fills it on first use.
     */
    private long registrationDateTimeStamp = -1L;
    private Answers mAnswers;

    public AnalyticsManager(Context context, AppStateStore appStateStore,
                                    SharedPreferencesManager sharedPreferencesManager,
                                    UserStore userStore, ActivityLifecycleTracker lifeCycleTracker) {
        this.context = new WeakReference<>(context);
        this.appStateStore = appStateStore;
        this.sharedPreferencesManager = sharedPreferencesManager;
        this.userStore = userStore;
        this.lifeCycleTracker = lifeCycleTracker;
        mDownloadTimes = new ArrayList<>();
        // Built through an overridable factory, so a subclass can supply another queue. A failure
        // to open the queue file surfaces here as a RuntimeException.
        mUploadTimes = createUploadTimesQueue(context);
        mInstallTrackingSent = this.sharedPreferencesManager.getAppInstallTrackingSent();
        mLastTrackedAppVersion = this.sharedPreferencesManager.getLastTrackedAppVersion();
        // start must run after the assignments above because it reads appStateStore and userStore.
        start();
    }


    protected UploadTimesQueue createUploadTimesQueue(Context context) {
        return UploadTimesQueue.create(context);
    }

    protected void start() {
        // Per-tracker switches from the stored app state; the "mat" and "nan" entries decide
        // whether those two trackers are created at all.
        Map<String,AppState.State> analyticsSettings = appStateStore.getAppState().analytics;
        Context c = context.get();

        // Segment

        Options defaultOptions = new Options().setIntegration("Localytics", false);

        // The default options turn off the Localytics integration for events sent through this
        // client. The client is then registered as the library singleton, so later lookups of the
        // shared Segment instance return it.
        mSegmentAnalytics = new Analytics.Builder(c, c.getString(R.string.segment_write_key))
                .defaultOptions(defaultOptions)
                .build();
        Analytics.setSingletonInstance(mSegmentAnalytics);

        // Mixpanel super properties are set once the integration is ready
        mSegmentAnalytics.onIntegrationReady("Mixpanel", new Analytics.Callback<Object>() {
            @Override
            public void onReady(Object instance) {
                // Super properties are set here rather than directly in start because the Mixpanel
                // client only exists once Segment has built that integration.
                setupMixpanelSuperProperties((MixpanelAPI)instance);
            }
        });

        // MAT
        if (analyticsSettings.get("mat").enabled) {
            // Created only when enabled; otherwise mMAT stays null and every MAT call below is
            // skipped. The existing-user flag reflects the login state at startup and is refreshed
            // in onActivityCreate.
            mMAT = MobileAppTracker.init(c, c.getString(R.string.mat_advertising_key),
                    c.getString(R.string.mat_conversion_key));
            mMAT.setExistingUser(userStore.isLoggedIn());
            mMAT.setDebugMode(false);
        }

		// Nanigans
        if (analyticsSettings.get("nan").enabled) {
			mNanigans = NanigansEventManager.getInstance();
			mNanigans.setDebug(false);
			// The Nanigans app id resource is parsed with Integer.valueOf, so it must hold digits
			// only.
			mNanigans.onApplicationCreate(c, c.getString(R.string.facebook_app_id),
					Integer.valueOf(c.getString(R.string.nanigans_app_id)));
		}
		
		// Facebook
        AppEventsLogger.activateApp(c);
        // Facebook and Answers are set up unconditionally, though their track methods still check
        // for null before use.
        mFacebookLogger = AppEventsLogger.newLogger(c);

        // Fabric Answers
        mAnswers = Answers.getInstance();
    }

    /**
     * Registers device and user facts as Mixpanel super properties, which Mixpanel attaches to
     * later events, then keeps the client for setUserEmail.
     */
    protected void setupMixpanelSuperProperties(MixpanelAPI mixpanelAPI) {
        StatFs statFileSystem = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // Block counts are widened to long before multiplying so large volumes don't overflow int,
        // and the result is whole megabytes. Example: 1,000,000 blocks of 4096 bytes is
        // 4,096,000,000 bytes; divided by 1024 that gives 4,000,000, and divided again it gives
        // 3906 after integer division.
        long freeInternalDiskSpace =
                ((long) statFileSystem.getAvailableBlocks() * (long) statFileSystem.getBlockSize()) / 1024 / 1024;
        // -1 marks external storage as unavailable. Only a positive value is reported, so a
        // mounted but full volume (0) is left out too.
        long freeExternalDiskSpace = -1;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            StatFs             externalStatFileSystem =
                    new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            freeExternalDiskSpace =
                    ((long) externalStatFileSystem.getAvailableBlocks() * (long) externalStatFileSystem.getBlockSize()) / 1024 / 1024;

        }

        CurrentUser    user          = userStore.getUser();
        JSONObject superProperties = new JSONObject();
        try {
            superProperties.put("Free Internal Disk Space", freeInternalDiskSpace);
            if (freeExternalDiskSpace > 0) {
                superProperties.put("Free External Disk Space", freeExternalDiskSpace);
            }

            // User-specific properties are only added when a user is loaded; the registration date
            // comes from the cached timestamp.
            if (user != null) {
                superProperties.put("Registration Date", getRegistrationTimestamp(user));
                superProperties.put("Premium User", user.isPremium());
                superProperties.put("user_id", user.userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mixpanelAPI.registerSuperProperties(superProperties);

        mMixpanelAPI = mixpanelAPI;
    }

    /**
     * Runs on each activity creation to keep Nanigans and MAT attribution current. It refreshes
     * the user id and logged-in state, reads referral data from the activity, and records a MAT
     * session.
     */
    public synchronized void onActivityCreate(Activity activity) {
        CurrentUser user = userStore.getUser();
        if (mNanigans != null && user != null) {
            mNanigans.setUserId(String.valueOf(user.userId));
        }

        if (mMAT != null) {
            mMAT.setExistingUser(userStore.isLoggedIn());
            if (user != null) {
                mMAT.setUserId(String.valueOf(user.userId));
            }
            mMAT.setReferralSources(activity);
            mMAT.measureSession();
        }
    }

    /**
     * Links the new id to the anonymous Segment identity and switches Nanigans and MAT to that
     * same id. MAT is also told the user now exists.
     */
    public synchronized void createAlias(String alias) {
        mSegmentAnalytics.alias(alias);

        if (mNanigans != null) {
            mNanigans.setUserId(alias);
        }

        if (mMAT != null) {
            mMAT.setExistingUser(true);
            mMAT.setUserId(alias);
        }
    }

    /**
     * Sends the user's profile to Segment as traits, with missing names and email turned into
     * empty strings. A user with neither name therefore gets the name " ", the single space from
     * the format. role is premium or free, and created is the cached registration timestamp
     * divided by 1000.
     */
    public synchronized void identify(@NonNull CurrentUser currentUser) {
        String firstName = currentUser.first_name;
        String lastName  = currentUser.last_name;
        String email     = currentUser.email;

        if (firstName == null) {
            firstName = "";
        }

        if (lastName == null) {
            lastName = "";
        }

        if (email == null) {
            email = "";
        }

        String role = "free";
        if (currentUser.isPremium()) {
            role = "premium";
        }

        long registrationSuccessTimeStamp = sharedPreferencesManager.getRegistrationSuccessTimestamp();
        Traits traits = new Traits()
                .putFirstName(firstName)
                .putLastName(lastName)
                .putEmail(email)
                .putName(String.format("%s %s", firstName, lastName))
                .putValue("role", role)
                .putValue("created", getRegistrationTimestamp(currentUser) / 1000L);
        // days_since_first is only added once handleRegistrationEvent has stored a success time.
        // For example, a time 3.5 days ago gives 3, because toDays truncates.
        if (registrationSuccessTimeStamp > 0L) {
            long timeDiff = System.currentTimeMillis() - registrationSuccessTimeStamp;
            traits.putValue("days_since_first", TimeUnit.MILLISECONDS.toDays(timeDiff));
        }

        identifySegment(String.valueOf(currentUser.userId), traits);
    }

    /**
     * Parses created_at once and caches it for the life of this manager. Later calls return the
     * cached value whatever user is passed, while a parse result of -1 leads to a fresh parse on
     * the next call.
     */
    protected long getRegistrationTimestamp(@NonNull CurrentUser currentUser) {
        if (registrationDateTimeStamp == -1L) {
            registrationDateTimeStamp = EverDateUtils.parseCurrentUserCreatedAt(currentUser.created_at);
        }

        return registrationDateTimeStamp;
    }

    protected void identifySegment(@NonNull String userId, Traits traits) {
        mSegmentAnalytics.identify(userId, traits, null);
    }

    /**
     * Sets the Mixpanel people $email property; it is ignored until setupMixpanelSuperProperties
     * has stored the client.
     */
    public synchronized void setUserEmail(String email) {

        if (mMixpanelAPI != null) {
            mMixpanelAPI.getPeople().set("$email", email);
        }
    }

    /**
     * The overloads funnel into the four-argument form, which appends defaults, and then into the
     * three-argument form, which sends to Segment.
     */
    public synchronized void trackSegment(String event, boolean userInitiated) {
        trackSegment(event, userInitiated, null);
    }

    public synchronized void trackSegment(String event, boolean userInitiated, Properties properties) {
        trackSegment(event, userInitiated, properties, null);
    }

    /**
     * Not user-initiated, and the Mixpanel integration is switched off for this single event only.
     */
    public synchronized void trackSegmentWithoutMixpanel(String event, Properties properties) {
        trackSegment(event, false, properties, new Options().setIntegration("Mixpanel", false));
    }

    /**
     * When userInitiated is set, the time saved here is what handleAppLaunch and handleAppStop
     * fall back on when their stored start and stop times disagree.
     */
    public synchronized void trackSegment(String event, boolean userInitiated, Properties properties, Options options) {
        // track this as the last user-initiated event before appending the bool
        if (userInitiated) {
            sharedPreferencesManager.setLastUserInitiatedEvent(System.currentTimeMillis());
        }

        trackSegment(event, propertiesWithAppendedDefaults(properties, userInitiated), options);
    }

    /**
     * Sends as given: callers of this overload get no ea_ defaults and no last-user-initiated
     * update.
     */
    public synchronized void trackSegment(String event, Properties properties, Options options) {
        mSegmentAnalytics.track(event, properties, options);
    }

    /**
     * Adds ea_application_state and ea_user_initiated to the given properties, starting from an
     * empty set when null is passed.
     */
    private Properties propertiesWithAppendedDefaults(Properties properties, boolean userInitiated) {
        if (properties == null) {
            properties = new Properties();
        }

        String appState;
        // The checks run in this order, so foreground wins over background. Visible but neither
        // becomes inactive, and when no check holds the state is unknown.
        if (lifeCycleTracker.isApplicationInForeground()) {
            appState = "active";
        } else if (lifeCycleTracker.isApplicationInBackground()) {
            appState = "background";
        } else if (lifeCycleTracker.isApplicationVisible()) {
            appState = "inactive";
        } else {
            appState = "unknown";
        }

        return properties
                .putValue("ea_application_state", appState)
                .putValue("ea_user_initiated", userInitiated);
    }

    /**
     * Asks Segment to upload its queued events now instead of waiting for its own batching.
     */
    public synchronized void flush() {
        mSegmentAnalytics.flush();
    }

    /**
     * Only appends a sample; nothing is sent until flushDownloadData or getCurrentDownloadData
     * reads the list.
     */
    public synchronized void trackDownloadWithSize(long bytes, long durationInMS) {
        mDownloadTimes.add(Pair.create(bytes, durationInMS));
    }

    /**
     * Sums every sample and reports total bytes, total ms, bytes per ms and the sample count;
     * clear empties the list afterward. Example: (1000, 200) and (3000, 300) give 4000 bytes, 500
     * ms, 8.0 and a sample size of 2.
     */
    public synchronized Properties getCurrentDownloadData(boolean clear) {
        Properties properties;
        synchronized (mDownloadTimes) {
            long totalBytes = 0L;
            long totalDuration = 0L;
            int sampleSize = mDownloadTimes.size();
            for (Pair<Long,Long> pair : mDownloadTimes) {
                totalBytes += pair.first;
                totalDuration += pair.second;
            }
            if (clear) {
                mDownloadTimes.clear();
            }

            // try to avoid potential divide by zero errors later
            totalBytes = Math.max(1, totalBytes);
            totalDuration = Math.max(1, totalDuration);

            // The sample size is taken before clamping, so with no samples the report reads 1
            // byte, 1 ms, an average of 1.0 and a sample size of 0.
            properties = new Properties()
                    .putValue("download_total_bytes", totalBytes)
                    .putValue("download_total_time", totalDuration)
                    .putValue("download_average_pps", (float)totalBytes / totalDuration)
                    .putValue("download_sample_size", sampleSize);
        }
        return properties;
    }

    /**
     * Always sends, even with no samples, and clears the in-memory list.
     */
    public synchronized void flushDownloadData() {
        trackSegment("speed:download_times", false, getCurrentDownloadData(true));
    }

    /**
     * Writes the sample to the file-backed queue, so it survives restarts until drained.
     */
    public synchronized void trackUploadWithSize(long bytes, long durationInMS) {
        mUploadTimes.add(bytes, durationInMS);
    }

    /**
     * Drains the queue one head at a time, so every call empties it, and the sample size is read
     * before draining starts. Totals are clamped to at least 1 in the same way as for downloads.
     */
    public synchronized Properties getCurrentUploadData() {
        Properties properties;
        synchronized (mUploadTimes) {
            long totalBytes = 0L;
            long totalDuration = 0L;
            int sampleSize = mUploadTimes.size();
            UploadTimeTask item = mUploadTimes.peek();
            while (item != null) {
                totalBytes += item.size;
                totalDuration += item.time;
                mUploadTimes.remove();
                item = mUploadTimes.peek();
            }

            // try to avoid potential divide by zero errors later
            totalBytes = Math.max(1, totalBytes);
            totalDuration = Math.max(1, totalDuration);

            properties = new Properties()
                    .putValue("upload_total_bytes", totalBytes)
                    .putValue("upload_total_time", totalDuration)
                    .putValue("upload_average_pps", (float)totalBytes / totalDuration)
                    .putValue("upload_sample_size", sampleSize);
        }
        return properties;
    }

    public synchronized void flushUploadData() {
        // only track when there are samples
        if (mUploadTimes.size() != 0) {
            // Because of the check above, an empty queue sends nothing, unlike flushDownloadData.
            trackSegment("upload:complete", false, getCurrentUploadData());
        }
    }

    public synchronized void trackAnswers(String eventName) {
        trackAnswers(eventName, new HashMap<String, Object>());
    }

    /**
     * params may be null, in which case the custom event carries no attributes.
     */
    public synchronized void trackAnswers(String eventName, Map<String,Object> params) {
        if (mAnswers != null) {
            CustomEvent answersEvent = new CustomEvent(eventName);
            addCustomAttributesToAnswersEvent(answersEvent, params);
            mAnswers.logCustom(answersEvent);
        }
    }

    /**
     * Always logged as a successful purchase. BigDecimal.valueOf keeps the decimal form of the
     * double, so 9.99 is sent as 9.99.
     */
    public synchronized void trackAnswersPurchase(double purchaseAmount, Currency c, String productId, String itemName, String itemType, Map<String, Object> params) {
        if (mAnswers != null) {
            PurchaseEvent purchaseEvent = new PurchaseEvent();
            purchaseEvent.putSuccess(true);
            purchaseEvent.putCurrency(c);
            purchaseEvent.putItemPrice(BigDecimal.valueOf(purchaseAmount));
            purchaseEvent.putItemId(productId);
            purchaseEvent.putItemName(itemName);
            purchaseEvent.putItemType(itemType);
            addCustomAttributesToAnswersEvent(purchaseEvent, params);
            mAnswers.logPurchase(purchaseEvent);
        }
    }

    /**
     * The invite id becomes the content id as a decimal string.
     */
    public synchronized void trackAnswersShare(String destination, String contentName, String contentType, long inviteId, Map<String,Object> params) {
        if (mAnswers != null) {
            ShareEvent shareEvent = new ShareEvent();
            shareEvent.putMethod(destination);
            shareEvent.putContentName(contentName);
            shareEvent.putContentType(contentType);
            shareEvent.putContentId(String.valueOf(inviteId));
            addCustomAttributesToAnswersEvent(shareEvent, params);
            mAnswers.logShare(shareEvent);
        }
    }

    public synchronized void trackAnswersLogin(String authType, Map<String, Object> params) {
        if (mAnswers != null) {
            LoginEvent loginEvent = new LoginEvent();
            loginEvent.putSuccess(true);
            loginEvent.putMethod(authType);
            addCustomAttributesToAnswersEvent(loginEvent, params);
            mAnswers.logLogin(loginEvent);
        }
    }

    public synchronized void trackAnswersSignUp(String authType, Map<String, Object> params) {
        if (mAnswers != null) {
            SignUpEvent signUpEvent = new SignUpEvent();
            signUpEvent.putSuccess(true);
            signUpEvent.putMethod(authType);
            addCustomAttributesToAnswersEvent(signUpEvent, params);
            mAnswers.logSignUp(signUpEvent);
        }
    }

    public synchronized void trackAnswersInvite(Map<String, Object> params) {
        if (mAnswers != null) {
            InviteEvent inviteEvent = new InviteEvent();
            addCustomAttributesToAnswersEvent(inviteEvent, params);
            mAnswers.logInvite(inviteEvent);
        }
    }

    public synchronized void trackFacebook(String eventName) {
        trackFacebook(eventName, new HashMap<String, Object>());
    }

    /**
     * params become a Bundle through mapToBundle, so an empty map sends the event with a null
     * Bundle, and values such as Double are left out.
     */
    public synchronized void trackFacebook(String eventName, Map<String, Object> params) {
        if (mFacebookLogger != null) {
            mFacebookLogger.logEvent(eventName, mapToBundle(params));
        }
    }

    public synchronized void trackFacebookPurchase(double amount, Currency currency) {
        trackFacebookPurchase(amount, currency, new HashMap<String, Object>());
    }

    /**
     * The amount goes through BigDecimal.valueOf, and params follow the same Bundle rules as
     * trackFacebook.
     */
    public synchronized void trackFacebookPurchase(double amount, Currency currency, Map<String, Object> params) {
        if (mFacebookLogger != null) {
            mFacebookLogger.logPurchase(BigDecimal.valueOf(amount), currency, mapToBundle(params));
        }
    }

    /**
     * MAT events carry only a name, with no properties.
     */
    public synchronized void trackMAT(String eventName) {
        if (mMAT != null) {
            mMAT.measureEvent(eventName);
        }
    }

    public synchronized void trackNanigans(NanigansEventManager.TYPE type, String eventName) {
        trackNanigans(type, eventName, new HashMap<String, Object>());
    }

    /**
     * Each entry becomes a Nanigans parameter in the map's iteration order. Null params sends the
     * bare event, while an empty map, which the two-argument overload passes, sends a zero-length
     * parameter array.
     */
    public synchronized void trackNanigans(NanigansEventManager.TYPE type, String eventName, Map<String, Object> params) {
        if (mNanigans != null) {
            if (params != null) {
                NanigansEventParameter[] eventParams = new NanigansEventParameter[params.size()];
                int i = 0;
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    eventParams[i] = createNanigansParam(entry.getKey(), entry.getValue());
                    i++;
                }
                mNanigans.trackNanigansEvent(type, eventName, eventParams);
            }
            else {
                mNanigans.trackNanigansEvent(type, eventName);
            }
        }
    }

    /**
     * Reports app:launch with the seconds since the previous stop. A stored stop older than the
     * stored start means the last run recorded no stop, so the last user-initiated time stands in.
     * Example: start 100,000, stop 50,000, last user event 160,000 and this start 400,000 ms give
     * 240 seconds.
     */
    public synchronized void handleAppLaunch(boolean fromBackground, long thisAppStart) {
        long lastAppStart = sharedPreferencesManager.getLastAppStartEvent();
        long lastAppStop  = sharedPreferencesManager.getLastAppStopEvent();
        // if the last stop is older than the last start, we'll use
        // the last user-initiated event instead
        if (lastAppStop < lastAppStart) {
            lastAppStop = sharedPreferencesManager.getLastUserInitiatedEvent();
        }
        long   secondsSinceLastAppStop = (thisAppStart - lastAppStop) / 1000;
        int    daysSinceFirstLaunch    = appStateStore.getDaysSinceFirstLaunch();
        Properties properties =
                new Properties().putValue("days_since_first", daysSinceFirstLaunch)
                        .putValue("from_background", fromBackground)
                        .putValue("time_since_last_app_stop", secondsSinceLastAppStop);

        // Marked user-initiated, so this call also moves the last-user-initiated time to now.
        trackSegment("app:launch", true, properties);
        trackFacebook("app-launch", properties);

        if (mNanigans != null) {
            if (userStore.getUser() != null) {
                // The Nanigans user id is refreshed before the launch event so the event is tied
                // to the current user.
                mNanigans.setUserId(String.valueOf(userStore.getUser().userId));
            }
            mNanigans.trackAppLaunch();
        }
    }

    /**
     * Decides whether this start is an install, an update or an ordinary launch by comparing a
     * fixed version number with the persisted flag and last tracked version. The first call
     * persists both values. Later calls with an unchanged version fall through to handleAppLaunch.
     */
    public synchronized void handleAppInstallOrUpdate() {
        String currentVersion = String.valueOf(30034);
        boolean isInstall = false;
        boolean isUpdate = false;
        if (!mInstallTrackingSent) {
            sharedPreferencesManager.setAppInstallTrackingSent(true);
            sharedPreferencesManager.setLastTrackedAppVersion(currentVersion);
            mInstallTrackingSent = true;
            mLastTrackedAppVersion = currentVersion;
            isInstall = true;
        } else if (!currentVersion.equals(mLastTrackedAppVersion)){
            sharedPreferencesManager.setLastTrackedAppVersion(currentVersion);
            mLastTrackedAppVersion = currentVersion;
            isUpdate = true;
        }

        // Only the launch branch below uses this time; the install and update paths send no
        // app:launch event.
        long thisAppStart = System.currentTimeMillis();

        if (isInstall) {
            // App install
            Properties properties = new Properties().putValue("version", currentVersion);
            trackSegment("app:install", false, properties);
            trackFacebook("app-install", properties);
            trackNanigans(NanigansEventManager.TYPE.INSTALL, "main");
        } else if (isUpdate) {
            // App update
            Properties properties = new Properties().putValue("version", currentVersion);
            trackSegment("app:update", false, properties);
            trackFacebook("app-update", properties);
            Map<String,Object> nanigansParams = new HashMap<>();
            nanigansParams.put("version", currentVersion);
            trackNanigans(NanigansEventManager.TYPE.VISIT, "update", nanigansParams);
        } else {
            // App launch
            handleAppLaunch(false, thisAppStart);
        }

        // Written last so that handleAppLaunch above still reads the previous start time.
        sharedPreferencesManager.setLastAppStartEvent(thisAppStart);
    }

    /**
     * Reports app:stop with the seconds since the matching start. A stored start older than the
     * stored stop means no start was recorded since the last stop, so the last user-initiated time
     * is used. Example: start 10,000, stop 20,000, last user event 30,000 and now 90,000 ms give
     * 60 seconds.
     */
    public synchronized void handleAppStop() {
        long thisAppStop = System.currentTimeMillis();
        long lastAppStart = sharedPreferencesManager.getLastAppStartEvent();
        long lastAppStop  = sharedPreferencesManager.getLastAppStopEvent();
        // if the last start is older than the last stop, we'll use
        // the last user-initiated event instead
        if (lastAppStart < lastAppStop) {
            lastAppStart = sharedPreferencesManager.getLastUserInitiatedEvent();
        }
        long durationInSeconds = (thisAppStop - lastAppStart) / 1000;
        Properties properties = new Properties().putValue("time_since_last_app_launch",
                durationInSeconds);
        trackSegment("app:stop", true, properties);
        // Saved after tracking; the next handleAppLaunch compares it with the last start.
        sharedPreferencesManager.setLastAppStopEvent(thisAppStop);
    }

    /**
     * The alias is created first so the following events attach to the new user id. The success
     * time is then stored for identify's days_since_first. The method ends in handleAuthEvent,
     * which flushes Segment.
     */
    public synchronized void handleRegistrationEvent(String authType, String userId, String email,
                                                     boolean importedPhotos, long loadTimeInMS) {
        createAlias(userId);
        sharedPreferencesManager.setRegistrationSuccessTimestamp(System.currentTimeMillis());
        Properties properties = new Properties()
                .putValue("auth_type", nonNullStringOrNA(authType))
                .putValue("email", nonNullStringOrNA(email))
                .putValue("imported_photos", importedPhotos)
                .putValue("load_time", loadTimeInMS);
        trackSegment("registration:success", false, properties);

        // The Facebook registration event is sent only with a non-empty auth type.
        if (!android.text.TextUtils.isEmpty(authType)) {
            Map<String, Object> facebookParams = new HashMap<>();
            facebookParams.put("fb_registration_method", authType);
            trackFacebook("fb_mobile_complete_registration", facebookParams);
        }

        // Answers gets the raw auth type, and the Segment properties become its string attributes.
        trackAnswersSignUp(authType, properties);

        trackNanigans(NanigansEventManager.TYPE.USER, "registration", properties);
        trackMAT("registration:success");
        handleAuthEvent(authType, true, importedPhotos);
    }

    /**
     * Follows the registration flow but without the alias, the stored timestamp, or the Facebook,
     * Nanigans and MAT events.
     */
    public synchronized void handleLoginEvent(String authType, boolean importedPhotos) {
        Properties properties = new Properties()
                .putValue("auth_type", nonNullStringOrNA(authType))
                .putValue("imported_photos", importedPhotos);
        trackSegment("login:success", false, properties);
        trackAnswersLogin(authType, properties);
        handleAuthEvent(authType, false, importedPhotos);
    }

    /**
     * Shared tail of registration and login. The auth type is sent unchanged here, so a null one
     * is not turned into n/a. The flush pushes the auth events out immediately.
     */
    public synchronized void handleAuthEvent(String authType, boolean newRegistration, boolean importedPhotos) {
        Properties properties = new Properties()
                .putValue("auth_type", authType)
                .putValue("new_registration", newRegistration)
                .putValue("imported_photos", importedPhotos);
        trackSegment("auth:success", false, properties);
        flush();
    }


    /**
     * Maps a yes or no onto the results handlePermissions reads: 0 equals
     * PackageManager.PERMISSION_GRANTED and -1 counts as deny. Request code 1 is reported as
     * contacts, with one event for each listed permission.
     */
    public synchronized void handleContactPermissions(String context, boolean isAllowed) {
        int result = isAllowed ? 0 : -1;
        handlePermissions(context, 1,
                new String[] { "android.permission.READ_CONTACTS", "android.permission.GET_ACCOUNTS" },
                new int[] { result, result });
    }


    /**
     * Uses request code 2, so both storage permissions are reported as photos.
     */
    public synchronized void handleStoragePermissions(String context, boolean isAllowed) {
        int result = isAllowed ? 0 : -1;
        handlePermissions(context, 2,
                new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" },
                new int[] { result, result });
    }

    // Takes the same arguments as ActivityCompat.onRequestPermissionsResult.
    // Request code 2 is reported as "photos", anything else as "contacts".
    public synchronized void handlePermissions(String context, int requestCode,
                                               String[] permissions, int[] grantResults) {
        String uniformPermissionName;
        if (requestCode == 2) {
            uniformPermissionName = "photos";
        } else {
            uniformPermissionName = "contacts";
        }

        // grantResults must be at least as long as permissions. Each permission gets its own
        // user-initiated permissions:grant or permissions:deny event.
        for (int i = 0; i < permissions.length; i++) {
            String result = grantResults[i] == PackageManager.PERMISSION_GRANTED ? "grant" : "deny";

            Properties properties = new Properties();
            properties.putValue("permission", uniformPermissionName)
                    .putValue("android_permission", permissions[i])
                    .putValue("context", context);

            trackSegment("permissions:" + result, true, properties);
        }
    }

    /**
     * Sends onboarding completion to every tracker, then flushes Segment so it goes out right
     * away.
     */
    public synchronized void handleOnboardingComplete() {
        trackSegment("onboarding:end", true);
        trackMAT("onboarding:end");
        trackFacebook("onboarding-end");
        trackNanigans(NanigansEventManager.TYPE.USER, "onboard");
        trackAnswers("onboarding:end");
        flush();
    }

    /**
     * Fans one upgrade out in a different shape per tracker. Facebook gets a 0.0 USD purchase
     * described by the product id, and Answers a fixed 9.99 USD purchase. MAT gets an event
     * suffixed with the context or n/a, and Nanigans an event named from the raw context.
     */
    public synchronized void handleUpgradeWithProductId(String productId, String context, String secondaryContext, long loadTimeInMS) {

        Properties properties = new Properties()
                .putValue("product_id", nonNullString(productId, "none"))
                .putValue("context", nonNullString(context, "none_provided?"))
                .putValue("secondary_context", nonNullString(secondaryContext, "none"))
                .putValue("load_time", loadTimeInMS);
        trackSegment("upgrade:success", false, properties);

        Map<String, Object> facebookParams = new HashMap<>();
        facebookParams.put("fb_description", nonNullString(productId, "none"));
        trackFacebookPurchase(0.0, Currency.getInstance(Locale.US), facebookParams);

        // Track in answers
        final double UPGRADE_PRICE = 9.99;
        trackAnswersPurchase(UPGRADE_PRICE, Currency.getInstance(Locale.US), productId, "Dorvevo Plus", "Upgrade", properties);

        trackMAT(String.format("upgrade:success:%s", nonNullStringOrNA(context)));

        Map<String, Object> nanigansParams = new HashMap<>();
        // The product id is used, else the context, else an empty string.
        nanigansParams.put("context", nonNullString(productId, nonNullString(context, "")));
        // String.format writes a null context as the text null in this event name.
        trackNanigans(NanigansEventManager.TYPE.USER, String.format("upgrade_trial_%s", context), nanigansParams);
    }

    public synchronized void handleUpgradeSelect(String context) {
        Properties properties = new Properties()
                .putValue("context", nonNullString(context, "none_provided?"));

        // A null or empty context is reported as none_provided?, the same fallback as the cancel
        // and error events.
        trackSegment("upgrade:select", true, properties);
    }

    public synchronized void handleUpgradeCancel(String context) {
        Properties properties = new Properties()
                .putValue("context", nonNullString(context, "none_provided?"));
        trackSegment("upgrade:cancel", true, properties);
    }

    /**
     * A missing error message is sent as nil. Unlike select and cancel, this event is not marked
     * user-initiated.
     */
    public synchronized void handleUpgradeError(String context, String errorMessage) {
        Properties properties = new Properties()
                .putValue("context", nonNullString(context, "none_provided?"))
                .putValue("error", nonNullString(errorMessage, "nil"));
        trackSegment("upgrade:error", false, properties);
    }

    /**
     * A missing context becomes none for Segment, n/a in the MAT event name and an empty string
     * for Nanigans, so a null context gives the Nanigans event free_space_.
     */
    public synchronized void handleFreeSpaceDelete(String context, int numAssetsDeleted) {
        Properties properties = new Properties()
                .putValue("asset_count", numAssetsDeleted)
                .putValue("context", nonNullString(context, "none"));
        trackSegment("free_space:delete:success", false, properties);
        trackFacebook("free_space-delete-success", properties);
        trackMAT(String.format("free_space:delete:success:%s", nonNullStringOrNA(context)));
        Map<String, Object> nanigansParams = new HashMap<>();
        nanigansParams.put("context", nonNullString(context, ""));
        trackNanigans(NanigansEventManager.TYPE.USER, String.format("free_space_%s", nonNullString(context, "")), nanigansParams);
        trackAnswers("free_space:delete:success", properties);
    }

    /**
     * The source goes into the event name exactly as given; toggle is sent as on or off.
     */
    public synchronized void handleOnboardingImportSourcesClick(final String source,
                                                                final boolean toggle) {
        Properties params = new Properties().putValue("toggle", toggle ? "on" : "off");
        trackSegment(String.format("onboarding:view:import:%s", source), true, params);
    }

    /**
     * An empty source is n/a for Segment, MAT, Facebook and Answers, but an empty string in the
     * Nanigans name, which then reads import_.
     */
    public synchronized void handlePhotoImport(String source) {
        String nonNullSource = nonNullStringOrNA(source);
        Properties params = new Properties().putValue("type", nonNullSource);
        trackSegment("photo_import:success", false, params);
        trackMAT(String.format("photo_import:success:%s", nonNullSource));
        trackFacebook("photo_import-success", params);
        trackNanigans(NanigansEventManager.TYPE.USER, String.format("import_%s", nonNullString(source, "")), params);
        trackAnswers("photo_import:success", params);
    }

    /**
     * Records the user starting a share; success, error and cancel are sent as separate events
     * below.
     */
    public synchronized void handleDefaultShare(String type, String destination, int recipientCount,
                                                int shareableCount) {
        Properties params = new Properties()
                .putValue("type", nonNullStringOrNA(type))
                .putValue("recipient_count", recipientCount)
                .putValue("destination", nonNullStringOrNA(destination))
                .putValue("shareable_count", shareableCount);
        trackSegment("share:default:send", true, params);
        trackFacebook("share-default-send", params);
    }

    /**
     * A null error, or an error without a message, is reported as n/a. Answers gets an empty
     * content name and the invite id as its content id.
     */
    public synchronized void handleDefaultShareSuccess(String type, String destination,
                                                       int recipientCount, int shareableCount,
                                                       long inviteId, Throwable error) {
        Properties params = new Properties()
                .putValue("type", nonNullStringOrNA(type))
                .putValue("recipient_count", recipientCount)
                .putValue("destination", nonNullStringOrNA(destination))
                .putValue("invite_id", inviteId)
                .putValue("error", error == null ? "n/a" : nonNullStringOrNA(error.getLocalizedMessage()))
                .putValue("shareable_count", shareableCount);
        trackSegment("share:default:send:success", false, params);
        trackMAT("share:default:send:success");
        trackFacebook("share-default-send-success", params);
        trackNanigans(NanigansEventManager.TYPE.USER, "share_default", params);
        trackAnswersShare(destination, "", type, inviteId, params);
    }

    /**
     * error must not be null because its message is read; type and destination are sent as given.
     */
    public synchronized void handleDefaultShareError(String type, String destination, Throwable error) {
        trackSegment("share:default:send:error", false, new Properties().putValue("type", type)
                .putValue("destination", destination)
                .putValue("error", error.getLocalizedMessage()));
    }

    public synchronized void handleDefaultShareCancel(String type, String destination) {
        trackSegment("share:default:send:cancel", true, new Properties().putValue("type", type)
                .putValue("destination", destination));
    }

    /**
     * Nanigans is only told about the passcode being turned on.
     */
    public synchronized void handlePasscodeSetting(boolean enabled, String context) {
        Properties params = new Properties()
                .putValue("value", enabled)
                .putValue("context", nonNullStringOrNA(context));
        trackSegment("preference:passcode", true, params);
        trackFacebook("preference-passcode", params);
        trackAnswers("preference:passcode", params);
        if (enabled) {
            trackNanigans(NanigansEventManager.TYPE.USER, "passcode");
        }
    }

    /**
     * Answers gets the recipient count as its only custom attribute.
     */
    public synchronized void handleUserInvite(int recipientCount) {
        Properties params = new Properties().putValue("recipient_count", recipientCount);
        trackSegment("invite:send:success", false, params);
        trackMAT("invite:send:success");
        trackFacebook("invite-send-success", params);
        trackAnswersInvite(params);
    }

    public synchronized void handleUserReferral(String type, String context) {
        Properties params = new Properties()
                .putValue("type", nonNullStringOrNA(type))
                .putValue("context", nonNullStringOrNA(context));
        // Marked user-initiated, unlike the invite success event above.
        trackSegment("referral:create", true, params);
        trackMAT("referral:create");
        trackFacebook("referral-create", params);
        trackNanigans(NanigansEventManager.TYPE.USER, "invite", params);
        trackAnswers("referral:create", params);
    }

	/**
	 * Each value is turned into text with String.valueOf, so a null value becomes the text null.
	 */
	private void addCustomAttributesToAnswersEvent(AnswersEvent event, Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                event.putCustomAttribute(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    private String nonNullStringOrNA(String s) {
        return nonNullString(s, "n/a");
    }

    /**
     * Returns the default for null or empty input. For example, nonNullString("", "none") gives
     * none, and "abc" stays abc.
     */
    private String nonNullString(String s, String defaultString) {
        return (!TextUtils.isEmpty(s)) ? s : defaultString;
    }

    private NanigansEventParameter createNanigansParam(String key, Object value) {
        return new NanigansEventParameter(key, value);
    }

    /**
     * Overload taking epoch milliseconds.
     */
    protected int monthsBetween(long firstDate, long secondDate) {
        return monthsBetween(new Date(firstDate), new Date(secondDate));
    }

    /**
     * Counts calendar months between the dates in either order. It steps the earlier date a month
     * at a time until it is no longer before the later one, then subtracts one. Example: Jan 15 to
     * Mar 10 steps to Feb 15 (1) and Mar 15 (2) and returns 1; equal dates return 0.
     */
    protected int monthsBetween(Date firstDate, Date secondDate) {
        Calendar cal = Calendar.getInstance();
        if (firstDate.before(secondDate)) {
            cal.setTime(firstDate);
        } else {
            cal.setTime(secondDate);
            secondDate = firstDate;
        }

        int months = 0;
        while(cal.getTime().before(secondDate)) {
            cal.add(Calendar.MONTH, 1);
            months++;
        }
        return months > 0 ? months - 1 : 0;
    }

    // Only String, Boolean, Long, Integer and Float values are copied; an empty map gives null
    private Bundle mapToBundle(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }

        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // The first type check that matches wins, and a null value matches none of them, so it
            // is skipped.
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Float) {
                bundle.putFloat(entry.getKey(), (Float) value);
            }
        }
        return bundle;
    }

    /**
     * One upload sample. It implements Task only so it can sit in a TaskQueue;
     * getCurrentUploadData reads and removes it instead of executing it.
     */
    private static class UploadTimeTask implements Task<Object> {
        /**
         * Gson writes these field names into the queue file, so renaming them stops samples
         * already stored from being read back.
         */
        long size;
        long time;

        private UploadTimeTask(long size, long time) {
            this.size = size;
            this.time = time;
        }

        public static UploadTimeTask create(long size, long time) {
            return new UploadTimeTask(size, time);
        }

        @Override public void execute(Object context) {
            // we don't need to do anything
        }
    }

    /**
     * Tape task queue of upload samples, backed by a file in the app's files directory.
     */
    protected static class UploadTimesQueue extends TaskQueue<UploadTimeTask> {
        private static final String FILENAME = "analytics_upload_times_queue";

        public UploadTimesQueue(ObjectQueue<UploadTimeTask> delegate) {
            super(delegate);
        }

        public static UploadTimesQueue create(@NonNull Context context) {
            // Locked on the class so two callers don't open the same queue file at once.
            synchronized (UploadTimesQueue.class) {
                FileObjectQueue.Converter<UploadTimeTask> converter =
                        new GsonConverter<>(new GsonBuilder().create(), UploadTimeTask.class);
                File                            queueFile = new File(context.getFilesDir(), FILENAME);
                com.dorvevo.everalbumapp.tapefix.FileObjectQueue<UploadTimeTask> delegate;
                try {
                    delegate = new com.dorvevo.everalbumapp.tapefix.FileObjectQueue<>(queueFile,
                            converter);
                } catch (IOException e) {
                    // A file that can't be opened becomes an unchecked exception, which propagates
                    // out of the AnalyticsManager constructor.
                    throw new RuntimeException("Unable to create file queue.", e);
                }
                return new UploadTimesQueue(delegate);
            }
        }

        /**
         * Wraps the two numbers in a task and enqueues it.
         */
        public void add(long size, long timeInMS) {
            add(UploadTimeTask.create(size, timeInMS));
        }
    }
}
