/*
 * Applies one batch of server data to the local store: memorable rows, hides and included users.
 * run reads the memorable fetches and the first hide and include lists. It marks matching local
 * memorables as hidden, deserializes remote photos, videos and flipbooks with the hidden ids
 * applied, and saves each group with blocking calls. getMemorablesFromDBToHide does the local
 * lookup, and deserializeRemoteMemorables picks the field layout per type.
 */
package com.dorvevo.everalbumapp.tasks;

import android.support.annotation.NonNull;

import com.dorvevo.evermodels.Memorable;
import com.dorvevo.model.MemorableType;
import com.dorvevo.evermodels.User;
import com.dorvevo.evernet.models.batch.AccessableItemBatchFields;
import com.dorvevo.evernet.models.batch.AccessableVideoBatchFields;
import com.dorvevo.evernet.models.batch.BatchDeserializerManager;
import com.dorvevo.evernet.models.batch.BatchResponse;
import com.dorvevo.evernet.models.batch.HideBatchFields;
import com.dorvevo.evernet.models.batch.UserBatchFields;
import com.dorvevo.everstore.EverStoreManager;
import com.dorvevo.everstore.SyncResult;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class RemoteSyncTask implements Runnable {
    private static final String TAG = RemoteSyncTask.class.getSimpleName();

    private BatchResponse memorableResponse;
    private BatchResponse hideResponse;
    final EverStoreManager everStoreManager;
    final SyncResult<Memorable> syncResult;
    /**
     * Not private, and filled from memorableResponse only while still null, so a list set
     * beforehand is used instead; index 0 holds photos, 1 videos and 2 flipbooks.
     */
    List<List<JsonElement[]>> memorableFetches;
    /**
     * Shared by every deserialize call in a run; setHides must be called on it before the
     * memorable rows are deserialized.
     */
    final BatchDeserializerManager batchDeserializerManager = BatchDeserializerManager.create();

    public RemoteSyncTask(EverStoreManager everStoreManager, BatchResponse memorableResponse, BatchResponse hideResponse) {
        this.memorableResponse = memorableResponse;
        this.hideResponse = hideResponse;
        this.everStoreManager = everStoreManager;
        this.syncResult = new SyncResult<>();
    }

    @Override
    public void run() {
        Timber.tag(TAG).i("Running RemoteSyncTask");

        // Any exception, such as a missing field in a row, is caught below; it stops the remaining
        // steps and only prints the stack trace.
        try {
            if (memorableFetches == null) {
                memorableFetches = memorableResponse.getFetches();
            }
            List<JsonElement[]> hidesCompact = new ArrayList<>();
            List<JsonElement[]> usersCompact = new ArrayList<>();

            // Only the first fetch list of the hide response is used; a null response or an empty
            // list leaves no hides.
            if (hideResponse != null && hideResponse.getFetches() != null && !hideResponse.getFetches().isEmpty()) {
                hidesCompact.addAll(hideResponse.getFetches().get(0));
            }

            // Nothing is done when there are neither memorables nor hides.
            if (!BatchResponse.isCompactResponseEmpty(memorableFetches) || !hidesCompact.isEmpty()) {
                if (memorableResponse != null && memorableResponse.getIncludes() != null &&
                        !memorableResponse.getIncludes().isEmpty()) {
                    usersCompact.addAll(memorableResponse.getIncludes().get(0));
                }

                //fetching local
                List<Memorable> hiddenAssets = getMemorablesFromDBToHide(hidesCompact);

                // With hides but no memorables, only the local hidden flags are saved.
                if (BatchResponse.isCompactResponseEmpty(memorableFetches)) {
                    if(hiddenAssets.size()>0) {
                        Timber.tag(TAG).i("Saving %d hidden assets", hiddenAssets.size());
                        everStoreManager.saveItemsBlocking(hiddenAssets);
                    }
                } else {

                    final Map<Long, Boolean> hiddenAssetsIds = new HashMap<>();
                    for (int i = 0; i < hidesCompact.size(); i++) {
                        JsonElement[] hide = hidesCompact.get(i);
                        // Type matching ignores case, so "Memorable" and "MEMORABLE" both count;
                        // other hideable types are skipped.
                        if ("memorable".equals(hide[HideBatchFields.hideable_type.ordinal()].getAsString().toLowerCase())) {
                            long id = hide[HideBatchFields.hideable_id.ordinal()].getAsLong();
                            hiddenAssetsIds.put(id, true);
                        }
                    }

                    batchDeserializerManager.setHides(hiddenAssetsIds);

                    //deserialize remote
                    List<Memorable> remoteMemorables = deserializeRemoteMemorables(MemorableType.PHOTO, memorableFetches.get(0));

                    if (memorableFetches.size() > 1) {
                        //this is for videos only, remote, if exists
                        remoteMemorables.addAll(deserializeRemoteMemorables(MemorableType.VIDEO,
                                memorableFetches.get(1)));
                    }

                    if (memorableFetches.size() > 2) {
                        remoteMemorables.addAll(deserializeRemoteMemorables(MemorableType.FLIPBOOK,
                                memorableFetches.get(2)));
                    }


                    syncResult.putItems(remoteMemorables);

                    Timber.tag(TAG).i("Saving %d memorables from remote sync", syncResult.getAddedAssets().size());
                    everStoreManager.saveRemoteSyncResultsBlocking(syncResult);


                    // The first lookup result is reused when it found something; otherwise the
                    // lookup runs again now that the remote rows have been saved.
                    List<Memorable> localMemorablesToHide = !hiddenAssets.isEmpty() ? hiddenAssets : getMemorablesFromDBToHide(hidesCompact);
                    if (!localMemorablesToHide.isEmpty()) {
                        everStoreManager.saveItemsBlocking(localMemorablesToHide);
                    }

                    // Users come from the first include list and are saved only when memorables
                    // were present.
                    if (usersCompact.size() > 0) {
                        List<User> users = batchDeserializerManager.deserialize(UserBatchFields.first_name, usersCompact);
                        Timber.tag(TAG).i("Saving %d users from remote sync", users.size());
                        everStoreManager.saveItemsBlocking(users);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    protected List<Memorable> deserializeRemoteMemorables(MemorableType memorableType, List<JsonElement[]> fetches) {
        List<Memorable> remoteMemorables;

        // VIDEO rows use the video field layout; PHOTO, FLIPBOOK and any other type use the item
        // layout.
        switch (memorableType) {
            case VIDEO: {
                remoteMemorables = batchDeserializerManager.deserialize(AccessableVideoBatchFields.id, fetches);
                break;
            }
            default: {
                remoteMemorables = batchDeserializerManager.deserialize(AccessableItemBatchFields.id, fetches);
            }
        }
        return remoteMemorables;
    }

    private List<Memorable> getMemorablesFromDBToHide(List<JsonElement[]> responseHides) {
        List<Memorable> localMemorablesToHide;

        // Returns an immutable empty list when there are no hides; otherwise it returns records
        // from the store with isHidden set to 1, ready to save.
        if (!responseHides.isEmpty()) {
            long[] hiddenIds = new long[responseHides.size()];
            for (int i = 0; i < responseHides.size(); i++) {
                JsonElement[] hide = responseHides.get(i);
                if ("memorable".equals(hide[HideBatchFields.hideable_type.ordinal()].getAsString().toLowerCase())) {
                    hiddenIds[i] = hide[HideBatchFields.hideable_id.ordinal()].getAsLong();
                }
            }

            // The array has a slot for every hide row, and rows of another type leave their slot
            // at 0.
            localMemorablesToHide = everStoreManager.getAllNonHiddenMemorablesFromIdsBlocking(hiddenIds);

            for (int i = 0; i< localMemorablesToHide.size(); i++) {
                Memorable localMemorableToHide = localMemorablesToHide.get(i);
                localMemorableToHide.setIsHidden((short) 1);
            }
        } else {
            localMemorablesToHide = Collections.emptyList();
        }

        return localMemorablesToHide;
    }
}
