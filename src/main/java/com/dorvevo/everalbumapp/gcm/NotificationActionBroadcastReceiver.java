/*
 * Receives the broadcasts sent by notification taps and dismissals. It keeps the context and hands
 * each intent to a new NotificationActionHandler, which calls back into the package-private open
 * and cancel methods. Each open method builds an activity back stack with TaskStackBuilder, starts
 * it, and then broadcasts ACTION_CLOSE_SYSTEM_DIALOGS so the notification shade closes. Three
 * fixed ids let separate notifications be cancelled one by one.
 */
package com.dorvevo.everalbumapp.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;

import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.albums.activities.InviteContributorActivity;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.settings.device_folders.DeviceFoldersActivity;
import com.dorvevo.everalbumapp.settings.device_folders.FolderActivity;

public class NotificationActionBroadcastReceiver extends BroadcastReceiver {

    /**
     * These strings must equal the actions set on the PendingIntents built in
     * EverGcmListenerService. Matching uses the string value, so SHOW_ALBUM_ACTION matches on its
     * "SHARE_ALBUM" suffix, not on its constant name.
     */
    public static final String OPENED_NOTIFICATION_ACTION =
            "com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.OPENED_NOTIFICATION";
    public static final String DISMISS_NOTIFICATION_ACTION =
            "com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.DISMISS_NOTIFICATION";
    public static final String SHOW_ALBUM_ACTION =
            "com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.SHARE_ALBUM";
    public static final String OPEN_VIDEO_MEMORABLE_ACTION =
            "com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.VIDEO_MEMORABLE";
    public static final String FRIENDS_ACTION =
            "com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.FRIENDS";

    /**
     * MAIN_NOTIFICATION_ID is also the id EverGcmListenerService posts under.
     */
    public static final int MAIN_NOTIFICATION_ID = 65793;
    public static final int SECONDARY_NOTIFICATION_ID = 12336;
    public static final int TERTIARY_NOTIFICATION_ID = 131586;

    /**
     * Set at the start of every onReceive and read by all methods below, so they must only run
     * during or after onReceive.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        logAction("=== onReceive() === action = " + intent.getAction());

        // A fresh handler is made per broadcast, so no handler state carries between broadcasts.
        final NotificationActionHandler notificationActionHandler = new NotificationActionHandler(this);
        notificationActionHandler.handleIntent(intent);
    }

    void openInviteContributor(EverNotification everNotification) {
        // Back stack is Home (albums) → album detail → invite screen, so Back from the invite
        // screen returns to that album, then to Home.
        Intent inviteContributorsIntent = InviteContributorActivity.createIntent(context,
                everNotification.getTrackableId());
        // CLEAR_TOP drops any activities above an existing instance of the invite screen.
        inviteContributorsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder.create(context)
                .addNextIntent(HomeActivity.createAlbumsIntent(context))
                .addNextIntent(AlbumDetailActivity.createIntent(context, everNotification.getAlbum()))
                .addNextIntent(inviteContributorsIntent)
                .startActivities();

        closeSystemDialogs();
    }

    void openAlbumDetail(EverNotification everNotification) {
        Intent intent = AlbumDetailActivity.createIntent(context, everNotification.getAlbum());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder.create(context)
                .addNextIntent(HomeActivity.createAlbumsIntent(context))
                .addNextIntent(intent)
                .startActivities();

        closeSystemDialogs();
    }

    void openHome(EverNotification everNotification) {
        // Differs from openHomeFromPush only in the arguments to createFragmentIntent: 0 and null
        // here, 1 and "push" there.
        Intent fragmentIntent = HomeActivity.createFragmentIntent(context, 0, null);
        fragmentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // addNextIntentWithParentStack first adds the parent activities declared in the manifest,
        // so Back walks up that chain.
        TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(fragmentIntent)
                .startActivities();

        closeSystemDialogs();
    }

    void openHomeFromPush(EverNotification everNotification) {
        Intent intent = HomeActivity.createFragmentIntent(context, 1, "push");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(intent)
                .startActivities();

        closeSystemDialogs();
    }

    void openHomeStack() {
        TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(HomeActivity.createClearTopIntent(context))
                .startActivities();
        closeSystemDialogs();
    }

    void openDeviceFolders() {
        final Intent foldersIntent = new Intent(context, DeviceFoldersActivity.class);
        foldersIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(foldersIntent)
                .startActivities();
        closeSystemDialogs();
    }

    void openFolder(String folderId) {
        final Intent foldersIntent = FolderActivity.createIntent(context, folderId);
        foldersIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(foldersIntent)
                .startActivities();
        closeSystemDialogs();
    }

    void openMemorableVideo(EverNotification notification) {
        // The notification itself supplies the whole back stack for the video screen.
        notification.buildTaskStack(context).startActivities();
        closeSystemDialogs();
    }

    void closeSystemDialogs() {
        // Closing system dialogs also collapses the notification shade, so the started screen is
        // visible right away.
        Intent closeDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(closeDialogs);
    }

    void cancelMainNotification() {
        // Cancels only the notification with that id; the other two ids are unaffected.
        NotificationManagerCompat.from(context).cancel(MAIN_NOTIFICATION_ID);
    }

    void cancelSecondaryNotification() {
        NotificationManagerCompat.from(context).cancel(SECONDARY_NOTIFICATION_ID);
    }

    void cancelTertiaryNotification() {
        NotificationManagerCompat.from(context).cancel(TERTIARY_NOTIFICATION_ID);
    }

    // No-op logging hook
    void logAction(String action) {}
}
