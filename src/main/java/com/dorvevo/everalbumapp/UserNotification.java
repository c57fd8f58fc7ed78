/*
 * Builds the status-bar notification for an incoming push message. It first bumps the shared
 * new-item counter on the app's notification manager, then sets the title, alert text, color and
 * icon. It shows the count as a badge number once the count is above one, and attaches the push's
 * action buttons before building.
 */
package com.dorvevo.everalbumapp;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dorvevo.everalbumapp.core.Dorvevo;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.NotificationFactory;

public class UserNotification extends NotificationFactory
{
    public UserNotification(Context context)
    {
        super(context);
    }

    @Override
    public int getNextId(PushMessage pushMessage)
    {
        // Every push gets the same id, 1. On Android, posting with an id already in use replaces
        // that notification instead of adding another.
        return 1;
    }

    @Override
    public Notification createNotification(PushMessage pushmessage, int notificationId)
    {
        Dorvevo dorvevo = ((DorvevoApp) getContext().getApplicationContext()).dorvevo;

        dorvevo.notificationManager.add();

        NotificationCompat.Builder nb = new NotificationCompat.Builder(getContext())
                .setContentTitle(getContext().getString(R.string.app_name))
                .setContentText(pushmessage.getAlert())
                .setAutoCancel(true)
                .setColor(getContext().getResources().getColor(R.color.blue))
                .setSmallIcon(R.drawable.ic_system);

        // The counter was bumped just above, so the first push reads 1 and shows no number, while
        // the second reads 2 and shows 2.
        if (dorvevo.notificationManager.get() > 1) {
            nb.setNumber(dorvevo.notificationManager.get());
        }

        nb.extend(createNotificationActionsExtender(pushmessage, notificationId));

        Log.e("utoh", "<NOTIFICATION> notificationId = " + notificationId);

        return nb.build();
    }
}
