/*
 * Builds the app's storage objects from the Application: preferences, the store query manager, a
 * MediaStoreHelper and a SharedPrefsStore. Every method returns a new instance on each call, so
 * any sharing depends on the caller.
 */
package com.dorvevo.everalbumapp.di2;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import com.dorvevo.everalbumapp.MediaStoreHelper;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everstore.EverStoreManagerImpl;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.everstore.shared_prefs.SharedPrefsStore;

public class StoreModule {
    AppPreferences preferences(Application app, Gson gson, SharedPrefsStore store) {
        // Wraps the app's default SharedPreferences together with the Gson and the separate
        // SharedPrefsStore.
        return new AppPreferences(PreferenceManager.getDefaultSharedPreferences(app), gson, store);
    }

    StoreQueries everstore(Application app) { return new EverStoreManagerImpl(app); }

    MediaStoreHelper appState(Application app) {
        return new MediaStoreHelper(app);
    }

    /**
     * The store reads through the application's ContentResolver and uses the given Gson.
     */
    SharedPrefsStore sharedPrefsStore(Application app, Gson gson) { return new SharedPrefsStore(app.getContentResolver(), gson); }
}
