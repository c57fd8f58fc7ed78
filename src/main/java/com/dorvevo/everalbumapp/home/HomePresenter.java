/*
 * Mediates between the home screen and the app's event bus, dispatcher, analytics and stored
 * preferences. The view is held only weakly, so every callback checks it is still alive and
 * silently drops work otherwise. Bus events reach the onEvent overloads only between registerBus
 * and unregisterBus. A share acceptance stored in preferences is replayed through
 * resumeFromSession and cleared once handled, while live acceptances arrive as events. Tab
 * selection logs a debug line and reports a view event to analytics.
 */
package com.dorvevo.everalbumapp.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.evernet.response.ShareInvitation;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.actions.network.GetActivityRequest;
import com.dorvevo.everalbumapp.stores.events.network.DorvevoActivityResultEvent;
import com.dorvevo.everalbumapp.stores.events.user.ShareAcceptedEvent;

import java.lang.ref.WeakReference;

public class HomePresenter {
    /**
     * Filled in by injection in the constructor; package-private so the members injector in this
     * package can assign them.
     */
    Dispatcher dispatcher;
    AnalyticsManager analytics;
    EventBus eventBus;
    CrashReporter logger;
    AppPreferences preferences;

    private final WeakReference<HomeView> viewRef;

    HomePresenter(HomeView homeView) {
        // Fields are injected before the view reference is set, so nothing here may call the view
        // during injection.
        InjectionComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent())
                .build().inject(this);
        viewRef = new WeakReference<>(homeView);
    }

    public void registerBus() {
        eventBus.register(this);
    }

    public void resumeFromSession() {
        if (preferences.hasShareAcceptedResponse()) {
            handleShareResult(preferences.getShareAcceptedResponse());
        }
    }

    public void unregisterBus() {
        eventBus.unregister(this);
    }

    void dispatchNetworkRequest(long requestId) {
        // Ids of zero or below are ignored, so no request is dispatched for them.
        if (requestId > 0) {
            dispatcher.dispatch("a_network_request",
                    new GetActivityRequest(requestId));
        }
    }

    @SuppressLint("SwitchIntDef")
    void onTabSelected(int position, Intent intent) {
        // Only positions 0 to 3 are tracked; position 4 and any other value do nothing.
        switch (position) {
            case 0:
                logger.log(Log.DEBUG, "HomePresenter", "Feed Viewed");
                analytics.trackFeedViewed();
                break;
            case 1:
                logger.log(Log.DEBUG, "HomePresenter", "Friends Viewed");
                trackLaunchContext(intent);
                break;
            case 2:
                logger.log(Log.DEBUG, "HomePresenter", "Explore Viewed");
                analytics.trackExploreViewed();
                break;
            case 3:
                logger.log(Log.DEBUG, "HomePresenter", "Albums Viewed");
                analytics.trackAlbumsViewed();
                break;
        }
    }

    private void trackLaunchContext(Intent intent) {
        String launchContext;
        // A null intent or a missing extra both fall back to "organic".
        if (intent != null && intent.getStringExtra("HomeActivity.analytics_launch_context")
                != null) {
            launchContext = intent.getStringExtra("HomeActivity.analytics_launch_context");
        } else {
            launchContext = "organic";
        }
        analytics.trackFriendsViewed(launchContext);
        if (intent != null) {
            // Removing the extra makes the context count once: selecting Friends again with the
            // same intent reports "organic".
            intent.removeExtra("HomeActivity.analytics_launch_context");
        }
    }

    boolean isSessionActive() {
        // True only while preferences hold no tagged cluster.
        return !preferences.hasTaggedCluster();
    }

    public void onEvent(FriendsBadgeCountEvent badgeCountEvent) {
        if (viewRef.get() != null) {
            viewRef.get().setFriendsBadgeCount(badgeCountEvent.getCount());
        }
    }

    public void onEvent(ShareAcceptedEvent event) {
        handleShareResult(event.getShare());
    }

    public void onEvent(DorvevoActivityResultEvent activityResultEvent) {
        if (viewRef.get() != null) {
            viewRef.get().showActivityResult(activityResultEvent.getActivityResult());
        }
    }

    private boolean handleShareResult(ShareInvitation inviteResponse) {
        // The stored response is cleared first, whether or not it is shown, so it is never
        // replayed on a later resume.
        preferences.setShareAcceptedResponse(null);
        boolean responseConsumed = false;
        // Only "Album" and "Group" shares are shown; an album is preferred, otherwise the list of
        // contributors is shown. Returns true only when a matching share reached a live view.
        if ("Album".equals(inviteResponse.getShareableType())
                || "Group".equals(inviteResponse.getShareableType())) {
            if (viewRef.get() != null) {
                if (inviteResponse.getAlbum() != null) {
                    viewRef.get().showAlbumShare(inviteResponse.getAlbum());
                } else {
                    viewRef.get().showContributors(inviteResponse.getMemorables());
                }
                responseConsumed = true;
            }
        }
        return responseConsumed;
    }
}
