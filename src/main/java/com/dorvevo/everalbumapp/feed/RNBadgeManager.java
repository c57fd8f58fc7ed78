/*
 * React Native module, registered under the name BadgeManager, that turns a friend-badge count
 * sent from JavaScript into a FriendsBadgeCountEvent on the app's event bus. The app component
 * fills its scheduler and bus fields in the constructor, before any call from JavaScript can use
 * them.
 */
package com.dorvevo.everalbumapp.feed;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.home.FriendsBadgeCountEvent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;

public class RNBadgeManager extends ReactContextBaseJavaModule {

    Scheduler observeScheduler;
    EventBus eventBus;

    public RNBadgeManager(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);

        DorvevoApp.getInstance()
                .getAppComponent()
                .inject(this);
    }

    @Override
    public String getName() {
        return "BadgeManager";
    }

    @ReactMethod
    public void setFriendBadge(int unreadCount) {
        // observeOn moves the post onto observeScheduler instead of the thread the bridge call
        // arrives on. The count is passed through unchanged, including zero or negative values.
        Observable.just(new FriendsBadgeCountEvent(unreadCount))
                .observeOn(observeScheduler)
                .subscribe(new Action1<FriendsBadgeCountEvent>() {
                    @Override
                    public void call(FriendsBadgeCountEvent event) {
                        eventBus.post(event);
                    }
                });
    }
}
