/*
 * Stores the app's flags, timestamps, tokens and JSON-encoded objects under fixed string keys,
 * split across a plain SharedPreferences and a typed SharedPrefsStore. When a key is absent, each
 * getter returns a fixed default: false, 0, null, or -1 for the first launch date. The share
 * invitation, import sources and device folder map are turned into JSON strings with the injected
 * Gson and kept in the plain store. The current user, upload settings and pause state live in
 * typedPrefs, and migrateLegacyPreferences moves older plain copies there under the same key
 * names. The lock state combines a stored passcode with a fingerprint flag that Reprint's hardware
 * and enrolment checks can reset.
 */
package com.dorvevo.everalbumapp.preferences;

import timber.log.Timber;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.dorvevo.evernet.response.ShareInvitation;
import com.dorvevo.model.ImportState;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.everstore.shared_prefs.SharedPrefsStore;
import com.github.ajalt.reprint.core.Reprint;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every public setter writes at once: apply() updates the in-memory values before the disk write,
 * and commit() blocks until stored, so a getter called right after a setter sees the new value.
 */
public class AppPreferences {

    /**
     * PREF_TYPED_CELLULAR_UPLOAD aliases this same string, so the legacy plain value and the typed
     * value use one key name.
     */
    public static final String PREF_ALLOW_CELLULAR_UPLOAD = "cellular_upload_preference";
    /**
     * Legacy plain key for the power upload flag, read only by migrateLegacyPreferences.
     * PREF_TYPED_POWER_UPLOAD is the same string and is used in typedPrefs from then on.
     */
    private static final String PREF_POWER_UPLOAD = "power_upload_preference";

    private static final String PREF_HAS_EDUCATED_USER_FOLDERS_KEY = "has_educated_user_folders_key";
    private static final String HAS_SHOWN_TOGGLE_COACHMARK_KEY = "has_shown_toggle_coachmark_key";

    /**
     * A one-way flag: setDeviceFolderMigrated only ever stores true, so only clearAll brings it
     * back to false.
     */
    private static final String PREF_DEVICE_FOLDER_MIGRATION_KEY
            = "device_folder_migration_key";


    /**
     * Holds a JSON object from folder name to Boolean written by setDeviceFolderUploadMap, for
     * example {"Camera":true,"Screenshots":false}.
     */
    private static final String PREF_DEVICE_FOLDER_UPLOAD_MAP_KEY = "device_folder_upload_map_key";

    /**
     * Backs most keys in this class, and is the store migrateLegacyPreferences reads legacy values
     * from.
     */
    private final SharedPreferences prefs;
    /**
     * Turns the share invitation, import sources and folder map into JSON and back, and parses the
     * legacy user string during migration.
     */
    private final Gson gson;
    /**
     * Holds the current user, the upload preferences, and the paused-notification and user-pause
     * state; these keys are never read from prefs except during migration.
     */
    private final SharedPrefsStore typedPrefs;

    /** Clears all preferences. **/
    @SuppressLint("ApplySharedPref") // commit so the preferences are cleared before this returns
    public void clearAll() {
        prefs.edit().clear().commit();
    }

    ////////////
    ////// SECURITY
    ///////////

    private static final String PREF_LOCK_ACTIVATION = "lock_activation_key";
    private static final String PREF_PASSCODE = "passcode";
    private static final String PREF_IS_FINGERPRINT_LOCK_ENABLED = "fingerprint_lock";

    /**
     * Reading the lock state can write to storage. Example: passcode "1234" with no fingerprint
     * hardware gives true. An empty passcode with the flag set but no fingerprint enrolled gives
     * false and leaves the flag stored as false.
     */
    public boolean isLockEnabled() {
        if (!(Reprint.hasFingerprintRegistered() && Reprint.isHardwarePresent()))
            setFingerprintLockEnabled(false); // Reset the fingerprint lock unless both checks pass

        // Since the line above may have cleared the fingerprint flag, this is true only if a
        // non-empty passcode exists or both Reprint checks passed with the flag set.
        return hasPasscode() || isFingerprintLockEnabled();
    }
    /**
     * Returns the long last given to setLockActivationKey, or 0 when nothing was stored.
     */
    public long getLockActivationKey() {
        return prefs.getLong(PREF_LOCK_ACTIVATION, 0);
    }
    public void setLockActivationKey(long time) {
        prefs.edit().putLong(PREF_LOCK_ACTIVATION, time).apply();
    }

