/*
 * Keeps a map from device folder paths to a backup flag. The map is read from AppPreferences at
 * construction and written back after each change. registerFolder adds unseen folders, defaulting
 * to backed up only for paths containing /DCIM/Camera, and posts a new-folder notification once a
 * local image sync has been recorded. includeFolder and excludeFolder set the flag and subscribe
 * to an everStore query for that folder. migrateDeviceFolders runs its pass until the migrated
 * preference is set: it tags each stored memorable with its folder and upload flag, then shows a
 * folder education notification.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.res.ResourcesCompat;

import com.drew.lang.StringUtil;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LocalFolderPreferenceManager {
    /**
     * Sorts any path containing /DCIM/Camera ahead of any path that doesn't; when both or neither
     * contain it, plain String order applies. Example: "/sdcard/DCIM/Camera" against
     * "/sdcard/Pictures" gives -1, while "/a/Pictures" against "/b/Music" falls through to
     * compareTo.
     */
    public static final Comparator<String> CAMERA_FIRST = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            return compareFolders(lhs, rhs);
        }

        public int compareFolders(String lhs, String rhs) {
            if (lhs.contains("/DCIM/Camera") && !rhs.contains("/DCIM/Camera")) {
                return -1;
            } else if (rhs.contains("/DCIM/Camera") && !lhs.contains("/DCIM/Camera")) {
                return 1;
            } else {
                return lhs.compareTo(rhs);
            }
        }
    };

    private final AppPreferences preferences;
    private final StoreQueries everStore;
    private final AnalyticsManager analytics;
    private final UserStore userStore;

    /**
     * Replaced wholesale by loadBackupFolders and changed in place by the register, include and
     * exclude methods, which do so while holding lock.
     */
    Map<String, Boolean> backupFolders;
    /**
     * The synchronized public methods take the instance monitor first and then this lock, so the
     * two are always taken in the same order.
     */
    private final Object lock = new Object();

    public LocalFolderPreferenceManager(AppPreferences preferences, StoreQueries everStore, AnalyticsManager analytics,
                                        UserStore userStore) {
        this.preferences = preferences;
        this.everStore = everStore;
        this.analytics = analytics;
        this.userStore = userStore;

        // The folder methods dereference backupFolders, so it is loaded here before the instance
        // is handed out.
        loadBackupFolders();
    }

    private void loadBackupFolders() {
        synchronized (lock) {
            backupFolders = preferences.getDeviceFolderUploadMap();
        }
    }

    /**
     * Returns a read-only view, not a copy: later changes made under lock show through it, and
     * callers cannot put into it.
     */
    public synchronized Map<String, Boolean> getBackupFolders() {
        synchronized (lock) {
            return Collections.unmodifiableMap(backupFolders);
        }
    }

    public synchronized void registerFolder(String key) {
        synchronized (lock) {
            // Only unseen, non-null keys are added, so registering a known folder keeps its
            // current flag and posts no notification.
            if (!backupFolders.containsKey(key) && key != null) {
                // Example: "/sdcard/DCIM/Camera" is stored as true and "/sdcard/Download" as
                // false.
                boolean backup = key.contains("/DCIM/Camera");
                backupFolders.put(key, backup);
                saveFolders();

                if (preferences.getLastLocalImageSync() > 0) {
                    // show new folder notification if we've synced before this
                    showNewFolderNotification(key);
                }
            }
        }
    }

    /**
     * Writes the whole map back to preferences; every caller here holds lock while doing so.
     */
    private void saveFolders() {
        preferences.setDeviceFolderUploadMap(backupFolders);
    }

    /**
     * Stores false even for a folder never registered, subscribes to getPendingKey for it without
     * handlers, then persists.
     */
    public synchronized void excludeFolder(String folderKey) {
        synchronized (lock) {
            backupFolders.put(folderKey, false);
            everStore.getPendingKey(folderKey).subscribe();
            saveFolders();
        }
    }

    /**
     * Stores true, adding the folder if absent; migrateDeviceFolders relies on this to switch on
     * every folder that holds a stored memorable.
     */
    public synchronized void includeFolder(String folderKey) {
        synchronized (lock) {
            backupFolders.put(folderKey, true);
            everStore.getSyncToken(folderKey).subscribe();
            saveFolders();
        }
    }

    public synchronized boolean isFolderBackedUp(String folderKey) {
        synchronized (lock) {
            // containsKey is checked first because get returns null for a missing key, and
            // unboxing that null would throw; unknown folders read as false.
            return backupFolders.containsKey(folderKey) && backupFolders.get(folderKey);
        }
    }

    /**
     * Passes null to setDeviceFolderUploadMap before reloading, so backupFolders afterwards
     * reflects what preferences return after that reset, not the previous in-memory flags.
     */
    public synchronized void reloadFolders() {
        synchronized (lock) {
            preferences.setDeviceFolderUploadMap(null);
            loadBackupFolders();
        }
    }

    public static String getFolderFromPath(String localPath) {
        File file = new File(localPath);
        return getFolderFromFile(file);
    }

    /**
     * Returns the folder key used in backupFolders: the parent directory, except that anything
     * below a DCIM/Camera directory folds into that directory, so camera subfolders share one key.
     */
    public static String getFolderFromFile(File file) {
        String parent = file.getParent();

        // A path with no directory part has no parent, so one is rebuilt from the absolute path by
        // dropping the last segment. Example: "/storage/x.jpg" splits to "", "storage", "x.jpg"
        // and joins back to "/storage".
        if (parent == null) {
            String path = file.getAbsolutePath();
            String[] parts = path.split("/");
            // Example: "/" splits to no parts at all. With fewer than two parts the error is
            // logged, not thrown, and the empty string is returned.
            if (parts.length < 2) {
                parent = "";
                Throwable e = new IllegalStateException("Parent folder could not be found for absolute path " + path);
                timber.log.Timber.tag("LocalFolderPreferenceManager").e(e, "Could not find suitable parent folder");
            } else {
                parent = StringUtil.join(Arrays.copyOfRange(parts, 0, parts.length - 1), "/");
            }
        }

        // Example: "/sdcard/DCIM/Camera/Burst" splits into "/sdcard" and "/Burst", giving
        // "/sdcard/DCIM/Camera"; a parent already ending in /DCIM/Camera is kept as is.
        if (parent.contains("/DCIM/Camera")) {
            if (!parent.endsWith("/DCIM/Camera")) {
                String[] cameraParts = parent.split("/DCIM/Camera");
                parent = cameraParts[0] + "/DCIM/Camera";
            }
        }

        return parent;
    }

    /**
     * Each memorable's local asset path yields its parentFolder and canUpload, and the list is
     * written back with insertAll. Only on completion is the migrated flag set; an error is logged
     * and leaves it unset, so a later call repeats the whole pass.
     */
    public void migrateDeviceFolders() {
        if (!preferences.isDeviceFolderMigrated()) {
            if (analytics.isNewUser()) {
                // If the user is brand new set the app to migrated
                preferences.setDeviceFolderMigrated();
                // New users are also marked as educated, so they never get the education
                // notification from this method.
                preferences.setHasEducatedUserFolders();
            } else {
                //noinspection unchecked
                everStore.getAllMemorables()
                        .flatMap(new Func1<List<Memorable>, Observable<Memorable>>() {
                            @Override
                            public Observable<Memorable> call(List<Memorable> memorables) {
                                return Observable.from(memorables);
                            }
                        })
                        .collect(new Func0<List<Memorable>>() {
                            @Override
                            public List<Memorable> call() {
                                return new ArrayList<>();
                            }
                        }, new Action2<List<Memorable>, Memorable>() {
                            @Override
                            public void call(List<Memorable> matchingMedia, Memorable memorable) {
                                // Example: "/sdcard/DCIM/Camera/IMG_1.jpg" maps to
                                // "/sdcard/DCIM/Camera".
                                String memorableFolder = getFolderFromPath(memorable.getLocalAssetUrl());
                                // Switches on and persists this folder even if it was excluded
                                // before, so backupMemorable on the next lines comes out true.
                                includeFolder(memorableFolder);
                                boolean backupMemorable = isFolderBackedUp(memorableFolder);
                                memorable.setParentFolder(memorableFolder);
                                memorable.setCanUpload(backupMemorable);
                                matchingMedia.add(memorable);
                            }
                        })
                        .doOnNext(new Action1<List<Memorable>>() {
                            @Override
                            public void call(List<Memorable> memorables) {
                                // Receives the single list that collect emits once the source
                                // completes.
                                everStore.insertAll(memorables);
                            }
                        })
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                // doOnCompleted is skipped when the chain fails, so the flag and
                                // the notification only follow a pass that finished.
                                preferences.setDeviceFolderMigrated();
                                showBackupFoldersEducation();
                            }
                        })
                        .subscribe(new Action1<List<Memorable>>() {
                            @Override
                            public void call(List<Memorable> memorables) {
                                // no-op
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                timber.log.Timber.tag("LocalFolderPreferenceManager").e(throwable, "Exception while running device folder migration");
                            }
                        });
            }
        }
    }

    /**
     * Does nothing while logged out. Otherwise a tap browses the folder, and Skip and Backup
     * actions are offered; each is sent as a broadcast to NotificationActionBroadcastReceiver.
     */
    private void showNewFolderNotification(String folderKey) {
        if (userStore.isLoggedIn()) {
            DorvevoApp app = DorvevoApp.getInstance();

            Intent browse = new Intent(app, NotificationActionBroadcastReceiver.class);
            browse.putExtra("LocalFolderPreferenceManager.folder_key", folderKey);
            browse.setAction("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.BROWSE_FOLDER");
            // All three PendingIntents use request code 0 but have different actions, so they stay
            // distinct; FLAG_UPDATE_CURRENT replaces an earlier intent's extras, so the folder key
            // is the latest one registered.
            PendingIntent openFolderIntent = PendingIntent.getBroadcast(app, 0, browse, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent skip = new Intent(app, NotificationActionBroadcastReceiver.class);
            // Unlike browse and backup, this intent carries no folder key extra.
            skip.setAction("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.SKIP_FOLDER");
            PendingIntent skipFolderIntent = PendingIntent.getBroadcast(app, 0, skip, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent backup = new Intent(app, NotificationActionBroadcastReceiver.class);
            backup.putExtra("LocalFolderPreferenceManager.folder_key", folderKey);
            backup.setAction("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.BACKUP_FOLDER");
            PendingIntent backupFolderIntent = PendingIntent.getBroadcast(app, 0, backup, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification newFolderNotification;

            int icon = R.drawable.balloon_icon;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                icon = R.drawable.balloon_cover;
            }

            // The last path segment names the folder in the text, e.g. "/sdcard/DCIM/Camera" shows
            // "Camera".
            String[] splits = folderKey.split("/");
            String folderName = splits[splits.length - 1];

            newFolderNotification = new NotificationCompat.Builder(app)
                    .setContentTitle(app.getString(R.string.new_folder_detected))
                    .setContentText(app.getString(R.string.click_to_browse_folder, folderName))
                    .setSmallIcon(icon)
                    .setColor(ResourcesCompat.getColor(DorvevoApp.getInstance().getResources(), R.color.dorvevo_blue_1, null))
                    .setContentIntent(openFolderIntent)
                    .addAction(0, app.getString(R.string.folder_action_skip), skipFolderIntent)
                    .addAction(0, app.getString(R.string.folder_action_backup), backupFolderIntent)
                    .build();


            NotificationManagerCompat manager = NotificationManagerCompat.from(app);

            // Posting under SECONDARY_NOTIFICATION_ID replaces any notification already shown with
            // that id, including the education one.
            manager.notify(NotificationActionBroadcastReceiver.SECONDARY_NOTIFICATION_ID, newFolderNotification);
        }
    }

    private void showBackupFoldersEducation() {
        if (userStore.isLoggedIn()) {
            // The educated flag is recorded before the notification is built or posted.
            preferences.setHasEducatedUserFolders();

            Intent action = new Intent(DorvevoApp.getInstance(), NotificationActionBroadcastReceiver.class);
            action.setAction("com.dorvevo.everalbumapp.gcm.NotificationActionBroadcastReceiver.DEVICE_FOLDERS");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(DorvevoApp.getInstance(), 0, action, PendingIntent.FLAG_UPDATE_CURRENT);

            String title = DorvevoApp.getInstance().getString(R.string.backup_folders_education_title);
            String subtext = DorvevoApp.getInstance().getString(R.string.backup_folders_education_subtext);

            int icon = R.drawable.balloon_icon;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                icon = R.drawable.balloon_cover;
            }

            // BigTextStyle shows the full subtext when the notification is expanded, instead of a
            // single line.
            Notification newFolderNotification = new NotificationCompat.Builder(DorvevoApp.getInstance())
                    .setContentTitle(title)
                    .setContentText(subtext)
                    .setSmallIcon(icon)
                    .setColor(ResourcesCompat.getColor(DorvevoApp.getInstance().getResources(), R.color.dorvevo_blue_1, null))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .setBigContentTitle(title)
                            .bigText(subtext))
                    .setContentIntent(pendingIntent)
                    .build();

            NotificationManagerCompat manager = NotificationManagerCompat.from(DorvevoApp.getInstance());

            manager.notify(NotificationActionBroadcastReceiver.SECONDARY_NOTIFICATION_ID, newFolderNotification);
        }
    }
}
