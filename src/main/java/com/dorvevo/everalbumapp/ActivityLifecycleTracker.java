/*
 * Tracks when the whole app moves between foreground and background by counting started and
 * resumed activities, and reacts to those moves. The first activity start reports a foreground
 * event to the analytics manager and dispatcher, marked when the launch intent points at a share.
 * The last stop reports a background event and records the time. On a later start, that recorded
 * time decides whether the app-lock screen is shown first. Resume and pause also keep a weak
 * reference to the visible activity and pass host events to an optional share helper.
 */
package com.dorvevo.everalbumapp;

import timber.log.Timber;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.security.applock.AppLockActivity;
import com.dorvevo.everalbumapp.share.MediaShareHelper;

import java.lang.ref.WeakReference;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

  private final AnalyticsManager analyticsTracker;
  private final Dispatcher eventLogger;
  private final AppPreferences appLockSettings;
  private MediaShareHelper sharingListener;

  /**
   * Counts activities between onStart and onStop; 0 means the app is in the background. Lifecycle
   * callbacks arrive on the main thread, and these counters are not synchronized.
   */
  private int startedCount;
  private int resumedCount;
  /**
   * Weak so that this reference never keeps a finished activity alive; it starts as an empty
   * reference, not null.
   */
  private WeakReference<Activity> currentActivity;
  /**
   * Time the last activity stopped. It stays 0 until the first background, so on the first start
   * with the lock enabled the elapsed time equals the current epoch millis.
   */
  private long backgroundedAtMillis = 0L;

  public ActivityLifecycleTracker(AnalyticsManager analyticsTracker, Dispatcher eventLogger, AppPreferences appLockSettings) {
    this.analyticsTracker = analyticsTracker;
    this.eventLogger = eventLogger;
    this.appLockSettings = appLockSettings;
    this.currentActivity = new WeakReference<>(null);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    logLifecycleEvent("onActivityCreated", activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    logLifecycleEvent("onActivityStarted", activity);
    // The lock check runs before startedCount is incremented, so isInBackground() still tells
    // whether no activity had started. The lock screen itself is excluded so that starting it does
    // not trigger another lock.
    if (appLockSettings.isLockEnabled()) {
      if (isInBackground() && !(activity instanceof AppLockActivity)) {
        long timeInBackground = System.currentTimeMillis() - backgroundedAtMillis;
        // getLockActivationKey() is compared as a millisecond duration: with 30000, coming back
        // after 31 s launches the lock screen and after 20 s does not.
        if (timeInBackground > appLockSettings.getLockActivationKey()) {
          Intent intent = AppLockActivity.createIntent(activity, false);
          activity.startActivity(intent);
        }
      }
    }
    startedCount++;
    // Only the 0 to 1 transition counts as coming to the foreground; moving between activities
    // keeps the count above 0 because the next one starts before the previous one stops.
    if (startedCount == 1) {
      // The launch counts as coming from a share only when the intent's data host is "share" or
      // its path is "/share".
      boolean isShare = activity != null &&
          activity.getIntent() != null &&
          activity.getIntent().getData() != null &&
          ("share".equals(activity.getIntent().getData().getHost()) ||
              "/share".equals(activity.getIntent().getData().getPath()));
      trackForeground(isShare);
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    logLifecycleEvent("onActivityResumed", activity);
    resumedCount++;
    // Each resume replaces the reference, so it names the most recently resumed activity.
    currentActivity = new WeakReference<>(activity);
    // Analytics failures are swallowed so they cannot break the lifecycle callback.
    try {
      analyticsTracker.onResume();
    } catch(Exception ignore) {
    }
    // The share helper is notified on every resume, not only the first, and finishShareFlow
    // receives the resumed activity.
    if (sharingListener != null) {
      sharingListener.onHostResumed();
      sharingListener.finishShareFlow(activity);
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    logLifecycleEvent("onActivityPaused", activity);
    resumedCount--;
    // Cleared only if it still points at the pausing activity, so a reference already replaced by
    // another activity is kept.
    if (currentActivity.get() == activity) {
      currentActivity.clear();
    }
    try {
      analyticsTracker.onPause();
    } catch(Exception ignore) {
    }
    if (sharingListener != null) {
      sharingListener.onHostPaused();
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    logLifecycleEvent("onActivityStopped", activity);
    startedCount--;
    // Checked after the decrement, so this is true only when the last started activity stops.
    if (isInBackground()) {
      trackBackground();
      // Stopping the lock screen does not reset the timestamp, so elapsed time keeps counting from
      // when the app itself went to the background.
      if (!(activity instanceof AppLockActivity)) {
        backgroundedAtMillis = System.currentTimeMillis();
      }
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    logLifecycleEvent("onActivitySaveInstanceState", activity);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    logLifecycleEvent("onActivityDestroyed", activity);
  }

  private static void logLifecycleEvent(String event, Activity activity) {
    String activityName = activity == null ? "Unknown" : activity.getClass().getSimpleName();
    Timber.tag("ActivityLifecycleTracker").d(event + " : " + activityName);
  }

  private void trackForeground(boolean fromShare) {
    Timber.tag("ActivityLifecycleTracker").d("=== applicationForegrounded ===");
    analyticsTracker.onAppForegrounded(fromShare);
    eventLogger.dispatch("a_app_foregrounded");
  }

  private void trackBackground() {
    Timber.tag("ActivityLifecycleTracker").d("=== onApplicationBackgrounded ===");
    analyticsTracker.onAppBackgrounded();
    eventLogger.dispatch("a_app_backgrounded");
    // The share helper is paused here as well as in onActivityPaused, so it gets two pause calls
    // when the app goes to the background.
    if (sharingListener != null) {
      sharingListener.onHostPaused();
    }
  }

  public boolean isStarted() {
    return startedCount > 0;
  }

  public boolean isResumed() {
    return resumedCount > 0;
  }

  public boolean isInBackground() {
    return startedCount == 0;
  }

  public Activity getCurrentActivity() {
    // The reference is written only from main-thread lifecycle callbacks; calls from any other
    // thread throw IllegalStateException.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("This method should only be called from the main thread.");
    }
    return currentActivity.get();
  }

  public void setSharingListener(MediaShareHelper shareHelper) {
    this.sharingListener = shareHelper;
  }
}