    public boolean isFingerprintLockEnabled() {
        return prefs.getBoolean(PREF_IS_FINGERPRINT_LOCK_ENABLED, false);
    }
    public void setFingerprintLockEnabled(boolean value) {
        prefs.edit().putBoolean(PREF_IS_FINGERPRINT_LOCK_ENABLED, value).apply();
    }

    /**
     * A missing passcode and an empty string both count as no passcode, so setPasscode("") turns
     * off the passcode half of isLockEnabled.
     */
    public boolean hasPasscode() {
        String passcode = getPasscode();
        return passcode != null && !passcode.isEmpty();
    }
    public String getPasscode() {
        return prefs.getString(PREF_PASSCODE, null);
    }
    public void setPasscode(String passcode){
        prefs.edit().putString(PREF_PASSCODE, passcode).apply();
    }

    /**
     * One-way flag: nothing here stores false, so only clearAll resets it.
     */
    public void setHasEducatedUserFolders() {
        prefs.edit().putBoolean(PREF_HAS_EDUCATED_USER_FOLDERS_KEY, true).apply();
    }

    public boolean isDeviceFolderMigrated() {
        return prefs.getBoolean(PREF_DEVICE_FOLDER_MIGRATION_KEY, false);
    }

    public void setDeviceFolderMigrated() {
        prefs.edit().putBoolean(PREF_DEVICE_FOLDER_MIGRATION_KEY, true).apply();

    }

    /**
     * Defaults to false, so the coachmark counts as not yet shown until setHasShownToggleCoachmark
     * runs.
     */
    public boolean hasShownToggleCoachmark() {
        return prefs.getBoolean(HAS_SHOWN_TOGGLE_COACHMARK_KEY, false);
    }

    public void setHasShownToggleCoachmark() {
        prefs.edit().putBoolean(HAS_SHOWN_TOGGLE_COACHMARK_KEY, true).apply();
    }

    ////////////
    ////// ONBOARDING
    ///////////
    private static final String PREF_FACE_DETECT_RUN = "face_detect_run";

    private static final String PREF_LAST_ONBOARDING_PAGE = "last_onboarding_page";

    private static final String PREF_HAS_TAGGED_CLUSTER = "has_tagged_cluster";
    private static final String PREF_HAS_ASKED_FOR_CONTACTS = "has_asked_for_contacts";
    private static final String PREF_HAS_ASKED_FOR_STORAGE = "has_asked_for_storage";
    private static final String PREF_DISPLAYED_PROMPT_BEFORE_FREE_SPACE = "displayed_prompt_before_free_space";
    private static final String PREF_DISPLAYED_PROMPT_BEFORE_SHARE = "displayed_prompt_before_share";

    public boolean isFaceDetectRun() { return prefs.getBoolean(PREF_FACE_DETECT_RUN, false); }
    public void setFaceDetectRun() { prefs.edit().putBoolean(PREF_FACE_DETECT_RUN, true).apply(); }

    public void setLastOnboardingPage(String page) {
        prefs.edit().putString(PREF_LAST_ONBOARDING_PAGE, page).apply();
    }
    /**
     * Returns null until a page has been stored, and also after setLastOnboardingPage(null), since
     * a null string removes the key.
     */
    public String getLastOnboardingPage() {
        return prefs.getString(PREF_LAST_ONBOARDING_PAGE, null);
    }

    public void setHasTaggedCluster(boolean val) {
        prefs.edit().putBoolean(PREF_HAS_TAGGED_CLUSTER,val).apply();
    }

    public boolean hasTaggedCluster() {
        return prefs.getBoolean(PREF_HAS_TAGGED_CLUSTER,false);
    }

    /**
     * These ask-once flags only move to true; clearAll is the only way back to false.
     */
    public void setHasAskedForContacts() { prefs.edit().putBoolean(PREF_HAS_ASKED_FOR_CONTACTS,true).apply(); }
    public boolean hasAskedForContacts() { return prefs.getBoolean(PREF_HAS_ASKED_FOR_CONTACTS, false); }

    public void setHasAskedForStorage() { prefs.edit().putBoolean(PREF_HAS_ASKED_FOR_STORAGE, true).apply(); }
    public boolean hasAskedForStorage () { return prefs.getBoolean(PREF_HAS_ASKED_FOR_STORAGE, false); }

    public void setDisplayedPromptBeforeFreeSpace (boolean value) {
        prefs.edit().putBoolean(PREF_DISPLAYED_PROMPT_BEFORE_FREE_SPACE, value).apply();
    }
    public boolean isDisplayedPromptBeforeFreeSpace () {
        return prefs.getBoolean(PREF_DISPLAYED_PROMPT_BEFORE_FREE_SPACE, false);
    }

