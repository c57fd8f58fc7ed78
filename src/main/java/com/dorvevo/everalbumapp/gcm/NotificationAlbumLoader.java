/*
 * Returns an album by id, from the local store when it is there, and otherwise by downloading it
 * and its contributors and saving them before reading the store again. loadAlbum watches the
 * store, and each null emission starts fetchAlbum. fetchAlbum is a chain of network calls and sync
 * tasks that run in order, each stage feeding the next. The sync tasks and one blocking store read
 * run inside the chain's operators.
 */
package com.dorvevo.everalbumapp.gcm;

import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.media.ApiResponse;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.everalbumapp.sync.AlbumRelationsSyncTask;
import com.dorvevo.everalbumapp.sync.SingleAlbumSyncTask;
import com.dorvevo.everalbumapp.sync.UserSyncTask;
import com.dorvevo.model.Album;
import com.dorvevo.model.AlbumMemorableRelation;
import com.dorvevo.model.User;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class NotificationAlbumLoader {

    private final EvernetApi client;
    private final StoreQueries store;

    public NotificationAlbumLoader(final EvernetApi client, final StoreQueries store) {
        this.client = client;
        this.store = store;
    }

    /**
     * Each emission of the store Observable is resolved separately: a cached album is passed
     * through, and a null one is replaced by the stream from fetchAlbum. A store that keeps
     * emitting null therefore keeps starting fetches.
     */
    public Observable<Album> loadAlbum(final long albumId) {
        return store.observeContributor(albumId)
                .flatMap(new Func1<Album, Observable<Album>>() {
                    @Override
                    public Observable<Album> call(final Album album) {
                        return resolveAlbum(album);
                    }

                    public Observable<Album> resolveAlbum(final Album cachedAlbum) {
                        return cachedAlbum == null ? fetchAlbum(albumId) : Observable.just(cachedAlbum);
                    }
                });
    }

    /**
     * Downloads and stores an album in five chained steps. It saves the album response, fetches
     * and saves the contributors, uploads the relations the store now holds, saves the upload
     * response, and finally observes the album from the store. A failing network call ends the
     * stream with an error, and the later steps do not run.
     */
    public Observable<Album> fetchAlbum(final long albumId) {
        return client.getAlbum(albumId)
                .flatMap(new Func1<ApiResponse, Observable<List<User>>>() {
                    @Override
                    public Observable<List<User>> call(final ApiResponse apiResponse) {
                        return syncAlbumAndLoadUsers(apiResponse);
                    }

                    public Observable<List<User>> syncAlbumAndLoadUsers(final ApiResponse apiResponse) {
                        // Save the album data
                        new SingleAlbumSyncTask(apiResponse, store).run();

                        // Next, fetch the contributors so we can save them
                        return client.getAlbumContributors(albumId);
                    }
                })
                .doOnNext(new Action1<List<User>>() {
                    @Override
                    public void call(final List<User> users) {
                        saveUsers(users);
                    }

                    public void saveUsers(final List<User> users) {
                        // Save the contributors and album-contributor relations
                        new AlbumRelationsSyncTask(store, users, albumId).run();
                    }
                })
                .flatMap(new Func1<List<User>, Observable<ApiResponse>>() {
                    @Override
                    public Observable<ApiResponse> call(final List<User> users) {
                        return submitRelations(users);
                    }

                    // The relations are read from the store synchronously with
                    // toBlocking().first(), after AlbumRelationsSyncTask has written them. When
                    // there are none, a null response is emitted so the chain still reaches the
                    // final reload instead of ending empty.
                    public Observable<ApiResponse> submitRelations(final List<User> users) {
                        // Next, upload the relations, if there are any
                        final List<AlbumMemorableRelation> relations = store
                                .getAlbumContributors(albumId)
                                .toBlocking()
                                .first();

                        return relations.size() > 0 ? client.uploadAlbumMemorableRelations(relations) : Observable.just((ApiResponse) null);
                    }
                })
                .doOnNext(new Action1<ApiResponse>() {
                    @Override
                    public void call(final ApiResponse apiResponse) {
                        syncUsers(apiResponse);
                    }

                    // A null response means no upload was made, so there is nothing to save.
                    public void syncUsers(final ApiResponse apiResponse) {
                        if (apiResponse != null) {
                            // Save the response from the upload
                            new UserSyncTask(apiResponse, store).run();
                        }
                    }
                })
                .flatMap(new Func1<ApiResponse, Observable<Album>>() {
                    @Override
                    public Observable<Album> call(final ApiResponse apiResponse) {
                        return loadAlbumAfterSync(apiResponse);
                    }

                    public Observable<Album> loadAlbumAfterSync(final ApiResponse apiResponse) {
                        // Load the album again, now that it's in the store
                        return store.observeContributor(albumId);
                    }
                });
    }
}
