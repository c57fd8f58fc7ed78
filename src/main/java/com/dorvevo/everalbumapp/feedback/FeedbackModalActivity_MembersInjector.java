/*
 * Fills the five @Inject fields of FeedbackModalActivity from the providers it was built with. It
 * holds each provider and calls its get() once per field on every injectMembers call, so the
 * activity receives whatever instance each provider yields at that moment.
 */
package com.dorvevo.everalbumapp.feedback;

import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.config.AppSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedbackModalActivity_MembersInjector implements MembersInjector<FeedbackModalActivity> {
  private final Provider<DisplayHelper> appStateProvider;
  private final Provider<CountFormatter> randomSourceProvider;
  private final Provider<AnalyticsManager> analyticsTrackerProvider;
  private final Provider<AppPreferences> feedbackPrefsProvider;
  private final Provider<AppSettings> photoStatsProvider;

  /**
   * The asserts run only when the JVM has assertions enabled; otherwise a null provider is stored
   * and fails later inside injectMembers.
   */
  public FeedbackModalActivity_MembersInjector(Provider<DisplayHelper> appStateProvider, Provider<CountFormatter> randomSourceProvider, Provider<AnalyticsManager> analyticsTrackerProvider, Provider<AppPreferences> feedbackPrefsProvider, Provider<AppSettings> photoStatsProvider) {
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert randomSourceProvider != null;
    this.randomSourceProvider = randomSourceProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert feedbackPrefsProvider != null;
    this.feedbackPrefsProvider = feedbackPrefsProvider;
    assert photoStatsProvider != null;
    this.photoStatsProvider = photoStatsProvider;
  }

  /**
   * A static factory that is equivalent to calling the constructor with the same five providers.
   */
  public static MembersInjector<FeedbackModalActivity> create(Provider<DisplayHelper> appStateProvider, Provider<CountFormatter> randomSourceProvider, Provider<AnalyticsManager> analyticsTrackerProvider, Provider<AppPreferences> feedbackPrefsProvider, Provider<AppSettings> photoStatsProvider) {
    return new FeedbackModalActivity_MembersInjector(appStateProvider, randomSourceProvider, analyticsTrackerProvider, feedbackPrefsProvider, photoStatsProvider);
  }

  @Override
  public void injectMembers(FeedbackModalActivity instance) {
    // The explicit check fails with a clear message instead of an anonymous NullPointerException
    // at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider names differ from the field names: appStateProvider fills displayHelper and
    // photoStatsProvider fills appSettings, so match by type when changing them.
    instance.displayHelper = appStateProvider.get();
    instance.randomSource = randomSourceProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
    instance.feedbackPrefs = feedbackPrefsProvider.get();
    instance.appSettings = photoStatsProvider.get();
  }
}
