/*
 * Holds the Application and hands it out as both Application and Context, builds fresh default
 * messenger, message and bundle factories on every call, and makes the activity lifecycle tracker.
 * The constructor's cleanup of a leftover file runs once for each AppModule built, before any
 * provider method can be called.
 */
package com.dorvevo.everalbumapp.di2;

import android.app.Application;
import android.content.Context;

import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.BundleProvider;
import com.dorvevo.everalbumapp.DefaultBundleProvider;
import com.dorvevo.everalbumapp.DefaultMessageFactory;
import com.dorvevo.everalbumapp.DefaultMessengerFactory;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.MessageFactory;
import com.dorvevo.everalbumapp.MessengerFactory;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.b.actions.Dispatcher;

import java.io.File;

public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;

        // Delete the obsolete upload task queue file if it is still present
        File queueFile = new File(application.getFilesDir(), "image_upload_task_queue");
        if (queueFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            queueFile.delete();
        }
    }

    Application provideApplication() {
        return application;
    }

    /**
     * Returns the same Application object as provideApplication, typed as Context, so both
     * bindings share one instance.
     */
    Context provideContext() {
        return application;
    }

    MessengerFactory provideMessengerFactory() {
        return new DefaultMessengerFactory();
    }

    MessageFactory provideMessageFactory() {
        return new DefaultMessageFactory();
    }

    BundleProvider provideBundleProvider() {
        return new DefaultBundleProvider();
    }

    /**
     * Builds a new tracker on every call and registers it for activity callbacks only when
     * DorvevoApp.isRunningTests() is false. The tracker is returned either way.
     */
    ActivityLifecycleTracker provideLifecycleTracker(Application application, AnalyticsManager tracker, Dispatcher dispatcher, AppPreferences prefs) {
        // The application parameter shadows the field, so registration uses the Application passed
        // in, not the one the module holds.
        ActivityLifecycleTracker tl = new ActivityLifecycleTracker(tracker, dispatcher, prefs);
        if (!DorvevoApp.isRunningTests()) {
            application.registerActivityLifecycleCallbacks(tl);
        }
        return tl;
    }
}
