/*
 * Builds one album-contributor relation for each given user, all for the same album id. It then
 * saves the users, then the relations, using blocking store calls, so run belongs on a background
 * thread.
 */
package com.dorvevo.everalbumapp.tasks;

import android.support.annotation.NonNull;

import com.dorvevo.evermodels.AlbumContributorRelation;
import com.dorvevo.evermodels.User;
import com.dorvevo.everstore.EverStoreManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AlbumRelationsSyncTask implements Runnable {

    private static final String TAG = "AlbumRelationsSyncTask";

    private final EverStoreManager everStoreManager;
    private final List<User> users;
    private final long albumId;

    public AlbumRelationsSyncTask(@NonNull EverStoreManager everStoreManager, List<User> users, long albumId) {
        this.everStoreManager = everStoreManager;
        this.users = users;
        this.albumId = albumId;
    }

    @Override
    public void run() {
        Timber.tag(TAG).i("Running AlbumRelationsSyncTask");

        List<AlbumContributorRelation> relations = new ArrayList<>();
        // A null users list throws here. An empty list still makes both save calls, each with an
        // empty list.
        for (User user : users) {
            AlbumContributorRelation relationToAdd = new AlbumContributorRelation(albumId, user.userId);
            relations.add(relationToAdd);
        }

        // Save them to the db
        Timber.tag(TAG).i("Saving %d users", users.size());
        // Users are saved before the relations that point at them by user id.
        everStoreManager.saveItemsBlocking(users);
        Timber.tag(TAG).i("Saving %d relations", relations.size());
        everStoreManager.saveItemsBlocking(relations);
    }
}
