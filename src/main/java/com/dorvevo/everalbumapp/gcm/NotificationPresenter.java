/*
 * Abstracts the Android side of notifications: resource strings, building and posting, and the
 * PendingIntent that NotificationHandler attaches to the share action.
 */
package com.dorvevo.everalbumapp.gcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.support.v4.app.NotificationCompat;

public interface NotificationPresenter {
    String getString(int id);

    NotificationCompat.Builder buildNotification(EverNotification notification);
    void showNotification(Notification notification);

    PendingIntent createPendingIntent(EverNotification notification);
}