    public void setDisplayedPromptBeforeShare (boolean value) {
        prefs.edit().putBoolean(PREF_DISPLAYED_PROMPT_BEFORE_SHARE, value).apply();
    }
    public boolean isDisplayedPromptBeforeShare () {
        return prefs.getBoolean(PREF_DISPLAYED_PROMPT_BEFORE_SHARE, false);
    }

    ////////
    ////// SYNC
    ///////
    private static final String PREF_SDCARD_SYNC = "lastSdCardSync";
    /**
     * The sync timestamps in this section read back as 0 until first written.
     */
    private static final String PREF_LAST_LOCAL_SYNC = "lastLocalImageSync";
    private static final String PREF_LAST_LOCAL_VIDEO_SYNC = "lastLocalVideoSync";
    private static final String PREF_LAST_MEMORABLES_REMOTE_SYNC = "last_memorables_remote_sync";
    private static final String PREF_LAST_ALBUM_REMOTE_SYNC = "last_album_remote_sync";
    private static final String PREF_LAST_REFRESH_SESSION_CALL = "lastRefreshSessionCall";
    private static final String PREF_LAST_IDENTIFIED_TIMESTAMP = "last_identified_timestamp";
    private static final String PREF_AS_INFO_SENT = "ea_pref_was_as_info_sent";
    private static final String PREF_LAST_REFRESH_IMPORT_SOURCES_CALL = "lastRefreshImportSourcesCall";
    private static final String PREF_CURRENT_SYNC_STEP = "current_sync_step";

    public void setLastLocalImageSync(long value) {
        prefs.edit().putLong(PREF_LAST_LOCAL_SYNC, value).apply();
    }

    public long getLastLocalImageSync() {
        return prefs.getLong(PREF_LAST_LOCAL_SYNC, 0);
    }

    public void setLastLocalVideoSync(long value) {
        prefs.edit().putLong(PREF_LAST_LOCAL_VIDEO_SYNC, value).apply();
    }

    public long getLastLocalVideoSync() {
        return prefs.getLong(PREF_LAST_LOCAL_VIDEO_SYNC, 0);
    }

    public void setLastSdCardSync(long value) {
        prefs.edit().putLong(PREF_SDCARD_SYNC, value).apply();
    }

    public long getLastSdCardSync() {
        return prefs.getLong(PREF_SDCARD_SYNC, 0);
    }

    /**
     * Combines the two local sync times and takes the later one. Example: image 100 and video 250
     * give 250; if neither was ever written, the result is 0.
     */
    public long getLastMediaSync() {
        return Math.max(getLastLocalImageSync(), getLastLocalVideoSync());
    }

    /**
     * Unlike most setters here, the setters in this group write with commit(). The call blocks
     * until the value is stored and returns false if the write fails, and that result is passed
     * back to the caller.
     */
    public boolean setLastMemorablesRemoteSync(long time) {
        return prefs.edit().putLong(PREF_LAST_MEMORABLES_REMOTE_SYNC, time).commit();
    }

    public long getLastMemorablesRemoteSync() {
        return prefs.getLong(PREF_LAST_MEMORABLES_REMOTE_SYNC, 0);
    }

    public boolean setLastAlbumRemoteSync(long time) {
        return prefs.edit().putLong(PREF_LAST_ALBUM_REMOTE_SYNC, time).commit();
    }

    public long getLastAlbumRemoteSync() {
        return prefs.getLong(PREF_LAST_ALBUM_REMOTE_SYNC, 0);
    }

    public boolean setLastRefreshSessionCall(long time) {
        return prefs.edit().putLong(PREF_LAST_REFRESH_SESSION_CALL, time).commit();
    }

    public long getLastRefreshSessionCall() {
        return prefs.getLong(PREF_LAST_REFRESH_SESSION_CALL, 0);
    }

    public boolean setLastIdentifiedTimestamp(long value) {
        return prefs.edit().putLong(PREF_LAST_IDENTIFIED_TIMESTAMP, value).commit();
    }

    public long getLastIdentifiedTimestamp() {
        return prefs.getLong(PREF_LAST_IDENTIFIED_TIMESTAMP, 0);
    }

    public boolean isAsInfoSent() {
        return prefs.getBoolean(PREF_AS_INFO_SENT, false);
    }

