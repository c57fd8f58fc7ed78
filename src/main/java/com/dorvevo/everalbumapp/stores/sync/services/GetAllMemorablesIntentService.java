/*
 * Runs the remote memorables step of a sync. Starting from the last remote sync time held by
 * SyncProgress, it requests memorables updated since then, then hides since the same time. It
 * pairs the two responses and applies them together to the local store with RemoteSyncTask.
 * Success and failure both end in SyncStateStore.continueSyncAfterMemorables, with a null error on
 * success. The chain is blocked on, so the worker thread stays busy until the store is updated and
 * the result reported.
 */
package com.dorvevo.everalbumapp.stores.sync.services;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.support.v4.util.Pair;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.ServicesComponent;
import com.dorvevo.everalbumapp.stores.sync.SyncCancelledException;
import com.dorvevo.everalbumapp.stores.sync.SyncProgress;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.everalbumapp.sync.RemoteSyncTask;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.media.ApiResponse;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.everstore.StoreQueries;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class GetAllMemorablesIntentService extends JobIntentService
{
  private static final String TAG = "GetAllMemorablesIntentService";
  private static AtomicBoolean running = new AtomicBoolean();

  public GetAllMemorablesIntentService()
  {
    ServicesComponent.builder().initialize(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
  }

  @Inject
  EvernetApi apiClient;
  @Inject
  SyncStateStore syncController;
  @Inject
  StoreQueries localStore;

  @Override
  protected void onHandleWork(@NonNull Intent intent)
  {
    handleGetAllMemorables(intent);
  }

  public void handleGetAllMemorables(Intent intent)
  {
    log("=== runGetAllMemorables ===");
    try
    {
      running.compareAndSet(false, true);

      // verify that we should sync still
      if (!syncController.isSyncActive())
      {
        return;
      }

      // Read once, so both requests use the same cutoff; the hides request is not made until the
      // memorables response arrives.
      final long since = SyncProgress.getInstance().getLastMemorablesRemoteSync();
      apiClient.getMemorablesUpdatedSince(since).flatMap(
        new Func1<ApiResponse, Observable<ApiResponse>>()
        {
          @Override
          public Observable<ApiResponse> call(ApiResponse summaryProgress)
          {
            log("=== runGetAllMemorables === get all hides");
            if (!syncController.isSyncActive()) {
              // An exception thrown inside flatMap reaches onError, where SyncCancelledException
              // is dropped without reporting. A cancelled sync therefore ends quietly instead of
              // being treated as a network failure.
              throw new SyncCancelledException("Get Feed has been cancelled");
            }

            return apiClient.getHidesSince(since);
          }
        },
        new Func2<ApiResponse, ApiResponse, Pair<ApiResponse, ApiResponse>>()
        {
          @Override
          public Pair<ApiResponse, ApiResponse> call(ApiResponse memorablesResponse, ApiResponse hidesResponse)
          {
            return new Pair<ApiResponse, ApiResponse>(memorablesResponse, hidesResponse);
          }
        }).doOnNext(new Action1<Pair<ApiResponse, ApiResponse>>()
      {
        @Override
        public void call(Pair<ApiResponse, ApiResponse> result)
        {
          log("=== runGetAllMemorables === before remote sync");
          if (syncController.isSyncActive())
          {
            RemoteSyncTask remoteSyncTask = new RemoteSyncTask(localStore, result.first, result.second);
            remoteSyncTask.run();
          }
        }

      }).toBlocking().subscribe(new Action1<Pair<ApiResponse, ApiResponse>>()
      {
        @Override
        public void call(Pair<ApiResponse, ApiResponse> result)
        {
          if (syncController.isSyncActive())
          {
            log("=== runGetAllMemorables === before continueSyncAfterMemorablesAsync");
            syncController.continueSyncAfterMemorables((EvernetError) null);
          }
        }
      }, new Action1<Throwable>()
      {
        @Override
        public void call(Throwable error) {
          // Nothing is reported when sync has already stopped or was cancelled mid-chain. Every
          // other error, including one thrown by RemoteSyncTask in doOnNext, is converted to an
          // EvernetError and passed on.
          if (!syncController.isSyncActive() || error instanceof SyncCancelledException) {
            return;
          }
          Timber.tag(TAG).d(error, "callGetAllMemorables error");
          EvernetError evernetError = error instanceof EvernetError ? (EvernetError) error : EvernetError.fromThrowable(error);
          syncController.continueSyncAfterMemorables(evernetError);
        }
      });

      log("=== runGetAllMemorables === after observable");
    }
    finally
    {
      running.compareAndSet(true, false);
    }
  }

  // progress trace hook; does nothing
  private void log(String message)
  {
  }
}
