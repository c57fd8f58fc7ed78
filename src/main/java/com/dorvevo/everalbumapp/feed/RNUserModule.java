/*
 * Exposes the logged-in user to JS as the "CurrentUser" module. getUser resolves a map of the
 * user's token, name, id, email, device locale and paid status, or rejects with "CurrentUserError"
 * when the store has no user.
 */
package com.dorvevo.everalbumapp.feed;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.model.CurrentUser;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import javax.inject.Inject;

public class RNUserModule extends ReactContextBaseJavaModule {

    @Inject
    UserStore userStore;

    public RNUserModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Injection must happen before getUser reads userStore.
        DorvevoApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    public String getName() {
        return "CurrentUser";
    }

    @ReactMethod
    public void getUser(Promise promise) {
        CurrentUser user = userStore.getUser();
        if (user != null) {
            WritableMap result = Arguments.createMap();
            result.putString("auth_token", user.getAuthToken());
            result.putString("name", user.getFullName());
            // The long id is sent as a string because JS numbers are doubles and cannot hold every
            // long exactly.
            result.putString("id", Long.toString(user.getId()));
            result.putString("email", user.getEmail());
            // The locale comes from the app's current resource configuration, such as "en_US".
            result.putString("locale", getReactApplicationContext().getResources().getConfiguration().locale.toString());
            result.putBoolean("user_is_premium_subscriber", user.isPaid());
            promise.resolve(result);
        } else {
            promise.reject("CurrentUserError", "There is no currently logged in user");
        }
    }
}
