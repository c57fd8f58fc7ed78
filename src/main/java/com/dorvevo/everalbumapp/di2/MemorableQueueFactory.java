/*
 * Builds the persistent upload queue by fetching the Application and StoreQueries from their
 * providers and passing them to the static MemorableQueueProvider.provideMemorableQueue. Since
 * that method is static, this factory holds no module. Each get() builds a new FileQueue over the
 * same file, so callers should keep one result instead of calling get() repeatedly.
 */
package com.dorvevo.everalbumapp.di2;

import android.app.Application;

import com.dorvevo.everalbumapp.stores.upload.PersistentUploadQueue;
import com.dorvevo.everstore.StoreQueries;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MemorableQueueFactory implements Factory<PersistentUploadQueue> {
  private final Provider<Application> applicationProvider;
  private final Provider<StoreQueries> everstoreProvider;

  public MemorableQueueFactory(Provider<Application> applicationProvider,
      Provider<StoreQueries> everstoreProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert everstoreProvider != null;
    this.everstoreProvider = everstoreProvider;
  }

  @Override
  public PersistentUploadQueue get() {
    return provideMemorableQueue();
  }

  public PersistentUploadQueue provideMemorableQueue() {
    // The application is read before the queries. If the second attempt to open the file fails,
    // the IOException arrives here wrapped in a RuntimeException, and a null queue throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        MemorableQueueProvider.provideMemorableQueue(
            applicationProvider.get(), everstoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersistentUploadQueue> create(
      Provider<Application> applicationProvider, Provider<StoreQueries> everstoreProvider) {
    return new MemorableQueueFactory(applicationProvider, everstoreProvider);
  }
}