    public boolean setAsInfoSent(boolean value) {
        return prefs.edit().putBoolean(PREF_AS_INFO_SENT, value).commit();
    }

    public boolean setLastRefreshImportSourcesCall(long time) {
        return prefs.edit().putLong(PREF_LAST_REFRESH_IMPORT_SOURCES_CALL, time).commit();
    }

    public long getLastRefreshImportSourcesCall() {
        return prefs.getLong(PREF_LAST_REFRESH_IMPORT_SOURCES_CALL, 0);
    }

    /**
     * The step number defaults to 0 when never set.
     */
    public boolean setCurrentSyncStep(int i) {
        return prefs.edit().putInt(PREF_CURRENT_SYNC_STEP, i).commit();
    }

    public int getCurrentSyncStep() {
        return prefs.getInt(PREF_CURRENT_SYNC_STEP, 0);
    }

    ////////////////
    ///// AUTHENTICATION
    /////////////////
    public static final String PREF_VERIFICATION_TOKEN = "verification_token";
    /**
     * These keys are public, so other code can read or watch the token and share-response entries
     * directly by name.
     */
    public static final String PREF_ACCEPT_TOKEN = "accept_token";
    public final static String PREF_SHARE_ACCEPTED_RESPONSE = "share_accepted_response";


    /** Saves the verification token and accept token */
    public void saveTokens(String verificationToken, String acceptToken) {
        // Both tokens go through one editor and one apply(), so they are stored together rather
        // than as two separate edits.
        prefs.edit().putString(PREF_ACCEPT_TOKEN, acceptToken)
                .putString(PREF_VERIFICATION_TOKEN, verificationToken)
                .apply();
    }

    public String getVerificationToken() {
        return prefs.getString(PREF_VERIFICATION_TOKEN, null);
    }

    public String getAcceptToken() {
        return prefs.getString(PREF_ACCEPT_TOKEN, null);
    }

    public void setShareAcceptedResponse(ShareInvitation response) {
        // A null response becomes a null string, so the else branch removes the key instead of
        // storing anything.
        String value = response == null ? null: gson.toJson(response);

        if (value != null && !value.isEmpty())
            prefs.edit().putString(PREF_SHARE_ACCEPTED_RESPONSE, value).apply();
        else
            prefs.edit().remove(PREF_SHARE_ACCEPTED_RESPONSE).apply();
    }

    /**
     * Returns null when the key is absent or holds an empty string. Otherwise it parses the stored
     * JSON back into a ShareInvitation with the same Gson instance that wrote it.
     */
    public ShareInvitation getShareAcceptedResponse() {
        final String response = prefs.getString(PREF_SHARE_ACCEPTED_RESPONSE, null);
        return response == null || response.isEmpty() ? null : gson.fromJson(response, ShareInvitation.class);
    }

    public boolean hasShareAcceptedResponse() {
        // Checks only that the key is present, without parsing it. When writes go through
        // setShareAcceptedResponse, presence means a non-empty JSON string was saved, because null
        // and empty values remove the key.
        return prefs.contains(PREF_SHARE_ACCEPTED_RESPONSE);
    }

    private static final String PREF_SEEN_FREE_SPACE_DELETE_WARNING = "has_seen_free_space_delete_warning";
    public void setHasSeenFreeSpaceDeleteWarning(boolean val) {
        prefs.edit().putBoolean(PREF_SEEN_FREE_SPACE_DELETE_WARNING, val).apply();
    }

    public boolean hasSeenFreeSpaceDeleteWarning() {
        return prefs.getBoolean(PREF_SEEN_FREE_SPACE_DELETE_WARNING, false);
    }


    /**
     * Each key in this class is read from the same store its setter writes to. Swapping prefs and
     * typedPrefs would leave values unreadable under their keys.
     */
    public AppPreferences(SharedPreferences prefs, Gson gson, SharedPrefsStore typedPrefs) {
        this.prefs = prefs;
        this.gson = gson;
        this.typedPrefs = typedPrefs;
    }

    private static final String PREF_EA_PREF_USER = "ea_pref_user";
    private static final String PREF_EA_PREF_IMPORT_SOURCES = "ea_pref_import_sources";

    public void setEaPrefUser(CurrentUser user) {
        // A null user removes the typed entry, so no null value is ever stored under the user key.
        if (user == null) {
            this.typedPrefs.remove(PREF_EA_PREF_USER);
        } else {
            this.typedPrefs.put(PREF_EA_PREF_USER, user);
        }
    }

