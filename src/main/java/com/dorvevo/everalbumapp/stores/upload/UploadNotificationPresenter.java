/*
 * Builds the backup notification and updates it through a weakly held UploadNotifier, which
 * supplies strings, intents and icons and does the actual posting and clearing. The progress
 * callbacks show an ongoing notification with a progress bar and a pause action.
 * showPendingUploads shows a dismissable paused notification whose subtext comes from the injected
 * ConnectivityMonitor, or clears it when the stored preference timestamps show it was already
 * dismissed. The constructor's inject call must set the injected fields before any method uses
 * them, and cancelling drops the builder.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;

import java.lang.ref.WeakReference;

public class UploadNotificationPresenter {

    /**
     * Held weakly so the presenter does not keep the notifier alive; each method checks get() for
     * null and leaves the UI alone once the notifier is gone.
     */
    private final WeakReference<UploadNotifier> viewRef;
    private final String inProgressTitle;
    private final String pausedTitle;

    /**
     * Set by the member injector during the constructor's inject call, not assigned here; null
     * until then.
     */
    ConnectivityMonitor connectivityMonitor;
    AppPreferences preferences;

    /**
     * Recreated by createNotificationBuilder before every update, so actions from an earlier
     * update never pile up; null after cancelNotification.
     */
    private NotificationCompat.Builder notificationBuilder;

    public UploadNotificationPresenter(UploadNotifier notifier) {
        // Injection runs first so connectivityMonitor and preferences are set before any callback
        // can reach them.
        InjectionComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
        this.viewRef = new WeakReference<>(notifier);
        // Titles are resolved once through the notifier passed in, so a null notifier makes the
        // constructor throw a NullPointerException.
        inProgressTitle = notifier.loadString(R.string.backup_in_progress);
        pausedTitle = notifier.loadString(R.string.backup_paused);
    }

    public void onDestroy() {
        logMessage("notificationPresenter onDestroy()");
        cancelNotification();
    }

    /**
     * Upload progress and backup progress feed the same notification, and each call rebuilds it
     * from the current counts.
     */
    public void onUploadProgress(int completed, int total, long active) {
        showProgressNotification(completed, total, active);
    }

    public void onBackupProgress(int completed, int total, long active) {
        showProgressNotification(completed, total, active);
    }

    private void showProgressNotification(int completed, int total, long active) {
        if (viewRef.get() != null) {
            if (notificationBuilder == null || (notificationBuilder.mActions.size() != 0
                    && notificationBuilder.mActions.get(0).icon != R.drawable.ic_pause_white_24dp)) {
                createNotificationBuilder();
            }

            createNotificationBuilder();
            // The fresh builder gets the in-progress title, text formatted from completed and
            // total, a determinate bar at completed out of total, and a single pause action; for
            // example, 3 of 10 fills the bar to 30%.
            notificationBuilder.setContentTitle(inProgressTitle)
                    .setContentText(viewRef.get().loadString(R.string.backup_progress_content, completed, total))
                    .setProgress(total, completed, false)
                    .setSubText(null)
                    .addAction(R.drawable.ic_pause_white_24dp,
                            viewRef.get().loadString(R.string.backup_notification_pause),
                            viewRef.get().getRetryIntent());
            viewRef.get().updateNotification(notificationBuilder, active, false);
        }
    }

    /**
     * Shows the paused notification listing count pending items. If isWaitingOnConditions reports
     * that the user dismissed it and nothing has happened since, the notification is cleared and
     * nothing is posted.
     */
    public void showPendingUploads(int count, long active) {

        if (viewRef.get() != null) {
            if (isWaitingOnConditions()) {
                cancelNotification();
                return;
            }

            // Starts from the ongoing defaults, then setOngoing(false) makes it swipeable, and the
            // notifier's delete intent fires when the user swipes it away.
            createNotificationBuilder();
            notificationBuilder.setContentTitle(pausedTitle)
                    .setContentText(viewRef.get().loadString(
                            R.string.backup_mems_to_upload, Integer.toString(count)))
                    .setSubText(connectivityMonitor.getStatusText())
                    .setOngoing(false)
                    .setDeleteIntent(viewRef.get().getDeleteIntent());

            // A resume action is offered only when the pause came from the user; network or power
            // pauses show just the status subtext.
            if (connectivityMonitor.getPauseReason() == ConnectivityMonitor.PAUSE_REASON_USER) {
                notificationBuilder.addAction(R.drawable.ic_play_arrow_white_24dp,
                        viewRef.get().loadString(R.string.backup_notification_resume),
                        viewRef.get().getDismissIntent());
            }
            viewRef.get().updateNotification(notificationBuilder, active, true);
        }
    }

    public void onBackupCancelled() {
        cancelNotification();
    }

    // Tells which of the user pause state, the last media sync and the shown paused notification is the most recent.
    private int computeUploadState() {
        AppPreferences.PausedNotificationState lastShown = preferences.getPausedNotificationState();
        AppPreferences.UserPauseState lastResume = preferences.getUserPauseState();
        long lastBackup = preferences.getLastMediaSync();
        // Ties favour PAUSED, then START. With resume 100, shown 100 and last sync 50 the result
        // is PAUSED; with last sync 200 it is START. RUNNING comes back only when the shown
        // timestamp is strictly newer than both others.
        if (lastResume.timestampMillis >= lastShown.timestampMillis &&
                lastResume.timestampMillis >= lastBackup) {
            return UploadState.PAUSED;
        } else if (lastBackup >= lastResume.timestampMillis &&
                lastBackup >= lastShown.timestampMillis) {
            return UploadState.START;
        } else {
            return UploadState.RUNNING;
        }
    }

    /**
     * Every notification starts from these defaults: ongoing, not auto-cancelled, no timestamp,
     * tap opens the content intent, posted on the upload channel.
     */
    private void createNotificationBuilder() {
        notificationBuilder = new NotificationCompat.Builder(DorvevoApp.getInstance());
        notificationBuilder
                .setLargeIcon(viewRef.get().getIcon())
                .setSmallIcon(R.drawable.balloon_icon)
                .setColor(viewRef.get().getNotificationColor())
                .setAutoCancel(false)
                .setOngoing(true)
                .setShowWhen(false)
                .setContentIntent(viewRef.get().getContentIntent())
                .setTicker(viewRef.get().loadString(R.string.backup_new_memorables_to_upload))
                .setChannelId(UploadNotificationHelper.UPLOAD_CHANNEL_ID);

        // The progress category is set only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_PROGRESS);
        }
    }

    /**
     * The builder is cleared even when the notifier is gone, so the next progress call starts from
     * a new builder.
     */
    private void cancelNotification() {
        notificationBuilder = null;
        if (viewRef.get() != null) {
            viewRef.get().clearNotification();
        }
    }

    private void logMessage(String message) {
    }

    /**
     * True only when the paused notification was marked dismissed and its shown timestamp is newer
     * than both the user pause state and the last media sync.
     */
    boolean isWaitingOnConditions() {
        connectivityMonitor.getPauseReason();
        AppPreferences.PausedNotificationState lastShown = preferences.getPausedNotificationState();
        return computeUploadState() == UploadState.RUNNING && lastShown.dismissed;
    }

    /**
     * Result codes of computeUploadState; in this file only RUNNING is tested, in
     * isWaitingOnConditions.
     */
    private class UploadState {

        static final int RUNNING = 2;
        static final int START = 1;
        static final int PAUSED = 0;
    }

}
