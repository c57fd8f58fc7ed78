/*
 * Receives GCM push messages, wraps each data bundle in an EverNotification and passes it to a
 * NotificationHandler. The handler calls back into this service, as a NotificationPresenter, to
 * build, wrap and show the system notification. Every PendingIntent here is a broadcast to
 * NotificationActionBroadcastReceiver, carrying the notification as the "gcm.ea.notification"
 * extra and an action string that names what to do. Shown notifications all use one id, so each
 * replaces the last.
 */
package com.dorvevo.everalbumapp.gcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;

import com.dorvevo.everalbumapp.R;
import com.google.android.gms.gcm.GcmListenerService;

public class EverGcmListenerService extends GcmListenerService implements NotificationPresenter {

    /**
     * Created in onCreate, before any message is delivered, with this service as its presenter.
     */
    private NotificationHandler notificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();

        notificationHelper = new NotificationHandler(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // No filtering happens here; the handler decides what to do with every message.
        EverNotification notification = new EverNotification(data);
        notificationHelper.handleNotification(notification);
    }

    @Override
    public NotificationCompat.Builder buildNotification(EverNotification everNotification) {
        int lightColor = ContextCompat.getColor(this, R.color.dorvevo_blue);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        PendingIntent pendingIntent;

        // Tap-action precedence: a created video memory wins, then a friends-first-cluster notice,
        // and anything else gets the generic "opened" broadcast.
        if (everNotification.isVideoMemoryCreated()) {
            pendingIntent = createVideoMemorableIntent(everNotification);
        } else if (everNotification.isFriendsFirstCluster()) {
            pendingIntent = createFriendsIntent(everNotification);
        } else {
            pendingIntent = createOpenedIntent(everNotification);
        }

        // From API 21 (Lollipop) on, a different small-icon drawable is used; older versions get
        // balloon_icon.
        int smallIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? R.drawable.balloon_cover
                : R.drawable.balloon_icon;

        // Auto-cancel removes the notification when tapped, and the LED blinks 1000 ms on and 1000
        // ms off in the blue colour.
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.balloon_new_256))
                .setSmallIcon(smallIcon)
                .setColor(ResourcesCompat.getColor(getResources(), R.color.dorvevo_blue_1, null))
                .setContentText(everNotification.getMessage())
                .setContentTitle(everNotification.getDisplayTitle(this))
                .setAutoCancel(true)
                .setLights(lightColor, 1000, 1000)
                .setDeleteIntent(createDismissIntent(everNotification))
                .setContentIntent(pendingIntent);

        // Notification categories exist only from API 21. The checks run in order, so the first
        // match wins, and a notification matching none gets no category.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (everNotification.isAlbumOrFlashbackCreated()) {
                notificationBuilder.setCategory(Notification.CATEGORY_RECOMMENDATION);
            } else if (everNotification.isShareEvent()) {
                notificationBuilder.setCategory(Notification.CATEGORY_SOCIAL);
            } else if (everNotification.isImportComplete()) {
                notificationBuilder.setCategory(Notification.CATEGORY_STATUS);
            }
        }

        return notificationBuilder;
    }

    public PendingIntent createDismissIntent(EverNotification everNotification) {
        Intent dismissIntent = new Intent(this, NotificationActionBroadcastReceiver.class);
        dismissIntent.putExtra("gcm.ea.notification", everNotification);
        dismissIntent.setAction(NotificationActionBroadcastReceiver.DISMISS_NOTIFICATION_ACTION);
        // Intents here differ only by action, since extras are ignored when PendingIntents are
        // matched. With request code 0 and FLAG_UPDATE_CURRENT, a newer notification with the same
        // action overwrites the extras of the earlier PendingIntent.
        return PendingIntent.getBroadcast(this, 0, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent createOpenedIntent(EverNotification everNotification) {
        Intent openedIntent = new Intent(this, NotificationActionBroadcastReceiver.class);
        openedIntent.putExtra("gcm.ea.notification", everNotification);
        openedIntent.setAction(NotificationActionBroadcastReceiver.OPENED_NOTIFICATION_ACTION);
        return PendingIntent.getBroadcast(this, 0, openedIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public PendingIntent createPendingIntent(EverNotification notification) {
        Intent intent = new Intent(this, NotificationActionBroadcastReceiver.class);
        intent.putExtra("gcm.ea.notification", notification);
        intent.setAction(NotificationActionBroadcastReceiver.SHOW_ALBUM_ACTION);
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent createVideoMemorableIntent(EverNotification everNotification) {
        Intent openVideoIntent = new Intent(this, NotificationActionBroadcastReceiver.class);
        openVideoIntent.putExtra("gcm.ea.notification", everNotification);
        openVideoIntent.setAction(NotificationActionBroadcastReceiver.OPEN_VIDEO_MEMORABLE_ACTION);
        return PendingIntent.getBroadcast(this, 0, openVideoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent createFriendsIntent(EverNotification everNotification) {
        Intent friendsIntent = new Intent(this, NotificationActionBroadcastReceiver.class);
        friendsIntent.putExtra("gcm.ea.notification", everNotification);
        friendsIntent.setAction(NotificationActionBroadcastReceiver.FRIENDS_ACTION);
        return PendingIntent.getBroadcast(this, 0, friendsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void showNotification(Notification notification) {
        // The id is always MAIN_NOTIFICATION_ID, so cancelMainNotification in the receiver removes
        // whatever was shown last.
        NotificationManagerCompat.from(this)
                .notify(NotificationActionBroadcastReceiver.MAIN_NOTIFICATION_ID, notification);
    }
}
