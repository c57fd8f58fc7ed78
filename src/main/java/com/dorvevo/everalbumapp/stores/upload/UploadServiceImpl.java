/*
 * Started, non-bound service that holds the upload notification and content observer while a user
 * is logged in with upload permissions. A static instance field records whether it is running, and
 * the static start, stop and resume helpers act through it. The notification controller calls back
 * into this class for status changes and clearing. This class supplies the icon, color and
 * PendingIntents for notification actions. When the current memorable id is non-zero, its
 * thumbnail is loaded asynchronously through ImageLoader before the notification is posted, either
 * as the foreground notification or through NotificationManagerCompat.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.res.ResourcesCompat;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoader;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ServicesComponent;
import com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver;
import com.dorvevo.everalbumapp.permissions.PermissionsHelper;
import com.dorvevo.everalbumapp.stores.SessionStore;

import javax.inject.Inject;

public class UploadServiceImpl extends Service implements UploadNotificationCallbacks {

    /**
     * Set in onCreate and cleared in onDestroy; isRunning is true only between those two calls.
     */
    private static UploadServiceImpl instance;

    private final UploadContentObserver uploadObserver;
    private final UploadNotificationController notificationController;

    @Inject
    SessionStore uploadStore;

    @Inject
    PermissionsHelper permissionChecker;

    @Inject
    UploadAssetStore uploadAssetStore;

    @Inject
    ImageLoader imageLoader;

    private NotificationManagerCompat notificationManager;

    public static boolean isRunning() {
        return instance != null;
    }

    /**
     * Synchronized on the class, but instance is assigned in onCreate outside this lock. Between
     * startService and onCreate, isRunning is still false.
     */
    public synchronized static void start(Context context) {
        if (!isRunning()) {
            context.startService(new Intent(context, UploadServiceImpl.class));
        }
    }

    /**
     * stopSelf leads to onDestroy, which is where instance is cleared.
     */
    public synchronized static void stopUploadService() {
        if (isRunning()) {
            instance.stopSelf();
        }
    }

    /**
     * Start the upload service or resume uploads if this was previously started.
     */
    public synchronized static void startOrResumeUpload(Context context) {
        if (!isRunning()) {
            start(context);
        } else {
            // Already running, so instead of starting again it asks the controller to resume
            // uploads.
            instance.notificationController.resumeUploads();
        }
    }

    /**
     * The Handler is created on the constructing thread and bound to that thread's Looper. The
     * content observer's callbacks are delivered there.
     */
    public UploadServiceImpl() {
        ServicesComponent.builder()
            .appComponent(DorvevoApp.getInstance().getAppComponent())
            .build()
            .inject(this);

        uploadObserver = new UploadContentObserver(new Handler());
        notificationController = new UploadNotificationController(this);
    }

    @Override
    public void onCreate() {
        // Set before the login and permission checks, so isRunning reports true even while a
        // stopSelf from the check below is pending.
        instance = this;

        // Registered whether or not the service stays up, matching the unregister in onDestroy.
        notificationController.register();
        // Without a logged-in user or upload permissions, the service stops itself right away and
        // does not observe uploads.
        if (!uploadStore.isLoggedIn() || !permissionChecker.hasUploadPermissions()) {
            this.stopSelf();
        } else {
            uploadObserver.register();

            notificationController.resumeUploads();
            notificationController.refreshNotification();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent
        // itself carries nothing this service reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        notificationController.unregister();
        uploadObserver.unregister();

        instance = null;
    }

    private void logDebug(String message) {
    }

    @Override
    public void onUploadStatusChanged(NotificationCompat.Builder notificationBuilder, int uploadStatus) {
        logDebug("=== showNotification === uploadStatus = " + uploadStatus);

        // status 1 leaves the foreground but keeps the notification
        if( uploadStatus == 1){
            stopForeground(false);
        }

        updateNotificationImage(notificationBuilder, uploadStatus != 1);
    }

    @Override
    public void clearNotification() {
        // Drops the cached manager so a later getNotificationManager call creates a new one.
        notificationManager = null;
        stopForeground(true);
        NotificationManagerCompat.from(this).cancel(UploadNotificationHelper.NOTIFICATION_ID);
    }

    private void updateNotificationImage(final NotificationCompat.Builder notificationBuilder, final boolean startForeground) {
        long id = uploadAssetStore.getCurrentMemorableId();
        logDebug("=== updateUploadInProgressImage === startForeground = " + startForeground + " memId = " + id);

        // An id of 0 means there is no thumbnail to load, so the notification is posted
        // immediately.
        if (id == 0) {
            if (startForeground) {
                startForeground(UploadNotificationHelper.NOTIFICATION_ID, notificationBuilder.build());
            } else {
                getNotificationManager().notify(UploadNotificationHelper.NOTIFICATION_ID, notificationBuilder.build());
            }
        } else {
            // The thumbnail is a square with its side set by notification_thumbnail_width,
            // center-cropped to fill it.
            int imageSize = (int) getResources().getDimension(R.dimen.notification_thumbnail_width);

            imageLoader.with(UploadServiceImpl.this)
                .load(id)
                .resize(imageSize, imageSize)
                .centerCrop()
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(imageSize, imageSize) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The load finishes later, so this re-checks that uploads are still
                        // pending before posting a notification that may already have been
                        // cleared.
                        if (isNotificationTargetValid(notificationBuilder)) {
                            notificationBuilder.setLargeIcon(resource);

                            if (startForeground) {
                                startForeground(UploadNotificationHelper.NOTIFICATION_ID, notificationBuilder.build());
                            } else {
                                getNotificationManager().notify(UploadNotificationHelper.NOTIFICATION_ID, notificationBuilder.build());
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On a failed load the notification is still posted, just without the
                        // large icon.
                        if (isNotificationTargetValid(notificationBuilder)) {
                            if (startForeground) {
                                startForeground(UploadNotificationHelper.NOTIFICATION_ID, notificationBuilder.build());
                            } else {
                                getNotificationManager().notify(UploadNotificationHelper.NOTIFICATION_ID, notificationBuilder.build());
                            }
                        }
                    }

                });
        }
    }

    /**
     * False once nothing is pending, which keeps late image callbacks from bringing back a
     * finished notification.
     */
    private boolean isNotificationTargetValid(NotificationCompat.Builder notificationBuilder) {
        return uploadAssetStore.getPendingCount() != 0
                && notificationBuilder != null;
    }

    /**
     * Lazily created and cached, and cleared again by clearNotification.
     */
    private NotificationManagerCompat getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(UploadServiceImpl.this);
        }

        return notificationManager;
    }

    /**
     * Decoded from resources on each call; nothing is cached here.
     */
    @Override
    public Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.balloon_new_256);
    }

    @Override
    public int getNotificationColor() {
        return ResourcesCompat.getColor(getResources(), R.color.dorvevo_blue_1, null);
    }

    @Override
    public PendingIntent getContentIntent() {
        logDebug("=== getContentIntent ===");
        // All four action intents use request code 0, but their distinct actions keep them as
        // separate PendingIntents. FLAG_UPDATE_CURRENT replaces the extras of an existing one.
        Intent noIntent = new Intent(this, NotificationActionBroadcastReceiver.class);
        noIntent.setAction("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.OPENED_UPLOAD_NOTIFICATION");
        return PendingIntent.getBroadcast(this, 0, noIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public PendingIntent getDismissedIntent() {
        Intent noIntent = new Intent(this, NotificationActionBroadcastReceiver.class);
        noIntent.setAction("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.DISMISSED_PAUSED_NOTIFICATION");
        return PendingIntent.getBroadcast(this, 0, noIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public PendingIntent getPauseIntent() {
        Intent noIntent = new Intent(this, NotificationActionBroadcastReceiver.class);
        noIntent.setAction("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.USER_PAUSED_UPLOAD");
        return PendingIntent.getBroadcast(this, 0, noIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public PendingIntent getResumeIntent() {
        Intent noIntent = new Intent(this, NotificationActionBroadcastReceiver.class);
        noIntent.setAction("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.USER_RESUMED_UPLOAD");
        return PendingIntent.getBroadcast(this, 0, noIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
