/*
 * Drives the app's EvernetApi, built by NetworkModule, against the stub server rule for sign-up
 * and sign-in, album creation and fetch, and asset upload and download. client builds a new client
 * on each call, each with its own AuthTokenHolder. signedUp registers and returns the client that
 * did it, newPhoto creates one memorable and returns its id, and status turns a failing call into
 * its HTTP status code.
 */
package com.dorvevo.everalbumapp.di2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dorvevo.evernet.AuthTokenHolder;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.StubServerRule;
import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's EvernetService, built by NetworkModule with its hosts pointed at the stub API server
 * by the dorvevo.host setting.
 */
@RunWith(RobolectricTestRunner.class)
public class StubApiServerTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * Each call makes a new token holder, so a client from here has no token until it registers or
     * logs in; the unauthenticated download check relies on this.
     */
    private static EvernetApi client() {
        return new NetworkModule().provideApiClient(new AuthTokenHolder());
    }

    private static EvernetApi signedUp(String email) {
        EvernetApi api = client();
        api.register(new RegistrationRequest("Ada", "L", email, "secret-1")).toBlocking().single();
        return api;
    }

    /**
     * Returns the status carried by the EvernetError that the blocking call throws. A call that
     * succeeds fails the test, and the return after fail is never reached because fail throws.
     */
    private static int status(Observable<?> call) {
        try {
            call.toBlocking().single();
        } catch (EvernetError e) {
            return e.getStatusCode();
        }
        fail("the call succeeded");
        return 0;
    }

    private static long newPhoto(EvernetApi api, String quickHash) {
        Memorable photo = new Memorable.Builder().setMemorableType("Item")
                .setCapturedAt(1577934245000L).setOriginalAssetQuickHash(quickHash).build();
        // createMemorables answers with the created records; the id of the only one is returned.
        return api.createMemorables(Collections.singletonList(photo)).toBlocking().single().iterator().next().id;
    }

    @Test
    public void signUpThenSignInReturnsTheUserAndAWrongPasswordIsRefused() {
        // The sign-up client is dropped, so the login below runs on a fresh client with no token.
        CurrentUser made = client().register(new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1"))
                .toBlocking().single();

        EvernetApi api = client();
        CurrentUser in = api.login(new LoginRequest("ada@mail.example", "secret-1")).toBlocking().single();
        assertEquals(made.getId(), in.getId());
        assertEquals("Ada", in.getFirstName());
        // Login stores the returned auth token in the client, and getCurrentUser then answers for
        // that user.
        assertEquals(in.getAuthToken(), api.getToken());
        assertEquals("ada@mail.example", api.getCurrentUser().toBlocking().single().getEmail());

        // The wrong password on a fresh client makes the call fail with 401.
        assertEquals(401, status(client().login(new LoginRequest("ada@mail.example", "secret-2"))));
    }

    @Test
    public void anAlbumMadeThroughBatchCreateComesBackInBatchFetch() {
        EvernetApi api = signedUp("ada@mail.example");
        long photo = newPhoto(api, "q1");
        // createAlbum answers with batch fetches: in the first fetch, the first row's first column
        // is the new album id.
        long album = api.createAlbum("Trip", new long[]{photo}).toBlocking().single()
                .get(0).get(0)[0].getAsLong();

        // Fetch 0 holds the album row (id, then name), and fetch 1 holds its memorable links,
        // whose second column is the photo id.
        List<List<JsonElement[]>> fetched = api.getAlbum(album).toBlocking().single().getFetches();
        assertEquals(album, fetched.get(0).get(0)[0].getAsLong());
        assertEquals("Trip", fetched.get(0).get(0)[1].getAsString());
        assertEquals(photo, fetched.get(1).get(0)[1].getAsLong());
    }

    @Test
    public void anUploadedAssetsBytesComeBackOnDownload() throws Exception {
        EvernetApi api = signedUp("ada@mail.example");
        long photo = newPhoto(api, "q1");
        // The bytes include 0xff and 0, so any change made to them on the way through would fail
        // the array comparison.
        byte[] bytes = {1, 2, 3, 4, (byte) 0xff, 0, 42};
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", Long.toString(photo))
                .addFormDataPart("active_asset", "1")
                .addFormDataPart("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes))
                .build();

        // The form names the memorable and marks the file as its active asset; 201 is the
        // stored-upload answer.
        assertEquals(201, api.postRawStream(photo, body).code());
        Response download = api.getStream(photo);
        assertArrayEquals(bytes, download.body().bytes());
        // A client with no token gets 401, and a second signed-up user gets 404 for a photo that
        // is not theirs.
        assertEquals(401, client().getStream(photo).code());
        assertEquals(404, signedUp("bob@mail.example").getStream(photo).code());
    }
}
