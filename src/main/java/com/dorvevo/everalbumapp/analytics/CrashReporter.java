package com.dorvevo.everalbumapp.analytics;

import android.app.Application;

import com.dorvevo.model.User2;

/**
 * In CrashlyticsReporter, setUser does nothing until initialize has run.
 */
public interface CrashReporter {
    void initialize(Application application);

    void setUser(User2 user);

    void log(int priority, String tag, String message);

    void log(String message);

    void logException(Throwable tr);
}
