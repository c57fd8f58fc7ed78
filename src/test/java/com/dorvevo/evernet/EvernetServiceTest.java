/*
 * Builds EvernetService against StubServerRule and calls its endpoints synchronously with
 * toBlocking().single(). Each test registers a user first, and the later calls depend on the token
 * that registration leaves in the shared AuthTokenHolder. The tests cover keeping that token,
 * turning an error status into EvernetError, and the array layout of memorables returned by sync.
 */
package com.dorvevo.evernet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.evernet.media.AccessibleItemWithFavoriteField;
import com.dorvevo.evernet.media.ApiResponse;
import com.dorvevo.evernet.response.AssetRef;
import com.dorvevo.model.Memorable;
import com.google.gson.JsonElement;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.HostSetting;
import com.dorvevo.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Interceptor;
import okhttp3.Response;

/** The app's API client against the stub server, as di2/NetworkModule builds it. */
@RunWith(RobolectricTestRunner.class)
public class EvernetServiceTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    private AuthTokenHolder tokens;
    private EvernetService api;

    @Before
    public void setUp() throws Exception {
        // The same holder goes to the service, so the test can inspect the token that registration
        // stored.
        tokens = new AuthTokenHolder();
        // The interceptor forwards each request unchanged, so only the service's own request and
        // response handling is exercised.
        Interceptor passThrough = new Interceptor() {
            @Override public Response intercept(Chain chain) throws java.io.IOException {
                return chain.proceed(chain.request());
            }
        };
        api = new EvernetService(passThrough, tokens,
                HostSetting.at("https://api.photos.example/"),
                HostSetting.at("https://redirect.photos.example/"),
                HostSetting.at("https://media.photos.example/"),
                HostSetting.at("https://download.photos.example/"), "test-agent");
    }

    @Test
    public void registeringKeepsTheTokenForTheCallsThatFollow() {
        // No token is passed to getCurrentUser or checkUserExists; they succeed only because
        // register left its token in the holder.
        api.register(new RegistrationRequest("Ada", "Lovelace", "ada@example.com", "secret-1")).toBlocking().single();

        assertNotNull(tokens.getAuthToken());
        CurrentUser me = api.getCurrentUser().toBlocking().single();
        assertEquals("ada@example.com", me.getEmail());
        assertTrue(api.checkUserExists("ada@example.com").toBlocking().single());
    }

    @Test
    public void anErrorStatusBecomesAnEvernetErrorWithTheServersMessage() {
        api.register(new RegistrationRequest("Ada", "Lovelace", "ada@example.com", "secret-1")).toBlocking().single();
        try {
            // The wrong password must surface as EvernetError with HTTP status 401 and the
            // server's own message text.
            api.login(new LoginRequest("ada@example.com", "wrong")).toBlocking().single();
            fail("a wrong password signed in");
        } catch (EvernetError e) {
            assertEquals(401, e.getStatusCode());
            assertEquals("Invalid email or password.", e.getMessage());
        }
    }

    @Test
    public void aMemorableSentUpComesBackInTheSyncPagesInTheParsersLayout() {
        api.register(new RegistrationRequest("Ada", "Lovelace", "ada@example.com", "secret-1")).toBlocking().single();
        Memorable photo = new Memorable.Builder().setOriginalAssetQuickHash("q-1").setMemorableType("Item")
                .setCapturedAt(1459513800000L).build();
        // The AssetRef returned here carries the server id that the sync page must echo back.
        Collection<AssetRef> refs = api.createMemorables(Collections.singletonList(photo)).toBlocking().single();

        ApiResponse pages = api.getMemorablesUpdatedSince(0L).toBlocking().single();

        // Result 0 holds memorable rows as JsonElement arrays, one element for each
        // AccessibleItemWithFavoriteField in ordinal order. Result 1 stays empty because only one
        // memorable was sent.
        List<JsonElement[]> photos = pages.getResults().get(0);
        assertEquals(1, photos.size());
        assertEquals(AccessibleItemWithFavoriteField.values().length, photos.get(0).length);
        // The id column is found by the enum constant's ordinal, so reordering the enum changes
        // the expected layout.
        assertEquals(refs.iterator().next().id, photos.get(0)[AccessibleItemWithFavoriteField.id.ordinal()].getAsLong());
        assertTrue(pages.getResults().get(1).isEmpty());
    }
}
