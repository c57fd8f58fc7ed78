/*
 * Fills LightboxActivity's injected fields for Dagger. injectMembers first runs the BaseActivity
 * injector, then assigns each of the seven fields from its own Provider. The providers are fixed
 * at construction, and create is a static factory taking the same eight arguments in the same
 * order.
 */
package com.dorvevo.everalbumapp.activities;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.DeleteMemorableStringHelper;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.share.ShareManager;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LightboxActivity_MembersInjector implements MembersInjector<LightboxActivity> {
  /**
   * Injects the members that BaseActivity declares; it runs before any of this class's providers.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<EverStoreManager> everStoreManagerProvider;
  private final Provider<ActionCreator> actionCreatorProvider;
  private final Provider<EverEventBus> eventBusProvider;
  private final Provider<Utils> utilsProvider;
  private final Provider<ShareManager> shareManagerProvider;
  private final Provider<DeleteMemorableStringHelper> deleteMemorableStringHelperProvider;

  public LightboxActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EverStoreManager> everStoreManagerProvider,
      Provider<ActionCreator> actionCreatorProvider,
      Provider<EverEventBus> eventBusProvider,
      Provider<Utils> utilsProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<DeleteMemorableStringHelper> deleteMemorableStringHelperProvider) {  
    // These assert checks run only when assertions are enabled. Without them, a null provider
    // surfaces later as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert shareManagerProvider != null;
    this.shareManagerProvider = shareManagerProvider;
    assert deleteMemorableStringHelperProvider != null;
    this.deleteMemorableStringHelperProvider = deleteMemorableStringHelperProvider;
  }

  @Override
  public void injectMembers(LightboxActivity instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are set first, so BaseActivity's injected state is in place before the
    // subclass fields.
    supertypeInjector.injectMembers(instance);
    // Whether get returns a shared or a new object depends on the scope of each provider's
    // binding.
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.everStoreManager = everStoreManagerProvider.get();
    instance.actionCreator = actionCreatorProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.utils = utilsProvider.get();
    instance.shareManager = shareManagerProvider.get();
    instance.deleteMemorableStringHelper = deleteMemorableStringHelperProvider.get();
  }

  public static MembersInjector<LightboxActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EverStoreManager> everStoreManagerProvider,
      Provider<ActionCreator> actionCreatorProvider,
      Provider<EverEventBus> eventBusProvider,
      Provider<Utils> utilsProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<DeleteMemorableStringHelper> deleteMemorableStringHelperProvider) {  
      // The factory forwards all eight arguments unchanged to the constructor, which carries out
      // the same non-null assertions.
      return new LightboxActivity_MembersInjector(supertypeInjector, analyticsManagerProvider, everStoreManagerProvider, actionCreatorProvider, eventBusProvider, utilsProvider, shareManagerProvider, deleteMemorableStringHelperProvider);
  }
}
