/*
 * Shows the "EverFriends" React Native screen inside a fragment, and asks the JavaScript side to
 * refresh when a stored "opened from notification" flag is set. The preferences store is injected
 * in onCreate, which the fragment lifecycle runs before onResume, where the flag is read. The flag
 * is cleared before the event is sent, so one set flag yields at most one refresh.
 */
package com.dorvevo.everalbumapp.friends;

import android.os.Bundle;
import android.view.View;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.reactnative.ReactFragment;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class FriendsFragment extends ReactFragment {

    /**
     * Package-private so the generated members injector can assign it; it stays null until
     * onCreate runs the injection.
     */
    AppPreferences store;

    public static FriendsFragment newInstance() {
        return new FriendsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DorvevoApp.getInstance().getAppComponent().inject(this);
    }

    @Override protected String getModuleName() {
        return "EverFriends";
    }

    @Override protected Bundle getLaunchOptions() {
        // Null means the React root gets no initial props.
        return null;
    }

    @Override public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();

        // The flag is cleared before the React context is checked, so if no context is available
        // the refresh is dropped and not retried on a later resume.
        if (store.isOpenFriendsFromNotification()) {
            store.setOpenFriendsFromNotification(false);
            ReactContext reactContext = DorvevoApp.getInstance().getCurrentReactContext();

            if (reactContext != null) {
                DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter =
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);

                if (eventEmitter != null) {
                    // The event carries no payload (null), so JavaScript listeners must not expect
                    // data with it.
                    eventEmitter.emit("friends_require_refresh", null);
                }
            }
        }
    }
}
