/*
 * Wraps one SharedPreferences store in typed getters and setters, one pair per key constant. It
 * holds permission-prompt and review-prompt flags, local and remote sync timestamps, the current
 * sync step, the user key, the cellular upload choice, and app-event tracking values. Most setters
 * queue their write with apply(). Every getter passes a fixed default for a missing key: false for
 * booleans, null for strings, and 0 for numbers, except the first launch date, which uses -1.
 * clearPreferences resets all of them to those defaults at once.
 */
package com.dorvevo.everalbumapp.preferences;

import android.content.SharedPreferences;

import com.dorvevo.everalbumapp.stores.sync.SyncState;

public class SharedPreferencesManager {

    /**
     * clearPreferences empties this whole store, not only the keys named below.
     */
    final private SharedPreferences preferences;
    /**
     * Only the string values are persisted, and some differ from their constant names
     * (SHARED_PREFS_KEY_USER is "ea_pref_user"). Renaming a constant is harmless, but changing a
     * value leaves earlier saved data unreachable.
     */
    final private static String SENT_TOKEN_TO_SERVER = "sent_gcm_token_to_server";
    final private static String LAST_LOCAL_SYNC_IMAGES = "lastLocalImageSync";
    final private static String LAST_LOCAL_SYNC_VIDEOS = "lastLocalVideoSync";
    final private static String LAST_MEMORABLES_REMOTE_SYNC = "last_memorables_remote_sync";
    final private static String LAST_ALBUM_REMOTE_SYNC = "last_album_remote_sync";
    final private static String CURRENT_SYNC_STEP = "current_sync_step";
    final private static String SHARED_PREFS_KEY_USER = "ea_pref_user";
    final private static String DISPLAYED_FREE_SPACE_REVIEW_PROMPT_BEFORE= "displayed_prompt_before_free_space";
    final private static String DISPLAYED_SHARE_REVIEW_PROMPT_BEFORE= "displayed_prompt_before_share";
    final private static String USER_LEARNED_DRAWER = "user_learned_drawer";
    final private static String HAS_ASKED_FOR_CONTACTS_KEY = "has_asked_for_contacts";
    final private static String HAS_ASKED_FOR_STORAGE_KEY = "has_asked_for_storage";
    final private static String APP_INSTALL_TRACKING_SENT = "app_install_tracking_sent";
    final private static String LAST_TRACKED_APP_VERSION = "last_tracked_app_version";
    final private static String FIRST_LAUNCH_DATE = "first_launch_date";
    /**
     * This is the only key declared public, so code outside this class can refer to it by name.
     */
    public static final String CELLULAR_UPLOAD_PREFERENCE = "cellular_upload_preference";
    final private static String LAST_APP_START_EVENT = "last_app_start_event";
    final private static String LAST_APP_STOP_EVENT = "last_app_stop_event";
    final private static String LAST_USER_INITIATED_EVENT = "last_user_initiated_event";

    final private static String REGISTRATION_SUCCESS_TIMESTAMP = "registration_success_timestamp";
    final private static String UPGRADE_SUCCESS_TIMESTAMP = "upgrade_success_timestamp";

    public SharedPreferencesManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void clearPreferences() {
        // Once this runs, every getter in this class returns its default until a setter writes
        // again.
        preferences.edit().clear().apply();
    }

    public void setContactsPermissionsAsked() {
        // Within this class the flag only ever moves to true. Only clearPreferences brings it back
        // to false.
        preferences.edit().putBoolean(HAS_ASKED_FOR_CONTACTS_KEY, true).apply();
    }

    public boolean isContactsPermissionsAsked() {
        return preferences.getBoolean(HAS_ASKED_FOR_CONTACTS_KEY, false);
    }

    public void setStoragePermissionsAsked() {
        preferences.edit().putBoolean(HAS_ASKED_FOR_STORAGE_KEY, true).apply();
    }

    public boolean isStoragePermissionsAsked() {
        return preferences.getBoolean(HAS_ASKED_FOR_STORAGE_KEY, false);
    }

