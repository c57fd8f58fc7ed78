/*
 * Keeps an observer on media changes alive in a sticky foreground service and turns each change
 * into an upload start plus a delayed local sync. onStartCommand registers the observer once per
 * service lifetime, guarded by started, and shows the backup notification on every start.
 * onDestroy clears the flag and unregisters. onMediaChanged starts UploadAssetsService, binds it
 * through uploadController and dispatches start_local_sync with the listener's delay.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ServicesComponent;
import com.dorvevo.everalbumapp.stores.actions.ids.IdAction;

import java.util.concurrent.atomic.AtomicBoolean;

public class MediaObserverService extends Service implements MediaStoreObserver.MediaChangeListener {

    private final AtomicBoolean started = new AtomicBoolean();

    Dispatcher eventBus;
    UploadAssetStore uploadController;

    private final MediaStoreObserver observer;

    /**
     * Injection runs in the constructor, so DorvevoApp's instance and its app component must exist
     * before the system creates this service.
     */
    public MediaObserverService() {
        ServicesComponent
                .builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
        // Handler() binds to the constructing thread's looper, so observer callbacks arrive on
        // that thread.
        observer = new MediaStoreObserver(new Handler(), this);
    }

    @Override public IBinder onBind(Intent intent) { return null; }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands arrive while the service runs, and this guard keeps the
        // observers from being registered twice.
        if (!started.get()) {
            observer.registerObservers();
            started.set(true);
        }
        UploadNotificationHelper.startForegroundNotification(
                getString(R.string.backup_in_progress), UploadNotificationHelper.NOTIFICATION_ID,
                UploadNotificationHelper.UPLOAD_CHANNEL_ID, this);
        // START_STICKY asks the system to recreate the service after it is killed, which re-runs
        // registration because started starts false.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        this.started.set(false);
        this.observer.unregisterObservers();
        super.onDestroy();
    }

    @Override
    public void onMediaChanged() {
        UploadNotificationHelper.startUploadService(new Intent(this, UploadAssetsService.class), this);
        uploadController.bindUploadService();
        eventBus.dispatch("start_local_sync",
                new IdAction(MediaStoreObserver.MediaChangeListener.DELAY_MILLIS));
    }
}
