package com.dorvevo.stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvevo.evernet.api.UserAuthApi;
import com.dorvevo.evernet.media.AlbumField;
import com.dorvevo.evernet.media.BatchField;
import com.dorvevo.evernet.media.BatchRequest;
import com.dorvevo.evernet.models.batch.BatchResponse;
import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.User2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stub API server, reached at the hosts the app names through the dorvevo.host setting, with
 * the app's Retrofit interface and request models where they compile (its ApiClient does not yet).
 */
@RunWith(RobolectricTestRunner.class)
public class StubApiServerTest {
    private static final MediaType JSON = MediaType.parse("application/json");
    private final Gson gson = new Gson();
    private final OkHttpClient http = new OkHttpClient();
    private StubApiServer server;
    private UserAuthApi auth;

    @Before
    public void setUp() throws Exception {
        server = StubApiServer.start(0);
        System.setProperty(HostSetting.PROPERTY, server.getUrl());
        auth = new Retrofit.Builder()
                .baseUrl(HostSetting.at("https://api.photos.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(http)
                .build().create(UserAuthApi.class);
    }

    @After
    public void tearDown() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    private String signUp(String email) {
        return auth.signUp(new RegistrationRequest("Ada", "L", email, "secret-1"))
                .toBlocking().single().body().getAuthToken();
    }

    /** A JSON call as the app's ApiClient sends it: the token in the auth_token header. */
    private Response call(String token, String method, String path, Object body) throws Exception {
        Request.Builder b = new Request.Builder().url(HostSetting.at("https://api.photos.example" + path));
        if (token != null) {
            b.addHeader("auth_token", token);
        }
        return http.newCall(b.method(method, body == null ? null
                : RequestBody.create(JSON, gson.toJson(body))).build()).execute();
    }

    private JsonElement json(Response r) throws Exception {
        return new JsonParser().parse(r.body().string());
    }

    private long createAlbum(String token, String name) throws Exception {
        ArrayList<Object[]> rows = new ArrayList<>();
        rows.add(new Object[]{name, "album"});
        BatchRequest create = new BatchRequest(Collections.singletonList(new BatchRequest.BatchQuery(
                new BatchField[]{AlbumField.name, AlbumField.type}, rows, new BatchField[]{AlbumField.id})));
        return json(call(token, "POST", "/batch/create", create)).getAsJsonArray()
                .get(0).getAsJsonArray().get(0).getAsJsonArray().get(0).getAsLong();
    }

    private List<JsonElement[]> fetchAlbums(String token) throws Exception {
        JsonObject fetch = new JsonObject();
        fetch.addProperty("model", "Album");
        fetch.add("fields", gson.toJsonTree(new String[]{"id", "name"}));
        fetch.add("where", gson.toJsonTree(new String[]{"albums.status != 'unfinished' OR albums.status IS NULL"}));
        JsonObject request = new JsonObject();
        request.add("fetches", new JsonArray());
        request.getAsJsonArray("fetches").add(fetch);
        Response r = call(token, "POST", "/batch/fetch", request);
        return gson.fromJson(r.body().string(), BatchResponse.class).getFetches().get(0);
    }

    @Test
    public void signUpThenSignInReturnsTheUserAndAWrongPasswordIsRefused() {
        User2 made = auth.signUp(new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1"))
                .toBlocking().single().body();

        retrofit2.Response<User2> in = auth.signIn(new LoginRequest("ada@mail.example", "secret-1"))
                .toBlocking().single();
        assertEquals(made.getId(), in.body().getId());
        assertEquals("Ada", in.body().getFirstName());
        assertTrue(in.body().getAuthToken().length() > 0);

        retrofit2.Response<User2> refused = auth.signIn(new LoginRequest("ada@mail.example", "secret-2"))
                .toBlocking().single();
        assertEquals(401, refused.code());
        assertNull(refused.body());
    }

    @Test
    public void anAlbumMadeThroughBatchCreateComesBackInBatchFetch() throws Exception {
        String token = signUp("ada@mail.example");
        long id = createAlbum(token, "Trip");

        List<JsonElement[]> rows = fetchAlbums(token);
        assertEquals(1, rows.size());
        assertEquals(id, rows.get(0)[0].getAsLong());
        assertEquals("Trip", rows.get(0)[1].getAsString());
    }

    @Test
    public void anotherUserSeesAnAlbumOnlyAfterAcceptingItsInvite() throws Exception {
        String owner = signUp("ada@mail.example");
        String guest = signUp("bob@mail.example");
        long id = createAlbum(owner, "Trip");
        assertEquals(0, fetchAlbums(guest).size());
        assertEquals(404, call(guest, "GET", "/albums/" + id + "/contributors.json", null).code());

        JsonObject invite = new JsonObject();
        invite.add("invite", new JsonParser().parse("{\"shareable_type\":\"Album\",\"shareable_id\":" + id
                + ",\"recipients\":[{\"contact_info\":{\"emails\":[{\"email\":\"bob@mail.example\"}]}}]}"));
        String accept = json(call(owner, "POST", "/invites.json", invite)).getAsJsonObject()
                .get("accept_token").getAsString();
        assertEquals(200, call(guest, "PUT", "/invites/" + accept + "/accept.json", "").code());

        assertEquals(id, fetchAlbums(guest).get(0)[0].getAsLong());
        assertEquals(2, json(call(guest, "GET", "/albums/" + id + "/contributors.json", null)).getAsJsonArray().size());
    }

    @Test
    public void anUploadedAssetsBytesComeBackOnDownload() throws Exception {
        String token = signUp("ada@mail.example");
        JsonObject memorables = new JsonObject();
        memorables.add("memorables", new JsonParser().parse(
                "[{\"type\":\"Item\",\"original_asset_quickhash\":\"q1\",\"captured_at\":\"2020-01-02T03:04:05Z\"}]"));
        long id = json(call(token, "POST", "/memorables.json", memorables)).getAsJsonArray()
                .get(0).getAsJsonObject().get("id").getAsLong();
        byte[] bytes = {1, 2, 3, 4, (byte) 0xff, 0, 42};

        // the multipart body AssetUploader builds, to the URL ApiClient.postAsset makes
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", Long.toString(id))
                .addFormDataPart("active_asset", "1")
                .addFormDataPart("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes))
                .build();
        Response up = http.newCall(new Request.Builder().url(HostSetting.at("https://redirect.photos.example/")
                + id + "/" + "?auth_token=" + token).post(body).build()).execute();
        assertEquals(201, up.code());

        // the URL ApiClient.downloadAssetVariant makes
        String download = HostSetting.at("https://download.photos.example/") + id + "//download?authToken=";
        assertArrayEquals(bytes, http.newCall(new Request.Builder().url(download + token + "&redirect=1")
                .build()).execute().body().bytes());
        assertEquals(401, http.newCall(new Request.Builder().url(download + "wrong").build()).execute().code());
    }

    @Test
    public void aPlayStorePurchaseIsAlwaysRefused() throws Exception {
        String token = signUp("ada@mail.example");
        JsonObject purchase = new JsonObject();
        purchase.addProperty("purchase_token", "any");
        assertEquals(402, call(token, "POST", "/subscription/play_store", purchase).code());
    }
}
