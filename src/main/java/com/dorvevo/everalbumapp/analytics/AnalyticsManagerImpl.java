/*
 * Collects app events and sends them to Segment track and identify calls, Adjust events,
 * Crashlytics Answers events and an HTTP GET tracking pixel. Shared properties such as app state,
 * free disk space, Play Services version and user fields are merged into each event. Most public
 * methods turn an event into a string resource or a literal name and pass through
 * trackEventWithOptions, which can record a user-initiated time and then builds the common
 * properties before calling sendSegmentTrack. Shared state includes the current user, a cached
 * creation time and persisted preference values for install, version, start, stop and identify
 * times. The senders do nothing until initialize() creates the clients, and upload timings wait in
 * a file-backed queue until trackUploadComplete drains them into one summary event.
 */
package com.dorvevo.everalbumapp.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.DateUtils;

import com.segment.analytics.Options;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.evernet.EverDateUtils;
import com.dorvevo.evernet.errors.EvernetError;
import okhttp3.logging.HttpLoggingInterceptor;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.util.GsonConverter;
import com.dorvevo.everalbumapp.gcm.EverNotification;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.queue.FileQueue;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.config.OnboardingStrings;
import com.dorvevo.model.CurrentUser;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AnalyticsManagerImpl implements AnalyticsManager {
    /**
     * Base URL for the tracking pixel. sendTrackingPixel copies it with newBuilder() and appends
     * its own query parameters to the copy, so this shared constant is never changed.
     */
    final private static HttpUrl trackingUrl = new HttpUrl.Builder().scheme("https")
            .host("pt.ispot.tv")
            .addEncodedPathSegments("v2/YOUR-ISPOT-ID.gif")
            .addEncodedQueryParameter("app", "app")
            .build();

    /**
     * Assigned only in initialize(). Every Segment call here checks it for null first, so events
     * sent before initialize() are dropped, not queued.
     */
    private com.segment.analytics.Analytics segmentClient;
    /**
     * Also assigned only in initialize(). The three sendCrashlytics methods skip their work
     * entirely while it is null.
     */
    private com.crashlytics.android.answers.Answers crashlytics;

    final private Context context;
    final private OkHttpClient httpClient;
    final private AppPreferences preferences;
    final private AppSettings userListener;
    final private EventBus dataStore;
    /**
     * First-launch time, either read back from preferences or created and saved by the
     * constructor. daysSinceInstall measures from it.
     */
    final private Date installDate;
    /**
     * Persistent queue of upload size and time samples. recordUploadTime fills it and
     * buildUploadProps empties it.
     */
    final private UploadQueue uploadQueue;

    /**
     * Fixed when the object is built: true only if no app version had ever been stored.
     * trackAppStart never changes it, so isFirstRun gives the same answer for this object's whole
     * life.
     */
    private boolean firstRun;
    /**
     * Mirrors the persisted install-sent flag. trackAppStart sets both the field and the
     * preference, so the install event is sent once per installation.
     */
    private boolean installTracked;
    private long cachedCreatedTime = -1;
    /**
     * Version string last reported. trackAppStart compares the current version against it to tell
     * an update from a plain launch.
     */
    private String lastVersion;
    /**
     * Null until onUserChanged, onRegistrationSuccess or onLoginSuccess sets it, and null again
     * after shutdown(). identifyUser, identifySegmentUser and buildRegistrationProps read its
     * fields directly, so callers of those need it set.
     */
    private CurrentUser user;

    public AnalyticsManagerImpl(Context context, AppPreferences preferences,
                                AppSettings userListener, EventBus dataStore) {
        this.context = context;
        this.preferences = preferences;
        this.userListener = userListener;
        this.dataStore = dataStore;
        // UploadQueue.openQueue turns an IOException into a RuntimeException, so a file that can't
        // be opened makes this constructor throw.
        uploadQueue = createUploadQueue(context);

        installTracked = preferences.isAppInstallTrackingSent();
        lastVersion = preferences.getLastTrackedAppVersion();
        // A missing stored version means no version was ever tracked, and that is how first run is
        // detected.
        firstRun = lastVersion == null;
        // This client is used only by sendTrackingPixel. The logging interceptor is added at the
        // network level, so it sees the requests as they go out.
        httpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor())
                .build();

        long installMillis = preferences.getFirstLaunchDate();
        // A negative stored value means no first-launch date was saved yet. The current time is
        // then used and persisted, so later instances read the same date back.
        if (installMillis < 0) {
            installDate = new Date();
            preferences.setFirstLaunchDate(installDate.getTime());
        } else {
            installDate = new Date(installMillis);
        }
    }

    private UploadQueue createUploadQueue(Context context) {
        return UploadQueue.openQueue(context);
    }

    @Override
    public synchronized void initialize() {
        Options integrations = new Options().setIntegration("Localytics", false);

        segmentClient = new com.segment.analytics.Analytics.Builder(context, context.getString(R.string.segment_write_key))
                .defaultOptions(integrations)
                .connectionFactory(new AnalyticsHttpClient())
                .build();
        com.segment.analytics.Analytics.setSingletonInstance(segmentClient);

        crashlytics = com.crashlytics.android.answers.Answers.getInstance();

        // A user set before this point could not be identified because segmentClient was still
        // null. This catches up, but still goes through the once-a-day check in identifyUser.
        if (user != null) {
            identifyUser(false);
        }

        initAdjust();

        if (userListener instanceof OnboardingStrings) {
            ((OnboardingStrings) userListener).setAnalyticsManager(this);
        }
    }

    private void initAdjust() {
        String adjustToken = context.getString(R.string.adjust_token);
        String adjustEnvironment = "production".equals("staging") || "production".equals("circleci")
                ? "sandbox"
                : "production";
        com.adjust.sdk.Adjust.onCreate(new com.adjust.sdk.AdjustConfig(context, adjustToken, adjustEnvironment));
    }

    /**
     * Whole days since installDate. TimeUnit.toDays truncates, so 47 hours gives 1, and the long
     * result is cast to int.
     */
    private int daysSinceInstall() {
        long diffInMillis = new Date().getTime() - installDate.getTime();
        return (int) TimeUnit.MILLISECONDS.toDays(diffInMillis);
    }

    @Override
    public void shutdown() {
        if (segmentClient != null) {
            segmentClient.flush();
            segmentClient.shutdown();
        }

        user = null;
    }

    /**
     * Sends an identify call carrying only the user id and no traits. It is used on registration,
     * ahead of the full identifyUser(true).
     */
    private void identifySegmentUser() {
        if (segmentClient != null) {
            segmentClient.identify(String.valueOf(user.getId()));
        }
    }

    /**
     * True when more than DateUtils.DAY_IN_MILLIS has passed since the identify time saved in
     * preferences. For example, an identify 25 hours ago allows a new one, and one 23 hours ago
     * does not.
     */
    boolean shouldRefreshUserTraits() {
        return System.currentTimeMillis() - preferences.getLastIdentifiedTimestamp() > DateUtils.DAY_IN_MILLIS;
    }

    /**
     * Sends the full trait set at most once a day unless forceRefresh is true. The timestamp is
     * saved before the traits are built, so if building or sending then throws, the next unforced
     * call is still held back for a day. The user field must be set.
     */
    void identifyUser(boolean forceRefresh) {
        if (forceRefresh || shouldRefreshUserTraits()) {
            preferences.setLastIdentifiedTimestamp(System.currentTimeMillis());

            String firstName = user.getFirstName();
            String lastName = user.getLastName();
            String email = user.getEmail();

            // Null names and email become empty strings so the combined name never holds the text
            // "null". With both names missing, the name trait is a single space.
            firstName = firstName != null ? firstName: "";
            lastName = lastName != null ? lastName : "";
            email = email != null ? email : "";

            long registrationTimestamp = preferences.getRegistrationSuccessTimestamp();

            // The created trait divides getCreatedTime by 1000, turning milliseconds into seconds;
            // for example 1500000000123 becomes 1500000000. The Registration Date in
            // buildCommonProps sends the undivided value.
            Traits traits = new Traits()
                    .putFirstName(firstName)
                    .putLastName(lastName)
                    .putEmail(email)
                    .putName(String.format("%s %s", firstName, lastName))
                    .putValue("role", user.getRole())
                    .putValue("created", getCreatedTime(user) / 1000L);

            // days_since_first is added only when a registration time greater than zero is stored.
            // A registration 36 hours ago gives 1, because toDays truncates.
            if (registrationTimestamp > 0){
                long timeSinceRegistrationMs = System.currentTimeMillis() - registrationTimestamp;
                long daysSinceRegistration = TimeUnit.MILLISECONDS.toDays(timeSinceRegistrationMs);
                traits.putValue("days_since_first", daysSinceRegistration);
            }

            identifySegment(String.valueOf(user.getId()), traits);
        }
    }

    /**
     * Free space on the data partition in MiB, or -1 if StatFs throws. API 18 and later use the
     * long getters. Older versions use the int getters and cast the block count to long before
     * multiplying, so the product can't overflow int; for example 262144 blocks of 4096 bytes
     * gives 1024.
     */
    private long getInternalFreeSpaceMb() {
        long availableSpaceMb = -1;

        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                long availableBlocks = statFs.getAvailableBlocksLong();
                availableSpaceMb = availableBlocks * statFs.getBlockSizeLong() / 1024 / 1024;
            } else {
                int availableBlocks = statFs.getAvailableBlocks();
                availableSpaceMb = (long) availableBlocks * statFs.getBlockSize() / 1024 / 1024;
            }
        } catch (Exception ex) {
            // some funky stuff can happen here, just swallow it
        }

        return availableSpaceMb;
    }

    /**
     * Same calculation for external storage, done only when the storage state is MEDIA_MOUNTED.
     * Any other state, or an exception, returns -1.
     */
    private long getExternalFreeSpaceMb() {
        try {
            String extStorageState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
                StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    long availableBlocks = statFs.getAvailableBlocksLong();
                    return availableBlocks * statFs.getBlockSizeLong() / 1024 / 1024;
                } else {
                    int availableBlocks = statFs.getAvailableBlocks();
                    return (long) availableBlocks * statFs.getBlockSize() / 1024 / 1024;
                }
            }
        } catch (Exception ex) {
            // some funky stuff can happen here, just swallow it
        }

        return -1;
    }

    private long getCreatedTime(CurrentUser user) {
        // -1 marks "not yet parsed". Once set, the value is kept until the user is set again;
        // onUserChanged, onLoginSuccess and onRegistrationSuccess reset it.
        if (cachedCreatedTime == -1) {
            // Avoid parsing the date string when we don't need to.
            cachedCreatedTime = EverDateUtils.parseTimestamp(user.getCreatedAt());
        }

        return cachedCreatedTime;
    }

    protected void identifySegment(String id, Traits traits) {
        // segmentClient is only assigned in initialize(); like identifySegmentUser, nothing is sent
        // before it.
        if (segmentClient != null) {
            segmentClient.identify(id, traits, null);
        }
    }

    /**
     * Resolves the resource id to the event name with Context.getString and then takes the same
     * path as literal-named events.
     */
    private void trackEventById(int resourceString, boolean applyCommonProps) {
        String eventString = context.getString(resourceString);
        trackEvent(eventString, applyCommonProps);
    }

    /**
     * Same as trackContextIdEventWithProps with no extra properties. The context property is still
     * added, through withContext.
     */
    private void trackEventWithContextId(int resourceString, int contextResource, boolean applyCommonProps) {
        trackContextIdEventWithProps(resourceString, contextResource, applyCommonProps, null);
    }

    /**
     * Both the event name and the context value are string resource ids. The local variable named
     * context shadows the field, which is why the field is reached through this.context.
     */
    private void trackContextIdEventWithProps(int resourceString, int contextResource,
                                              boolean applyCommonProps, Properties props) {
        String context = this.context.getString(contextResource);
        trackEventWithProps(this.context.getString(resourceString),
                applyCommonProps,
                withContext(context, props));
    }

    /**
     * Like trackContextIdEventWithProps, but the context value is a raw string. withContext
     * replaces a missing value with "none_provided?".
     */
    private void trackContextStringEvent(int resourceString, String context,
                                         boolean applyCommonProps, Properties props) {
        trackEventWithProps(this.context.getString(resourceString),
                applyCommonProps,
                withContext(context, props));
    }

    private void trackEvent(String event, boolean applyCommonProps) {
        trackEventWithProps(event, applyCommonProps, null);
    }

    private void trackEventByIdWithProps(int resourceString,
                                         boolean applyCommonProps, Properties props) {
        trackEventWithProps(context.getString(resourceString), applyCommonProps, props);
    }

    /**
     * Sends with no Segment Options, so the client's default options from initialize() apply.
     */
    private void trackEventWithProps(String event, boolean applyCommonProps, Properties props) {
        trackEventWithOptions(event, applyCommonProps, props, null);
    }

    /**
     * Every Segment track in this class passes through here. When applyCommonProps is true the
     * event counts as user-initiated, and its time is saved; trackAppStop and trackAppLaunch fall
     * back on that saved time. buildCommonProps runs whatever the flag is. The flag only changes
     * the ea_user_initiated value and whether the time is saved.
     */
    private void trackEventWithOptions(String event, boolean applyCommonProps, Properties props, Options options) {
        if (applyCommonProps) {
            preferences.setLastUserInitiatedEvent(System.currentTimeMillis());
        }
        sendSegmentTrack(event, buildCommonProps(props, applyCommonProps), options);
    }

    /**
     * Adjust-only path with no extra properties. The event is not sent to Segment, so callers that
     * want both services must also call a Segment path.
     */
    private void trackEventByIdOnly(int resourceString, boolean applyCommonProps) {
        trackEventByIdAndProps(resourceString, applyCommonProps, null);
    }

    /**
     * Adjust-only path. Unlike trackEventWithOptions, it never saves a user-initiated time, even
     * when applyCommonProps is true; the flag only affects the ea_user_initiated property.
     */
    private void trackEventByIdAndProps(int resourceString,
                                        boolean applyCommonProps, Properties props) {
        sendAdjustEvent(resourceString, buildCommonProps(props, applyCommonProps));
    }

    /**
     * Each property with a non-null value becomes an Adjust callback parameter through toString(),
     * and null values are skipped. props must not be null; the trackEventByIdAndProps path always
     * passes the non-null result of buildCommonProps.
     */
    protected void sendAdjustEvent(int eventResource, Properties props) {
        com.adjust.sdk.AdjustEvent adjustEvent = new com.adjust.sdk.AdjustEvent(context.getString(eventResource));
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            if (entry.getValue() != null) {
                adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue().toString());
            }
        }
        com.adjust.sdk.Adjust.trackEvent(adjustEvent);
    }

    protected void sendSegmentTrack(String event, Properties props, Options options) {
        // Like the other Segment calls here, nothing is sent before initialize() created the client.
        if (segmentClient != null) {
            segmentClient.track(event, props, options);
        }
    }

    /**
     * Issues a GET to the pixel URL with a type parameter, plus uid when a user is set. Without a
     * user the request still goes out, just without uid.
     */
    protected void sendTrackingPixel(String type) {
        if ("production".equals("production")) {
            HttpUrl.Builder urlBuilder = trackingUrl.newBuilder().addEncodedQueryParameter("type", type);
            if (user != null) {
                urlBuilder.addEncodedQueryParameter("uid", String.valueOf(user.getId()));
            }

            Request request = new Request.Builder()
                    .url(urlBuilder.build())
                    .get()
                    .build();

            // The request is sent asynchronously. A failure is only logged, and the response is
            // closed without being read.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    timber.log.Timber.e(e, "Error tracking iSpotTV");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    response.close();
                }
            });
        }
    }

    /**
     * Writes the shared fields into the caller's Properties and returns that same object, or a new
     * one when props is null, so callers that reuse a Properties object see these additions
     * afterwards. The fixed keys at the end are put last, so they replace any caller value stored
     * under the same key.
     */
    private Properties buildCommonProps(Properties props, boolean applyCommonProps) {
        if (props == null) {
            props = new Properties();
        }

        String appState = "unknown";
        ActivityLifecycleTracker tracker = DorvevoApp.getInstance().getAppComponent().getActivityLifecycleTracker();
        // Checks are ordered resumed, then background, then started, so a resumed app reports
        // "active" even if the other checks would also pass. If none of them holds, the state
        // stays "unknown".
        if (tracker.isResumed()) {
            appState = "active";
        } else if (tracker.isInBackground()) {
            appState = "background";
        } else if (tracker.isStarted()) {
            appState = "inactive";
        }

        long externalSpace = getExternalFreeSpaceMb();
        // Only positive external space is sent, so unmounted storage (-1) or a full volume (0)
        // leaves the key out. Internal space, by contrast, is sent even when it is -1.
        if (externalSpace > 0) {
            props.putValue("Free External Disk Space", externalSpace);
        }

        if (user != null) {
            props.putValue("Registration Date", getCreatedTime(user))
                    .putValue("Premium User", user.isPaid())
                    .putValue("user_id", user.getId())
                    .putValue("default_tab", preferences.hasTaggedCluster() ? "feed" : "friends");

            if (user.getFeatures() != null) {
                // Each feature name becomes a boolean key; for example a feature named "albums"
                // adds feature_albums = true. A null feature list adds nothing.
                for (String feature : user.getFeatures()) {
                    props.putValue("feature_" + feature, true);
                }
            }
        }

        return props.putValue("ea_application_state", appState)
                .putValue("ea_user_initiated", applyCommonProps)
                .putValue("Free Internal Disk Space", getInternalFreeSpaceMb())
                .putValue("Play Services Version", getPlayServicesVersion());
    }

    /**
     * versionCode of the Google Play services package, or 0 when the lookup throws, for example
     * when the package is missing. The failure is logged as a warning and not rethrown.
     */
    private int getPlayServicesVersion() {
        int playServicesVersion = 0;

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo("com.google.android.gms", 0);
            playServicesVersion = packageInfo.versionCode;
        } catch (Exception e) {
            timber.log.Timber.tag("AnalyticsManagerImpl").w(e, "Error fetching Google Play Services Version");
        }

        return playServicesVersion;
    }

    /**
     * Logged as an Answers purchase with success set to true, the price converted through
     * BigDecimal.valueOf, and each map entry added as a custom attribute.
     */
    private void sendCrashlyticsPurchase(double price, Currency currency,
                                         String key, String productName,
                                         String productCategory, Map<String, Object> props) {
        if (crashlytics != null) {
            com.crashlytics.android.answers.PurchaseEvent purchaseEvent = new com.crashlytics.android.answers.PurchaseEvent();
            purchaseEvent.putSuccess(true);

            purchaseEvent.putCurrency(currency);
            purchaseEvent.putItemPrice(BigDecimal.valueOf(price));

            purchaseEvent.putItemId(key);
            purchaseEvent.putItemName(productName);
            purchaseEvent.putItemType(productCategory);

            applyCrashlyticsProps(purchaseEvent, props);

            crashlytics.logPurchase(purchaseEvent);
        }
    }

    /**
     * Reported as an Answers login event, with key as the method. onLoginSuccess is its caller.
     */
    private void sendCrashlyticsEvent(String key, Map<String, Object> props) {
        if (crashlytics != null) {
            LoginEvent event = new LoginEvent();
            event.putSuccess(true);

            event.putMethod(key);

            applyCrashlyticsProps(event, props);

            crashlytics.logLogin(event);
        }
    }

    /**
     * Reported as an Answers sign-up event, with key as the method. onRegistrationSuccess is its
     * caller.
     */
    private void sendCrashlyticsCustom(String key, Map<String, Object> props) {
        if (crashlytics != null) {
            SignUpEvent event = new SignUpEvent();
            event.putSuccess(true);

            event.putMethod(key);

            applyCrashlyticsProps(event, props);

            crashlytics.logSignUp(event);
        }
    }

    @Override
    public synchronized void trackAppStart(boolean importedPhoto) {
        String versionString = String.valueOf(3007077);

        boolean appInstall = false;
        boolean appUpdate = false;

        // Install and update both update the field and the preference together, so a second call
        // in the same process does not repeat either event.
        if (!installTracked) {
            preferences.setAppInstallTrackingSent(true);
            preferences.setLastTrackedAppVersion(versionString);
            installTracked = true;
            appInstall = true;
            lastVersion = versionString;
        } else if (!versionString.equals(lastVersion)) {
            preferences.setLastTrackedAppVersion(versionString);
            appUpdate = true;
            lastVersion = versionString;
        }

        long currentTime = System.currentTimeMillis();

        // Install and update are sent as not user-initiated, while trackAppLaunch sends app:launch
        // as user-initiated. Only the install branch and the launch path send a pixel; the update
        // branch sends none.
        if (appInstall) {
            trackEventWithProps("app:install", false,
                    new Properties().putValue("version", versionString)
                            .putValue("from_share", importedPhoto));
            sendTrackingPixel("install");
        } else if (appUpdate) {
            trackEventWithProps("app:update", false,
                    new Properties().putValue("version", versionString)
                            .putValue("from_share", importedPhoto));
        } else {
            trackAppLaunch(false, importedPhoto, currentTime);
        }

        preferences.setLastAppStartEvent(currentTime);
    }

    @Override
    public synchronized void trackAppStop() {
        long currentTime = System.currentTimeMillis();
        long lastStart = preferences.getLastAppStartEvent();
        long lastStop = preferences.getLastAppStopEvent();

        // If the last start happened before the last stop, use the last user initiated event time instead.
        if (lastStart < lastStop) {
            lastStart = preferences.getLastUserInitiatedEvent();
        }

        // Computed before the stop event is sent, because that event is user-initiated and
        // overwrites the saved user-initiated time with now. For example, a start at 10:00:00 and
        // a stop at 10:05:30 give 330.
        long timeSinceLastAppLaunch = (currentTime - lastStart) / 1000;

        trackEventWithProps("app:stop", true,
                new Properties().putValue("time_since_last_app_launch", timeSinceLastAppLaunch));

        // Saved after the event. The next trackAppLaunch measures idle time from here.
        preferences.setLastAppStopEvent(currentTime);
    }

    /**
     * Package-private. trackAppStart always passes fromBackground as false; any other caller
     * supplies its own flag.
     */
    void trackAppLaunch(boolean fromBackground, boolean fromShare, long currentTime) {
        long lastAppStart = preferences.getLastAppStartEvent();
        long lastAppStop = preferences.getLastAppStopEvent();

        // If the last stop happened before the last start, use the last user initiated event time instead.
        if (lastAppStop < lastAppStart) {
            lastAppStop = preferences.getLastUserInitiatedEvent();
        }

        // Whole seconds since the last stop. A stop 90500 ms ago gives 90, because integer
        // division truncates.
        long timeSinceLastAppStop = (currentTime - lastAppStop) / 1000;
        int daysSinceFirstLaunch = daysSinceInstall();

        trackEventWithProps("app:launch", true,
                new Properties().putValue("days_since_first", daysSinceFirstLaunch)
                        .putValue("from_background", fromBackground)
                        .putValue("from_share", fromShare)
                        .putValue("time_since_last_app_stop", timeSinceLastAppStop));
        sendTrackingPixel("user_engagement");
    }

    @Override
    public void onPause() {
        // Forwarded to Adjust, the counterpart of onResume.
        com.adjust.sdk.Adjust.onPause();
    }

    @Override
    public void onResume() {
        com.adjust.sdk.Adjust.onResume();
    }

    @Override
    public synchronized void trackUpgradeSuccess(String name, String context,
                                                 String secondaryContext, long loadTimeMs) {
        // Missing product and secondary context become "none", and a missing context becomes
        // "none_provided?". Missing means StringUtils.isNullOrEmpty returns true.
        String notAvailable = "none";
        String noContext = "none_provided?";
        Properties props = new Properties()
                .putValue("product_id", valueOrDefault(name, notAvailable))
                .putValue("context", valueOrDefault(context, noContext))
                .putValue("secondary_context", valueOrDefault(secondaryContext, notAvailable))
                .putValue("load_time", loadTimeMs);
        sendCrashlyticsPurchase(9.99, Currency.getInstance(Locale.US), name, "Acmephoto Plus", "Upgrade", props);
        trackEventWithProps("upgrade:success", false, props);
        sendTrackingPixel("ecommerce_purchase");
        trackEventByIdAndProps(R.string.adjust_upgrade_success_key, false, props);
    }

    @Override
    public synchronized void trackUpgradeCancel(String context) {
        trackEventWithProps("upgrade:cancel", true, withContext(context, null));
    }

    @Override
    public synchronized void trackUpgradeError(String context, String reason) {
        String notAvailable = "none_provided?";
        String noNull = "nil";
        trackEventWithProps("upgrade:error", false,
                new Properties().putValue("context", valueOrDefault(context, notAvailable))
                        .putValue("error", valueOrDefault(reason, noNull)));
    }

    /**
     * Puts the context into the given Properties, changing it in place, or into a new one. A
     * missing context becomes "none_provided?".
     */
    private Properties withContext(String context, Properties props) {
        return (props != null ? props : new Properties())
                .putValue("context", valueOrDefault(context, "none_provided?"));
    }

    @Override
    public synchronized void trackShareClick(String context, int shareableCount) {
        trackContextStringEvent(R.string.analytics_share_click, context,
                true, new Properties()
                        .putValue("destination", "nil")
                        .putValue("shareable_count", shareableCount));
    }

    @Override
    public synchronized void trackShareSend(String context, String destination, int assetCount, int shareableCount) {
        trackContextStringEvent(R.string.analytics_share_send, context, true, new Properties()
                .putValue("type", valueOrNotAvailable(destination))
                .putValue("recipient_count", assetCount)
                .putValue("destination", "nil")
                .putValue("shareable_count", shareableCount));
    }

    @Override
    public synchronized void trackShareSendSuccess(String context, String destination, int assetCount,
                                                   int shareableCount, long memorableId) {
        trackContextStringEvent(R.string.analytics_share_send_success, context, false, new Properties()
                .putValue("type", valueOrNotAvailable(destination))
                .putValue("recipient_count", assetCount)
                .putValue("destination", "nil")
                .putValue("invite_id", memorableId)
                .putValue("shareable_count", shareableCount));
    }

    @Override
    public synchronized void trackShareSendError(String context, String destination, Throwable error) {
        trackContextStringEvent(R.string.analytics_share_send_error, context, false, new Properties()
                .putValue("type", destination)
                .putValue("destination", "nil")
                .putValue("error", error.getLocalizedMessage()));
    }

    @Override
    public synchronized void trackShareSendCancel(String context, String destination) {
        trackContextStringEvent(R.string.analytics_share_send_cancel, context, true, new Properties()
                .putValue("type", destination)
                .putValue("destination", "nil"));
    }

    @Override
    public void trackShareAlbum() {
        trackEventByIdWithProps(R.string.analytics_share_album, true, null);
    }

    @Override
    public void trackShareAlbumSuccess() {
        trackEventByIdWithProps(R.string.analytics_share_album_success, false, null);
    }

    @Override
    public void trackEditAlbumTitle(int context) {
        trackEventWithContextId(R.string.analytics_edit_album_title, context, true);
    }

    @Override
    public void trackEditAlbumTitleSuccess(int context) {
        trackEventWithContextId(R.string.analytics_edit_album_title_success, context, false);
    }

    @Override
    public void trackEditAlbumTitleError(int context, Throwable reason) {
        trackContextIdEventWithProps(R.string.analytics_edit_album_title_error, context, false,
                new Properties().putValue("error", reason.getMessage()));
    }

    @Override
    public void trackEditAlbumTitleCancel(int context) {
        trackEventWithContextId(R.string.analytics_edit_album_title_cancel, context, true);
    }

    @Override
    public void onUserChanged(CurrentUser user) {
        this.user = user;
        cachedCreatedTime = -1;
        this.userListener.onUserChanged(user);
    }

    @Override
    public synchronized void onRegistrationSuccess(CurrentUser user, int authType, long loadTimeMs) {
        this.user = user;
        cachedCreatedTime = -1;
        identifySegmentUser();
        identifyUser(true);
        preferences.setRegistrationSuccessTimestamp(System.currentTimeMillis());
        String authString = context.getString(authType);
        Properties props = buildRegistrationProps(authString, true, loadTimeMs);
        sendCrashlyticsCustom(authString, props);
        trackEventByIdWithProps(R.string.analytics_registration_success, false, props);
        trackEventByIdAndProps(R.string.adjust_registration_success_key, false, props);
        sendTrackingPixel("sign_up");
        // A second Segment event, auth success, follows the registration-specific one.
        trackAuthSuccess(authString, true);
    }

    @Override
    public synchronized void onRegistrationError(int authType, String reason, long loadTimeMs) {
        String authString = context.getString(authType);
        trackEventByIdWithProps(R.string.analytics_registration_error, false, new Properties()
                .putValue("auth_type", authString)
                .putValue("reason", reason)
                .putValue("load_time", loadTimeMs));
    }

    @Override
    public synchronized void onLoginSuccess(CurrentUser user, int authType) {
        this.user = user;
        cachedCreatedTime = -1;
        identifyUser(true);
        String authString = context.getString(authType);
        Properties props = buildRegistrationProps(authString, false, -1);
        sendCrashlyticsEvent(authString, props);
        trackEventByIdWithProps(R.string.analytics_login_success, false, props);
        trackEventByIdAndProps(R.string.adjust_login_success_key, false, props);
        trackAuthSuccess(authString, false);
    }

    @Override
    public synchronized void onLoginError(int authType, String reason) {
        String authString = context.getString(authType);
        trackEventByIdWithProps(R.string.analytics_login_error, false, new Properties()
                .putValue("auth_type", authString)
                .putValue("reason", reason));
    }

    @Override
    public void trackRegistrationOpen(int context, String shareType) {
        trackContextIdEventWithProps(R.string.analytics_registration_open, context, true,
                new Properties().putValue("share_type", shareType));
    }

    /**
     * Needs the user to be set. Email falls back to "n/a", imported_photos is always false, and -1
     * acts as the marker for a missing load time.
     */
    private Properties buildRegistrationProps(String authString, boolean registration, long loadTimeMs) {
        Properties props = new Properties()
                .putValue("auth_type", authString)
                .putValue("email", valueOrNotAvailable(user.getEmail()))
                .putValue("new_registration", registration)
                .putValue("imported_photos", false);

        if (loadTimeMs != -1) {
            props.putValue("load_time", loadTimeMs);
        }
        return props;
    }

    /**
     * Sent after both login and registration, with new_registration telling them apart.
     */
    private void trackAuthSuccess(String authString, boolean registration) {
        trackEventByIdWithProps(R.string.analytics_auth_success, false, new Properties()
                .putValue("auth_type", authString)
                .putValue("new_registration", registration));
    }

    @Override
    public synchronized void trackStartScreenView() {
        trackEventById(R.string.analytics_start_screen_view, false);
    }

    @Override
    public synchronized void trackStartScreenViewAction(int action) {
        trackEventWithContextId(R.string.analytics_start_screen_view_action, action, true);
    }

    @Override
    public synchronized void trackPhotosAccessDenied(boolean previouslyDenied) {
        trackEventByIdWithProps(R.string.analytics_unable_to_access_photos_view, false,
                new Properties().putValue("never_ask_again", previouslyDenied));
    }

    @Override
    public synchronized void trackGoToSettings() {
        trackEventById(R.string.analytics_unable_to_access_photos_go_to_settings, false);
    }

    @Override
    public synchronized void trackOnboardingStart(boolean photoReferral, String type) {
        Properties props = new Properties().putValue("shared_item_referral", photoReferral);
        if (photoReferral) {
            props.putValue("share_type", type);
        }

        trackEventWithProps("onboarding:start", false, props);
    }

    @Override
    public synchronized void trackNameView() {
        trackEventById(R.string.analytics_onboarding_multi_step_name_view, false);
    }

    @Override
    public synchronized void trackNameSuccess() {
        trackEventById(R.string.analytics_onboarding_multi_step_name_success, false);
    }

    @Override
    public synchronized void trackEmailView() {
        trackEventById(R.string.analytics_onboarding_multi_step_email_view, false);
    }

    @Override
    public synchronized void trackEmailSuccess() {
        trackEventById(R.string.analytics_onboarding_multi_step_email_success, false);
    }

    @Override
    public synchronized void trackPasswordView() {
        trackEventById(R.string.analytics_onboarding_multi_step_password_view, false);
    }

    @Override
    public synchronized void trackPasswordSuccess() {
        trackEventById(R.string.analytics_onboarding_multi_step_password_success, false);
    }

    @Override
    public synchronized void trackAccountCreatedView() {
        trackEventById(R.string.analytics_onboarding_account_created_view, false);
    }

    @Override
    public synchronized void trackValuePropView() {
        trackEventById(R.string.analytics_onboarding_value_prop_view, false);
    }

    @Override
    public void trackFingerprintView() {
        trackEventById(R.string.analytics_onboarding_fingerprint_view, false);
    }

    @Override
    public void trackFingerprintAction(int action) {
        trackEventWithContextId(R.string.analytics_onboarding_fingerprint_action, action, true);
    }

    @Override
    public void trackPasscodeView() {
        trackEventById(R.string.analytics_onboarding_passcode_view, false);
    }

    @Override
    public void trackPasscodeConfirmView() {
        trackEventById(R.string.analytics_onboarding_passcode_confirm_view, false);
    }

    @Override
    public void trackPasscodeSetView() {
        trackEventById(R.string.analytics_onboarding_passcode_set_view, false);
    }

    @Override
    public void trackPasscodeSettingsSet() {
        trackEventById(R.string.analytics_settings_passcode_set, true);
    }

    @Override
    public void trackBackupMethod(String type) {
        trackEventByIdWithProps(R.string.analytics_onboarding_backup_method_success, true,
                new Properties().putValue("type", type));
    }

    @Override
    public void trackFacebookImportView() {
        trackEventById(R.string.analytics_onboarding_facebook_import_view, false);
    }

    @Override
    public void trackFacebookImportSuccess(int context) {
        trackEventWithContextId(R.string.analytics_onboarding_facebook_import_success, context, true);
    }

    @Override
    public void trackGoogleImportView() {
        trackEventById(R.string.analytics_onboarding_google_import_view, false);
    }

    @Override
    public void trackGoogleImportSuccess(int context) {
        trackEventWithContextId(R.string.analytics_onboarding_google_import_success, context, true);
    }

    @Override
    public void trackImportListView() {
        trackEventById(R.string.analytics_onboarding_import_list_view, false);
    }

    @Override
    public void trackDeviceFolderToggle(int context) {
        trackEventWithContextId(R.string.analytics_onboarding_device_folder_toggle, context, true);
    }

    @Override
    public void trackImportListSuccess(int sources) {
        trackEventByIdWithProps(R.string.analytics_onboarding_import_list_success, true,
                new Properties().putValue("count", sources));
    }

    @Override
    public void trackBackupStartedView() {
        trackEventById(R.string.analytics_onboarding_backup_started_view, false);
    }

    @Override
    public void trackFriendTag1View(int facesDetected) {
        trackEventByIdWithProps(R.string.analytics_onboarding_tag_friend_1, false,
                new Properties().putValue("faces_detected", facesDetected));
    }

    @Override
    public void trackFriendTag1Action(int action) {
        trackEventWithContextId(R.string.analytics_onboarding_tag_friend_1_action, action, true);
    }

    @Override
    public void trackFriendTag2View() {
        trackEventById(R.string.analytics_onboarding_tag_friend_2, false);
    }

    @Override
    public void trackFriendTag2Action(int action) {
        trackEventWithContextId(R.string.analytics_onboarding_tag_friend_2_action, action, true);
    }

    @Override
    public void trackTagComplete(int tagCount) {
        trackEventByIdWithProps(R.string.analytics_onboarding_tag_complete, false,
                new Properties().putValue("tags", tagCount));
    }

    @Override
    public void trackTagCompleteSuccess() {
        trackEventById(R.string.analytics_onboarding_tag_complete_success, true);
    }

    @Override
    public synchronized void trackEducationStep(int step) {
        // The event name is built from the step number; for example step 3 gives
        // onboarding:view:education:step_3.
        trackEvent("onboarding:view:education:step_" + step, true);
    }

    @Override
    public void trackFaceDetectStart() {
        trackEventById(R.string.analytics_face_detect_start, false);
    }

    @Override
    public void trackFaceDetectEnd(int photosProcessed, int facesFound) {
        trackEventByIdWithProps(R.string.analytics_face_detect_end, false, new Properties()
                .putValue("photos_processed", photosProcessed)
                .putValue("faces_detected", facesFound));
    }

    @Override
    public synchronized void trackEducationSuccess() {
        trackEventById(R.string.analytics_onboarding_education_success, false);
    }

    @Override
    public synchronized void trackUpgradeView() {
        trackEventById(R.string.analytics_onboarding_upgrade_view, false);
    }

    @Override
    public synchronized void trackUpgradeStartTrial() {
        // Start-trial, learn-more and skip share one event resource and differ only in the context
        // resource passed.
        trackEventWithContextId(R.string.analytics_onboarding_upgrade_action,
                R.string.analytics_onboarding_upgrade_start_trial_context, true);
    }

    @Override
    public synchronized void trackUpgradeLearnMore() {
        trackEventWithContextId(R.string.analytics_onboarding_upgrade_action,
                R.string.analytics_onboarding_upgrade_learn_more_context, true);
    }

    @Override
    public synchronized void trackUpgradeSkip() {
        trackEventWithContextId(R.string.analytics_onboarding_upgrade_action,
                R.string.analytics_onboarding_upgrade_skip_context, true);
    }

    @Override
    public synchronized void trackSkipConfirm() {
        // The two skip-confirmation methods likewise share one event and differ only by context.
        trackEventWithContextId(R.string.analytics_onboarding_upgrade_skip_confirmation,
                R.string.analytics_onboarding_upgrade_skip_confirmation_im_sure_context, true);
    }

    @Override
    public synchronized void trackSkipConfirmStartTrial() {
        trackEventWithContextId(R.string.analytics_onboarding_upgrade_skip_confirmation,
                R.string.analytics_onboarding_upgrade_skip_confirmation_start_trial_context, true);
    }

    @Override
    public synchronized void trackOnboardingEnd() {
        // Sent to Adjust first and then to Segment, and each call builds its own common
        // properties. Only the Segment call saves the user-initiated time.
        trackEventByIdOnly(R.string.adjust_onboarding_end_key, true);
        trackEvent("onboarding:end", true);
    }

    @Override
    public synchronized void trackAlbumView() {
        trackEvent("album:view", true);
    }

    @Override
    public synchronized void trackAlbumsAddButton() {
        trackEvent("albums_list:add_button", true);
    }

    @Override
    public void trackAddPhotosToAlbum() {
        trackEventById(R.string.analytics_add_photos_to_album, true);
    }

    @Override
    public void trackStoragePermissionView() {
        trackEventById(R.string.analytics_onboarding_view_storage_permission, false);
    }

    @Override
    public void trackStoragePreAskClick(int context) {
        // permission is always "storage". context is a string resource id used as the context
        // value.
        Properties props = new Properties();
        props.putValue("permission", "storage");
        trackContextIdEventWithProps(R.string.analytics_permissions_pre_ask_click, context, true, props);
    }

    @Override
    public void trackStoragePreAskSkip(int context) {
        Properties props = new Properties();
        props.putValue("permission", "storage");
        trackContextIdEventWithProps(R.string.analytics_permissions_pre_ask_skip, context, true, props);
    }

    @Override
    public void trackStoragePermissionComplete() {
        trackEventById(R.string.analytics_onboarding_view_storage_permission_complete, false);
    }

    @Override
    public synchronized void trackContactsPermission(int context, int featureContext, boolean granted) {
        // Both contacts permissions receive the same grant result, so each call produces two
        // events.
        int result = granted
                ? PackageManager.PERMISSION_GRANTED
                : PackageManager.PERMISSION_DENIED;

        // Request code 1 is not 2, so trackPermissionResults labels these events "contacts".
        trackPermissionResults(
                1,
                new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS },
                new int[] { result, result },
                context,
                featureContext);
    }

    @Override
    public synchronized void trackPermission(int context, boolean granted) {
        // Passes -1 as featureContext, so no secondary_context is added.
        trackStoragePermission(context, -1, granted);
    }

    public synchronized void trackStoragePermission(int context, int featureContext, boolean granted) {
        int result = granted
                ? PackageManager.PERMISSION_GRANTED
                : PackageManager.PERMISSION_DENIED;

        // Request code 2 makes trackPermissionResults label these events "photos".
        trackPermissionResults(
                2,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
                new int[] { result, result },
                context,
                featureContext);
    }

    private void trackPermissionResults(int requestCode, String[] permissions, int[] grantResults,
                                        int context, int featureContext) {
        // A context of -1 is rejected with IllegalArgumentException, while a featureContext of -1
        // just means no secondary context.
        if (context == -1) {
            throw new IllegalArgumentException("Must specify primary context when tracking permissions");
        }

        // Request code 2 is the storage (photos) permission request, anything else is contacts
        String permissionType = requestCode == 2 ? "photos" : "contacts";

        Properties props = new Properties();
        if (featureContext != -1) {
            props.putValue("secondary_context", getContext().getString(featureContext));
        }

        // One event per permission, granted or denied according to the matching grantResults
        // entry. The same Properties object is reused on every pass. Because buildCommonProps and
        // withContext write into it, the second event carries the first pass's fields, with
        // permission, android_permission, context and the common fields written again.
        for (int i = 0; i < permissions.length; i++) {
            int resourceString = grantResults[i] == PackageManager.PERMISSION_GRANTED
                    ? R.string.analytics_permissions_granted
                    : R.string.analytics_permissions_denied;

            props.putValue("permission", permissionType)
                    .putValue("android_permission", permissions[i]);
            trackContextIdEventWithProps(resourceString, context, true, props);
        }
    }

    @Override
    public synchronized void recordUploadTime(long sizeBytes, long timeMs) {
        uploadQueue.addSample(sizeBytes, timeMs);
    }

    @Override
    public synchronized void trackUploadComplete() {
        // Only reports when uploadQueue.size() is nonzero. buildUploadProps depends on this check to
        // find a first sample.
        if (uploadQueue.size() != 0) {
            trackEventWithProps("upload:complete", false, buildUploadProps());
        }
    }

    /**
     * Takes the queue's own lock while already holding this object's lock, then empties the whole
     * queue while adding up bytes and time.
     */
    private Properties buildUploadProps() {
        long totalBytes = 0;
        long totalTime = 0;
        synchronized (uploadQueue) {
            // The sample count is read before the loop, which calls uploadQueue.remove() on every pass.
            int size = uploadQueue.size();
            UploadSample sample = uploadQueue.peek();
            // This do/while reads and adds the first sample before any null check. It is only
            // reached from trackUploadComplete after uploadQueue.size() was found nonzero, and a new
            // caller must make the same check first.
            do {
                totalBytes += sample.sizeBytes;
                totalTime += sample.timeMs;
                uploadQueue.remove();

                sample = uploadQueue.peek();
            } while (sample != null);

            // Both totals are raised to at least 1, so the average never divides by zero. For
            // example, samples of 1000 bytes in 200 ms and 3000 bytes in 300 ms give 4000, 500 and
            // an average of 8.0 bytes per millisecond.
            totalBytes = Math.max(1, totalBytes);
            totalTime = Math.max(1, totalTime);

            return new Properties()
                    .putValue("upload_total_bytes", totalBytes)
                    .putValue("upload_total_time", totalTime)
                    .putValue("upload_average_pps", (float) totalBytes / totalTime)
                    .putValue("upload_sample_size", size);
        }
    }

    @Override
    public synchronized void trackUploadResult(String event, int status, long uploadTime,
                                               String photoType, boolean original) {
        Properties props = new Properties();
        props.putValue("status_code", status);
        props.putValue("request_id", "n/a");
        props.putValue("upload_time", uploadTime);
        props.putValue("memorable_type", photoType);
        props.putValue("original_asset", original);
        trackEventWithProps(event, false, props);
    }

    @Override
    public synchronized void trackLocalSync(long startTime, int numPhotos, int numVideos) {
        Properties props = new Properties();
        props.putValue("num_videos", numVideos);
        // Elapsed milliseconds from startTime to now, so startTime must come from the
        // System.currentTimeMillis clock.
        long timeElapsed = System.currentTimeMillis() - startTime;
        props.putValue("num_photos", numPhotos);
        props.putValue("sync_time_ms", timeElapsed);
        trackEventWithProps("background_work:local_sync:complete", false, props);
    }

    @Override
    public synchronized void trackFeedView() {
        trackEventByIdWithProps(R.string.analytics_feed_view, true, null);
    }

    @Override
    public synchronized void trackFriendsView(String context) {
        Properties props = new Properties();
        props.putValue("context", context);
        trackEventByIdWithProps(R.string.analytics_friends_view, true, props);
    }

    @Override
    public void trackAlbumsView() {
        trackEventById(R.string.analytics_albums_view, true);
    }

    @Override
    public synchronized void trackPhotosView() {
        trackEventById(R.string.analytics_photos_view, true);
    }

    @Override
    public synchronized void trackVideosView() {
        trackEventById(R.string.analytics_videos_view, true);
    }

    @Override
    public void trackDeviceFoldersClick() {
        trackEventById(R.string.analytics_settings_device_folders_click, true);
    }

    @Override
    public void trackDeviceFolderView() {
        trackEventById(R.string.analytics_device_folder_view, true);
    }

    @Override
    public void trackBackupDeviceFolderToggle(boolean enabled) {
        trackEventByIdWithProps(R.string.analytics_backup_device_folder_toggle, true,
                new Properties().putValue("toggle", enabled ? "on" : "off"));
    }

    @Override
    public synchronized void trackImportSettingToggle(String type, boolean enabled) {
        Properties props = new Properties().putValue("toggle", enabled ? "on" : "off");
        // The event name is formatted from type; for example type "photos" gives
        // settings:view:import:photos.
        trackEventWithProps(String.format("settings:view:import:%s", type), true, props);
    }

    @Override
    public synchronized void trackPhotoImportSuccess(String type) {
        // A missing type becomes "n/a" before it is sent.
        type = valueOrNotAvailable(type);
        trackEventWithProps("photo_import:success", false, new Properties().putValue("type", type));
    }

    @Override
    public synchronized void trackPhotoImportError(String type, EvernetError evernetError) {
        // A null error is reported as "unknown". type is sent as given.
        trackEventWithProps("photo_import:error", false, new Properties()
                .putValue("type", type)
                .putValue("error", evernetError != null
                        ? evernetError.getMessage()
                        : "unknown"));
    }

    @Override
    public synchronized void trackLeaveReviewOpen(int type, int channelResource) {
        String typeString = context.getString(type);
        String eventString = context.getString(R.string.analytics_leave_review_open);
        String channel = context.getString(channelResource);
        trackEventWithProps(typeString + eventString, true, new Properties()
                .putValue("channel", channel));
    }

    @Override
    public synchronized void trackLeaveReviewPrompt(int type, int promptResource) {
        String typeString = context.getString(type);
        String eventString = context.getString(R.string.analytics_leave_review_prompt);
        String promptString = context.getString(promptResource);
        trackEventWithProps(typeString + eventString, false, new Properties()
                .putValue("dialog_type", promptString));
    }

    @Override
    public synchronized void trackLeaveReviewSkip(int type) {
        String typeString = context.getString(type);
        String eventString = context.getString(R.string.analytics_leave_review_skip);
        trackEvent(typeString + eventString, true);
    }

    @Override
    public synchronized void trackFeedbackRequest(int type) {
        String typeString = context.getString(type);
        // analytics_get_feedback is used as a format string with typeString as its argument. The
        // same type id also serves as the context resource of the survey-open event, so it must
        // work both ways.
        trackEvent(context.getString(R.string.analytics_get_feedback, typeString), true);
        trackEventWithContextId(R.string.analytics_survey_open, type, true);
    }

    @Override
    public synchronized void trackSurveyIgnore(int type) {
        trackEventWithContextId(R.string.analytics_survey_ignore, type, true);
    }

    @Override
    public void trackSurveyScore(int type, int score) {
        // The survey type resource becomes the context, and the score is added as a property.
        trackContextIdEventWithProps(R.string.analytics_survey_score, type, true,
                new Properties().putValue("score", score));
    }

    @Override
    public synchronized void trackFeedbackSubmitted(int type) {
        String typeString = context.getString(type);
        // analytics_feedback_submitted is likewise formatted with the type string.
        trackEvent(context.getString(R.string.analytics_feedback_submitted, typeString), true);
    }

    @Override
    public synchronized void trackLightboxOpen(String entryPoint) {
        Properties props = new Properties();
        props.putValue("open_from", entryPoint);
        trackEventWithProps("lightbox:open", true, props);
    }

    @Override
    public synchronized void trackLightboxClose() {
        trackEvent("lightbox:close", true);
    }

    @Override
    public void trackLightboxFavorite() {
        trackEvent("lightbox:favorite", true);
    }

    @Override
    public void trackLightboxUnfavorite() {
        trackEvent("lightbox:unfavorite", true);
    }

    @Override
    public void trackExploreView() {
        trackEventById(R.string.analytics_explore_view, false);
    }

    @Override
    public synchronized void trackExploreCategoryView(String category) {
        Properties props = new Properties();
        props.putValue("category", category);
        props.putValue("open_context", "landing");
        trackEventByIdWithProps(R.string.analytics_explore_category_view, true, props);
    }

    @Override
    public synchronized void trackExploreCollectionOpen(int collectionSize, String openContext) {
        Properties props = new Properties();
        props.putValue("memorable_count", collectionSize);
        props.putValue("open_context", openContext);
        trackEventByIdWithProps(R.string.analytics_explore_user_opens_collection, true, props);
    }

    @Override
    public synchronized void trackFreeSpaceDeleteError(int count, int context, String error) {
        Properties props = new Properties();
        props.putValue("asset_count", count)
                .putValue("error", error);
        trackContextIdEventWithProps(R.string.analytics_free_space_delete_error, context, false, props);
    }

    @Override
    public synchronized void trackFreeSpaceDeleteClick(int context) {
        trackEventWithContextId(R.string.analytics_free_space_delete_click, context, true);
    }

    @Override
    public synchronized void trackFreeSpaceDeleteConfirm(int context) {
        trackEventWithContextId(R.string.analytics_free_space_delete_confirm, context, true);
    }

    @Override
    public synchronized void trackFreeSpaceDeleteCancel(int context) {
        trackEventWithContextId(R.string.analytics_free_space_delete_cancelled, context, true);
    }

    @Override
    public synchronized void trackFreeSpaceDeleteSuccess(int count, int context) {
        trackContextIdEventWithProps(R.string.analytics_free_space_delete_success, context, false,
                new Properties().putValue("asset_count", count));
    }

    @Override
    public synchronized void trackPushReceived(EverNotification notification) {
        // notification must not be null, because its properties are read directly.
        trackEventByIdWithProps(R.string.analytics_push_received, false, notification.toProperties());
    }

    @Override
    public synchronized void trackPushIgnored(EverNotification notification) {
        Properties props = notification.toProperties();
        // The error message is stored under a key read from a resource, added on top of the
        // notification's own properties.
        props.putValue(context.getString(R.string.analytics_property_error_key), notification.getAnalyticsErrorMessage(context));
        trackEventByIdWithProps(R.string.analytics_push_ignored, false, props);
    }

    @Override
    public synchronized void trackPushOpen(EverNotification notification) {
        trackEventByIdWithProps(R.string.analytics_push_open, true, notification.toProperties());
    }

    @Override
    public synchronized void trackPushDismissed(EverNotification notification) {
        // A null notification is allowed here. In that case only the error key is sent, holding
        // the null-notification text.
        Properties props = notification != null
                ? notification.toProperties()
                : new Properties().putValue(context.getString(R.string.analytics_property_error_key),
                context.getString(R.string.analytics_property_error_null_notification));
        trackEventByIdWithProps(R.string.analytics_push_dismissed, true, props);
    }

    @Override
    public synchronized void trackPushFail() {
        Properties props = new Properties().putValue(
                context.getString(R.string.analytics_property_error_key),
                context.getString(R.string.analytics_property_error_null_notification));
        trackEventByIdWithProps(R.string.analytics_push_fail, false, props);
    }

    @Override
    public void trackPushAlbumShared(EverNotification notification) {
        trackEventByIdWithProps(R.string.analytics_push_album_shared, true, notification.toProperties());
    }

    @Override
    public void trackPushUploadOpened() {
        trackEventById(R.string.analytics_push_upload_opened, true);
    }

    @Override
    public synchronized void trackSettingsOpened(int context) {
        trackEventWithContextId(R.string.analytics_settings_opened, context, true);
    }

    @Override
    public void trackDeactivateView() {
        trackEventById(R.string.analytics_deactivate_view, true);
    }

    @Override
    public void trackDeactivateClick() {
        trackEventById(R.string.analytics_deactivate_click, true);
    }

    @Override
    public void trackDeactivateCancel() {
        trackEventById(R.string.analytics_deactivate_cancel, true);
    }

    @Override
    public void trackDeactivateConfirm() {
        trackEventById(R.string.analytics_deactivate_confirm, true);
    }

    @Override
    public void trackDeactivateSuccess() {
        trackEventById(R.string.analytics_deactivate_success, false);
    }

    @Override
    public void trackDeactivateError(String error) {
        String noNull = "nil";
        trackEventByIdWithProps(R.string.analytics_deactivate_error, false,
                new Properties().putValue("error", valueOrDefault(error, noNull)));
    }

    @Override
    public boolean isFirstRun() {
        return firstRun;
    }

    @Override
    public void trackSharingCoachFirstPulsating() {
        trackEventByIdWithProps(R.string.analytics_album_sharing_coach_marks_first_time_pulsating_shown, false, null);
    }

    @Override
    public void trackSharingCoachAddContributors(boolean isPulsating) {
        Properties props = new Properties();
        props.putValue("is_pulsating", isPulsating);
        trackEventByIdWithProps(R.string.analytics_album_sharing_coach_marks_add_contributors_clicked, true, props);
    }

    @Override
    public void trackNamedEvent(String eventName, boolean applyCommonProps, Properties properties) {
        trackEventWithProps(eventName, applyCommonProps, properties);
    }

    @Override
    public void trackEvent(int eventResource) {
        trackEventById(eventResource, true);
    }

    @Override
    public void logEvent(int eventResource, String shareType) {
        trackEventByIdWithProps(eventResource, true, new Properties().putValue("share_type", shareType));
    }

    @Override
    public void trackSyncComplete() {
        trackEvent("sync:complete", false);
    }

    @Override
    public void trackAlbumsAddDeviceView() {
        trackEvent("albums:view:add_device", false);
    }

    @Override
    public void trackAlbumsAddDeviceToggle(boolean isEnabled) {
        trackEventWithProps("albums:action:add_device_toggle", true,
                new Properties().putValue("toggle", isEnabled ? "on" : "off"));
    }

    @Override
    public void trackPanoramaView() {
        trackEvent("panorama:view", false);
    }

    @Override
    public void trackPanoramaOpen() {
        trackEvent("panorama:open", true);
    }

    @Override
    public void trackPanoramaClose() {
        trackEvent("panorama:close", true);
    }

    @Override
    public void trackExportingView() {
        trackEvent("exporting:view", false);
    }

    @Override
    public void trackFriendsOpenPrompt(int clusterInfo) {
        trackEventWithProps("friends:open_prompt", true, new Properties().putValue("cluster_info", clusterInfo));
    }

    @Override
    public void trackError(String tag, String message, Throwable error) {
        // A null error is reported as the message "nil".
        trackEventWithProps("error", false, new Properties().putValue("tag", tag)
                .putValue("message", message)
                .putValue("error", error != null ? error.getMessage() : "nil"));
    }

    @Override
    public void trackInstallOrUpdate(boolean isUpdate) {
        trackEvent(isUpdate ? "app:update" : "app:install", false);
    }

    /**
     * Every value is turned into text with String.valueOf, so a null value becomes the text
     * "null". sendAdjustEvent, by contrast, skips null values.
     */
    private void applyCrashlyticsProps(com.crashlytics.android.answers.AnswersEvent<?> purchaseEvent, Map<String, Object> props) {
        if (props != null) {
            for (Map.Entry<String, Object> entry : props.entrySet()) {
                purchaseEvent.putCustomAttribute(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * A missing input becomes "n/a".
     */
    private String valueOrNotAvailable(String input) {
        String notAvailable = "n/a";
        return valueOrDefault(input, notAvailable);
    }

    private String valueOrDefault(String input, String defaultString) {
        return !StringUtils.isNullOrEmpty(input) ? input : defaultString;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Tape task queue backed by a file of UploadSample entries. This class only adds, peeks,
     * removes and counts samples; it never runs them as tasks.
     */
    static class UploadQueue extends com.squareup.tape.TaskQueue<UploadSample> {
        UploadQueue(com.squareup.tape.ObjectQueue<UploadSample> queueFile) {
            super(queueFile);
        }

        public static UploadQueue openQueue(Context context) {
            // Queue openings are serialized on the class lock. A lenient Gson converter turns
            // samples to and from JSON, and an IOException is rethrown as RuntimeException.
            synchronized (UploadQueue.class) {
                GsonConverter<UploadSample> converter =
                        new GsonConverter<>(new GsonBuilder().setLenient().create(), UploadSample.class);

                // Fixed file name in the app's private files directory, so every instance opens
                // the same queue.
                File file = new File(context.getFilesDir(), "analytics_upload_times_queue");

                FileQueue<UploadSample> queue;
                try {
                    queue = new FileQueue<>(file, converter);
                } catch (IOException e) {
                    throw new RuntimeException("Unable to create file queue.", e);
                }

                return new UploadQueue(queue);
            }
        }

        public void addSample(long size, long time) {
            add(UploadSample.create(size, time));
        }
    }

    /**
     * Stored as JSON under the names "size" and "time". Renaming the fields is harmless, but
     * changing those annotation names stops entries already in the queue from being read back into
     * these fields.
     */
    static class UploadSample implements com.squareup.tape.Task<Void> {
        @SerializedName("size")
        long sizeBytes;
        @SerializedName("time")
        long timeMs;

        private UploadSample(long sizeBytes, long timeMs) {
            this.sizeBytes = sizeBytes;
            this.timeMs = timeMs;
        }

        public static UploadSample create(long sizeBytes, long timeMs) {
            return new UploadSample(sizeBytes, timeMs);
        }

        /**
         * Does nothing, because samples are only data read back through peek and remove.
         */
        @Override
        public void execute(Void callback) {
        }
    }
}
