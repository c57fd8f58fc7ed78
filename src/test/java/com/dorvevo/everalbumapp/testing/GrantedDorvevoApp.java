package com.dorvevo.everalbumapp.testing;

import com.dorvevo.everalbumapp.HostDorvevoApp;

/**
 * The app with its analytics client started, as it is outside a test runner (DorvevoApp leaves
 * it off under one), for the tests of what Home's tabs report.
 */
public class GrantedDorvevoApp extends HostDorvevoApp {
    @Override
    public void onCreate() {
        super.onCreate();
        getAppComponent().analyticsManager().initialize();
    }
}
