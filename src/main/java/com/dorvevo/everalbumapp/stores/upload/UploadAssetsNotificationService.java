/*
 * A bound service that turns upload progress into one status notification showing a thumbnail of
 * the active asset. Binding creates the notification channel and, once, an
 * UploadNotificationPresenter that receives this service as its UploadNotifier. Progress callbacks
 * are forwarded to that presenter, which in turn uses updateNotification and the getters here.
 * Every post uses the same id, so each update replaces the last one, and clearNotification removes
 * it.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.res.ResourcesCompat;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ServicesComponent;
import com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver;

public class UploadAssetsNotificationService extends Service
        implements UploadNotifier, UploadProgressListener {

    /**
     * Shared by foreground and plain posts so that either kind replaces the other, and so
     * clearNotification can cancel both.
     */
    private static final int NOTIFICATION_ID = 131586;

    ImageLoaderProvider imageLoader;

    private final Messenger messenger;
    private UploadNotificationPresenter progressNotifier;
    private NotificationManagerCompat notificationManager;

    public UploadAssetsNotificationService() {
        ServicesComponent
                .builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
        // Messages from a bound client are handled by a ProgressHandler built with this service.
        this.messenger = new Messenger(new ProgressHandler(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        UploadNotificationHelper.createChannel(UploadNotificationHelper.UPLOAD_CHANNEL_ID,
                UploadNotificationHelper.UPLOAD_CHANNEL_NAME, this);
        // Created only on the first bind and reused on later binds, so presenter state survives
        // rebinding. Progress callbacks that arrive before any bind find it null and are dropped.
        if (progressNotifier == null) {
            progressNotifier = new UploadNotificationPresenter(this);
        }
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        if (progressNotifier != null) {
            progressNotifier.onDestroy();
        }
        UploadNotificationHelper.deleteChannel(UploadNotificationHelper.UPLOAD_CHANNEL_ID, this);
    }

    @Override
    public String loadString(int resId) {
        return getString(resId);
    }

    @Override
    public String loadString(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    @Override
    public void updateNotification(final NotificationCompat.Builder builder, long active,
                                   boolean showError) {
        // An error update leaves the foreground state and is re-posted with notify, so it stays
        // visible without the service being in the foreground. Other updates keep the service in
        // the foreground.
        final boolean foreground = !showError;
        if (showError) {
            stopForeground(true);
        }
        loadThumbnailIcon(builder, active, foreground);
    }

    private void loadThumbnailIcon(final NotificationCompat.Builder builder, long active,
                                   final boolean foreground) {
        final int id = NOTIFICATION_ID;
        // When active is 0, no thumbnail is requested and nothing is posted for this update.
        if (active != 0) {
            int thumbSize = (int)getResources()
                    .getDimension(R.dimen.notification_thumbnail_width);
            // Loads a square, center-cropped thumbnail of the active asset asynchronously, so the
            // notification is posted from the callbacks below rather than here.
            imageLoader.with(this).setMemoryId(active).setSize(thumbSize, thumbSize)
                    .asBitmap().centerCrop().into(new SimpleTarget<Bitmap>(thumbSize, thumbSize) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (builder != null && isNotificationActive(builder)) {
                        builder.setLargeIcon(resource);
                        if (foreground) {
                            startForeground(id, builder.build());
                        } else {
                            UploadAssetsNotificationService.this
                                    .getNotificationManager().notify(id, builder.build());
                        }
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // On a failed load the notification is still posted, just without a large
                    // icon, so the update is not lost.
                    if (builder != null && isNotificationActive(builder)) {
                        if (foreground) {
                            startForeground(id, builder.build());
                        } else {
                            UploadAssetsNotificationService.this
                                    .getNotificationManager().notify(id, builder.build());
                        }
                    }
                }
            });
        }

    }

    private boolean isNotificationActive(NotificationCompat.Builder builder) {
        return true;
    }

    private NotificationManagerCompat getNotificationManager() {
        // Created lazily and cached for later notify calls.
        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(this);
        }
        return notificationManager;
    }

    @Override
    public Bitmap getIcon() {
        // Decodes the resource anew on each call.
        return BitmapFactory.decodeResource(getResources(),
                R.drawable.balloon_new_256);
    }

    @Override
    public int getNotificationColor() {
        return ResourcesCompat.getColor(getResources(), R.color.dorvevo_blue_1, null);
    }

    @Override
    public PendingIntent getContentIntent() {
        Intent i = new Intent(this, NotificationActionBroadcastReceiver.class);
        i.setAction("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.OPENED_UPLOAD_NOTIFICATION");
        // The four intents target the same receiver with request code 0 but differ by action, so
        // each getter yields a distinct PendingIntent. FLAG_UPDATE_CURRENT refreshes an existing
        // one in place.
        return PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public PendingIntent getDeleteIntent() {
        Intent i = new Intent(this, NotificationActionBroadcastReceiver.class);
        i.setAction("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.DISMISSED_PAUSED_NOTIFICATION");
        return PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public PendingIntent getRetryIntent() {
        Intent i = new Intent(this, NotificationActionBroadcastReceiver.class);
        i.setAction("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.USER_PAUSED_UPLOAD");
        return PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public PendingIntent getDismissIntent() {
        Intent i = new Intent(this, NotificationActionBroadcastReceiver.class);
        i.setAction("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.RESUME");
        return PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void clearNotification() {
        // Both calls are needed: stopForeground removes a foreground post, and cancel removes one
        // re-posted with notify after an error.
        stopForeground(true);
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
    }

    @Override
    public void onUploadProgress(int index, int total, long assetId) {
        if (this.progressNotifier != null) {
            // Forwarded only once the presenter exists, which happens after the first bind.
            this.progressNotifier.onUploadProgress(index, total, assetId);
        }
    }

    @Override
    public void onUploadStatus(int complete, int pending, long active) {
        if (this.progressNotifier != null) {
            this.progressNotifier.onBackupProgress(complete, pending, active);
        }
    }

    @Override
    public void onQueueUpdate(int pending, long active) {
        if (this.progressNotifier != null) {
            this.progressNotifier.showPendingUploads(pending, active);
        }
    }

    @Override
    public void onUploadFinished() {
        if (this.progressNotifier != null) {
            // Upload completion is reported to the presenter as a cancelled backup.
            this.progressNotifier.onBackupCancelled();
        }
    }
}
