/*
 * Checks where the app goes when it is started from its manifest or from a link. Each path builds
 * the launch or link intent through the package manager, starts the resolved activity with
 * Robolectric and pumps the main looper until that activity starts its next one. A signed-in state
 * is made by creating a user on the stub server over OkHttp, then putting its token and user into
 * the app component, so the launcher's routing sees a session. The link tests then poll the stub
 * server until the link's effect appears there.
 */
package com.dorvevo.everalbumapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.evernet.media.AlbumField;
import com.dorvevo.evernet.media.BatchField;
import com.dorvevo.evernet.media.BatchRequest;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.HostSetting;
import com.dorvevo.stubserver.StubServerRule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start from its manifest: DorvevoApp, then the launcher activity, routed against the
 * stub API server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class LauncherActivityTest {
    /**
     * Media type for every JSON request body sent here, through call and the album batch create.
     */
    private static final MediaType JSON = MediaType.parse("application/json");
    /**
     * As a class rule, one stub server serves every test in the class and keeps its records
     * between them, so each test signs up with its own email address.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();
    private final OkHttpClient http = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * Set only by start, so it stays null in tests that never start an activity, which
     * destroyLauncher checks.
     */
    private ActivityController<? extends Activity> launcher;

    /** The launcher leaves the shared event bus when destroyed. */
    @After
    public void destroyLauncher() {
        if (launcher != null) {
            launcher.destroy();
        }
    }

    /**
     * Sends one request as the given token's user, with no auth_token header when the token is
     * null, and returns the reply parsed as a JSON object.
     */
    private JsonObject call(String token, String method, String path, String body) throws Exception {
        Request.Builder b = new Request.Builder().url(HostSetting.at("https://api.photos.example" + path));
        if (token != null) {
            b.addHeader("auth_token", token);
        }
        Response r = http.newCall(b.method(method, body == null ? null : RequestBody.create(JSON, body)).build()).execute();
        String text = r.body().string();
        // Only a body whose text starts with "{" is parsed; an array or empty reply gives null, so
        // callers that chain get on the result need an object reply.
        return text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : null;
    }

    private JsonObject signUp(String email) throws Exception {
        // The server's reply for the new user, from which callers read auth_token and id.
        return call(null, "POST", "/users.json", gson.toJson(new RegistrationRequest("Ada", "L", email, "secret-1")));
    }

    /** Signs up on the server with biometric consent given; the app holds the session. */
    private long signIn(String email) throws Exception {
        JsonObject made = signUp(email);
        // The reply is given the consent value before it becomes a CurrentUser, so the user the
        // app holds matches the consent posted next.
        made.addProperty("biometric_consent", "consent_given");
        CurrentUser user = gson.fromJson(made, CurrentUser.class);
        call(user.getAuthToken(), "POST", "/users/" + user.getId() + "/biometric_consent.json",
                "{\"biometric_consent\":\"consent_given\"}");
        // Token and user go into the app component before any activity starts, because the
        // launcher run by start reads this session; aLoggedInStartReachesHome relies on it.
        DorvevoApp.getAppComponent().getAuthTokenHolder().setAuthToken(user.getAuthToken());
        DorvevoApp.getAppComponent().userStore().setUser(user);
        return user.getId();
    }

    /** Finds the app's screen for a link opened as a browser opens it. */
    private static Intent view(String link) {
        Application app = RuntimeEnvironment.getApplication();
        // Limits the lookup to this app's package and to activities that accept browsable VIEW
        // intents, as a browser link would need.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().resolveActivity(view, 0);
        // Null when no activity of the app handles the link; otherwise the intent is pinned to the
        // resolved class so Robolectric can build it by name.
        return found == null ? null : view.setClassName(app, found.activityInfo.name);
    }

    /**
     * Starts the screen that the link (a VIEW intent as a browser opens it), or else the manifest's
     * launcher, resolves to; then returns the next activity it starts.
     */
    private Intent start(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A null link falls back to the manifest's launch intent; both kinds must first resolve to
        // LauncherActivity, which the next line asserts.
        Intent launch = link == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()) : view(link);
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, and the controller is kept so destroyLauncher can
        // end it.
        launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // Polls up to 3000 rounds: run the main looper's queued work, take any activity the app
        // started, else sleep 10 ms so work on other threads can post back. About 30 seconds pass
        // before null is returned, and a null then fails the caller at getComponent.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void aLoggedOutStartReachesIntroduction() throws Exception {
        // No session is set up here, so the start must route to the introduction screen.
        assertEquals(IntroductionActivity.class.getName(), start(null).getComponent().getClassName());
    }

    @Test
    public void aLoggedInStartReachesHome() throws Exception {
        signIn("home@mail.example");
        assertEquals(HomeActivity.class.getName(), start(null).getComponent().getClassName());
    }

    @Test
    public void anAcceptTokenLinkIsAcceptedOnTheServer() throws Exception {
        // The owner exists only on the server; the app never holds this token.
        String owner = signUp("owner@mail.example").get("auth_token").getAsString();
        ArrayList<Object[]> rows = new ArrayList<>();
        rows.add(new Object[]{"Trip", "album"});
        // One batch query creating an album row named "Trip" of type "album" and asking for its id
        // back.
        BatchRequest create = new BatchRequest(Collections.singletonList(new BatchRequest.BatchQuery(
                new BatchField[]{AlbumField.name, AlbumField.type}, rows, new BatchField[]{AlbumField.id})));
        // The reply nests arrays as query, then row, then returned field, so get(0) three times
        // yields the new album's id.
        long album = new JsonParser().parse(http.newCall(new Request.Builder().addHeader("auth_token", owner)
                .url(HostSetting.at("https://api.photos.example/batch/create"))
                .post(RequestBody.create(JSON, gson.toJson(create))).build()).execute().body().string())
                .getAsJsonArray().get(0).getAsJsonArray().get(0).getAsJsonArray().get(0).getAsLong();
        // Invites the guest's email to the album; the reply's accept_token is what the link
        // carries.
        String acceptToken = call(owner, "POST", "/invites.json", "{\"invite\":{\"shareable_type\":\"Album\",\"shareable_id\":"
                + album + ",\"recipients\":[\"guest@mail.example\"]}}").get("accept_token").getAsString();
        // The guest signs in after the invite, so the app holds the guest session when the link is
        // opened.
        long guest = signIn("guest@mail.example");

        // The started activity is not checked; the test looks for the accept on the server
        // instead.
        start("https://api.photoapp.example/share?accept_token=" + acceptToken);

        String contributors = "";
        // Polls the owner's view of the album's contributors up to 3000 times until the guest's id
        // appears; the assertion prints the last body when it never does.
        for (int i = 0; i < 3000 && !contributors.contains("\"id\":" + guest); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            contributors = http.newCall(new Request.Builder().addHeader("auth_token", owner)
                    .url(HostSetting.at("https://api.photos.example/albums/" + album + "/contributors.json")).build())
                    .execute().body().string();
            Thread.sleep(10);
        }
        assertTrue(contributors, contributors.contains("\"id\":" + guest));
    }

    @Test
    public void aVerificationLinkVerifiesTheUserOnTheServer() throws Exception {
        long user = signIn("verify@mail.example");

        // The verification token is the one the stub server recorded as mailed to this address.
        start("https://api.photoapp.example/verify?verification_token=" + server.mailedToken("verify@mail.example"));

        // Waits until the stub server's User records show this user as verified.
        MainLooper.until(() -> server.records("User").stream().anyMatch(u -> u.get("id").getAsLong() == user
                && u.get("verified").getAsBoolean()));
    }

    @Test
    public void onlyTheAppsLinksReachTheLauncher() {
        // A link on the app's own link host resolves to the launcher, while a link to another site
        // resolves to no activity of the app.
        assertEquals(LauncherActivity.class.getName(), view("https://dorvevo.app.link/aBc123").getComponent().getClassName());
        assertNull(view("https://www.photoapp.example/learn-more"));
    }
}
