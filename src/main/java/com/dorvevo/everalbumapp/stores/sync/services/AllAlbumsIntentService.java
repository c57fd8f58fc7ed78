/*
 * Runs the album step of a sync on a JobIntentService worker. It fetches the remote album list,
 * writes it into the local store through AllAlbumsSyncTask, then passes the full local album list
 * to SyncStateStore.continueSyncAfterAlbums. A failure goes through the same call, with an
 * EvernetError in place of albums. isSyncActive is checked before the request and again at each
 * stage, so a sync switched off midway stops reporting.
 */
package com.dorvevo.everalbumapp.stores.sync.services;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.ServicesComponent;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.events.results.ListErrorEvent;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.everalbumapp.sync.AllAlbumsSyncTask;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.media.ApiResponse;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Album;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;
import rx.functions.Action1;
import rx.functions.Func1;

public class AllAlbumsIntentService extends JobIntentService
{
  private static final String TAG = "AllAlbumsIntentService";
  private static AtomicBoolean running = new AtomicBoolean();

  public AllAlbumsIntentService()
  {
    // Dependencies are injected in the constructor, before onHandleWork can run, so the fields
    // below are set by the time work arrives.
    ServicesComponent.builder().initialize(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
  }

  @Inject
  EvernetApi apiClient;
  @Inject
  UserStore store;
  @Inject
  SyncStateStore syncController;
  @Inject
  StoreQueries localStore;

  @Override
  protected void onHandleWork(@NonNull Intent intent)
  {
    handleSyncAllAlbums(intent);
  }

  public void handleSyncAllAlbums(Intent intent)
  {
    try
    {
      running.compareAndSet(false, true);

      // verify that we should sync still
      if (!syncController.isSyncActive())
      {
        return;
      }

      // toBlocking makes this method wait until the request and the local write finish, which
      // keeps the job alive until the result has been reported.
      apiClient.getAlbums().map(new Func1<ApiResponse, List<Album>>()
      {
        @Override
        public List<Album> call(ApiResponse response)
        {
          // Stays null when sync stopped during the request; the success callback then reports
          // nothing, because it rechecks the same flag.
          List<Album> albums = null;
          if (syncController.isSyncActive())
          {
            AllAlbumsSyncTask responseProcessor = new AllAlbumsSyncTask(response, localStore);
            responseProcessor.run();
            albums = localStore.getAllLocalItems();
          }
          return albums;
        }
      }).toBlocking().subscribe(new Action1<List<Album>>()
        {
          @Override
          public void call(List<Album> albums)
          {
            if (syncController.isSyncActive())
            {
              syncController.continueSyncAfterAlbums(new ListErrorEvent(albums, null));
            }
          }
        },
        new Action1<Throwable>() {
          @Override
          public void call(Throwable error) {
            Timber.tag(TAG).d(error, "callSyncAllAlbums error :(");
            if (syncController.isSyncActive()) {
              // An error that is already an EvernetError passes through unchanged. Anything else,
              // such as a failure thrown by AllAlbumsSyncTask inside map, is wrapped, so the store
              // receives an EvernetError.
              EvernetError evernetError = error instanceof EvernetError ? (EvernetError) error : EvernetError.fromThrowable(error);
              syncController.continueSyncAfterAlbums(new ListErrorEvent(null, evernetError));
            }
          }
        });
    }
    finally
    {
      running.compareAndSet(true, false);
    }
  }
}
