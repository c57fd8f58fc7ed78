/*
 * A sticky foreground service that holds the upload coordinator and links the upload client, the
 * media observer and the notification service. Starting it also starts MediaObserverService and
 * shows the backup notification. Binding returns a Messenger backed by an UploadStateHandler built
 * with this service, whose listener methods pass the auth token, the client messenger and the ids
 * on to UploadAssetsServicePresenter. connect binds UploadAssetsNotificationService and hands its
 * binder to the presenter, and onDestroy unbinds it.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everstore.StoreUris;
import com.dorvevo.everstore.database.MemorableTables;

public class UploadAssetsService extends Service
        implements UploadConnector, UploadStateListener {

    private final Messenger messenger = new Messenger(new UploadStateHandler(this));
    private final UploadAssetsServicePresenter uploadCoordinator =
            new UploadAssetsServicePresenter(this);

    private ServiceConnection notificationConnection;

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start also issues a start for MediaObserverService, whose started flag keeps its
        // observers from registering twice.
        UploadNotificationHelper.startUploadService(new Intent(this, MediaObserverService.class), this);
        UploadNotificationHelper.startForegroundNotification(
                getString(R.string.backup_in_progress), UploadNotificationHelper.NOTIFICATION_ID,
                UploadNotificationHelper.UPLOAD_CHANNEL_ID, this);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        this.uploadCoordinator.onDestroy();
        // Unbinds only while a connection exists and clears it afterwards, so unbindService is not
        // called with a connection that was already released.
        if (notificationConnection != null) {
            unbindService(notificationConnection);
            notificationConnection = null;
        }
    }

    @Override
    public void onClientConnected(Messenger client, Bundle data) {
        // A null bundle leaves the earlier token in place, while the client messenger is replaced
        // on every connection.
        if (data != null) {
            this.uploadCoordinator.setAuthToken(data.getString("auth_token"));
        }
        this.uploadCoordinator.setUploadStoreMessenger(client);
    }

    @Override
    public void onPaused() {
        this.uploadCoordinator.refreshSubscriptions();
    }

    @Override
    public void onResumed() {
        // Invokes the provider call named by StoreUris.logoutPath on the memorable table URI, with
        // no argument or extras.
        this.getContentResolver().call(MemorableTables.MemorableTable.getContentUri(), StoreUris.logoutPath,
                null, null);
    }

    @Override
    public void onIdsReceived(long[] ids) {
        // Empty id arrays are skipped, so the presenter only sees non-empty removals.
        if (ids.length > 0) {
            uploadCoordinator.removeFromQueue(ids);
        }
    }

    @Override
    public void connect() {
        // The connection is created once and reused, but every connect call binds again.
        // BIND_AUTO_CREATE creates the notification service if it is not already running.
        if (notificationConnection == null) {
            notificationConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    uploadCoordinator.onNotificationServiceConnected(service);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    uploadCoordinator.onNotificationServiceDisconnected();
                }
            };
        }
        bindService(new Intent(this,
                UploadAssetsNotificationService.class), notificationConnection, BIND_AUTO_CREATE);
    }
}
