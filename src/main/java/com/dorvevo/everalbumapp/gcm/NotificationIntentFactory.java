/*
 * Turns a SyncResponse notification payload into the Intent that opens the matching screen.
 * buildIntent first tries an album detail screen, built from the album or else the suggestion.
 * Failing that, a video with an id opens the lightbox for that memorable, and otherwise memorable
 * ids are searched in share, metadata and item, in that order. The constructor injects albumStore
 * through the app component, so DorvevoApp's instance must exist before a factory is built.
 */
package com.dorvevo.everalbumapp.gcm;

import android.content.Context;
import android.content.Intent;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.response.SyncResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;

public class NotificationIntentFactory {
    StoreQueries albumStore;
    private final SyncResponse notification;

    public NotificationIntentFactory(SyncResponse notification) {
        DorvevoApp.getInstance().getAppComponent().inject(this);
        this.notification = notification;
    }

    public Intent buildIntent(Context context) {
        Intent intent = buildAlbumDetailIntent(context);
        if (intent == null) {
            // Example: with no album or suggestion but video {"id": 42}, the result is a lightbox
            // intent for 42; without a video id the memorable path runs, and if it finds no ids
            // buildIntent returns null.
            if (hasAlbumId()) {
                intent = buildLightboxIntent(context);
            } else {
                intent = buildMemorableIntent(context);
            }
        }
        return intent;
    }

    private boolean hasAlbumId() {
        return notification.video != null && notification.video.has("id");
    }

    private Intent buildLightboxIntent(Context context) {
        return LightboxActivity.createIntentForMemorable(context, notification.video.get("id").getAsLong());
    }

    private Intent buildMemorableIntent(Context context) {
        Intent intent = new Intent(context, LightboxActivity.class);
        intent.putExtra("position_key", 0);
        long[] ids;
        if (notification.share != null) {
            String shareableType = notification.share.get("shareable_type").getAsString();
            ids = memorableIdsFrom(notification.share);
            // Share ids are used only when shareable_type is "Group" and the list is non-empty;
            // "Group" with memorable_ids [3, 7] yields ids {3, 7} and launch context 50, while any
            // other type falls through to metadata.
            if (shareableType.equals("Group") && ids.length > 0) {
                intent.putExtra("memorable_ids_key", ids);
                intent.putExtra("launch_context", 50);
                return intent;
            }
        }
        if (notification.metadata != null) {
            ids = memorableIdsFrom(notification.metadata);
            if (ids.length > 0) {
                intent.putExtra("memorable_ids_key", ids);
                intent.putExtra("launch_context", 50);
                return intent;
            }
        }
        if (notification.item != null) {
            ids = idFrom(notification.item);
            // idFrom always returns a one-element array, so a present item supplies its single id
            // here.
            if (ids.length > 0) {
                intent.putExtra("memorable_ids_key", ids);
                intent.putExtra("launch_context", 50);
                return intent;
            }
        }
        return null;
    }

    private Intent buildAlbumDetailIntent(Context context) {
        Intent intent = null;
        if (notification.album != null) {
            // Building this intent also writes the album into the store as a one-element list;
            // when both an album and a suggestion are present, the album is used.
            albumStore.insertAll(Collections.singletonList(notification.album));
            intent = AlbumDetailActivity.createIntent(context, notification.album);
        }
        else if (notification.suggestion != null) {
            albumStore.insertAll(Collections.singletonList(notification.suggestion));
            intent = AlbumDetailActivity.createIntent(context, notification.suggestion);
        }
        return intent;
    }

    private long[] memorableIdsFrom(JsonObject jsonObject) {
        JsonArray arr = jsonObject.getAsJsonArray("memorable_ids");
        // A missing memorable_ids key gives an empty array, which every caller treats as no match.
        if (arr == null) {
            return new long[0];
        }
        int size = arr.size();
        long[] ids = new long[size];
        for (int i = 0; i < size; i++) {
            ids[i] = arr.get(i).getAsLong();
        }
        return ids;
    }

    private long[] idFrom(JsonObject jsonObject) {
        return new long[] { jsonObject.get("id").getAsLong() };
    }
}
