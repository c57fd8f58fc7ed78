/*
 * Turns a notification action broadcast into app behaviour. handleIntent matches the intent action
 * against a fixed set of strings, then records analytics, updates preferences or the folder store,
 * asks the receiver to open screens, or dispatches an upload action. Each branch sets three flags,
 * and a single trailing block maps them to cancelMainNotification, cancelTertiaryNotification and
 * cancelSecondaryNotification on the receiver. The receiver is held only weakly, so every use
 * re-reads it. The services the handler uses are injected in the constructor, before handleIntent
 * can run.
 */
package com.dorvevo.everalbumapp.gcm;

import android.content.Intent;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.permissions.PermissionsResult;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;

import java.lang.ref.WeakReference;

import rx.functions.Action1;
import rx.functions.Func1;

public class NotificationActionHandler {
    /**
     * get() returns null once the receiver has been collected; the trailing cancellation block and
     * several branches check for that before calling into it.
     */
    private final WeakReference<NotificationActionBroadcastReceiver> receiverRef;
    /**
     * These six fields are package-private so NotificationActionHandlerMembersInjector can assign
     * them, and they stay null until the constructor's injection has run.
     */
    AnalyticsManager analytics;
    ActivityLifecycleTracker appStatus;
    AppPreferences uploadPreferences;
    LocalFolderPreferenceManager folderStore;
    PermissionHelper permissionChecker;
    Dispatcher dispatcher;

