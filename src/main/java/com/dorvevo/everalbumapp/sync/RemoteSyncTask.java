/*
 * Merges one remote sync response and one response of local hide records into the store. run reads
 * photo, video and flipbook result sets by position from the remote results. It parses them into
 * memorables, with the locally hidden ids handed to the shared parser first, and queues them for
 * the store. Memorables named by hide rows are loaded, flagged hidden and inserted again, and
 * included user rows are inserted last. Any exception during run is caught and its stack trace
 * printed, so a failure partway leaves earlier writes in place.
 */
package com.dorvevo.everalbumapp.sync;

import com.dorvevo.everstore.OperationQueue;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.media.AccessibleItemField;
import com.dorvevo.evernet.media.AccessibleItemWithFavoriteField;
import com.dorvevo.evernet.media.AccessibleVideoField;
import com.dorvevo.evernet.media.AccessibleVideoWithFavoriteField;
import com.dorvevo.evernet.media.ApiResponse;
import com.dorvevo.evernet.media.DeserializerRegistry;
import com.dorvevo.evernet.media.HideField;
import com.dorvevo.evernet.media.UserNameField;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.MemorableType;
import com.google.common.collect.Lists;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RemoteSyncTask implements Runnable {

    /**
     * Shared by run and parseAssets: run gives it the hidden id map before parseAssets first uses
     * it.
     */
    final DeserializerRegistry responseParser = DeserializerRegistry.create();
    final StoreQueries store;
    /**
     * Filled once per run with every parsed photo, video and flipbook memorable and then passed
     * whole to store.enqueueFirst.
     */
    final OperationQueue<com.dorvevo.c.memorables.Memorable> pendingAssets;
    private ApiResponse remoteResponse;
    private ApiResponse localResponse;
    /**
     * Result sets by position: index 0 photos, 1 videos, 2 flipbooks. Package-private and only
     * taken from remoteResponse when still null, so a value set beforehand is used instead.
     */
    List<List<JsonElement[]>> syncResults;

    public RemoteSyncTask(StoreQueries store,
                          ApiResponse remoteResponse,
                          ApiResponse localResponse) {
        this.remoteResponse = remoteResponse;
        this.localResponse = localResponse;
        this.store = store;
        this.pendingAssets = new OperationQueue<>();
    }

    @Override
    public void run() {
        timber.log.Timber.tag("RemoteSyncTask").d("Running RemoteSyncTask");
        try {
            if (syncResults == null) {
                syncResults = remoteResponse.getResults();
            }

            List<JsonElement[]> localHideResults = new ArrayList<>();
            List<JsonElement[]> userResults = new ArrayList<>();
            // Only the first result set of the local response is read as hide rows; a null or
            // empty response leaves the list empty.
            if(localResponse != null) {
                if (localResponse.getResults() != null && !localResponse.getResults().isEmpty()) {
                    localHideResults.addAll(localResponse.getResults().get(0));
                }
            }

            // Nothing to write when neither response has rows.
            if (ApiResponse.isEmpty(syncResults) && localHideResults.isEmpty()) {
                return;
            }

            if (remoteResponse != null && remoteResponse.getIncluded() != null
                    && !remoteResponse.getIncluded().isEmpty()) {
                userResults.addAll(remoteResponse.getIncluded().get(0));
            }
            // Loaded before the branch below so hidden flags are still saved when the remote side
            // has no results.
            List<Memorable> locallyHiddenMemorables = fetchHiddenAssets(localHideResults);

            if (ApiResponse.isEmpty(syncResults)) {
                if (locallyHiddenMemorables.size() > 0) {
                    timber.log.Timber.tag("RemoteSyncTask").d("Saving %d hidden assets", locallyHiddenMemorables.size());
                    store.insertAll(locallyHiddenMemorables);
                }
                return;
            }

            // Builds the set of ids from hide rows whose type is memorable, compared
            // case-insensitively; Locale.US keeps the lowercasing independent of the device
            // locale. Columns are read by HideField ordinals, so rows must follow that enum's
            // order.
            Map<Long, Boolean> hiddenIds = new HashMap<>();
            for (int x = 0; x < localHideResults.size(); ++x) {
                JsonElement[] item = localHideResults.get(x);
                String type = item[HideField.hideable_type.ordinal()].getAsString().toLowerCase(Locale.US);
                if ("memorable".equals(type)) {
                    hiddenIds.put(item[HideField.hideable_id.ordinal()].getAsLong(), true);
                }
            }
            responseParser.setHiddenIds(hiddenIds);

            // Photos are parsed and their nested assets saved before videos and flipbooks are
            // appended, so only photo memorables contribute nested assets.
            List<com.dorvevo.c.memorables.Memorable> allAssets =
                    parseAssets(MemorableType.PHOTO, syncResults.get(0));
            saveNestedAssets(allAssets);

            // Video and flipbook sets are optional; a response with a single set syncs photos
            // only.
            if (syncResults.size() > 1) {
                allAssets.addAll(parseAssets(MemorableType.VIDEO, syncResults.get(1)));
            }

            if (syncResults.size() > 2) {
                allAssets.addAll(parseAssets(MemorableType.FLIPBOOK, syncResults.get(2)));
            }

            pendingAssets.enqueueAll(allAssets);
            timber.log.Timber.tag("RemoteSyncTask")
                    .d("Saving %d memorables from remote sync", pendingAssets.getItems().size());
            store.enqueueFirst(pendingAssets);

            //Always save locallyHidden Results
            if(locallyHiddenMemorables.isEmpty()) {
                locallyHiddenMemorables = fetchHiddenAssets(localHideResults);
            }
            if(!locallyHiddenMemorables.isEmpty()) {
                store.insertAll(locallyHiddenMemorables);
            }

            //Load the users
            if (userResults.size() > 0) {
                // Users come from the first included set, parsed with the UserNameField layout.
                List allUsers = responseParser.deserialize(UserNameField.first_name, userResults);
                timber.log.Timber.tag("RemoteSyncTask").d("Saving %d users from remote sync", allUsers.size());
                store.insertAll(allUsers);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the child assets of each memorable, skipping those with none, and writes them in
     * one insertAll; no write happens when the total is zero.
     */
    private void saveNestedAssets(List<com.dorvevo.c.memorables.Memorable> allAssets) {
        List allNestedAssets = Lists.newArrayList();
        for (com.dorvevo.c.memorables.Memorable memorable : allAssets) {
            if (memorable.getAssets() != null) {
                allNestedAssets.addAll(memorable.getAssets());
            }
        }
        if (allNestedAssets.size() > 0) {
            store.insertAll(allNestedAssets);
        }
    }

    /**
     * Chooses between the plain and with-favorite column layouts by width: when the first row has
     * more columns than AccessibleItemField has constants, the favorite layout is used. For
     * example, with 12 constants a 13-column first row takes the favorite layout, while a
     * 12-column or empty set takes the plain one. Only the first row is checked, so all rows in a
     * set must share its width.
     */
    protected List<com.dorvevo.c.memorables.Memorable> parseAssets(MemorableType memType, List<JsonElement[]> elements) {
        List<com.dorvevo.c.memorables.Memorable> data;
        switch (memType) {
            case PHOTO:
                if(isValidRow(elements) && elements.get(0).length > AccessibleItemField.values().length) {
                    data = responseParser.deserialize(AccessibleItemWithFavoriteField.id, elements);
                } else {
                    data = responseParser.deserialize(AccessibleItemField.id, elements);
                }
                break;

            case VIDEO:
                if(isValidRow(elements) && elements.get(0).length > AccessibleItemField.values().length) {
                    data = responseParser.deserialize(AccessibleVideoWithFavoriteField.id, elements);
                } else {
                    data = responseParser.deserialize(AccessibleVideoField.id, elements);
                }
                break;

            case FLIPBOOK:
            // Flipbooks and any other type use the same layouts as photos.
            default:
                if(isValidRow(elements) && elements.get(0).length > AccessibleItemField.values().length) {
                    data = responseParser.deserialize(AccessibleItemWithFavoriteField.id, elements);
                } else {
                    data = responseParser.deserialize(AccessibleItemField.id, elements);
                }
                break;
        }
        return data;
    }

    /**
     * True only when the set has a non-null first row with at least one column; this guards the
     * width check in parseAssets.
     */
    private boolean isValidRow(List<JsonElement[]> elements) {
        return !elements.isEmpty() &&
                elements.size() > 0 &&
                elements.get(0) != null &&
                elements.get(0).length > 0;
    }

    /**
     * Returns the stored memorables named by memorable-type hide rows, each flagged hidden with 1;
     * empty input returns an immutable empty list without touching the store.
     */
    private List<Memorable> fetchHiddenAssets(List<JsonElement[]> localHideResults) {
        List<Memorable> locallyHidden;
        if (!localHideResults.isEmpty()) {
            //Load the existing hidden assets and apply changes
            long[] hiddenMemorableIds = new long[localHideResults.size()];
            for (int x = 0; x < localHideResults.size(); ++x) {
                JsonElement[] item = localHideResults.get(x);
                String type = item[HideField.hideable_type.ordinal()].getAsString().toLowerCase(Locale.US);
                if ("memorable".equals(type)) {
                    hiddenMemorableIds[x] = item[HideField.hideable_id.ordinal()].getAsLong();
                }
            }
            locallyHidden = store.getAlbumsByIds(hiddenMemorableIds);
            for (int x = 0; x < locallyHidden.size(); ++x) {
                locallyHidden.get(x).setHidden((short)1);
            }
        } else {
            locallyHidden = Collections.emptyList();
        }
        return locallyHidden;
    }
}