    public void setSeenFreeSpaceReviewPrompt() {
        preferences.edit().putBoolean(DISPLAYED_FREE_SPACE_REVIEW_PROMPT_BEFORE, true).apply();
    }

    public boolean hasFreeSpaceSeenReviewPrompt() {
        return preferences.getBoolean(DISPLAYED_FREE_SPACE_REVIEW_PROMPT_BEFORE, false);
    }

    public void setSeenShareReviewPrompt() {
        preferences.edit().putBoolean(DISPLAYED_SHARE_REVIEW_PROMPT_BEFORE, true).apply();
    }

    public boolean hasSeenShareReviewPrompt() {
        return preferences.getBoolean(DISPLAYED_SHARE_REVIEW_PROMPT_BEFORE, false);
    }

    public void setUserLearnedDrawer() {
        preferences.edit().putBoolean(USER_LEARNED_DRAWER, true).apply();
    }

    public boolean hasUserLearnedDrawer() {
        return preferences.getBoolean(USER_LEARNED_DRAWER, false);
    }

    public void setHasSentGcmTokenToServer() {
        preferences.edit().putBoolean(SENT_TOKEN_TO_SERVER, true).apply();
    }

    /**
     * Writes false under the same key as the success setter rather than removing it. A later read
     * with default false gives the same answer either way.
     */
    public void setHasSentGcmTokenFailedToSend() {
        preferences.edit().putBoolean(SENT_TOKEN_TO_SERVER, false).apply();
    }

    public void setLastLocalImageSync(final long timestamp) {
        preferences.edit().putLong(LAST_LOCAL_SYNC_IMAGES, timestamp).apply();
    }

    public long getLastLocalImageSync() {
        // Returns 0 when no image sync was ever saved, so a stored 0 cannot be told apart from
        // "never synced".
        return preferences.getLong(LAST_LOCAL_SYNC_IMAGES, 0);
    }

    public void setLastLocalVideoSync(final long timestamp) {
        preferences.edit().putLong(LAST_LOCAL_SYNC_VIDEOS, timestamp).apply();
    }

    public long getLastLocalVideoSync() {
        return preferences.getLong(LAST_LOCAL_SYNC_VIDEOS, 0);
    }

    // The sync setters below write synchronously with commit().

    /**
     * @return true if success, false if failure.
     * @See android.content.SharedPreferences.Editor.commit() for details regarding return value.
     *
     */
    public boolean setLastMemorableSyncTimestamp(final long lastSync) {
        // The caller gets commit()'s boolean, so it can tell whether the timestamp reached storage
        // before moving on.
        return preferences.edit().putLong(LAST_MEMORABLES_REMOTE_SYNC, lastSync).commit();
    }

    public long getLastMemorableSyncTimestamp() {
        return preferences.getLong(LAST_MEMORABLES_REMOTE_SYNC, 0);
    }

    /**
     * @return true if success, false if failure.
     * @See android.content.SharedPreferences.Editor.commit() for details regarding return value.
     */
    public boolean setLastAlbumSyncTimestamp(final long lastSync) {
        return preferences.edit().putLong(LAST_ALBUM_REMOTE_SYNC, lastSync).commit();
    }

    public long getLastAlbumSyncTimestamp() {
        return preferences.getLong(LAST_ALBUM_REMOTE_SYNC, 0);
    }

    /**
     * @return returns true if success, false if failure.
     * @See SyncState
     */
    public boolean setCurrentSyncStep(@SyncState.SyncStep final int step) {
        // The SyncStep annotation on the parameter is not checked at runtime, so any int passed in
        // is stored as given.
        return preferences.edit().putInt(CURRENT_SYNC_STEP, step).commit();
    }

    /**
     * @return the current sync step.
     * @See SyncState
     */
    public
    @SyncState.SyncStep
    int getCurrentSyncStep() {
        // Returns 0 when no step has been saved or after clearPreferences. Which step 0 stands for
        // is defined by SyncState.
        @SyncState.SyncStep final int currentStep = preferences.getInt(CURRENT_SYNC_STEP, 0);
        return currentStep;
    }

