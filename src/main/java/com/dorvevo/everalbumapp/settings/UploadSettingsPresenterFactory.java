/*
 * Fills the four injected fields of an UploadSettingsPresenter from providers fixed at
 * construction. Each injectMembers call asks every provider for a value again.
 */
package com.dorvevo.everalbumapp.settings;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UploadSettingsPresenterFactory implements MembersInjector<UploadSettingsPresenter> {
  private final Provider<Dispatcher> analyticsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppPreferences> userPrefsProvider;

  /**
   * Supplies the DisplayHelper that is stored in the presenter's displayHelper field.
   */
  private final Provider<DisplayHelper> networkCheckerProvider;

  public UploadSettingsPresenterFactory(
      Provider<Dispatcher> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppPreferences> userPrefsProvider,
      Provider<DisplayHelper> networkCheckerProvider) {  
    // These checks run only with assertions enabled. Otherwise a null provider fails at injection
    // time.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert networkCheckerProvider != null;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  public static MembersInjector<UploadSettingsPresenter> create(
      Provider<Dispatcher> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppPreferences> userPrefsProvider,
      Provider<DisplayHelper> networkCheckerProvider) {  
    return new UploadSettingsPresenterFactory(
        analyticsProvider, 
        eventBusProvider, 
        userPrefsProvider, 
        networkCheckerProvider);
  }

  @Override
  public void injectMembers(UploadSettingsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // No assignment reads another field, so their order does not affect the result.
    instance.dispatcher = analyticsProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.displayHelper = networkCheckerProvider.get();
  }
}
