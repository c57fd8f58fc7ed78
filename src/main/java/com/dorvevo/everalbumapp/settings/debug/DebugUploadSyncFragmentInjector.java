/*
 * Fills the eight injected fields of a DebugUploadSyncFragment from eight providers held since
 * construction. Either the constructor or the static create factory stores the providers, and
 * injectMembers later pulls one value from each and writes it into the fragment's fields. Which
 * provider fills which field is set by the assignments in injectMembers, not by the provider
 * names. Both Scheduler providers share a type, so their argument order alone decides which
 * fragment field each one fills.
 */
package com.dorvevo.everalbumapp.settings.debug;

import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.b.actions.Dispatcher;
import dagger.MembersInjector;
import javax.inject.Provider;
import rx.Scheduler;

public final class DebugUploadSyncFragmentInjector implements MembersInjector<DebugUploadSyncFragment> {
  /**
   * Supplies the AppPreferences for the fragment's preferences field; the provider field names do
   * not match the fragment fields they fill, so read injectMembers for each pairing.
   */
  private final Provider<AppPreferences> sessionProvider;

  private final Provider<Dispatcher> apiClientProvider;

  private final Provider<ConnectivityMonitor> connectivityProvider;

  private final Provider<UploadAssetStore> uploadQueueProvider;

  private final Provider<UserStore> accountStoreProvider;

  private final Provider<StoreQueries> folderStoreProvider;

  /**
   * First of two Scheduler providers: it feeds uploadSubscription while ioSchedulerProvider feeds
   * environmentSubscription, so swapping these two constructor arguments swaps the fragment's
   * schedulers without any type error.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public DebugUploadSyncFragmentInjector(Provider<AppPreferences> sessionProvider,
      Provider<Dispatcher> apiClientProvider, Provider<ConnectivityMonitor> connectivityProvider,
      Provider<UploadAssetStore> uploadQueueProvider, Provider<UserStore> accountStoreProvider,
      Provider<StoreQueries> folderStoreProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and only fails at the first injectMembers call.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
    assert uploadQueueProvider != null;
    this.uploadQueueProvider = uploadQueueProvider;
    assert accountStoreProvider != null;
    this.accountStoreProvider = accountStoreProvider;
    assert folderStoreProvider != null;
    this.folderStoreProvider = folderStoreProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert ioSchedulerProvider != null;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  /**
   * Static factory taking the same arguments in the same order as the constructor, returning the
   * instance typed as the MembersInjector interface.
   */
  public static MembersInjector<DebugUploadSyncFragment> create(Provider<AppPreferences> sessionProvider,
      Provider<Dispatcher> apiClientProvider, Provider<ConnectivityMonitor> connectivityProvider,
      Provider<UploadAssetStore> uploadQueueProvider, Provider<UserStore> accountStoreProvider,
      Provider<StoreQueries> folderStoreProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new DebugUploadSyncFragmentInjector(sessionProvider, apiClientProvider,
        connectivityProvider, uploadQueueProvider, accountStoreProvider, folderStoreProvider,
        schedulerProvider, ioSchedulerProvider);
  }

  @Override
  public void injectMembers(DebugUploadSyncFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again; whether that yields a shared or a new object depends on
    // how the provider is bound.
    instance.preferences = sessionProvider.get();
    instance.dispatcher = apiClientProvider.get();
    instance.connectivityState = connectivityProvider.get();
    instance.uploadStore = uploadQueueProvider.get();
    instance.userStore = accountStoreProvider.get();
    instance.memorableQuery = folderStoreProvider.get();
    instance.uploadSubscription = schedulerProvider.get();
    instance.environmentSubscription = ioSchedulerProvider.get();
  }
}
