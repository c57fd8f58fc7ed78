/*
 * Creates permission helpers bound to the Android main-thread scheduler and reads the current user
 * from a UserStore.
 */
package com.dorvevo.everalbumapp.di2;

import android.app.Application;

import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.model.CurrentUser;

public class PermissionsModule {

    PermissionHelper providePermissions(Application app, AppPreferences preferences) {
        return new PermissionHelper(app, preferences, rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Returns whatever store.getUser() gives at call time; nothing is kept.
     */
    CurrentUser provideStoreSession(UserStore store) {
        return store.getUser();
    }
}
