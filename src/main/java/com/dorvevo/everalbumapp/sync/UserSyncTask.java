/*
 * Stores the item ids from the first result list of a response. The rows are lifted through
 * BatchOperator(4500); each emitted list is deserialized by the AccessibleItemField id field and
 * inserted into the store when it is non-empty. A missing or empty result list makes run() do
 * nothing.
 */
package com.dorvevo.everalbumapp.sync;

import com.dorvevo.everalbumapp.operators.BatchOperator;
import com.dorvevo.evernet.media.AccessibleItemField;
import com.dorvevo.evernet.media.ApiResponse;
import com.dorvevo.evernet.media.DeserializerRegistry;
import com.dorvevo.everstore.StoreQueries;
import com.google.gson.JsonElement;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class UserSyncTask implements Runnable {

    private final ApiResponse response;
    private final StoreQueries store;
    private final DeserializerRegistry apiClient;

    public UserSyncTask(final ApiResponse response, final StoreQueries store) {
        this.response = response;
        this.store = store;
        apiClient = DeserializerRegistry.create();
    }

    @Override
    public void run() {
        if (response.getResults() == null || response.getResults().size() <= 0) {
            return;
        }

        // Observable.just emits the whole row list once; splitting it into lists is left to the
        // lifted operator.
        Observable.just(response.getResults().get(0))
                .lift(new BatchOperator<JsonElement[]>(4500))
                .subscribe(new Action1<List<JsonElement[]>>() {
            @Override
            public void call(final List<JsonElement[]> dArr) {
                handleRows(dArr);
            }

            public void handleRows(final List<JsonElement[]> rows) {
                saveIds(rows);
            }
        });
    }

    /**
     * A batch that deserializes to no ids skips insertAll entirely.
     */
    private void saveIds(final List<JsonElement[]> rows) {
        final List ids = apiClient.deserialize(AccessibleItemField.id, rows);

        if (!ids.isEmpty()) {
            store.insertAll(ids);
        }
    }
}
