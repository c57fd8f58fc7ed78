/*
 * Dagger member injector that sets the receiver's eventBus, asking the Dispatcher provider for a
 * value on every injectMembers call.
 */
package com.dorvevo.everalbumapp.stores.upload.connectivity;

import dagger.MembersInjector;
import com.dorvevo.b.actions.Dispatcher;

import javax.inject.Provider;

public final class EnvironmentChangeBroadcastReceiverInjector implements MembersInjector<EnvironmentChangeBroadcastReceiver> {
  private final Provider<Dispatcher> busProvider;

  public EnvironmentChangeBroadcastReceiverInjector(Provider<Dispatcher> busProvider) {  
    // Checked only when assertions are enabled; a null provider otherwise fails later in
    // injectMembers.
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<EnvironmentChangeBroadcastReceiver> create(Provider<Dispatcher> busProvider) {  
      return new EnvironmentChangeBroadcastReceiverInjector(busProvider);
  }

  @Override
  public void injectMembers(EnvironmentChangeBroadcastReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = busProvider.get();
  }
}
