/*
 * Before each test, a new account is created on the stub server and signed in through the app
 * component without any UI. Onboarding is then limited to its import_sources step. Each test
 * toggles one source and captures the auth activity that onboarding asks for. The test builds that
 * activity and plays the browser through follow, then hands the redirect back to the activity.
 * waitForImport then returns the auth activity's result to onboarding and polls /imports.json
 * until the source appears. The result must be delivered before polling, because the polling only
 * idles the looper and reads the server.
 */
package com.dorvevo.everalbumapp.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.onboarding.OnboardingActivity;
import com.dorvevo.everalbumapp.social.dropbox.DropboxFolderActivity;
import com.dorvevo.everalbumapp.social.instagram.InstagramAuthActivity;
import com.dorvevo.everalbumapp.social.other.ServiceSideAuthActivity;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.HostSetting;
import com.dorvevo.stubserver.StubServerRule;
import com.dropbox.core.android.AuthActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * A signed-in user connects import sources from onboarding's import sources step: Dropbox,
 * Instagram's login and a server-side OAuth source each end in the source's import on the stub
 * API server. The test plays the browser's part: it follows the sign-in page's redirect.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportSourcesAuthTest {

    /**
     * As a class rule it is shared by all three tests, so each test needs its own account to keep
     * its imports separate.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();
    /**
     * Redirects are off so that follow receives the 302 itself and can read its Location and
     * Set-Cookie headers.
     */
    private final OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
    /**
     * Set in openImportSourcesSignedIn and sent as the auth_token header when waitForImport polls
     * /imports.json.
     */
    private String token;
    private ActivityController<OnboardingActivity> onboarding;

    @Before
    public void openImportSourcesSignedIn() throws Exception {
        // System.nanoTime makes each email unique, so each test's @Before registers a new account
        // on the shared server.
        String made = browser.newCall(new Request.Builder().url(server.getUrl() + "/users.json")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"email\":\"importer" + System.nanoTime() + "@mail.example\",\"password\":\"secret1\"}")).build()).execute().body().string();
        CurrentUser user = new Gson().fromJson(made, CurrentUser.class);
        token = user.getAuthToken();
        DorvevoApp.getAppComponent().getAuthTokenHolder().setAuthToken(token);
        DorvevoApp.getAppComponent().userStore().setUser(user);
        // With only this step, onboarding opens straight onto the import sources screen whose
        // switches the tests click.
        DorvevoApp.getAppComponent().appSettings().setStepNames(Arrays.asList("import_sources"));
        onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup();
        // idleFor advances the looper clock by five seconds, so tasks posted with a delay also run
        // before the test looks up the switches.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
    }

    @After
    public void closeScreen() {
        onboarding.pause().stop().destroy();
    }

    /**
     * Clicks the row, runs what the click posted, then returns the activity onboarding started for
     * a result; the result is null if nothing was started.
     */
    private ShadowActivity.IntentForResult toggle(int switchId) {
        View row = onboarding.get().findViewById(switchId);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(onboarding.get()).getNextStartedActivityForResult();
    }

    /** The browser's part: opens the page, takes its cookie and answers with where it redirects. */
    private String follow(String url, Map<String, String> headers) throws Exception {
        // A null headers map is replaced with an empty one so that Headers.of gets a map either
        // way.
        Response page = browser.newCall(new Request.Builder().url(HostSetting.at(url))
                .headers(Headers.of(headers == null ? java.util.Collections.<String, String>emptyMap() : headers)).build()).execute();
        if (page.header("Set-Cookie") != null) {
            // The cookie is stored under the redirect target, so the WebView's CookieManager holds
            // it for the next URL the app loads.
            CookieManager.getInstance().setCookie(page.header("Location"), page.header("Set-Cookie"));
        }
        // The page body serves as the failure message, so a page that isn't a redirect shows what
        // the server answered.
        assertEquals(page.body().string(), 302, page.code());
        return page.header("Location");
    }

    /**
     * Waits until the auth activity finishes, then delivers its result code and result intent to
     * onboarding as the answer to the captured request. Afterwards it polls the server every 20 ms
     * for up to 10 seconds until the response contains the source name, idling the main looper on
     * each pass so the app's callbacks can run. On timeout it returns the last body it read, so
     * the caller's assertion fails.
     */
    private String waitForImport(String source, Activity auth, ShadowActivity.IntentForResult asked) throws Exception {
        MainLooper.until(auth::isFinishing);
        shadowOf(onboarding.get()).receiveResult(asked.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        String imports = "";
        // Because the sleep is the loop's update step, it runs only after a pass; the first pass
        // always runs, since the empty start value never contains the source.
        for (long end = System.currentTimeMillis() + 10000; !imports.contains(source) && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            imports = browser.newCall(new Request.Builder().url(server.getUrl() + "/imports.json")
                    .addHeader("auth_token", token).build()).execute().body().string();
        }
        return imports;
    }

    /**
     * Reads the source of the first element and assumes the array is not empty; each test's fresh
     * account is expected to have one import.
     */
    private static String sourceOf(String imports) {
        JsonElement first = new JsonParser().parse(imports).getAsJsonArray().get(0);
        return first.getAsJsonObject().get("source").getAsString();
    }

    @Test
    public void instagramLoginActivatesItsImport() throws Exception {
        ShadowActivity.IntentForResult asked = toggle(R.id.instagram);
        assertEquals(InstagramAuthActivity.class.getName(), asked.intent.getComponent().getClassName());
        InstagramAuthActivity auth = Robolectric.buildActivity(InstagramAuthActivity.class, asked.intent).setup().get();
        WebView web = auth.webView;
        // The WebView must open the stub server's authorize page first; follow then acts as the
        // browser on that URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.getUrl() + "/oauth/authorize"));

        String redirect = follow(shadowOf(web).getLastLoadedUrl(), null);
        // shouldOverrideUrlLoading returning true shows that the app handles the redirect itself
        // instead of loading it in the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));

        assertEquals("instagram", sourceOf(waitForImport("instagram", auth, asked)));
    }

    @Test
    public void serverSideAuthOfAmazonActivatesItsImport() throws Exception {
        ShadowActivity.IntentForResult asked = toggle(R.id.amazon);
        assertEquals(ServiceSideAuthActivity.class.getName(), asked.intent.getComponent().getClassName());
        ServiceSideAuthActivity auth = Robolectric.buildActivity(ServiceSideAuthActivity.class, asked.intent).setup().get();
        WebView web = auth.webView;

        // The headers the WebView sent along with the page are passed on, so the server sees the
        // same request the app made.
        String callback = follow(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastAdditionalHttpHeaders());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));

        assertEquals("amazon", sourceOf(waitForImport("amazon", auth, asked)));
        // Besides the server-side import, the user store must now list amazon among its activated
        // sources.
        assertTrue(DorvevoApp.getAppComponent().userStore().getActivatedSourceNames().contains("amazon"));
    }

    /** The folder screen lists the stub Dropbox's folders through the SDK; the picked one is imported. */
    @Test
    public void dropboxSignInAndFolderPickImportThatFolder() throws Exception {
        ShadowActivity.IntentForResult asked = toggle(R.id.dropbox);
        assertEquals(AuthActivity.class.getName(), asked.intent.getComponent().getClassName());
        ActivityController<AuthActivity> dropbox = Robolectric.buildActivity(AuthActivity.class, asked.intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Dropbox's sign-in page in the browser answers through the app's db-<key> link
        String signedIn = follow(shadowOf(dropbox.get()).getNextStartedActivity().getDataString(), null);
        // The link the sign-in answered with is delivered to the SDK's activity as the new intent
        // a browser would send back to the app.
        dropbox.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(signedIn)));
        // No result intent is passed; onboarding gets only the result code of the Dropbox
        // activity.
        shadowOf(onboarding.get()).receiveResult(asked.intent, shadowOf(dropbox.get()).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();

        // After Dropbox sign-in, onboarding starts the folder picker for a result, and that
        // picker's result later goes to waitForImport.
        ShadowActivity.IntentForResult folders = shadowOf(onboarding.get()).getNextStartedActivityForResult();
        assertEquals(DropboxFolderActivity.class.getName(), folders.intent.getComponent().getClassName());
        DropboxFolderActivity picker = Robolectric.buildActivity(DropboxFolderActivity.class, folders.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // The stub Dropbox folders are the entries of stubs/dropbox. Sorting them without regard
        // to case matches the order the picker lists them in, so index 1 is the second row.
        String[] stubFolders = new File("stubs/dropbox").list();
        Arrays.sort(stubFolders, String.CASE_INSENSITIVE_ORDER);
        // Waits until the RecyclerView has laid out one child for every stub folder.
        MainLooper.until(() -> list.getChildCount() == stubFolders.length);
        assertEquals("/" + stubFolders[1], ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        // The fab confirms the selection and finishes the picker, which waitForImport waits for.
        picker.findViewById(R.id.fab).performClick();

        assertEquals("dropbox", sourceOf(waitForImport("dropbox", picker, folders)));
        // The server's stored Import record shows which folders were sent, as a JSON array holding
        // the picked folder's path.
        JsonObject imported = server.records("Import").stream()
                .filter(i -> i.get("source").getAsString().equals("dropbox")).findFirst().get();
        assertEquals("[\"/" + stubFolders[1] + "\"]", imported.get("folders").toString());
        // AuthActivity.result is static, so clearing it keeps this sign-in from carrying over into
        // later tests in the same JVM.
        AuthActivity.result = null;
    }
}
