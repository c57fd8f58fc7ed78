/*
 * Writes one album response into the store: the album row, its memorable relations and the
 * included cover items. run first reshapes the response in place so a trailing cover column on the
 * album row becomes a separate result set. It then saves albums, which records albumId, syncs
 * relations for that id and finally saves covers. The order matters because the relation step
 * reads both the albumId set by the album step and the result set appended by the reshaping step.
 */
package com.dorvevo.everalbumapp.sync;

import com.dorvevo.everalbumapp.util.RetryWithDelay;
import com.dorvevo.evernet.media.AlbumField;
import com.dorvevo.evernet.media.AlbumMemorableField;
import com.dorvevo.evernet.media.ApiResponse;
import com.dorvevo.evernet.media.DeserializerRegistry;
import com.dorvevo.evernet.media.ItemField;
import com.dorvevo.everstore.OperationQueue;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Album;
import com.dorvevo.model.AlbumMemorableRelation;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class SingleAlbumSyncTask implements Runnable {

    private final StoreQueries store;
    private final DeserializerRegistry parser;
    private final ApiResponse albumResponse;
    /**
     * Set by syncAlbums from the first parsed album; when no album is parsed it keeps its previous
     * value, 0 before any.
     */
    private long albumId;

    public SingleAlbumSyncTask(ApiResponse apiResponse,
                               StoreQueries store) {
        albumResponse = apiResponse;
        this.store = store;
        this.parser = DeserializerRegistry.create();
    }

    @Override
    public void run() {
        timber.log.Timber.tag("SingleAlbumSyncTask").d("Running SingleAlbumSyncTask");
        flattenCoverRows();
        syncAlbums();
        // Observable.just without a scheduler emits synchronously on this thread, so albumId is
        // already set here.
        syncAlbumRelations(albumId);
        // Covers are written only when at least one included set exists; getIncluded must not
        // return null.
        if(!albumResponse.getIncluded().isEmpty()) {
            syncAlbumCovers();
        }
    }

    private void syncAlbums() {
        // Deserializes the first result set with the AlbumField layout and applies the albums
        // through a fresh queue via store.dequeue. RetryWithDelay receives 25 and 200
        // milliseconds, and errors that reach the second action are logged with the current
        // albumId.
        Observable.just(albumResponse.getResults().get(0))
                .retryWhen(new RetryWithDelay(25, 200, TimeUnit.MILLISECONDS))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onNext((List<JsonElement[]>) o);
                    }

                    public void onNext(final List<JsonElement[]> elements) {
                        OperationQueue<Album> queue = new OperationQueue<>();
                        List<Album> albums = parser.deserialize(AlbumField.name, elements);
                        if (!albums.isEmpty()) {
                            albumId = albums.get(0).getAlbumId();
                            timber.log.Timber.tag("SingleAlbumSyncTask").d("Saving %d albums", albums.size());
                            queue.enqueueAll(albums);
                            store.dequeue(queue);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable e) {
                        timber.log.Timber.tag("SingleAlbumSyncTask").e(e, "Error saving album " + albumId);
                    }
                });
    }

    private void syncAlbumCovers() {
        // Cover items are read from the first included set with the ItemField layout.
        List albumCovers = parser.deserialize(ItemField.id, albumResponse.getIncluded().get(0));
        timber.log.Timber.tag("SingleAlbumSyncTask").d("Saving %s album cover memorables", albumCovers.size());
        store.insertAll(albumCovers);
    }

    private void syncAlbumRelations(final long albumId) {
        // Relations are the second result set; when flattenCoverRows appended the cover set to a
        // one-set response, that appended set is what is read here.
        if (albumResponse.getResults().size() > 1) {
            Observable.just(albumResponse.getResults().get(1))
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            onNext((List<JsonElement[]>) o);
                        }

                        public void onNext(List<JsonElement[]> items) {
                            OperationQueue<AlbumMemorableRelation> queue = new OperationQueue<>();
                            List<AlbumMemorableRelation> relations = parser.deserialize(AlbumMemorableField.album_id, items);
                            // Local relations missing from the response are deleted before the
                            // remote ones are queued.
                            removeStaleRelations(relations, albumId);
                            queue.enqueueAll(relations);
                            timber.log.Timber.tag("SingleAlbumSyncTask").d("Saving %s relations", relations.size());
                            store.dequeue(queue);
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            onError((Throwable) o);
                        }

                        public void onError(Throwable e) {
                            timber.log.Timber.tag("SingleAlbumSyncTask").e(e, "Error saving album relations " + albumId);
                        }
                    });
        }
    }

    // Moves the trailing cover array of the album row into its own result set of (album id, cover) rows.
    private void flattenCoverRows() {
        // Only the first row of the first set is inspected, and a width differing from the
        // AlbumField count marks a trailing cover column holding an array of arrays. Example: with
        // 8 AlbumField constants, a 9-column row whose last column is [[5,..],[6,..]] yields rows
        // [id,5] and [id,6], and the album row is cut back to 8 columns. Because the row is cut, a
        // second call finds the expected width and changes nothing.
        if (!albumResponse.getResults().isEmpty() && !albumResponse.getResults().get(0).isEmpty()) {
            JsonElement[] albumRow = albumResponse.getResults().get(0).get(0);
            if (albumRow.length != AlbumField.values().length) {
                JsonElement albumId = albumRow[AlbumField.id.ordinal()];
                JsonArray covers = albumRow[albumRow.length - 1].getAsJsonArray();
                List<JsonElement[]> fakeResultSet = new ArrayList<>();
                for (int x = 0; x < covers.size(); ++x) {
                    fakeResultSet.add(pairCoverRow(albumId, covers.get(x).getAsJsonArray()));
                }
                JsonElement[] newAlbumCols = Arrays.copyOfRange(albumRow, 0, albumRow.length - 1);
                albumResponse.getResults().get(0).set(0, newAlbumCols);
                // Appended after any existing sets, so it lands at index 1 only when the response
                // had a single set.
                albumResponse.getResults().add(fakeResultSet);
            }
        }
    }

    /**
     * Pairs the album id with the first element of one cover array, giving the two-column rows
     * built above.
     */
    private static JsonElement[] pairCoverRow(JsonElement parent, JsonArray children) {
        return new JsonElement[]{parent, children.get(0)};
    }

    /**
     * Deletes local relations for the album that do not appear in the remote list. Matching is by
     * hashCode alone: local relations are keyed by their hash, each remote hash removes its key,
     * and whatever remains is deleted. Example: local hashes {a, b, c} and remote {b, c, d} delete
     * only a, while d is left for the caller to save.
     */
    private void removeStaleRelations(List<AlbumMemorableRelation> remoteRelations, final long albumId) {
        List<AlbumMemorableRelation> localRelations = loadRelations(albumId);
        Map<Integer, AlbumMemorableRelation> relationMap = new HashMap<>();
        for (int x = 0; x < localRelations.size(); ++x) {
            AlbumMemorableRelation relation = localRelations.get(x);
            relationMap.put(relation.hashCode(), relation);
        }
        for (int x = 0; x < remoteRelations.size(); ++x) {
            AlbumMemorableRelation relation = remoteRelations.get(x);
            if (relationMap.containsKey(relation.hashCode())) {
                relationMap.remove(relation.hashCode());
            }
        }
        //Find the items to remove
        if (!relationMap.values().isEmpty()) {
            timber.log.Timber.tag("SingleAlbumSyncTask").d("Removing %s local relations", relationMap.size());
            store.deleteAll(relationMap.values());
        }
    }

    /**
     * Blocks the calling thread until getAlbumContributors emits and takes only its first
     * emission; the raw cast expects that emission to hold AlbumMemorableRelation items.
     */
    private List<AlbumMemorableRelation> loadRelations(long albumId) {
        return (List) store.getAlbumContributors(albumId)
                .toBlocking()
                .first();
    }
}
