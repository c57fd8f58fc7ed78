/*
 * Wraps a tape TaskQueue whose tasks do no work and keeps the store queries alongside it. It can
 * also delete an older queue file from app storage.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.content.Context;

import com.dorvevo.everstore.StoreQueries;

import java.io.File;

public class PersistentUploadQueue extends com.squareup.tape.TaskQueue<PersistentUploadQueue.NullConverter> {

    public static final class NullConverter implements com.squareup.tape.Task<Void> {
        /**
         * Ignores its callback and does nothing when executed.
         */
        @Override public void execute(Void callback) { }
    }

    protected final StoreQueries assetStore;

    public PersistentUploadQueue(com.squareup.tape.ObjectQueue<NullConverter> queueFile, StoreQueries assetStore) {
        super(queueFile);
        this.assetStore = assetStore;
    }

    public void clearLegacyQueue(Context context) {
        File queueFile = new File(context.getFilesDir(), "memorable_db_persist_queue");
        // The result of delete is ignored, so calling this when the file is already gone has no
        // effect.
        queueFile.delete();
    }
}
