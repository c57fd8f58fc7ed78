/*
 * Crash reporting through Crashlytics under Fabric. initialize starts Crashlytics together with
 * Twitter kits configured from string resources, then raises a flag. setUser consults that flag,
 * while the log methods pass straight to Crashlytics.
 */
package com.dorvevo.everalbumapp.analytics;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.model.CurrentUser;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.atomic.AtomicBoolean;

public class CrashlyticsReporter implements CrashReporter {

    /**
     * Becomes true once initialize has finished the Fabric setup; setUser does nothing until then.
     */
    private final AtomicBoolean initialized = new AtomicBoolean();

    @Override
    public void initialize(Application application) {
        TwitterAuthConfig authConfig = new TwitterAuthConfig(
                application.getString(R.string.twitter_consumer_key),
                application.getString(R.string.twitter_consumer_secret)
        );
        // All three kits register in one Fabric.with call. If that call throws, the flag below is
        // never raised.
        Fabric.with(application,
                new Crashlytics(),
                new TwitterCore(authConfig),
                new TweetComposer());
        initialized.getAndSet(true);
    }

    @Override
    public void setUser(CurrentUser user) {
        if (initialized.get()) {
            // A null user clears the email, name and identifier by setting each to null. A real
            // user's id is sent as a decimal string, so 42 becomes "42".
            if (user != null) {
                Crashlytics.setUserEmail(user.getEmail());
                Crashlytics.setUserName(user.getFullName());
                Crashlytics.setUserIdentifier(Long.toString(user.getId()));
            } else {
                Crashlytics.setUserEmail(null);
                Crashlytics.setUserName(null);
                Crashlytics.setUserIdentifier(null);
            }
        }
    }

    @Override
    public void log(int priority, String tag, String message) {
        Crashlytics.log(priority, tag, message);
    }

    @Override
    public void log(String message) {
        Crashlytics.log(message);
    }

    @Override
    public void logException(Throwable t) {
        Crashlytics.logException(t);
    }
}
