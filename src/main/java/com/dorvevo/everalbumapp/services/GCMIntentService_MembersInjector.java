package com.dorvevo.everalbumapp.services;

import android.app.IntentService;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a GCMIntentService: the IntentService-level members first, then the
 * action creator and shared preferences manager. Each field is assigned from its provider's get()
 * on every call.
 */
public final class GCMIntentService_MembersInjector implements MembersInjector<GCMIntentService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<ActionCreator> actionCreatorProvider;
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  /**
   * The null checks are asserts, so they take effect only when assertions are enabled.
   */
  public GCMIntentService_MembersInjector(MembersInjector<IntentService> supertypeInjector, Provider<ActionCreator> actionCreatorProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
    assert sharedPreferencesManagerProvider != null;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public void injectMembers(GCMIntentService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so later assignments here take precedence over any it might make
    // to the same fields.
    supertypeInjector.injectMembers(instance);
    instance.actionCreator = actionCreatorProvider.get();
    instance.sharedPreferencesManager = sharedPreferencesManagerProvider.get();
  }

  /**
   * Static factory that gives the same result as calling the constructor.
   */
  public static MembersInjector<GCMIntentService> create(MembersInjector<IntentService> supertypeInjector, Provider<ActionCreator> actionCreatorProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {  
      return new GCMIntentService_MembersInjector(supertypeInjector, actionCreatorProvider, sharedPreferencesManagerProvider);
  }
}