    public CurrentUser getEaPrefUser() {
        return this.typedPrefs.get(PREF_EA_PREF_USER, CurrentUser.class);
    }

    private static final String PREF_TYPED_POWER_UPLOAD = PREF_POWER_UPLOAD;
    private static final String PREF_TYPED_CELLULAR_UPLOAD = PREF_ALLOW_CELLULAR_UPLOAD;

    /** Moves the user and upload settings from the plain preferences into the typed store. */
    public void migrateLegacyPreferences() {
        // Runs only when the plain store still holds a user string and the typed store has none.
        // After a successful run the typed user exists, so later calls do nothing.
        String reactUser = this.prefs.getString(PREF_EA_PREF_USER, null);
        CurrentUser ourUser = getEaPrefUser();

        if (reactUser != null && ourUser == null) {
            try {
                // Parsing is inside the try, so malformed JSON skips everything below and leaves
                // the plain string where it was.
                CurrentUser newUser = gson.fromJson(reactUser, CurrentUser.class);
                // The typed user is written before the plain string is cleared. A failure between
                // the two steps leaves the user in both stores rather than in neither.
                this.setEaPrefUser(newUser);

                // clear the old untyped setting
                this.prefs.edit().putString(PREF_EA_PREF_USER, null).apply();

                // copy the upload preferences
                this.typedPrefs.putBoolean(PREF_TYPED_POWER_UPLOAD, this.prefs.getBoolean(PREF_POWER_UPLOAD, true));
                // The fallback values used when reading the legacy keys (power true, cellular
                // false, paused false, timestamp 0) match the defaults of the typed getters. A
                // missing legacy key therefore copies the value the typed getter would have
                // returned anyway.
                this.typedPrefs.putBoolean(PREF_TYPED_CELLULAR_UPLOAD, this.prefs.getBoolean(PREF_ALLOW_CELLULAR_UPLOAD, false));
                this.typedPrefs.putBoolean(PREF_TYPED_USER_PAUSED_UPLOAD, this.prefs.getBoolean(PREF_USER_PAUSED_UPLOAD, false));
                this.typedPrefs.putLong(PREF_TYPED_USER_PAUSED_UPLOAD_TIMESTAMP, this.prefs.getLong(PREF_USER_PAUSED_UPLOAD_TIMESTAMP, 0));
            } catch (Exception ex) {
                // migration is best effort
            }
        }
    }

    public void setImportSources(List<ImportState> sources) {
        // Each call replaces the whole list with one JSON array string; no merge is done with what
        // was stored before.
        String value = this.gson.toJson(sources);
        this.prefs.edit().putString(PREF_EA_PREF_IMPORT_SOURCES, value).apply();
    }

    /**
     * A missing key yields a new empty HashMap, so a caller can add entries and hand it back to
     * setDeviceFolderUploadMap.
     */
    public Map<String, Boolean> getDeviceFolderUploadMap() {
        Map<String, Boolean> map;
        String pref = this.prefs.getString(PREF_DEVICE_FOLDER_UPLOAD_MAP_KEY, null);
        if (pref == null) {
            map = new HashMap<>();
        } else {
            // The anonymous TypeToken subclass keeps the Map<String, Boolean> type arguments,
            // which erasure would otherwise drop, so Gson knows the key and value types.
            Type type = new TypeToken<Map<String, Boolean>>(){}.getType();
            map = this.gson.fromJson(pref, type);
        }
        return map;
    }

    public void setDeviceFolderUploadMap(Map<String, Boolean> map) {
        // A null map stores a null string, which SharedPreferences treats as removing the key, so
        // the next getDeviceFolderUploadMap returns an empty map.
        String json = map == null ? null :
                this.gson.toJson(map);
        this.prefs.edit().putString(PREF_DEVICE_FOLDER_UPLOAD_MAP_KEY, json).apply();
    }

    public List<ImportState> getImportSources() {
        // Returns null when nothing or an empty string is stored, and an empty list when the
        // stored text fails to parse, so callers see two different empty results.
        List<ImportState> sources = null;
        String pref = this.prefs.getString(PREF_EA_PREF_IMPORT_SOURCES, null);
        if (pref != null && !pref.isEmpty()) {
            Type type = new TypeToken<List<ImportState>>(){}.getType();
            try {
                sources = this.gson.fromJson(pref, type);
            } catch (JsonSyntaxException e) {
                // Fall back to an empty list when the stored data can't be parsed
                Timber.e(e, "Error parsing import sources: %s", pref);
                sources = new ArrayList<>();
            }
        }
        return sources;
    }

