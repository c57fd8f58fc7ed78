/*
 * Runs the import sources step of a sync. If sync is still active, it asks the API for the import
 * states and hands the list to SyncStateStore.continueSyncAfterImports, or hands it null when the
 * request fails. The request is subscribed without toBlocking. Whether this method returns before
 * either callback runs depends on the scheduler that getImports uses.
 */
package com.dorvevo.everalbumapp.stores.sync.services;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.ServicesComponent;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.model.ImportState;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;
import rx.functions.Action1;

public class ImportSourcesIntentService extends JobIntentService {
  private static AtomicBoolean running = new AtomicBoolean();

  public ImportSourcesIntentService()
  {
    ServicesComponent.builder().initialize(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
  }

  @Inject
  EvernetApi apiClient;

  @Inject
  SyncStateStore syncController;

  @Override
  protected void onHandleWork(@NonNull Intent intent)
  {
    handleImportSources(intent);
  }

  public void handleImportSources(Intent intent)
  {
    try
    {
      // Cleared in the finally block when this method returns; that moment is not tied to when the
      // subscription's callbacks run.
      running.compareAndSet(false, true);

      // verify that we should sync still
      if (!syncController.isSyncActive())
      {
        return;
      }

      // Unlike the other services, the result callback does not recheck isSyncActive. A list that
      // arrives after sync is disabled is still stored.
      apiClient.getImports().subscribe(new Action1<List<ImportState>>()
                                          {
                                            @Override
                                            public void call(List<ImportState> importSources)
                                            {
                                              syncController.continueSyncAfterImports(importSources);
                                            }
                                          },
        new Action1<Throwable>()
        {
          @Override
          public void call(Throwable throwable)
          {
            Timber.e(throwable, "Error retrieving import source status");
            // A null list tells the store the request failed; the cast fixes the parameter type
            // for the null argument.
            syncController.continueSyncAfterImports((List<ImportState>)null);
          }
        });
    }
    finally
    {
      running.compareAndSet(true, false);
    }
  }
}
