/*
 * Sets the three injectable fields of an OnboardingActivity. injectMembers first runs the
 * BaseActivity injector, then assigns the subscription helper, analytics manager and Play Services
 * manager from their providers. create is a static shortcut for the constructor.
 */
package com.dorvevo.everalbumapp.signup;

import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.util.SubscriptionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<SubscriptionHelper> subscriptionHelperProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<GooglePlayServicesManager> playServicesManagerProvider;

  public OnboardingActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SubscriptionHelper> subscriptionHelperProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GooglePlayServicesManager> playServicesManagerProvider) {  
    // Assertions run only when Java assertions are enabled. Without them, a null provider is kept
    // and surfaces as a NullPointerException at the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert subscriptionHelperProvider != null;
    this.subscriptionHelperProvider = subscriptionHelperProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert playServicesManagerProvider != null;
    this.playServicesManagerProvider = playServicesManagerProvider;
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // A null target is rejected before any provider is asked, so no get() call is made.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are set before the subclass's, following the class hierarchy.
    supertypeInjector.injectMembers(instance);
    instance.subscriptionHelper = subscriptionHelperProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.playServicesManager = playServicesManagerProvider.get();
  }

  public static MembersInjector<OnboardingActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SubscriptionHelper> subscriptionHelperProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GooglePlayServicesManager> playServicesManagerProvider) { 
    return new OnboardingActivity_MembersInjector(supertypeInjector, subscriptionHelperProvider, analyticsManagerProvider, playServicesManagerProvider);
  }
}