    public void setCellularUploadPreference(boolean allow) {
        this.typedPrefs.putBoolean(PREF_TYPED_CELLULAR_UPLOAD, allow);
    }

    /**
     * Cellular upload defaults to off in the typed store.
     */
    public boolean isCellularUploadEnabled() {
        return this.typedPrefs.getBoolean(PREF_TYPED_CELLULAR_UPLOAD, false);
    }

    public void setPowerUploadPreference(boolean powerOnly) {
        this.typedPrefs.putBoolean(PREF_TYPED_POWER_UPLOAD, powerOnly);
    }

    /**
     * Power upload defaults to on, the same default migration uses when the legacy key is missing.
     */
    public boolean isPowerUploadEnabled() {
        return this.typedPrefs.getBoolean(PREF_TYPED_POWER_UPLOAD, true);
    }

    private static final String PREF_FIRST_LAUNCH_DATE = "first_launch_date";

    /**
     * Sets the first launch date.
     */
    public void setFirstLaunchDate(long firstLaunchDate) {
        prefs.edit().putLong(PREF_FIRST_LAUNCH_DATE, firstLaunchDate).apply();
    }

    public long getFirstLaunchDate() {
        // The default of -1 rather than 0 marks "never set", so a stored 0 can be told apart from
        // a missing value.
        return prefs.getLong(PREF_FIRST_LAUNCH_DATE, -1);
    }

    private static final String PREF_APP_INSTALL_TRACKING_SENT = "app_install_tracking_sent";
    private static final String PREF_LAST_TRACKED_APP_VERSION = "last_tracked_app_version";
    /**
     * The flag is stored separately from setLastTrackedAppVersion; each is written only by its own
     * setter.
     */
    public void setAppInstallTrackingSent(boolean appInstallTrackingSent) {
        prefs.edit().putBoolean(PREF_APP_INSTALL_TRACKING_SENT, appInstallTrackingSent).apply();
    }

    public boolean isAppInstallTrackingSent() {
        return prefs.getBoolean(PREF_APP_INSTALL_TRACKING_SENT, false);
    }

    public void setLastTrackedAppVersion(String lastTrackedAppVersion) {
        prefs.edit().putString(PREF_LAST_TRACKED_APP_VERSION, lastTrackedAppVersion).apply();
    }

    public String getLastTrackedAppVersion() {
        return prefs.getString(PREF_LAST_TRACKED_APP_VERSION, null);
    }

    private static final String PREF_LAST_APP_START_EVENT = "last_app_start_event";
    /**
     * The app start, stop and user-initiated event times read back as 0 until first written.
     */
    public void setLastAppStartEvent(long lastAppStartEvent) {
        prefs.edit().putLong(PREF_LAST_APP_START_EVENT, lastAppStartEvent).apply();
    }

    public long getLastAppStartEvent() {
        return prefs.getLong(PREF_LAST_APP_START_EVENT, 0);
    }

    private static final String PREF_LAST_APP_STOP_EVENT = "last_app_stop_event";

    public void setLastAppStopEvent(long lastAppStopEvent) {
        prefs.edit().putLong(PREF_LAST_APP_STOP_EVENT, lastAppStopEvent).apply();
    }

    public long getLastAppStopEvent() {
        return prefs.getLong(PREF_LAST_APP_STOP_EVENT, 0);
    }

    private static final String PREF_LAST_USER_INITIATED_EVENT = "last_user_initiated_event";

    public void setLastUserInitiatedEvent(long lastUserInitiatedEvent) {
        prefs.edit().putLong(PREF_LAST_USER_INITIATED_EVENT, lastUserInitiatedEvent).apply();
    }

    public long getLastUserInitiatedEvent() {
        return prefs.getLong(PREF_LAST_USER_INITIATED_EVENT, 0);
    }

    private static final String PREF_REGISTRATION_SUCCESS_TIMESTAMP = "registration_success_timestamp";

    public void setRegistrationSuccessTimestamp(long registrationSuccessTimestamp) {
        prefs.edit().putLong(PREF_REGISTRATION_SUCCESS_TIMESTAMP, registrationSuccessTimestamp).apply();
    }

    public long getRegistrationSuccessTimestamp() {
        return prefs.getLong(PREF_REGISTRATION_SUCCESS_TIMESTAMP, 0);
    }

    private static final String PREF_EXPLORE_LOADED = "explore_loaded";

