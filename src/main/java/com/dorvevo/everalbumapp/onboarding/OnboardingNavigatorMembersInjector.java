/*
 * Fills the four @Inject fields of OnboardingNavigator (socialManager, userStore, settings and
 * preferences), which its constructor reads right after requesting injection. create only forwards
 * to the constructor. injectMembers rejects null, then calls get() once per provider on each call.
 */
package com.dorvevo.everalbumapp.onboarding;

import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingNavigatorMembersInjector implements MembersInjector<OnboardingNavigator> {
  /**
   * Supplies the SocialManager whose isSignedIn decides whether the upgrade step is kept.
   */
  private final Provider<SocialManager> socialManagerProvider;

  /**
   * Supplies the UserStore assigned to userStore.
   */
  private final Provider<UserStore> photoStoreProvider;

  /**
   * Supplies the AppSettings whose onboarding step list the navigator filters.
   */
  private final Provider<AppSettings> settingsProvider;

  /**
   * Supplies the AppPreferences assigned to preferences, which the navigator reads and writes for
   * the saved onboarding step.
   */
  private final Provider<AppPreferences> deviceAuthProvider;

  public OnboardingNavigatorMembersInjector(Provider<SocialManager> socialManagerProvider,
      Provider<UserStore> photoStoreProvider, Provider<AppSettings> settingsProvider,
      Provider<AppPreferences> deviceAuthProvider) {
    // These asserts only check when assertions are enabled. Otherwise a null provider surfaces
    // later as a NullPointerException in injectMembers.
    assert socialManagerProvider != null;
    this.socialManagerProvider = socialManagerProvider;
    assert photoStoreProvider != null;
    this.photoStoreProvider = photoStoreProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert deviceAuthProvider != null;
    this.deviceAuthProvider = deviceAuthProvider;
  }

  public static MembersInjector<OnboardingNavigator> create(
      Provider<SocialManager> socialManagerProvider, Provider<UserStore> photoStoreProvider,
      Provider<AppSettings> settingsProvider, Provider<AppPreferences> deviceAuthProvider) {
    return new OnboardingNavigatorMembersInjector(socialManagerProvider, photoStoreProvider,
        settingsProvider, deviceAuthProvider);
  }

  @Override
  public void injectMembers(OnboardingNavigator instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.socialManager = socialManagerProvider.get();
    instance.userStore = photoStoreProvider.get();
    instance.settings = settingsProvider.get();
    instance.preferences = deviceAuthProvider.get();
  }
}
