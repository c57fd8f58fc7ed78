package com.dorvevo.everalbumapp.stores.upload;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.dorvevo.everalbumapp.DorvevoApp;

import java.util.concurrent.TimeUnit;

public class MediaStoreObserver extends ContentObserver {
  Application application;
  private final MediaChangeListener listener;

  public interface MediaChangeListener {
    /**
     * 30 seconds, held as 30,000 milliseconds.
     */
    public static final long DELAY_MILLIS = TimeUnit.SECONDS.toMillis(30);

    void onMediaChanged();
  }

  MediaStoreObserver(Handler handler, MediaChangeListener listener) {
    super(handler);

    // Injects the application into this observer
    DorvevoApp.getInstance().getComponent().inject(this);

    this.listener = listener;
  }

  @Override
  public void onChange(boolean selfChange) {
    // The older callback has no URI; null never equals the root, so the change reaches the
    // listener whenever one is set.
    this.onChange(selfChange, null);
  }

  @Override
  public void onChange(boolean selfChange, Uri uri) {
    // Changes reported for the media root URI are ignored
    boolean isUserVisibleOperation;
    // If parsing throws, the change is dropped without notifying the listener.
    try {
      Uri rootUri = Uri.parse("content://media/");
      isUserVisibleOperation = rootUri.equals(uri);
    } catch (Exception e) {
      return;
    }

    if (!isUserVisibleOperation && listener != null) {
      listener.onMediaChanged();
    }
  }

  void registerObservers() {
    checkMainThread();
    timber.log.Timber.tag("MediaStoreObserver").d("registering content resolver observer");

    // Passing true also delivers changes for descendant URIs, such as single items under these
    // tables.
    application.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
    application.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, this);
    application.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, this);
    application.getContentResolver().registerContentObserver(MediaStore.Video.Media.INTERNAL_CONTENT_URI, true, this);
  }

  void unregisterObservers() {
    checkMainThread();
    timber.log.Timber.tag("MediaStoreObserver").d("Unregistering content resolver observer");
    // One call removes all four registrations, because they share this observer.
    application.getContentResolver().unregisterContentObserver(this);
  }

  private void checkMainThread() {
    // Calls from any other thread throw instead of touching the content resolver.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new RuntimeException("MediaObserver should only be touched in the main thread.");
    }
  }
}