    public void setExploreLoaded(boolean exploreLoaded) {
        prefs.edit().putBoolean(PREF_EXPLORE_LOADED, exploreLoaded).apply();
    }

    public boolean isExploreLoaded() {
        return prefs.getBoolean(PREF_EXPLORE_LOADED, false);
    }

    private static final String PREF_HAS_CREATED_FIRST_ALBUM = "has_created_first_album";

    public void setHasCreatedFirstAlbum(boolean hasCreatedFirstAlbum) {
        prefs.edit().putBoolean(PREF_HAS_CREATED_FIRST_ALBUM,hasCreatedFirstAlbum).apply();
    }

    public boolean hasCreatedFirstAlbum() {
        return prefs.getBoolean(PREF_HAS_CREATED_FIRST_ALBUM,false);
    }

    private static final String PREF_SHOW_ALBUM_SHARE_NUE = "show_album_share_nue";

    /**
     * Both the album share flag and the nux flags below default to false when never set.
     */
    public void setShowAlbumShareNue(boolean showAlbumShareNue) {
        this.prefs.edit().putBoolean(PREF_SHOW_ALBUM_SHARE_NUE, showAlbumShareNue).apply();
    }

    public boolean isShowAlbumShareNue() {
        return this.prefs.getBoolean(PREF_SHOW_ALBUM_SHARE_NUE, false);
    }

    private static final String PREF_PAUSED_NOTIFICATION_DISMISSED = "paused_notification_dismissed";
    private static final String PREF_PAUSED_NOTIFICATION_DISMISSED_TIMESTAMP = "paused_notification_dismissed_timestamp";
    /**
     * The timestamp is written only on dismissal. Passing false keeps the earlier time, so the
     * state can read dismissed false with a non-zero timestamp.
     */
    public void setPausedNotificationDismissed(boolean dismissed) {
        this.typedPrefs.putBoolean(PREF_PAUSED_NOTIFICATION_DISMISSED, dismissed);
        if (dismissed)
            this.typedPrefs.putLong(PREF_PAUSED_NOTIFICATION_DISMISSED_TIMESTAMP, System.currentTimeMillis());
    }
    /**
     * Groups the flag and its timestamp into one immutable value. The constructor is
     * package-private, so only this package creates instances.
     */
    public static class PausedNotificationState {
        public final boolean dismissed;
        public final long timestampMillis;
        PausedNotificationState(boolean dismissed, long timestampMillis) {
            this.dismissed = dismissed;
            this.timestampMillis = timestampMillis;
        }
    }
    /**
     * The two values are read separately, giving false and 0 when never set.
     */
    public PausedNotificationState getPausedNotificationState() {
        final boolean dismissed = this.typedPrefs.getBoolean(PREF_PAUSED_NOTIFICATION_DISMISSED, false);
        final long timestampMillis = this.typedPrefs.getLong(PREF_PAUSED_NOTIFICATION_DISMISSED_TIMESTAMP, 0);
        return new PausedNotificationState(dismissed, timestampMillis);
    }

    private static final String PREF_USER_PAUSED_UPLOAD = "user_paused_upload";
    private static final String PREF_USER_PAUSED_UPLOAD_TIMESTAMP = "user_paused_upload_timestamp";

    /**
     * These constants are the same strings as the plain keys, so migrated pause values land under
     * identical names in typedPrefs.
     */
    private static final String PREF_TYPED_USER_PAUSED_UPLOAD = PREF_USER_PAUSED_UPLOAD;
    private static final String PREF_TYPED_USER_PAUSED_UPLOAD_TIMESTAMP = PREF_USER_PAUSED_UPLOAD_TIMESTAMP;

    public void setUserPausedUpload(boolean paused) {
        this.typedPrefs.putBoolean(PREF_TYPED_USER_PAUSED_UPLOAD, paused);
        // The time is recorded only when pausing. Example: pause at time 1000, then resume;
        // getUserPauseState then returns paused false with timestampMillis 1000.
        if (paused)
            this.typedPrefs.putLong(PREF_TYPED_USER_PAUSED_UPLOAD_TIMESTAMP, System.currentTimeMillis());
    }
    public static class UserPauseState {
        public final boolean paused;
        public final long timestampMillis;
        UserPauseState(boolean paused, long timestampMillis) {
            this.paused = paused;
            this.timestampMillis = timestampMillis;
        }
    }
    public UserPauseState getUserPauseState() {
        final boolean paused = this.typedPrefs.getBoolean(PREF_TYPED_USER_PAUSED_UPLOAD, false);
        final long timestampMillis = this.typedPrefs.getLong(PREF_TYPED_USER_PAUSED_UPLOAD_TIMESTAMP, 0);
        return new UserPauseState(paused, timestampMillis);
    }

