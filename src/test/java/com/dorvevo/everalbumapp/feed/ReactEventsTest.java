package com.dorvevo.everalbumapp.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.friends.RNBiometricConsentActivity;
import com.dorvevo.everalbumapp.gcm.EverGcmListenerService;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.permissions.PermissionRequestActivity;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.StubServerRule;
import com.facebook.react.StandInReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The events the app sends to the JavaScript side, and what the scripts' calls show natively. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class ReactEventsTest {
    @ClassRule
    public static final StubServerRule server = new StubServerRule();
    private static int accounts;

    @Rule
    public final Screens screens = new Screens();

    /** The device events sent to JavaScript so far, by name, and the last one's payload. */
    private static List<String> sent(AtomicReference<Object> lastPayload) {
        List<String> names = new ArrayList<>();
        for (StandInReactInstanceManager.JsCall call : ((StandInReactInstanceManager)
                DorvevoApp.getInstance().getReactInstanceManager()).getJsCalls()) {
            if (call.method.equals("emit")) {
                names.add((String) call.args.get(0));
                if (lastPayload != null) {
                    lastPayload.set(call.args.get(1));
                }
            }
        }
        return names;
    }

    private static List<String> sent() {
        return sent(null);
    }

    private static void idleUntil(String event) throws InterruptedException {
        for (int i = 0; i < 100 && !sent().contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** A new account on the stub server (one server serves the whole class). */
    private static CurrentUser logIn() {
        AppComponent app = DorvevoApp.getAppComponent();
        CurrentUser user = app.getHttpApiClient().register(new RegistrationRequest("Ada", "L", "ada" + ++accounts + "@mail.example", "secret-1"))
                .toBlocking().single();
        app.userStore().setUser(user);
        return user;
    }

    /**
     * Home tells the scripts when the friends tab is viewed and when a tab button leaves it, and
     * the feed and friends screens ask for a refresh once after a notification opened them.
     */
    @Test
    public void homeTellsTheScriptsAboutItsTabs() {
        AppPreferences preferences = DorvevoApp.getAppComponent().appPreferences();
        preferences.setOpenFeedFromNotification(true);
        preferences.setOpenFriendsFromNotification(true);

        HomeActivity home = screens.open(Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createFragmentIntent(RuntimeEnvironment.getApplication(), 1, null)));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sent().contains("friends_viewed_event"));
        assertTrue(sent().contains("friends_require_refresh"));
        assertTrue(sent().contains("feed_require_refresh"));
        assertFalse(preferences.isOpenFeedFromNotification() || preferences.isOpenFriendsFromNotification());
        assertFalse(sent().contains("friends_native_navigate_away"));

        home.findViewById(R.id.explore_button).performClick();
        assertEquals("friends_native_navigate_away", sent().get(sent().size() - 1));
    }

    /** BadgeManager.setFriendBadge shows the count on Home's friends tab. */
    @Test
    public void theFriendBadgeShowsOnHome() {
        HomeActivity home = screens.open(Robolectric.buildActivity(HomeActivity.class));

        DorvevoApp.getInstance().getReactContext().getNativeModule(RNBadgeManager.class).setFriendBadge(3);
        shadowOf(Looper.getMainLooper()).idle();

        TextView badge = home.findViewById(R.id.badge_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }

    /** Interactions.onRequestStoragePermission sends the feed state once the permission is answered. */
    @Test
    public void theFeedStateFollowsTheStorageAnswer() throws Exception {
        logIn();
        DorvevoApp.getInstance().getReactContext().getNativeModule(RNInteractionsModule.class).onRequestStoragePermission();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(DorvevoApp.getInstance()).getNextStartedActivity();
        String[] asked = ask.getStringArrayExtra("permissions");
        shadowOf(DorvevoApp.getInstance()).grantPermissions(asked);
        int[] grants = new int[asked.length];
        screens.open(Robolectric.buildActivity(PermissionRequestActivity.class, ask))
                .onRequestPermissionsResult(420, asked, grants);

        idleUntil("feed_state_event");
        AtomicReference<Object> state = new AtomicReference<>();
        assertEquals("feed_state_event", sent(state).get(sent().size() - 1));
        assertEquals("none", ((ReadableMap) state.get()).getString("feed_state"));
    }

    /** Home, opened for a user logged in, sends the feed state computed on an io thread: storage is not allowed yet. */
    @Test
    public void homeSendsTheFeedState() throws Exception {
        logIn();
        screens.open(Robolectric.buildActivity(HomeActivity.class));

        idleUntil("feed_state_event");
        AtomicReference<Object> state = new AtomicReference<>();
        assertEquals("feed_state_event", sent(state).get(sent().size() - 1));
        assertEquals("storage_permission_missing", ((ReadableMap) state.get()).getString("feed_state"));
    }

    /**
     * Interactions.onConsentGiven from the consent screen saves the consent on the server, tells
     * the scripts, opens Home in place of the consent screen and resolves.
     */
    @Test
    public void consentGivenIsSavedAndOpensHome() throws Exception {
        logIn();
        RNBiometricConsentActivity consent = screens.open(Robolectric.buildActivity(RNBiometricConsentActivity.class));
        final AtomicReference<Object> resolved = new AtomicReference<>();

        DorvevoApp.getInstance().getReactContext().getNativeModule(RNInteractionsModule.class).onConsentGiven(true,
                new PromiseImpl(new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        resolved.set("resolved");
                    }
                }, null));
        idleUntil("biometric_consent_changed");
        for (int i = 0; i < 100 && resolved.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("resolved", resolved.get());
        assertTrue(sent().contains("biometric_consent_changed"));
        assertTrue(DorvevoApp.getAppComponent().userStore().getUser().hasBiometricConsent());
        assertTrue(consent.isFinishing());
        Intent opened = shadowOf(consent).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Logging out tells the scripts, so they drop what they kept of the user. */
    @Test
    public void logOutIsSentToTheScripts() {
        logIn();

        DorvevoApp.getAppComponent().dispatcher().dispatch("a_log_out");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sent().contains("onUserLogout"));
    }

    /**
     * A push that new friend clusters are available, and the push of the first cluster, tell the
     * friends screen to refresh.
     */
    @Test
    public void friendsPushesReachTheScripts() throws Exception {
        CurrentUser user = logIn();
        final EverGcmListenerService service = Robolectric.buildService(EverGcmListenerService.class).create().get();
        final Bundle available = new Bundle();
        available.putString("action", "friends_clusters_available");
        available.putString("user_id", String.valueOf(user.getId()));
        final Bundle firstCluster = new Bundle(available);
        firstCluster.putString("action", "friends_first_cluster");
        firstCluster.putString("message", "Your friends are here");

        // GCM delivers messages on a worker thread.
        Thread delivery = new Thread(new Runnable() {
            @Override
            public void run() {
                service.onMessageReceived("gcm", available);
                service.onMessageReceived("gcm", firstCluster);
            }
        });
        delivery.start();
        delivery.join();

        assertTrue(sent().contains("friends_clusters_available"));
        assertTrue(sent().contains("friends_require_refresh"));
    }
}
