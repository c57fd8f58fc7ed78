package com.dorvevo.everalbumapp.friends;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * React Native module for the friends screen's state. userStore is package-private so that
 * RNFriendsStateModuleMembersInjector can set it; it is injected in the constructor.
 */
public class RNFriendsStateModule extends ReactContextBaseJavaModule {
    UserStore userStore;

    public RNFriendsStateModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);

        DorvevoApp.getInstance()
                .getAppComponent()
                .inject(this);
    }

    @Override
    public String getName() {
        return "RNFriendsStateModule";
    }
}
