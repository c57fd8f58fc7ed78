/*
 * Runs the on-device part of a sync with LocalSyncTask when storage permission is granted. The
 * finally block then calls SyncStateStore.continueSyncAfterLocalSync, so the sync chain moves on
 * whether the scan ran, was skipped or threw.
 */
package com.dorvevo.everalbumapp.stores.sync.services;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.ServicesComponent;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.everalbumapp.sync.LocalSyncTask;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

public class LocalSyncIntentService extends JobIntentService {
  private static AtomicBoolean running = new AtomicBoolean();

  /**
   * Lets other code check the flag, which handleLocalSync sets at its start and clears in its
   * finally block.
   */
  public static boolean isRunning() {
    return running.get();
  }

  public LocalSyncIntentService()
  {
    ServicesComponent.builder().initialize(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
  }

  @Inject
  SyncStateStore syncController;
  @Inject
  PermissionHelper permissionChecker;

  @Override
  protected void onHandleWork(@NonNull Intent intent)
  {
    handleLocalSync(intent);
  }

  public void handleLocalSync(Intent intent)
  {
    try
    {
      running.compareAndSet(false, true);

      // verify that we should sync still
      if (syncController.consumeResumePending())
      {
        return;
      }

      if (permissionChecker.hasStoragePermissions())
      {
        LocalSyncTask syncTask = new LocalSyncTask();
        syncTask.run();
      }
      else
      {
        Timber.tag("LocalSyncIntentService").d("runLocalSync no storage permissions :(");
      }
    } finally
    {
      running.compareAndSet(true, false);
      syncController.continueSyncAfterLocalSync();
    }
  }
}
