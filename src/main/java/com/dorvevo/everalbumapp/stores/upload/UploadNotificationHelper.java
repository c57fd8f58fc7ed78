/*
 * Builds the upload status notification and its channel, and starts upload services in the way
 * each Android version allows. On Android O and later, startForegroundNotification creates the
 * channel if it is missing, builds a one-line notification and promotes the service to the
 * foreground; on older versions it does nothing. startUploadService uses startForegroundService on
 * O and later, which requires the started service to call startForeground soon after, and plain
 * startService below that.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.res.ResourcesCompat;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;

public class UploadNotificationHelper {

    public static int NOTIFICATION_ID = 131586;
    public static String UPLOAD_CHANNEL_ID = "UploadStatusChannelId";
    public static String UPLOAD_CHANNEL_NAME = "Upload Status Channel";


    /**
     * The caller chooses the id and channelId, but the channel always gets UPLOAD_CHANNEL_NAME as
     * its visible name.
     */
    public static void startForegroundNotification(String message, int id, String channelId, Service service){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before the foreground notification is posted on it.
            createChannel(channelId, UPLOAD_CHANNEL_NAME, service);
            Notification notification = buildNotification(message, channelId, service);
            service.startForeground(id, notification);
        }
    }

    public static void startUploadService(Intent intent, Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Build a new notification. Method {@link #buildNotificationBuilder(String, Context)}
     * is used for the construction of the notification.
     */
    private static Notification buildNotification(String message, String channelId, Context context) {
        NotificationCompat.Builder builder = buildNotificationBuilder(channelId, context);

        // Set the notification title.
        builder.setContentTitle(message);

        Notification notification = builder.build();

        return notification;
    }

    /**
     * Build the notification builder for the upload status notification
     * @return the notification builder
     */
    private static NotificationCompat.Builder buildNotificationBuilder(String channelId, Context context) {
        // The builder is given the application instance as its context, while the icons, color and
        // ticker text come from the context argument.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(DorvevoApp.getInstance());

        // setTimeoutAfter(1000) lets the system cancel the notification 1000 ms after posting on
        // versions that support timeouts, and setAutoCancel clears it when tapped.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.balloon_new_256))
            .setSmallIcon(R.drawable.balloon_icon) // the status icon
            .setColor(ResourcesCompat.getColor(context.getResources(), R.color.dorvevo_blue_1, null))
            .setAutoCancel(true)
            .setOngoing(false)
            .setShowWhen(false)
            .setTimeoutAfter(1000)
            .setChannelId(channelId)
            .setTicker(context.getString(R.string.backup_new_memorables_to_upload));

        // CATEGORY_SERVICE exists only from Lollipop, so older versions leave the category unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_SERVICE);
        }

        return builder;
    }

    public static void createChannel(String channelId, String channelName, Context context){
        updateChannel(true, channelId, channelName, context);
    }

    public static void deleteChannel(String channelId, Context context){
        updateChannel(false, channelId, null, context);
    }
    /**
     * Creates or deletes the notification channel with the given id
     */
    private static void updateChannel(boolean create, String channelId, String channelName, Context context) {
        // NotificationChannels are required for Notifications on O (API 26) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            CharSequence name = channelName;

            // getSystemService may return null, in which case neither branch runs.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager!= null){
                // Creating only happens when no channel has this id, and deleting only when one
                // does, so repeated calls change nothing; channelName is ignored when deleting.
                if(notificationManager.getNotificationChannel(channelId) == null && create){
                    // An existing channel is never recreated, so it keeps the name and
                    // IMPORTANCE_DEFAULT it was first created with.
                    NotificationChannel channel = new NotificationChannel(channelId,name,NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }
                else if(notificationManager.getNotificationChannel(channelId) != null && !create){
                    notificationManager.deleteNotificationChannel(channelId);
                }
            }
        }
    }
}
