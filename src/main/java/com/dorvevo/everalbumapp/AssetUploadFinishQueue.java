/*
 * Buffers Memorable objects in a Tape task queue and writes them to the store in batches. add
 * flushes first whenever the queue already holds batchSize tasks. flush drains every queued task
 * and saves them all in one blocking call.
 */
package com.dorvevo.everalbumapp;

import android.content.Context;

import com.dorvevo.evermodels.Memorable;
import com.dorvevo.everstore.EverStoreManager;
import com.squareup.tape.ObjectQueue;
import com.squareup.tape.Task;
import com.squareup.tape.TaskQueue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Simple object wrapper for the database persisting queue.
 * Queued memorables are saved in batches once the batch size is reached.
 */
public class AssetUploadFinishQueue extends TaskQueue<AssetUploadFinishQueue.MemorableTask> {

    public static final int DEFAULT_BATCH_SIZE = 40;
    public static final String FILENAME = "memorable_db_persist_queue";

    private final EverStoreManager everStoreManager;
    private final int batchSize;
    private final Object lock = new Object();

    public AssetUploadFinishQueue(ObjectQueue<MemorableTask> delegate, final int batchSize,
                                  EverStoreManager everStoreManager) {
        super(delegate);
        this.batchSize = batchSize;
        this.everStoreManager = everStoreManager;
    }


    public synchronized void add(Memorable memorable) {
        synchronized (AssetUploadFinishQueue.class) {
            // The check runs before adding. With batchSize 40, the 41st add sees size 40, saves
            // those 40, and leaves the new task alone in the queue.
            if (size() >= batchSize) {
                flush();
            }
            synchronized (lock) {
                // This call resolves to the inherited TaskQueue add for a MemorableTask, not to
                // this overload.
                add(MemorableTask.create(memorable));
            }
        }
    }

    public synchronized void flush() {
        synchronized (lock) {
            // The count is read once, so the loop removes exactly the tasks present on entry,
            // taking each from the head with peek and then remove.
            int queueSize = size();

            if (queueSize != 0) {
                // A set, so Memorables that are equal under equals are saved once even if they
                // were queued several times.
                Set<Memorable> memorables = new HashSet<>();
                for (int i = 0; i < queueSize; i++) {
                    MemorableTask task = peek();
                    if (task != null) memorables.add(task.getMemorable());
                    remove();
                }
                everStoreManager.saveItemsBlocking(memorables);
            }
        }
    }

    public void clear(Context context) {
        File queueFile = new File(context.getFilesDir(), FILENAME);
        // Only the backing file in the app files directory is deleted by name; no task is removed
        // through this queue object.
        queueFile.delete();
    }

    public static final class MemorableTask implements Task<Void> {
        Memorable memorable;

        private MemorableTask(Memorable memorable) {
            this.memorable = memorable;
        }

        public static MemorableTask create(Memorable memorable) {
            return new MemorableTask(memorable);
        }

        @Override public void execute(Void arg) {
        }

        public Memorable getMemorable() {
            return memorable;
        }
    }


}
