/*
 * Dagger factory that builds a new ExploreStore on every get call from six providers. It uses the
 * six-argument constructor, and so the default io and main-thread schedulers. It then runs the
 * members injector on the new store before returning it.
 */
package com.dorvevo.everalbumapp.stores;

import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.flux.event.EventStream;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExploreStore_Factory implements Factory<ExploreStore> {
  private final MembersInjector<ExploreStore> membersInjector;
  private final Provider<FluxStore> dataStoreProvider;
  private final Provider<EventBus> networkProvider;
  private final Provider<EventStream> eventBusProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<EvernetApi> evernetProvider;
  private final Provider<StoreQueries> everstoreProvider;
  
  public ExploreStore_Factory(MembersInjector<ExploreStore> membersInjector, Provider<FluxStore> dataStoreProvider, Provider<EventBus> networkProvider, Provider<EventStream> eventBusProvider, Provider<Gson> gsonProvider, Provider<EvernetApi> evernetProvider, Provider<StoreQueries> everstoreProvider) {  
    // Each assert checks only when assertions are enabled; otherwise a null argument is stored and
    // fails at get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert evernetProvider != null;
    this.evernetProvider = evernetProvider;
    assert everstoreProvider != null;
    this.everstoreProvider = everstoreProvider;
  }

  @Override
  public ExploreStore get() {  
    // The providers are called in constructor-parameter order, and injection runs after
    // construction, so injected fields are not yet set while the constructor runs.
    return MembersInjectors.injectMembers(
    membersInjector, new ExploreStore(dataStoreProvider.get(), networkProvider.get(), eventBusProvider.get(), gsonProvider.get(), evernetProvider.get(), everstoreProvider.get())    );
  }

  /**
   * Static factory that just forwards all seven arguments to the constructor.
   */
  public static Factory<ExploreStore> create(MembersInjector<ExploreStore> membersInjector, Provider<FluxStore> dataStoreProvider, Provider<EventBus> networkProvider, Provider<EventStream> eventBusProvider, Provider<Gson> gsonProvider, Provider<EvernetApi> evernetProvider, Provider<StoreQueries> everstoreProvider) {  
      return new ExploreStore_Factory(membersInjector, dataStoreProvider, networkProvider, eventBusProvider, gsonProvider, evernetProvider, everstoreProvider);
  }
}
