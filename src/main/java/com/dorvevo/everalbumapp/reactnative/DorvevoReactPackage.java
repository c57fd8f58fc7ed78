/*
 * Registers the app's native modules with React Native. createNativeModules builds a new instance
 * of each module on the context it is given; the package adds no JavaScript modules and no view
 * managers.
 */
package com.dorvevo.everalbumapp.reactnative;

import com.dorvevo.everalbumapp.RNConfigModule;
import com.dorvevo.everalbumapp.analytics.RNAnalyticsModule;
import com.dorvevo.everalbumapp.feed.RNBadgeManager;
import com.dorvevo.everalbumapp.feed.RNContactsManagerModule;
import com.dorvevo.everalbumapp.feed.RNFeedModule;
import com.dorvevo.everalbumapp.feed.RNFeedStateModule;
import com.dorvevo.everalbumapp.feed.RNInteractionsModule;
import com.dorvevo.everalbumapp.feed.RNMemorableModule;
import com.dorvevo.everalbumapp.feed.RNUserModule;
import com.dorvevo.everalbumapp.friends.RNFriendsStateModule;
import com.dorvevo.everalbumapp.friends.RNTaplyticsModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's native modules for React Native: the feed, friends, user, config and analytics
 * bridges that the JavaScript screens call.
 */
public class DorvevoReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a fresh list and fresh module instances, each bound to the context
        // passed in.
        List<NativeModule> modules = new ArrayList<>();
        // Eleven modules are added, and React receives them in this order.
        modules.add(new RNFeedModule(reactContext));
        modules.add(new RNFeedStateModule(reactContext));
        modules.add(new RNMemorableModule(reactContext));
        modules.add(new RNInteractionsModule(reactContext));
        modules.add(new RNContactsManagerModule(reactContext));
        modules.add(new RNBadgeManager(reactContext));
        modules.add(new RNFriendsStateModule(reactContext));
        modules.add(new RNUserModule(reactContext));
        modules.add(new RNConfigModule(reactContext));
        modules.add(new RNAnalyticsModule(reactContext));
        modules.add(new RNTaplyticsModule(reactContext));
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // Empty, so no Java interfaces for calling into JavaScript are registered here.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Empty, so this package exposes no native views to JavaScript.
        return Collections.emptyList();
    }
}