    public void setUserKey(final String key) {
        preferences.edit().putString(SHARED_PREFS_KEY_USER, key).apply();
    }

    public String getUserKey() {
        // Returns null until setUserKey has stored a value.
        return preferences.getString(SHARED_PREFS_KEY_USER, null);
    }

    public void setCellularUploadPreference(boolean preference) {
        preferences.edit().putBoolean(CELLULAR_UPLOAD_PREFERENCE, preference).apply();
    }

    public boolean getCellularUploadPreference() {
        // Reads false until a preference has been saved.
        return preferences.getBoolean(CELLULAR_UPLOAD_PREFERENCE, false);
    }

    public void setFirstLaunchDate(long firstLaunchDate) {
        preferences.edit().putLong(FIRST_LAUNCH_DATE, firstLaunchDate).apply();
    }

    public long getFirstLaunchDate() {
        // The -1L default, unlike the 0L used for the other timestamps, keeps "never recorded"
        // apart from any stored time. On a fresh install, or after clearPreferences, this returns
        // -1.
        return preferences.getLong(FIRST_LAUNCH_DATE, -1L);
    }

    public void setAppInstallTrackingSent(boolean appInstallTrackingSent) {
        preferences.edit().putBoolean(APP_INSTALL_TRACKING_SENT, appInstallTrackingSent).apply();
    }

    public boolean getAppInstallTrackingSent() {
        // Reads false until a value is saved, so a fresh install reports that tracking was not yet
        // sent.
        return preferences.getBoolean(APP_INSTALL_TRACKING_SENT, false);
    }

    public void setLastTrackedAppVersion(String lastTrackedAppVersion) {
        preferences.edit().putString(LAST_TRACKED_APP_VERSION, lastTrackedAppVersion).apply();
    }

    public String getLastTrackedAppVersion() {
        // Returns null until a version string is stored.
        return preferences.getString(LAST_TRACKED_APP_VERSION, null);
    }

    public void setLastAppStartEvent(long timestampStartEvent) {
        preferences.edit().putLong(LAST_APP_START_EVENT, timestampStartEvent).apply();
    }

    public long getLastAppStartEvent() {
        // Returns 0L when no start event has been recorded. The stop and user-initiated getters
        // below use the same default.
        return preferences.getLong(LAST_APP_START_EVENT, 0L);
    }

    public void setLastAppStopEvent(long timestampStopEvent) {
        preferences.edit().putLong(LAST_APP_STOP_EVENT, timestampStopEvent).apply();
    }

    public long getLastAppStopEvent() {
        return preferences.getLong(LAST_APP_STOP_EVENT, 0L);
    }

    public void setLastUserInitiatedEvent(long timestampUserInitiatedEvent) {
        preferences.edit().putLong(LAST_USER_INITIATED_EVENT, timestampUserInitiatedEvent).apply();
    }

    public long getLastUserInitiatedEvent() {
        return preferences.getLong(LAST_USER_INITIATED_EVENT, 0L);
    }

    public void setRegistrationSuccessTimestamp(long registrationSuccessTimestamp) {
        preferences.edit().putLong(REGISTRATION_SUCCESS_TIMESTAMP, registrationSuccessTimestamp).apply();
    }

    public long getRegistrationSuccessTimestamp() {
        // Returns 0L when no registration time has been stored.
        return preferences.getLong(REGISTRATION_SUCCESS_TIMESTAMP, 0L);
    }

    public void setUpgradeSuccessTimestamp(long upgradeSuccessTimestamp) {
        preferences.edit().putLong(UPGRADE_SUCCESS_TIMESTAMP, upgradeSuccessTimestamp).apply();
    }

    public long getUpgradeSuccessTimestamp() {
        // Returns 0L when no upgrade time has been stored.
        return preferences.getLong(UPGRADE_SUCCESS_TIMESTAMP, 0L);
    }
}
