/*
 * Registers a user on the stub server, delivers a shared-album push to EverGcmListenerService off
 * the main thread and checks the posted notification. It then passes the notification's Intent to
 * NotificationActionBroadcastReceiver and finds the AlbumDetailActivity Intent that follows. One
 * test stores the album on the device first. The other creates the album on the server and clears
 * the local store, so the album has to be fetched. Both tests share the one stub server from the
 * class rule, and each registers its own e-mail address.
 */
package com.dorvevo.everalbumapp.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.OffMain;
import com.dorvevo.model.Album;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class PushNotificationTest {
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /** A push about an album shared with the user posts a notification; opening it opens the album. */
    @Test
    public void sharedAlbumPushPostsANotificationThatOpensTheAlbum() throws Exception {
        // Makes the registered user current before any push, since the push names this user's id.
        DorvevoApp app = DorvevoApp.getInstance();
        UserStore store = app.getAppComponent().userStore();
        CurrentUser user = app.getAppComponent().getHttpApiClient()
                .register(new com.dorvevo.evernet.request.RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1"))
                .toBlocking().single();
        store.setUser(user);
        // Album 7 is written through OffMain.run and not on the main thread, before the push about
        // it arrives.
        Album album = new Album();
        album.setAlbumId(7);
        album.setName("Trip");
        final Album album0 = album;
        OffMain.run(new Runnable() {
            @Override
            public void run() {
                DorvevoApp.getInstance().getAppComponent().storeQueries().insertAll(Collections.singletonList(album0));
            }
        });

        // Idling afterwards runs the main-looper work queued while the album was opened.
        assertEquals(7, openedAlbumFromPush(app, user, 7).getAlbumId());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An album that isn't on the device yet is fetched with its contributors before it opens; the
     * contributors must be stored for that.
     */
    @Test
    public void aPushAboutAnAlbumOnlyOnTheServerFetchesAndOpensIt() throws Exception {
        DorvevoApp app = DorvevoApp.getInstance();
        com.dorvevo.evernet.EvernetApi api = app.getAppComponent().getHttpApiClient();
        CurrentUser user = api.register(new com.dorvevo.evernet.request.RegistrationRequest("Ida", "L", "ida@mail.example", "secret-1"))
                .toBlocking().single();
        app.getAppComponent().userStore().setUser(user);
        // A one-element array lets the anonymous Runnable pass the server's album id back to the
        // test.
        final long[] albumId = new long[1];
        OffMain.run(new Runnable() {
            @Override
            public void run() {
                // The album is created on the server and read through AlbumLoader. clearAll then
                // empties the local store, so the push finds no local copy of the album.
                albumId[0] = new com.dorvevo.everalbumapp.albums.AlbumLoader(
                        api.createAlbum("Trip", new long[0]).toBlocking().single()).getAlbum().getAlbumId();
                DorvevoApp.getInstance().getAppComponent().storeQueries().clearAll();
            }
        });

        assertEquals(albumId[0], openedAlbumFromPush(app, user, albumId[0]).getAlbumId());
    }

    /** Delivers a shared-album push as GCM does and opens its notification; returns the album opened. */
    private static Album openedAlbumFromPush(DorvevoApp app, CurrentUser user, long albumId) throws Exception {
        // The bundle holds GCM data as strings. shareable_type and shareable_id name the album,
        // and user_id must match the registered user.
        Bundle data = new Bundle();
        data.putString("message", "Bob shared Trip with you");
        data.putString("activity_id", "3");
        data.putString("activity_type", "share_shared");
        data.putString("shareable_type", "Album");
        data.putString("shareable_id", String.valueOf(albumId));
        data.putString("user_id", String.valueOf(user.getId()));
        final EverGcmListenerService service = Robolectric.buildService(EverGcmListenerService.class).create().get();
        final Bundle message = data;
        // GCM delivers messages on a worker thread.
        OffMain.run(new Runnable() {
            @Override
            public void run() {
                service.onMessageReceived("gcm", message);
            }
        });

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by MAIN_NOTIFICATION_ID; if nothing was posted under that
        // id the lookup gives null and assertNotNull fails.
        Notification posted = shadowOf(manager).getNotification(NotificationActionBroadcastReceiver.MAIN_NOTIFICATION_ID);
        assertNotNull(posted);
        // The Intent saved in the notification's PendingIntent is given straight to the receiver,
        // as a tap on the notification would.
        Intent opened = shadowOf(posted.contentIntent).getSavedIntent();
        new NotificationActionBroadcastReceiver().onReceive(app, opened);

        Intent detail = null;
        Intent started;
        // Every started activity is drained and the last AlbumDetailActivity Intent is kept; other
        // activities started along the way are skipped.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (AlbumDetailActivity.class.getName().equals(started.getComponent().getClassName())) {
                detail = started;
            }
        }
        assertNotNull(detail);
        // The opened album travels as a Parcelable extra under "AlbumDetailActivity.album_key".
        return detail.getParcelableExtra("AlbumDetailActivity.album_key");
    }
}
