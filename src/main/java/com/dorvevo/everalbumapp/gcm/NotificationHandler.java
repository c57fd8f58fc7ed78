/*
 * Decides what happens to an incoming EverNotification and, when it is shown, builds and posts it
 * through the NotificationPresenter. handleNotification filters by login state and recipient,
 * tracks the outcome in analytics and loads the target album for album activities. It then calls
 * showNotificationContent, which adds a share action and an image when one is available. Album
 * loading and image loading both block the calling thread until they finish. The six
 * package-private fields are injected in the constructor, before the presenter is stored.
 */
package com.dorvevo.everalbumapp.gcm;

import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.model.Album;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class NotificationHandler {

    /**
     * These fields are filled by NotificationHandlerMembersInjector during the constructor, and
     * all of them must be set before handleNotification runs.
     */
    ActivityLifecycleTracker settings;
    AnalyticsManager analytics;
    NotificationAlbumLoader albumLoader;
    ImageLoaderProvider imageLoader;
    UserStore store;
    DisplayHelper screenInfo;

    private final NotificationPresenter presenter;

    public NotificationHandler(final NotificationPresenter presenter) {
        InjectionComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);

        this.presenter = presenter;
    }

    /**
     * Notifications for a logged-out session or for another user are only tracked as ignored. A
     * notification without message text is never shown: "friends_clusters_available" is tracked as
     * handled and forwarded to the React side, and everything else is ignored. Album activities
     * are shown only after their album loads.
     */
    void handleNotification(final EverNotification notification) {
        // Ignore events when not logged in
        if (store.isLoggedIn() && isForCurrentUser(notification)) {
            if (notification.isMessageEmpty()) {
                // Just track the event
                if (notification.isFriendsClustersAvailable()) {
                    analytics.trackNotificationHandled(notification);
                    sendReactEvent("friends_clusters_available");
                } else {
                    analytics.trackNotificationIgnored(notification);
                }
            } else {
                // If the notification is about an album, ensure we have it before showing
                if (notification.isAlbumActivity()) {
                    final long id = notification.getTargetId();

                    Album album;
                    try {
                        // Blocks until the loader emits. A failure is logged and the notification
                        // is dropped with no analytics call, unlike the null-album case below.
                        album = fetchAlbum(id);
                    } catch (final Exception e) {
                        timber.log.Timber.e(e, "Error syncing album from server for notification");
                        return;
                    }

                    if (album == null) {
                        // Don't show the notification without its album.
                        analytics.trackNotificationIgnored(notification);
                        return;
                    }

                    // Stored so the album routes in buildTaskStack can open album detail.
                    notification.setAlbum(album);
                }

                analytics.trackNotificationHandled(notification);

                // Now we track the event and show the notification
                showNotificationContent(notification);
            }
        } else {
            // Just track the event
            analytics.trackNotificationIgnored(notification);
        }
    }

    private boolean isForCurrentUser(final EverNotification notification) {
        // Compares ids directly; handleNotification reaches this only after isLoggedIn has
        // returned true.
        return store.getUser().getId() == notification.getUserId();
    }

    /**
     * Emits an event with no payload to the JavaScript side, and does nothing when the React
     * context or its emitter is not available.
     */
    private void sendReactEvent(final String event) {
        final DorvevoApp app = DorvevoApp.getInstance();
        final ReactContext reactContext = app.getReactContext();
        if (reactContext != null) {
            final DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter =
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if (eventEmitter != null) {
                eventEmitter.emit(event, null);
            }
        }
    }

    /**
     * A "friends_first_cluster" notification always notifies the React side, but it is posted only
     * when settings reports the app in the background. Otherwise the presenter's builder gets a
     * share action for album activities and one of three styles: a big picture of the first
     * memorable id, a big picture from attachmentUrl, or big text of the message. Memorable ids
     * take priority over attachmentUrl, and any image failure falls back to big text.
     */
    void showNotificationContent(final EverNotification notification) {
        if (notification.isFriendsFirstCluster()) {
            sendReactEvent("friends_require_refresh");

            if (!settings.isInBackground()) {
                return;
            }
        }

        final NotificationCompat.Builder builder = presenter.buildNotification(notification);

        if (notification.isAlbumActivity()) {
            builder.addAction(R.drawable.ic_share_white_24dp,
                              presenter.getString(R.string.share),
                              presenter.createPendingIntent(notification)
                             );
        }

        if (notification.hasMemorableIds()) {
            // We have an image to show in the notification
            try {

                // Requests a square bitmap sized to the screen width and blocks on get() until it
                // arrives; for example, a 1080-pixel-wide screen requests 1080 by 1080.
                final Bitmap notificationImage = imageLoader.with(DorvevoApp.getInstance())
                        .setWidth(screenInfo.getScreenSize().x)
                        .setMemoryId(notification.getMemorableIds()[0])
                        .asBitmap()
                        .into(screenInfo.getScreenSize().x, screenInfo.getScreenSize().x)
                        .get();

             /* Show the image with the notification. */
                final NotificationCompat.BigPictureStyle bigPicture
                        = new NotificationCompat.BigPictureStyle(builder).bigPicture(notificationImage);
                presenter.showNotification(bigPicture.build());
            } catch (final Exception e) {
                /* If no image or error, just show twitter style. */
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getMessage()));
                presenter.showNotification(builder.build());
            }
        } else if (notification.getAttachmentUrl() != null) {
            // We have an image from a URL to show in the notification
            try {
                final Bitmap notificationImage = Glide.with(DorvevoApp.getInstance())
                        .load(notification.getAttachmentUrl())
                        .asBitmap()
                        .into(screenInfo.getScreenSize().x, screenInfo.getScreenSize().x)
                        .get();


                final NotificationCompat.BigPictureStyle bigPicture =
                        new NotificationCompat.BigPictureStyle(builder).bigPicture(notificationImage);
                presenter.showNotification(bigPicture.build());

            } catch (final Exception e) {
                /* If no image or error, just show twitter style. */
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getMessage()));
                presenter.showNotification(builder.build());
            }
        } else {
            /* If no image, just show twitter style. */
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getMessage()));
            presenter.showNotification(builder.build());
        }
    }

    /**
     * Waits for the first album the loader emits, which can be null, and rethrows any error from
     * the chain. If the stream completes without an item, first() throws, and handleNotification
     * logs it.
     */
    protected Album fetchAlbum(final long albumId) throws Exception {
        return albumLoader.loadAlbum(albumId).toBlocking().first();
    }
}