    /**
     * Injection runs first and reads the app component, so DorvevoApp.getInstance() must already
     * be set up when a handler is built.
     */
    NotificationActionHandler(NotificationActionBroadcastReceiver receiver) {
        InjectionComponent.builder()
                .module(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
        receiverRef = new WeakReference<>(receiver);
    }

    void handleIntent(Intent intent) {
        String action = intent.getAction();

        // closeSystemDialog does not call closeSystemDialogs(). When true it cancels the paused
        // upload notification at the end, and only DISMISSED_PAUSED_NOTIFICATION sets
        // it.
        boolean closeSystemDialog;
        // closeNotification and navigatedAway default to false, so a branch sets one only to have
        // the main or secondary notification cancelled, while closeSystemDialog has no default and
        // every branch assigns it.
        boolean closeNotification = false;
        boolean navigatedAway = false;

        if ("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.DEVICE_FOLDERS".equals(action)) {
            receiverRef.get().openDeviceFolders();
            closeSystemDialog = false;
            navigatedAway = true;
        } else if ("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.BROWSE_FOLDER".equals(action)) {
            String relativePath = intent.getStringExtra("LocalFolderPreferenceManager.folder_key");
            receiverRef.get().openFolder(relativePath);
            closeSystemDialog = false;
            navigatedAway = true;
        } else if ("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.SKIP_FOLDER".equals(action)) {
            // Does no work of its own. navigatedAway still cancels the folder notification at the
            // end.
            closeSystemDialog = false;
            navigatedAway = true;
        } else if ("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.BACKUP_FOLDER".equals(action)) {
            final String relativePath = intent.getStringExtra("LocalFolderPreferenceManager.folder_key");
            // Marks the folder for backup in the folder store without opening any screen;
            // navigatedAway still cancels the secondary notification at the end.
            folderStore.includeFolder(relativePath);
            closeSystemDialog = false;
            navigatedAway = true;
        } else if ("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.SHARE_ALBUM".equals(action)) {
            final EverNotification notification = intent.getParcelableExtra("gcm.ea.notification");
            // A notification counts as valid only with a positive target id; for example, target
            // id 0 or a missing extra is logged as invalid and the main notification closes with
            // no permission handling.
            if (notification != null && notification.getTargetId() > 0) {
                analytics.trackShareNotification(notification);
                // If the permission is already held, or no receiver is left, the main notification
                // closes in the trailing block; otherwise only system dialogs close, and the
                // subscriber below cancels the main notification once the result arrives.
                if (permissionChecker.hasContactsOrAccounts() || receiverRef.get() == null) {
                    closeNotification = true;
                }
                else {
                    receiverRef.get().closeSystemDialogs();
                }
                // The album is handed on once the permission result arrives
                permissionChecker.createPermissionsObservable()
                        .observeRequestCode(R.string.analytics_album_notification)
                        .filter(new Func1<PermissionsResult, Boolean>() {
                            @Override public Boolean call(PermissionsResult permissionsResult) {
                                // Drops permission results that arrive after the receiver has been
                                // collected, so the subscriber runs only if a receiver still
                                // existed when the result was filtered.
                                return receiverRef.get() != null;
                            }
                        })
                        .subscribe(new Action1<PermissionsResult>() {
                            @Override public void call(PermissionsResult permissionsResult) {
                                // A granted result opens the invite-contributor screen and a
                                // denied one falls back to album detail; either way the main
                                // notification is cancelled here rather than in the trailing
                                // block.
                                if (permissionsResult.isGranted()) {
                                    receiverRef.get().openInviteContributor(notification);
                                }
                                else {
                                    receiverRef.get().openAlbumDetail(notification);
                                }
                                receiverRef.get().cancelMainNotification();
                            }
                        });
            }
            else {
                analytics.trackInvalidNotification();
                closeNotification = true;
            }
            closeSystemDialog = false;
        } else if ("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.VIDEO_MEMORABLE".equals(action)) {
            final EverNotification notification = intent.getParcelableExtra("gcm.ea.notification");
            if (receiverRef.get() != null) {
                // The feed preference is written and the video opened only when a receiver exists,
                // but the main notification is marked for closing in every case.
                uploadPreferences.setOpenFeedFromNotification(true);
                receiverRef.get().openMemorableVideo(notification);
            }
            closeNotification = true;
            closeSystemDialog = false;
        } else if ("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.FRIENDS".equals(action)) {
            final EverNotification notification = intent.getParcelableExtra("gcm.ea.notification");
            if (notification != null) {
                analytics.trackNotification(notification);
                // The friends preference is set before the home screen is opened from the push.
                uploadPreferences.setOpenFriendsFromNotification(true);
                receiverRef.get().openHomeFromPush(notification);
            }
            else {
                analytics.trackInvalidNotification();
            }
            closeNotification = true;
            closeSystemDialog = false;
        } else if ("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.DISMISS_NOTIFICATION".equals(action)) {
            final EverNotification notification = intent.getParcelableExtra("gcm.ea.notification");
            analytics.trackDismissedNotification(notification);
            closeNotification = true;
            closeSystemDialog = false;
        } else if ("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.OPENED_NOTIFICATION".equals(action)) {
            final EverNotification notification = intent.getParcelableExtra("gcm.ea.notification");
            if (notification != null) {
                analytics.trackNotification(notification);
                if (receiverRef.get() != null) {
                    receiverRef.get().openMemorableVideo(notification);
                }
            } else {
                analytics.trackInvalidNotification();
            }
            closeNotification = true;
            closeSystemDialog = false;
        } else if ("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.DISMISSED_PAUSED_NOTIFICATION".equals(action)) {
            // Records the dismissal and sets no other flag, so only the tertiary cancel runs at
            // the end.
            uploadPreferences.setPausedNotificationDismissed(true);
            closeSystemDialog = true;
        } else if ("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.USER_PAUSED_UPLOAD".equals(action)) {
            // Pause and resume both write the user's choice to preferences first and then dispatch
            // the matching action string; neither branch cancels any notification.
            uploadPreferences.setUserPausedUpload(true);
            closeSystemDialog = false;
            dispatcher.dispatch("a_user_upload_paused");
        } else if ("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.RESUME".equals(action)) {
            uploadPreferences.setUserPausedUpload(false);
            closeSystemDialog = false;
            dispatcher.dispatch("a_user_upload_resume");
        } else {
            // Unknown actions also land in this fallback and only set closeSystemDialog to false;
            // OPENED_UPLOAD_NOTIFICATION is the one action given work here.
            if ("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.OPENED_UPLOAD_NOTIFICATION".equals(action)) {
                analytics.trackUploadNotificationOpened();
                // The home stack opens only when the app is not already started, so an app that is
                // already running just records the analytics event.
                if (!appStatus.isStarted() && receiverRef.get() != null) {
                    receiverRef.get().openHomeStack();
                }
            }
            closeSystemDialog = false;
        }

        // With no receiver left, no notification is cancelled, whatever the flags say.
        if (receiverRef.get() != null) {
            if (closeNotification) {
                receiverRef.get().cancelMainNotification();
            }
            if (closeSystemDialog) {
                receiverRef.get().cancelTertiaryNotification();
            }
            if (navigatedAway) {
                receiverRef.get().cancelSecondaryNotification();
            }
        }
    }

}
