/*
 * Abstracts crash reporting: initialize it with the Application, then attach the current user, log
 * messages with or without a priority and tag, and record caught exceptions.
 */
package com.dorvevo.everalbumapp.analytics;

import android.app.Application;

import com.dorvevo.model.CurrentUser;

public interface CrashReporter {
    void initialize(Application application);

    void setUser(CurrentUser user);

    void log(int priority, String tag, String message);

    void log(String message);

    void logException(Throwable tr);
}