    private static final String PREF_REMOTE_FEED_CACHE = "remote_feed_cache";
    /**
     * Stores the feed text as given, with no parsing; a null argument removes the cached entry.
     */
    public void setRemoteFeedCache(String remoteFeed) {
        this.prefs.edit().putString(PREF_REMOTE_FEED_CACHE, remoteFeed).apply();
    }
    public String getRemoteFeedCache() {
        return this.prefs.getString(PREF_REMOTE_FEED_CACHE, null);
    }

    private static final String PREF_OPEN_FEED_FROM_NOTIFY = "open_feed_from_notification";
    /**
     * The two notification flags stay set until a caller stores false, since reading them does not
     * reset them.
     */
    public void setOpenFeedFromNotification(boolean open) {
        this.prefs.edit().putBoolean(PREF_OPEN_FEED_FROM_NOTIFY, open).apply();
    }
    public boolean isOpenFeedFromNotification() {
        return this.prefs.getBoolean(PREF_OPEN_FEED_FROM_NOTIFY, false);
    }

    private static final String PREF_OPEN_FRIENDS_FROM_NOTIFICATION = "open_friends_from_notification";
    public void setOpenFriendsFromNotification(boolean open) {
        this.prefs.edit().putBoolean(PREF_OPEN_FRIENDS_FROM_NOTIFICATION, open).apply();
    }
    public boolean isOpenFriendsFromNotification() {
        return this.prefs.getBoolean(PREF_OPEN_FRIENDS_FROM_NOTIFICATION, false);
    }

    private static final String PREF_ALWAYS_SHOW_ALBUM_NUX = "always_show_album_nux";

    public void setAlwaysShowAlbumNux(boolean showAlbumNux) {
        prefs.edit().putBoolean(PREF_ALWAYS_SHOW_ALBUM_NUX, showAlbumNux).apply();
    }

    public boolean isAlwaysShowAlbumNux() {
        return prefs.getBoolean(PREF_ALWAYS_SHOW_ALBUM_NUX, false);
    }

    private static final String PREF_ALWAYS_SHOW_ALBUM_SHARE_NUX = "always_show_album_share_nux";

    public void setAlwaysShowAlbumShareNux(boolean showAlbumShareNux) {
        prefs.edit().putBoolean(PREF_ALWAYS_SHOW_ALBUM_SHARE_NUX, showAlbumShareNux).apply();
    }

    public boolean isAlwaysShowAlbumShareNux() {
        return prefs.getBoolean(PREF_ALWAYS_SHOW_ALBUM_SHARE_NUX, false);
    }

    private static final String PREF_NPS_SHARE_OPTIONS = "nps_share_options";
    /**
     * The default value that getNpsShareOptions returns when nothing has been stored.
     */
    private static final int NPS_SHARE_OPTION_EMAIL = 1;

    public void setNpsShareOptions(int npsShareOptions) {
        prefs.edit().putInt(PREF_NPS_SHARE_OPTIONS, npsShareOptions).apply();
    }

    public int getNpsShareOptions() {
        // Returns 1 when never set, rather than the usual 0 default of getInt.
        return prefs.getInt(PREF_NPS_SHARE_OPTIONS, NPS_SHARE_OPTION_EMAIL);
    }

    private static final String PREF_HAS_SHOWN_PULSATING = "has_shown_pulsating";
    /**
     * Defaults to false until setHasShownPulsating(true) is called.
     */
    public boolean hasShownPulsating() {
        return prefs.getBoolean(PREF_HAS_SHOWN_PULSATING, false);
    }
    public void setHasShownPulsating(boolean hasShown) {
        prefs.edit().putBoolean(PREF_HAS_SHOWN_PULSATING, hasShown).apply();
    }

    private static final String PREF_HAS_SEEN_FEED_COACH_MARKS = "has_seen_feed_coach_marks";
    public boolean hasSeenFeedCoachMarks() {
        return prefs.getBoolean(PREF_HAS_SEEN_FEED_COACH_MARKS, false);
    }
    public void setHasSeenFeedCoachMarks(boolean hasSeen) {
        prefs.edit().putBoolean(PREF_HAS_SEEN_FEED_COACH_MARKS, hasSeen).apply();
    }

}
