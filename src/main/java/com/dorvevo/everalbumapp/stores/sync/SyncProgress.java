/*
 * Keeps sync progress as a read-only snapshot backed by AppPreferences. A shared instance loads
 * the step counter, the last-call timestamps and a flag from preferences. SyncProgressBuilder is
 * the only way to change them: it starts from the current snapshot and lets callers adjust values.
 * Its build method then writes every value back and replaces the shared instance with one freshly
 * loaded from preferences.
 */
package com.dorvevo.everalbumapp.stores.sync;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

import javax.inject.Inject;

public class SyncProgress {
    private static SyncProgress instance;

    /**
     * Sync step counter. incrementSyncStep will not move it past 8, and both reset methods set it
     * back to 0.
     */
    private final int currentSyncStep;
    private final long lastMemorablesRemoteSync;
    private final long lastAlbumRemoteSync;
    private final long lastRefreshSessionCall;
    private final long lastRefreshImportSourcesCall;
    private final boolean asInfoSent;

    /**
     * Injected at the start of the constructor; the preference reads that follow depend on it
     * being set first.
     */
    @Inject
    AppPreferences appPreferences;

    /**
     * Private, so instances come only from getInstance. It copies each value once, so later
     * preference writes are not seen until the snapshot is rebuilt.
     */
    private SyncProgress() {
        DorvevoApp.getInstance().getAppComponent().inject(this);
        lastMemorablesRemoteSync = appPreferences.getLastMemorablesRemoteSync();
        lastAlbumRemoteSync = appPreferences.getLastAlbumRemoteSync();
        currentSyncStep = appPreferences.getCurrentSyncStep();
        lastRefreshSessionCall = appPreferences.getLastRefreshSessionCall();
        lastRefreshImportSourcesCall = appPreferences.getLastRefreshImportSourcesCall();
        asInfoSent = appPreferences.isAsInfoSent();
    }

    /**
     * Lazily creates the shared snapshot; the class-level lock keeps two threads from each
     * building one.
     */
    public synchronized static SyncProgress getInstance() {
        if (instance == null) {
            instance = new SyncProgress();
        }

        return instance;
    }
    /**
     * Drops the snapshot without writing anything, so the next getInstance rereads preferences.
     */
    public synchronized static void clearInstance(){
        instance = null;
    }

    /**
     * Called by build after it writes preferences, so the returned snapshot reflects the values
     * just saved.
     */
    private synchronized static SyncProgress reload() {
        instance = null;
        return getInstance();
    }

    public synchronized int getCurrentSyncStep() {
        return currentSyncStep;
    }

    // Step 8 marks a finished sync.
    public synchronized boolean isSyncInProgress() {
        // Steps 0 through 7 count as in progress: step 5 gives true, step 8 gives false.
        return currentSyncStep < 8;
    }

    public synchronized long getLastMemorablesRemoteSync() {
        return lastMemorablesRemoteSync;
    }

    public synchronized long getLastAlbumRemoteSync() {
        return lastAlbumRemoteSync;
    }

    public synchronized long getLastRefreshSessionCall() {
        return lastRefreshSessionCall;
    }

    public synchronized long getLastRefreshImportSourcesCall() {
        return lastRefreshImportSourcesCall;
    }

    public synchronized boolean isAsInfoSent() {
        return asInfoSent;
    }

    /**
     * Copy-modify-save editor. Neither preferences nor the shared snapshot change until build
     * runs.
     */
    public static class SyncProgressBuilder {
        @Inject
        AppPreferences appPreferences;

        private int currentSyncStep;
        private long lastMemorablesRemoteSync;
        private long lastAlbumRemoteSync;
        private long lastRefreshSessionCall;
        private long lastRefreshImportSourcesCall;
        private boolean asInfoSent;

        /**
         * Values are captured here. If another builder is built in between, this builder's build
         * writes back the values it captured, replacing that other builder's values.
         */
        public SyncProgressBuilder() {
            DorvevoApp.getInstance().getAppComponent().inject(this);
            SyncProgress existingInstance = SyncProgress.getInstance();
            this.currentSyncStep = existingInstance.getCurrentSyncStep();
            this.lastMemorablesRemoteSync = existingInstance.getLastMemorablesRemoteSync();
            this.lastAlbumRemoteSync = existingInstance.getLastAlbumRemoteSync();
            lastRefreshSessionCall = existingInstance.getLastRefreshSessionCall();
            lastRefreshImportSourcesCall = existingInstance.getLastRefreshImportSourcesCall();
            asInfoSent = existingInstance.isAsInfoSent();
        }

        public SyncProgressBuilder incrementSyncStep() {
            // Only the exact value 8 is rejected. From step 7 a call gives 8, and a second call
            // throws.
            if(this.currentSyncStep == 8){
                throw new UnsupportedOperationException("Current sync step is " + currentSyncStep + " and cannot be incremented");
            }
            this.currentSyncStep++;
            return this;
        }

        /**
         * From 8 it sets 0; from any other step, such as 3, it throws, so an unfinished sync keeps
         * its step.
         */
        public SyncProgressBuilder resetSyncStepIfFinished() {
            if (this.currentSyncStep != 8) {
                throw new UnsupportedOperationException("Sync can only be reset once finished.");
            }
            this.currentSyncStep = 0;
            return this;
        }

        /**
         * Sets 0 from any step, including mid-sync.
         */
        public SyncProgressBuilder resetSyncStep() {
            this.currentSyncStep = 0;
            return this;
        }

        public SyncProgressBuilder setLastMemorablesRemoteSync(long lastMemorablesRemoteSync) {
            this.lastMemorablesRemoteSync = lastMemorablesRemoteSync;
            return this;
        }

        public SyncProgressBuilder setLastAlbumRemoteSync(long lastAlbumRemoteSync) {
            this.lastAlbumRemoteSync = lastAlbumRemoteSync;
            return this;
        }

        public SyncProgressBuilder setLastRefreshSessionCall(long lastRefreshSessionCall) {
            this.lastRefreshSessionCall = lastRefreshSessionCall;
            return this;
        }

        public SyncProgressBuilder setLastRefreshImportSourcesCall(long lastRefreshImportSourcesCall) {
            this.lastRefreshImportSourcesCall = lastRefreshImportSourcesCall;
            return this;
        }

        public SyncProgressBuilder setAsInfoSent(boolean asInfoSent) {
            this.asInfoSent = asInfoSent;
            return this;
        }

        /**
         * Writes all six values, even unchanged ones, then reloads. A getInstance call from
         * another thread before the reload still returns the old snapshot.
         */
        public SyncProgress build() {
            appPreferences.setCurrentSyncStep(currentSyncStep);
            appPreferences.setLastMemorablesRemoteSync(lastMemorablesRemoteSync);
            appPreferences.setLastAlbumRemoteSync(lastAlbumRemoteSync);
            appPreferences.setLastRefreshSessionCall(lastRefreshSessionCall);
            appPreferences.setLastRefreshImportSourcesCall(lastRefreshImportSourcesCall);
            appPreferences.setAsInfoSent(asInfoSent);
            return SyncProgress.reload();
        }
    }
}
