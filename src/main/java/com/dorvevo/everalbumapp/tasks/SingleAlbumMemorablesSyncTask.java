/*
 * Saves the memorables of a single album from a batch response. run takes the first fetch list and
 * passes it through BufferTransformer with BUFFER_LIMIT. saveMemorables then deserializes each
 * list the subscriber receives and stores it with a blocking call. No state other than the
 * constructor's fields is kept between calls.
 */
package com.dorvevo.everalbumapp.tasks;

import android.support.annotation.NonNull;

import com.dorvevo.everalbumapp.rx.BufferTransformer;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evernet.models.batch.AccessableItemBatchFields;
import com.dorvevo.evernet.models.batch.BatchDeserializerManager;
import com.dorvevo.evernet.models.batch.BatchResponse;
import com.dorvevo.everstore.EverStoreManager;
import com.dorvevo.everstore.SyncResult;
import com.google.gson.JsonElement;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class SingleAlbumMemorablesSyncTask implements Runnable {
    private static final int BUFFER_LIMIT = 4500;

    private final BatchResponse response;
    private final EverStoreManager everStoreManager;
    private final BatchDeserializerManager batchDeserializerManager;


    public SingleAlbumMemorablesSyncTask(@NonNull BatchResponse response, @NonNull EverStoreManager everStoreManager) {
        this.response = response;
        this.everStoreManager = everStoreManager;
        this.batchDeserializerManager = BatchDeserializerManager.create();
    }

    @Override
    public void run() {
        // A response with no fetches does nothing.
        if (response.getFetches() != null && response.getFetches().size() > 0) {
            Observable.just(response.getFetches().get(0))
                    .compose(new BufferTransformer<JsonElement[]>(BUFFER_LIMIT))
                    .subscribe(new Action1<List<JsonElement[]>>() {
                        @Override
                        public void call(List<JsonElement[]> jsonElements) {
                            saveMemorables(jsonElements);

                        }
                    });
        }
    }

    private void saveMemorables(@NonNull List<JsonElement[]> jsonElements) {
        final List<Memorable>
                albumMemorables = batchDeserializerManager.deserialize(AccessableItemBatchFields.id, jsonElements);

        // The result is sized to the deserialized count, and only its added assets are saved.
        SyncResult<Memorable> syncResult = new SyncResult<>(albumMemorables.size());
        syncResult.putItems(albumMemorables);

        // An empty batch skips the store call.
        if (!albumMemorables.isEmpty()) {
            everStoreManager.saveItemsBlocking(syncResult.getAddedAssets());
        }
    }
}
