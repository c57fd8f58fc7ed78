/*
 * Routes sync broadcasts to background work. onReceive matches the intent action against six
 * action strings and picks the matching JobIntentService class and job id. It then enqueues that
 * class with a new intent that carries the broadcast's extras. A broadcast whose action matches
 * none of the six is ignored.
 */
package com.dorvevo.everalbumapp.stores.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.dorvevo.everalbumapp.stores.sync.services.AllAlbumsIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.GetAllMemorablesIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.ImportSourcesIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.LocalSyncIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.UpdateUserIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.UploadMemorablesIntentService;

public class SyncWorkerBroadcastReceiver extends BroadcastReceiver {
    /**
     * Full action strings that broadcasts must carry; each one maps to exactly one service in
     * onReceive.
     */
    private final static String INTENT_ACTION_LOCAL_SYNC = "com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver.INTENT_ACTION_LOCAL_SYNC";
    private final static String INTENT_ACTION_GET_ALL_MEMORABLES = "com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver.INTENT_ACTION_GET_ALL_MEMORABLES";
    private final static String INTENT_ACTION_UPDATE_USER = "com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver.INTENT_ACTION_UPDATE_USER";
    private final static String INTENT_ACTION_UPLOAD_MEMORABLES = "com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver.INTENT_ACTION_UPLOAD_MEMORABLES";
    private final static String INTENT_ACTION_ALL_ALBUMS = "com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver.INTENT_ACTION_ALL_ALBUMS";
    private final static String INTENT_ACTION_IMPORT_SOURCES = "com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver.INTENT_ACTION_IMPORT_SOURCES";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Class<?> serviceIntent = null;
        // The starting 100 never reaches enqueueWork: every branch that picks a service also sets
        // an id from 101 to 106.
        int jobId = 100;

        // Putting the constant first means a broadcast with no action gives null and matches
        // nothing instead of throwing.
        if (INTENT_ACTION_LOCAL_SYNC.equals(action)) {
            serviceIntent = LocalSyncIntentService.class;
            jobId = 101;
        } else if (INTENT_ACTION_GET_ALL_MEMORABLES.equals(action)) {
            serviceIntent = GetAllMemorablesIntentService.class;
            jobId=102;
        } else if (INTENT_ACTION_UPLOAD_MEMORABLES.equals(action)) {
            serviceIntent = UploadMemorablesIntentService.class;
            jobId = 103;
        } else if (INTENT_ACTION_ALL_ALBUMS.equals(action)) {
            serviceIntent = AllAlbumsIntentService.class;
            jobId = 104;
        } else if (INTENT_ACTION_IMPORT_SOURCES.equals(action)) {
            serviceIntent = ImportSourcesIntentService.class;
            jobId = 105;
        } else if (INTENT_ACTION_UPDATE_USER.equals(action)) {
            serviceIntent = UpdateUserIntentService.class;
            jobId = 106;
        }

        // For example, an INTENT_ACTION_UPLOAD_MEMORABLES broadcast enqueues
        // UploadMemorablesIntentService with id 103.
        if (serviceIntent != null) {
            JobIntentService.enqueueWork(context, serviceIntent, jobId, buildServiceIntent(context, intent, serviceIntent));
        }
    }

    /**
     * Builds an explicit intent for the chosen service and copies the broadcast's extras only when
     * there are any; the broadcast's action is not copied.
     */
    private Intent buildServiceIntent(final Context context, final Intent originalIntent, final Class<?> className) {
        Intent baseIntent = new Intent(context, className);
        if (originalIntent.getExtras() != null) {
            baseIntent.putExtras(originalIntent.getExtras());
        }
        return baseIntent;
    }
}
