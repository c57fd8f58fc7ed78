/*
 * Holds sync progress as an immutable snapshot of the current step and two timestamps read from
 * SharedPreferencesManager, cached as a process-wide singleton. Changes go through Editor, which
 * copies the cached snapshot and lets callers advance the step or set timestamps. On commit it
 * writes all three values to preferences and replaces the cached instance with a fresh read. The
 * step moves forward from SYNC_LOCAL to SYNC_FINISH and goes back to the start only through
 * resetSyncStep once finished.
 */
package com.dorvevo.everalbumapp.stores.sync;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

public class SyncState {
    /**
     * The constants run 0 to 6 with no gaps, which incrementStep's ++ and isSynching's <
     * comparison both depend on; reordering or inserting a step changes their behavior.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface SyncStep {
        int SYNC_LOCAL = 0;
        int SYNC_MEMORABLES = 1;
        int MEMORABLE_UPLOAD = 2;
        int SYNC_FEED = 3;
        int SYNC_NUX = 4;
        int SYNC_ALBUMS = 5;
        int SYNC_FINISH = 6;
    }

    /**
     * A Builder for modifying the SyncState. Create an editor and call
     * commit() to write changes to the SyncState.
     */
    public static class Editor {

        @Inject SharedPreferencesManager preferencesManager;

        private @SyncStep int currentSyncStep;
        private long lastMemorableSyncTimestamp;
        private long lastAlbumSyncTimestamp;

        /**
         * Injection must come before commit, which uses preferencesManager. Every field starts
         * from the cached snapshot, so values the caller never sets are written back unchanged.
         */
        public Editor() {
            DorvevoApp.get().getComponent().inject(this);

            final SyncState syncState = SyncState.get();
            this.currentSyncStep = syncState.getCurrentSyncStep();
            this.lastMemorableSyncTimestamp = syncState.getLastMemorableSyncTimestamp();
            this.lastAlbumSyncTimestamp = syncState.getLastAlbumSyncTimestamp();
        }

        /**
         * Advances exactly one step, for example SYNC_MEMORABLES (1) to MEMORABLE_UPLOAD (2); at
         * SYNC_FINISH (6) it throws instead.
         */
        public Editor incrementStep() {
            if (this.currentSyncStep == SyncStep.SYNC_FINISH) {
                throw new UnsupportedOperationException("Current sync step is " + this.currentSyncStep + " and cannot be incremented");
            }
            this.currentSyncStep++;
            return this;
        }

        /**
         * Allowed only at SYNC_FINISH, so a cycle cannot restart partway through.
         */
        public Editor resetSyncStep() {
            if (this.currentSyncStep != SyncStep.SYNC_FINISH) {
                throw new UnsupportedOperationException("Sync can only be reset once finished.");
            }
            this.currentSyncStep = SyncStep.SYNC_LOCAL;
            return this;
        }

        /**
         * The target must be strictly greater than the current step, so skipping is allowed (3 to
         * 5 passes over SYNC_NUX) but repeating or going back (3 to 3, or 3 to 2) throws.
         */
        public Editor setCurrentSyncStep(@SyncStep int currentSyncStep) {
            if (this.currentSyncStep >= currentSyncStep) {
                throw new IllegalArgumentException("Current sync step is " + this.currentSyncStep + " this can only be incremented.");
            }
            this.currentSyncStep = currentSyncStep;
            return this;
        }

        public Editor setLastMemorableSyncTimestamp(final long lastMemorableSyncTimestamp) {
            this.lastMemorableSyncTimestamp = lastMemorableSyncTimestamp;
            return this;
        }

        public Editor setLastAlbumSyncTimestamp(final long lastAlbumSyncTimestamp) {
            this.lastAlbumSyncTimestamp = lastAlbumSyncTimestamp;
            return this;
        }

        /**
         * Nothing reaches preferences or SyncState before this call; all three values are written
         * even if only one changed, then reload discards the cached snapshot so the returned
         * instance and later get() calls read the new values.
         */
        public SyncState commit() {
            preferencesManager.setCurrentSyncStep(this.currentSyncStep);
            preferencesManager.setLastMemorableSyncTimestamp(this.lastMemorableSyncTimestamp);
            preferencesManager.setLastAlbumSyncTimestamp(this.lastAlbumSyncTimestamp);
            return SyncState.reload();
        }
    }

    /**
     * Set by the injection in the private constructor, before the final fields below are read from
     * it.
     */
    @Inject SharedPreferencesManager preferencesManager;
    private static SyncState instance = null;

    private final @SyncStep int currentSyncStep;
    private final long lastMemorableSyncTimestamp;
    private final long lastAlbumSyncTimestamp;

    private SyncState() {
        DorvevoApp.get().getComponent().inject(this);

        lastMemorableSyncTimestamp = preferencesManager.getLastMemorableSyncTimestamp();
        lastAlbumSyncTimestamp = preferencesManager.getLastAlbumSyncTimestamp();
        currentSyncStep = preferencesManager.getCurrentSyncStep();
    }

    /**
     * Builds the snapshot lazily on first use; the class-level lock stops concurrent first calls
     * from creating two instances.
     */
    public static synchronized SyncState get() {
        if (instance == null) {
            instance = new SyncState();
        }
        return instance;
    }

    /**
     * The next get() reads preferences again; references callers already hold keep their old
     * values.
     */
    public static synchronized void destroy() {
        instance = null;
    }

    private synchronized static SyncState reload() {
        instance = null;
        return get();
    }

    public synchronized int getCurrentSyncStep() {
        return this.currentSyncStep;
    }

    /**
     * True for steps 0 through 5 and false only at SYNC_FINISH (6).
     */
    public synchronized boolean isSynching() {
        return this.currentSyncStep < SyncStep.SYNC_FINISH;
    }

    public synchronized long getLastMemorableSyncTimestamp() {
        return this.lastMemorableSyncTimestamp;
    }

    public synchronized long getLastAlbumSyncTimestamp() {
        return this.lastAlbumSyncTimestamp;
    }
}
