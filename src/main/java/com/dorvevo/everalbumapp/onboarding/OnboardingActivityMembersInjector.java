/*
 * Fills three fields of an OnboardingActivity: analytics from analyticsProvider,
 * faceDetectionProcessor from sessionManagerProvider, and socialImportManager from
 * socialSignInManagerProvider. create only forwards to the constructor. injectMembers rejects a
 * null activity, then calls get() on each provider every time it runs.
 */
package com.dorvevo.everalbumapp.onboarding;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.facedetection.FaceDetectionProcessor;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingActivityMembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<FaceDetectionProcessor> sessionManagerProvider;

  private final Provider<SocialImportManager> socialSignInManagerProvider;

  public OnboardingActivityMembersInjector(Provider<AnalyticsManager> analyticsProvider,
      Provider<FaceDetectionProcessor> sessionManagerProvider,
      Provider<SocialImportManager> socialSignInManagerProvider) {
    // These asserts only check when assertions are enabled. Otherwise a null provider is kept and
    // fails with a NullPointerException at the first injectMembers call.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert socialSignInManagerProvider != null;
    this.socialSignInManagerProvider = socialSignInManagerProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<FaceDetectionProcessor> sessionManagerProvider,
      Provider<SocialImportManager> socialSignInManagerProvider) {
    return new OnboardingActivityMembersInjector(analyticsProvider, sessionManagerProvider,
        socialSignInManagerProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // Throws before any get(), so a null activity never causes provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    instance.faceDetectionProcessor = sessionManagerProvider.get();
    instance.socialImportManager = socialSignInManagerProvider.get();
  }
}
