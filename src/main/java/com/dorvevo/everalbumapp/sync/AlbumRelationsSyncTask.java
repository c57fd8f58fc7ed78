/*
 * Saves a list of users and links each one to a single account. run() first builds one contributor
 * relation per user, pairing the fixed account id with that user's id. It then inserts all the
 * users, and after them all the relations, through the store. The store, the list and the account
 * id are all fixed when the task is constructed.
 */
package com.dorvevo.everalbumapp.sync;

import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.AlbumContributorRelation;
import com.dorvevo.model.User;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AlbumRelationsSyncTask implements Runnable {

    private final StoreQueries store;
    private final List<User> albums;
    private final long accountId;

    public AlbumRelationsSyncTask(final StoreQueries store, final List<User> albums, final long accountId) {
        this.store = store;
        this.albums = albums;
        this.accountId = accountId;
    }

    @Override
    public void run() {
        Timber.tag("AlbumRelationsSyncTask").d("Running AlbumRelationsSyncTask");
        final List<AlbumContributorRelation> relations = new ArrayList<>();

        for (final User user : albums) {
            relations.add(new AlbumContributorRelation(accountId, user.getUserId()));
        }

        Timber.tag("AlbumRelationsSyncTask").d("Saving %d users", albums.size());
        // Users are written before the relations that refer to them by user id.
        store.insertAll(albums);

        Timber.tag("AlbumRelationsSyncTask").d("Saving %d relations", relations.size());
        store.insertAll(relations);
    }
}
