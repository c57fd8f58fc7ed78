/*
 * Injects BaseRefreshableMemorablesFragment. It first runs the parent class's injector on the same
 * instance and then assigns this class's own six @Inject fields, one provider per field. The
 * constructor and create only store the parent injector and the providers. Each provider's get is
 * called once per injectMembers call, so how often instances are shared depends on the providers
 * passed in.
 */
package com.dorvevo.everalbumapp.fragments;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.DeleteMemorableStringHelper;
import com.dorvevo.everalbumapp.share.ShareManager;
import com.dorvevo.everalbumapp.stores.NetworkStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseRefreshableMemorablesFragment_MembersInjector implements MembersInjector<BaseRefreshableMemorablesFragment> {
  /**
   * Fills the fields declared in BaseSelectableMemorableFragment; injectMembers runs it before any
   * of this class's own fields are assigned.
   */
  private final MembersInjector<BaseSelectableMemorableFragment> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<NetworkStore> networkStoreProvider;

  private final Provider<ActionCreator> actionCreatorProvider;

  private final Provider<EverEventBus> eventBusProvider;

  private final Provider<ShareManager> shareManagerProvider;

  private final Provider<DeleteMemorableStringHelper> stringResUtilsProvider;

  /**
   * Each assert checks one argument, but only when assertions are enabled. With them off, a null
   * argument fails later, at its first use in injectMembers.
   */
  public BaseRefreshableMemorablesFragment_MembersInjector(MembersInjector<BaseSelectableMemorableFragment> supertypeInjector, Provider<AnalyticsManager> analyticsManagerProvider, Provider<NetworkStore> networkStoreProvider, Provider<ActionCreator> actionCreatorProvider, Provider<EverEventBus> eventBusProvider, Provider<ShareManager> shareManagerProvider, Provider<DeleteMemorableStringHelper> stringResUtilsProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;  
    assert networkStoreProvider != null;
    this.networkStoreProvider = networkStoreProvider;  
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;  
    assert shareManagerProvider != null;
    this.shareManagerProvider = shareManagerProvider;  
    assert stringResUtilsProvider != null;
    this.stringResUtilsProvider = stringResUtilsProvider;  
  }

  @Override
  public void injectMembers(BaseRefreshableMemorablesFragment instance) {  
    // A null target is rejected before the parent injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();  
    instance.networkStore = networkStoreProvider.get();  
    instance.actionCreator = actionCreatorProvider.get();  
    instance.eventBus = eventBusProvider.get();  
    instance.shareManager = shareManagerProvider.get();  
    instance.stringResUtils = stringResUtilsProvider.get();  
  }

  /**
   * Takes the same arguments in the same order as the constructor and only forwards them.
   */
  public static MembersInjector<BaseRefreshableMemorablesFragment> create(MembersInjector<BaseSelectableMemorableFragment> supertypeInjector, Provider<AnalyticsManager> analyticsManagerProvider, Provider<NetworkStore> networkStoreProvider, Provider<ActionCreator> actionCreatorProvider, Provider<EverEventBus> eventBusProvider, Provider<ShareManager> shareManagerProvider, Provider<DeleteMemorableStringHelper> stringResUtilsProvider) {  
      return new BaseRefreshableMemorablesFragment_MembersInjector(supertypeInjector, analyticsManagerProvider, networkStoreProvider, actionCreatorProvider, eventBusProvider, shareManagerProvider, stringResUtilsProvider);
  }
}
