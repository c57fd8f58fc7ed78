/*
 * Runs as a sticky background service that watches the image and video tables of the media store
 * while a user is logged in. A burst of media changes is collapsed into a single run that fires 5
 * seconds after the last change. That run stops the observing, fires the local sync action if
 * storage permission is granted, and sets a wake-up alarm that reaches the upload receiver 15
 * minutes later. A static reference to the live instance lets other code check whether the service
 * is running, reach it, and call registerObserver to start watching again.
 */
package com.dorvevo.everalbumapp.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.injection.component.DaggerServicesComponent;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetBroadcastReceiver;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class CameraListenerService extends Service {

    /**
     * Every alarm uses the same request code and the same receiver intent, so with
     * FLAG_CANCEL_CURRENT each new alarm replaces the pending one and at most one upload is
     * pending.
     */
    private static final int REQUEST_CODE = 42;
    private static final String TAG = "CameraListenerService";
    private static final long BUFFER_BETWEEN_MEDIA_UPDATES = TimeUnit.SECONDS.toMillis(5);
    private static final long WAIT_BEFORE_UPLOAD = TimeUnit.MINUTES.toMillis(15);

    /**
     * Set in onCreate and cleared in onDestroy; isRunning and get read it without any locking.
     */
    private static CameraListenerService instance;

    @Inject ActionCreator actionCreator;
    @Inject UserStore userStore;
    @Inject PermissionsManager permissionsManager;

    private AlarmManager alarmManager;
    private MediaStoreObserver mediaObserver;
    /**
     * Guards against registering the observer twice; stopObserving resets it so registerObserver
     * can register it again.
     */
    private boolean observerRegistered;

    public static boolean isRunning() {
        return instance != null;
    }

    public static CameraListenerService get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set even when the user is not logged in. In that case the service stops
        // itself, and the reference stays set until onDestroy runs.
        instance = this;
        DaggerServicesComponent.builder()
            .applicationComponent(DorvevoApp.get().getComponent())
            .build()
            .inject(this);
        // When logged out, alarmManager and mediaObserver stay null, and stopObserving tolerates
        // the null observer during onDestroy.
        if(!userStore.isLoggedIn()) {
            stopSelf();
        } else {
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            mediaObserver = new MediaStoreObserver(new Handler());
            registerObserver();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, so onCreate
        // runs again with the login check.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        stopObserving(mediaObserver);
    }

    public void registerObserver() {
        if(!observerRegistered) {
            Timber.tag(TAG).i("registering content resolver observer");
            observerRegistered = true;
            // The false argument means changes to descendant URIs are not reported, only
            // notifications on these four table URIs.
            getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
            getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, mediaObserver);
            getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
            getContentResolver().registerContentObserver(MediaStore.Video.Media.INTERNAL_CONTENT_URI, false, mediaObserver);
        }
    }

    private void stopObserving(ContentObserver observer) {
        observerRegistered = false;
        if(observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
    }

    private void scheduleUpload() {
        Intent intent = new Intent(this, UploadAssetBroadcastReceiver.class);
        // Wall-clock time matches RTC_WAKEUP; the alarm can wake the device 15 minutes from now.
        long nextAlarmInMilliseconds = System.currentTimeMillis() + WAIT_BEFORE_UPLOAD;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarmInMilliseconds, pendingIntent);
    }

    private final class MediaStoreObserver extends ContentObserver {

        private static final String LOCAL_SYNC_TOKEN = "media_local_sync";
        private final Handler mHandler;

        public MediaStoreObserver(Handler handler) {
            super(handler);
            mHandler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Cancelling the pending run before posting a new one is what debounces the changes:
            // changes at 0, 2 and 4 seconds give one run at 9 seconds.
            mHandler.removeCallbacksAndMessages(LOCAL_SYNC_TOKEN);
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // Stopping the observer here means the first sync ends the watching until
                    // registerObserver is called again.
                    stopObserving(MediaStoreObserver.this);
                    if(permissionsManager.isStorageGranted()) {
                        Timber.tag(TAG).i("Starting local sync");
                        actionCreator.create("start_local_sync");
                        scheduleUpload();
                    }
                }
            }, LOCAL_SYNC_TOKEN, SystemClock.uptimeMillis() + BUFFER_BETWEEN_MEDIA_UPDATES);
        }
    }
}
