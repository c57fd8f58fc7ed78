package com.dorvevo.everalbumapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorvevo.everalbumapp.core.Dorvevo;

/**
 * The oldest app's background service. Started with "_ACTION" = "sync_all" it fetches every remote
 * data set; with "cameraSyncFinished" (both camera and timeline sync done) it starts the upload of
 * what the camera sync found. The signed-in token and the live-album start and end it is told
 * about need nothing more from it.
 */
public class DorvevoService extends Service {

    private Dorvevo dorvevo;

    @Override
    public void onCreate() {
        super.onCreate();
        dorvevo = ((DorvevoApp) getApplication()).dorvevo;
        dorvevo.service = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if ("sync_all".equals(intent.getStringExtra("_ACTION"))) {
                dorvevo.remoteDataManager.fetch("timeline");
                dorvevo.remoteDataManager.fetch("albums");
                dorvevo.remoteDataManager.fetch("activities");
                dorvevo.remoteDataManager.fetch("hides");
            }
            if (intent.getBooleanExtra("cameraSyncFinished", false) && dorvevo.shouldUpload()) {
                dorvevo.batchUploadManager.prioritizeAndUpload();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (dorvevo.service == this) {
            dorvevo.service = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
