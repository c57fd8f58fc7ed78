// Stub API server: a small working replacement of the app's API server, which can't be had here.
// It serves the endpoints of evernet/api (EvernetApi, UserAuthApi, ExploreApi, OAuthApi), the
// multipart asset upload and the asset download on one localhost port, with the JDK's HttpServer
// and Gson. All state is kept in memory; every answer comes from what earlier calls stored.
// Start: StubApiServer.start(0) (a free port), or main() with an optional port argument.
package com.dorvevo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubApiServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Fields a user record holds that no answer gives out. */
    static final String[] SECRETS = {"password_digest", "salt", "fb_token", "google_token",
            "verify_token", "reset_token"};

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    /** Records by model name ("User", "Album", "AlbumMemorable", "Memorable", ...) and id. */
    final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();
    /** Auth token to user id. */
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, byte[]> assetBytes = new HashMap<>();
    private final Map<Long, String> assetTypes = new HashMap<>();
    /** The last token mailed to each address (password reset, verification): the mail stand-in. */
    private final Map<String, String> outbox = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final BatchEngine batch = new BatchEngine(this);
    private long nextId = 1;

    public StubApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        DropboxRoutes.addTo(server);
        addRoutes();
    }

    /** Starts a server on port (0 takes a free one). */
    public static StubApiServer start(int port) throws IOException {
        StubApiServer s = new StubApiServer(port);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub API server at " + s.getUrl() + " (run the app with -D"
                + HostSetting.PROPERTY + "=" + s.getUrl() + ")");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last token mailed to email (password reset or verification), or null. */
    public synchronized String mailedToken(String email) {
        return outbox.get(email.toLowerCase(Locale.US));
    }

    // ---- routing ----

    interface Handler {
        Reply handle(Call c) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** One request: its method, path match, query, body and the signed-in user. */
    static final class Call {
        String method;
        Matcher match;
        Map<String, String> query;
        byte[] body;
        String contentType;
        JsonObject user;
        String token;
        String basicToken;
        String host;

        long id(int group) {
            try {
                return Long.parseLong(match.group(group));
            } catch (NumberFormatException e) {
                throw Reply.error(404, "Not found");
            }
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            try {
                JsonElement e = new JsonParser().parse(text);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw Reply.error(400, "A JSON object was expected");
        }

        long userId() {
            return user.get("id").getAsLong();
        }
    }

    /** An answer; thrown for errors. */
    static final class Reply extends RuntimeException {
        final int status;
        final byte[] bytes;
        final String type;
        String location;
        String cookie;

        Reply(int status, byte[] bytes, String type) {
            super(null, null, false, false);
            this.status = status;
            this.bytes = bytes;
            this.type = type;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
        }

        static Reply ok(JsonElement body) {
            return json(200, body);
        }

        static Reply none() {
            return new Reply(204, null, null);
        }

        static Reply error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("error", message);
            return json(status, o);
        }
    }

    void route(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = answer(ex);
        } catch (Reply r) {
            reply = r;
        } catch (RuntimeException e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        if (reply.location != null) {
            ex.getResponseHeaders().set("Location", reply.location);
        }
        if (reply.cookie != null) {
            ex.getResponseHeaders().set("Set-Cookie", reply.cookie);
        }
        if (reply.type != null) {
            ex.getResponseHeaders().set("Content-Type", reply.type);
        }
        if (reply.bytes == null) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, reply.bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.bytes);
            }
        }
        ex.close();
    }

    private Reply answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Call c = new Call();
        c.method = ex.getRequestMethod();
        c.query = parseForm(ex.getRequestURI().getRawQuery());
        c.body = readAll(ex.getRequestBody());
        c.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        c.host = ex.getRequestHeaders().getFirst("Host");
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("Basic ")) {
            c.basicToken = new String(java.util.Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.ISO_8859_1);
        }
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.path.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals(c.method)) {
                continue;
            }
            c.match = m;
            synchronized (this) {
                if (r.auth) {
                    signedIn(c, ex.getRequestHeaders().getFirst("auth_token"));
                }
                return r.handler.handle(c);
            }
        }
        return Reply.error(pathKnown ? 405 : 404, "No route for " + c.method + " " + path);
    }

    /** The app sends the token as an auth_token header and query parameter (authToken on downloads). */
    private void signedIn(Call c, String header) {
        String[] candidates = {header, c.query.get("auth_token"), c.query.get("authToken")};
        for (String token : candidates) {
            Long uid = token == null ? null : tokens.get(token);
            if (uid != null && table("User").containsKey(uid)) {
                c.token = token;
                c.user = table("User").get(uid);
                return;
            }
        }
        throw Reply.error(401, "You need to sign in or sign up before continuing.");
    }

    private void addRoutes() {
        // accounts (no token needed)
        route("POST", "/users\\.json", false, this::signUp);
        route("POST", "/users/sign_in\\.json", false, this::signIn);
        route("POST", "/users/check\\.json", false, this::checkUser);
        route("POST", "/users/reserve\\.json", false, this::reserve);
        route("POST", "/users/fb_login\\.json", false, c -> socialLogin(c, "fb_token", "fb_id"));
        route("POST", "/users/google_login\\.json", false, c -> socialLogin(c, "google_token", "google_id"));
        route("POST", "/users/password\\.json", false, this::requestPasswordReset);
        route("PUT", "/users/password\\.json", false, this::updatePassword);
        route("GET", "/oauth/authorize/?", false, this::oauthAuthorize);
        route("GET", "/auth/([a-z_]+)", false, this::serverAuthPage);
        route("GET", "/auth/([a-z_]+)/callback", false, this::serverAuthCallback);
        route("POST", "/oauth/access_token", false, this::oauthAccessToken);
        // the user
        route("GET", "/users/me\\.json", true, c -> Reply.ok(userJson(c.user, c.token)));
        route("PUT", "/users\\.json", true, this::updateUser);
        route("DELETE", "/users\\.json", true, this::deleteUser);
        route("POST", "/users/verify\\.json", true, this::verifyUser);
        route("GET", "/users/biometric_consent\\.json", true, this::getBiometricConsent);
        route("POST", "/users/(\\d+)/biometric_consent\\.json", true, this::setBiometricConsent);
        // albums and memorables
        route("PUT", "/albums/(\\d+)\\.json", true, this::updateAlbum);
        route("DELETE", "/albums/(\\d+)\\.json", true, this::deleteAlbum);
        route("GET", "/albums/(\\d+)/contributors\\.json", true, this::contributors);
        route("DELETE", "/albums/(\\d+)/album_memorables\\.json", true, this::removeAlbumMemorable);
        route("POST", "/memorables\\.json", true, this::createMemorables);
        route("POST", "/memorables/(\\d+)/favorite\\.json", true, this::favorite);
        route("DELETE", "/memorables/(\\d+)/favorite\\.json", true, this::unfavorite);
        route("POST", "/batch/create", true, c -> Reply.ok(batch.create(c.userId(), c.json())));
        route("POST", "/batch/fetch", true, c -> Reply.ok(batch.fetch(c.userId(), c.json())));
        route("GET", "/activities/(\\d+)\\.json\\.json", true, this::activity);
        // the rest
        route("GET", "/imports\\.json", true, this::imports);
        route("POST", "/imports\\.json", true, this::createImport);
        route("POST", "/imports/(\\d+)/reactivate\\.json", true, this::reactivateImport);
        route("DELETE", "/imports/(\\d+)\\.json", true, this::deleteImport);
        route("POST", "/exports\\.json", true, this::createExport);
        route("POST", "/invites\\.json", true, this::createInvite);
        route("PUT", "/invites/([^/]+)/accept\\.json", true, this::acceptInvite);
        route("POST", "/push_devices\\.json", true, this::registerPushDevice);
        route("POST", "/referrals\\.json", true, this::createReferral);
        route("POST", "/subscription/play_store", true, this::playStore);
        route("GET", "/explore", true, this::explore);
        route("GET", "/explore/albums/(\\d+)", true, this::exploreAlbum);
        // assets: upload to <redirect host><id>/<type>, download from <download host><id>/...
        route("POST", "/(\\d+)/([a-z_]*)", true, this::upload);
        route("PUT", "/(\\d+)/([a-z_]*)", true, this::upload);
        route("GET", "/(\\d+)(/.*)?", true, this::download);
        new OlderClientRoutes(this, batch).addRoutes();
    }

    // ---- state helpers ----

    synchronized Map<Long, JsonObject> table(String model) {
        Map<Long, JsonObject> t = tables.get(model);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(model, t);
        }
        return t;
    }

    synchronized JsonObject insert(String model, JsonObject record) {
        long id = nextId++;
        record.addProperty("id", id);
        long now = now();
        if (!record.has("created_at")) {
            record.addProperty("created_at", now);
        }
        record.addProperty("updated_at", now);
        table(model).put(id, record);
        return record;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String iso(long epochSeconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(epochSeconds * 1000));
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String digest(String salt, String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest((salt + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads key from body.user, else from body; null when absent. */
    static String field(JsonObject body, String key) {
        JsonElement holder = body.get("user");
        JsonObject from = holder != null && holder.isJsonObject() ? holder.getAsJsonObject() : body;
        JsonElement e = from.get(key);
        if (e == null && from != body) {
            e = body.get(key);
        }
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String require(JsonObject body, String key) {
        String v = field(body, key);
        if (v == null || v.trim().isEmpty()) {
            JsonObject errors = new JsonObject();
            JsonArray msgs = new JsonArray();
            msgs.add(new JsonPrimitive("can't be blank"));
            errors.add(key, msgs);
            JsonObject o = new JsonObject();
            o.add("errors", errors);
            throw Reply.json(422, o);
        }
        return v.trim();
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : table("User").values()) {
            if (u.has("email") && u.get("email").isJsonPrimitive()
                    && u.get("email").getAsString().equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private String issueToken(JsonObject user) {
        String token = newToken();
        tokens.put(token, user.get("id").getAsLong());
        return token;
    }

    private void mail(String email, String token) {
        outbox.put(email.toLowerCase(Locale.US), token);
        System.out.println("[stub mail] to " + email + ": " + token);
    }

    private void setPassword(JsonObject user, String password) {
        String salt = newToken();
        user.addProperty("salt", salt);
        user.addProperty("password_digest", digest(salt, password));
    }

    private static boolean passwordMatches(JsonObject user, String password) {
        return user.has("password_digest") && password != null && digest(
                user.get("salt").getAsString(), password).equals(user.get("password_digest").getAsString());
    }

    private JsonObject newUser(String email, String firstName, String lastName) {
        JsonObject u = new JsonObject();
        u.addProperty("email", email);
        u.addProperty("first_name", firstName);
        u.addProperty("last_name", lastName);
        // the free plan: the app reads every role but "basic" as paid
        u.addProperty("role", "basic");
        u.addProperty("biometric_consent", "none");
        u.addProperty("referral_token", newToken().substring(0, 8));
        u.addProperty("verified", false);
        return insert("User", u);
    }

    /** The CurrentUser shape: the user's public fields plus the session's auth token. */
    JsonObject userJson(JsonObject u, String token) {
        JsonObject o = publicUser(u);
        o.add("features", new JsonArray());
        // The free plan: neither originals nor videos are backed up.
        JsonObject permissions = new JsonObject();
        permissions.addProperty("backup_originals", false);
        permissions.addProperty("backup_videos", false);
        o.add("permissions", permissions);
        if (u.has("created_at")) {
            o.addProperty("created_at", iso(u.get("created_at").getAsLong()));
        }
        o.remove("updated_at");
        if (token != null) {
            o.addProperty("auth_token", token);
        }
        return o;
    }

    static JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        for (String s : SECRETS) {
            o.remove(s);
        }
        return o;
    }

    // ---- accounts ----

    private Reply signUp(Call c) {
        JsonObject body = c.json();
        String email = require(body, "email");
        String password = require(body, "password");
        JsonObject user = userByEmail(email);
        if (user != null && user.has("password_digest")) {
            JsonObject o = new JsonObject();
            o.add("errors", GSON.toJsonTree(java.util.Collections.singletonMap("email",
                    new String[]{"has already been taken"})));
            o.add("email", o.getAsJsonObject("errors").get("email")); // the oldest client reads it here
            return Reply.json(422, o);
        }
        if (user == null) {
            user = newUser(email, field(body, "first_name"), field(body, "last_name"));
        } else {
            // completes a reserved account
            user.addProperty("first_name", field(body, "first_name"));
            user.addProperty("last_name", field(body, "last_name"));
        }
        setPassword(user, password);
        String verify = newToken();
        user.addProperty("verify_token", verify);
        mail(email, verify);
        JsonObject o = userJson(user, issueToken(user));
        o.addProperty("new_registration", true);
        return Reply.json(201, o);
    }

    private Reply signIn(Call c) {
        JsonObject body = c.json();
        JsonObject user = userByEmail(require(body, "email"));
        if (user == null || !passwordMatches(user, field(body, "password"))) {
            return Reply.error(401, "Invalid email or password.");
        }
        return Reply.ok(userJson(user, issueToken(user)));
    }

    private Reply checkUser(Call c) {
        String email = require(c.json(), "email");
        JsonObject user = userByEmail(email);
        JsonObject o = new JsonObject();
        o.addProperty("email", email);
        o.addProperty("exists", user != null);
        o.addProperty("reserved", user != null && !user.has("password_digest"));
        return Reply.ok(o);
    }

    /** Holds an address for a later sign-up: an account with no password yet. */
    private Reply reserve(Call c) {
        JsonObject body = c.json();
        String email = require(body, "email");
        if (userByEmail(email) != null) {
            return Reply.error(422, "Email has already been taken");
        }
        JsonObject user = newUser(email, field(body, "first_name"), field(body, "last_name"));
        JsonObject o = userJson(user, issueToken(user));
        o.addProperty("new_registration", true);
        return Reply.json(201, o);
    }

    /**
     * Facebook and Google log-in take the access token the sign-in gave (as fb_token or
     * google_token, or access_token); the same token (the same
     * account there) always finds the same user, and the first one makes a new user.
     */
    Reply socialLogin(Call c, String tokenKey, String idKey) {
        JsonObject body = c.json();
        String accessToken = field(body, tokenKey);
        if (accessToken == null) {
            accessToken = field(body, "access_token");
        }
        if (accessToken == null || accessToken.isEmpty()) {
            return Reply.error(401, "A valid access token is needed");
        }
        for (JsonObject u : table("User").values()) {
            if (u.has(tokenKey) && u.get(tokenKey).getAsString().equals(accessToken)) {
                return Reply.ok(userJson(u, issueToken(u)));
            }
        }
        String email = field(body, "email");
        JsonObject user = email == null ? null : userByEmail(email);
        boolean created = user == null;
        if (created) {
            user = newUser(email, field(body, "first_name"), field(body, "last_name"));
        }
        user.addProperty(tokenKey, accessToken);
        user.addProperty(idKey, digest("", accessToken).substring(0, 16));
        JsonObject o = userJson(user, issueToken(user));
        o.addProperty("new_registration", created);
        return Reply.json(created ? 201 : 200, o);
    }

    private Reply requestPasswordReset(Call c) {
        JsonObject user = userByEmail(require(c.json(), "email"));
        if (user == null) {
            return Reply.error(404, "Email not found");
        }
        String token = newToken();
        user.addProperty("reset_token", token);
        mail(user.get("email").getAsString(), token);
        return Reply.none();
    }

    private Reply updatePassword(Call c) {
        JsonObject body = c.json();
        String token = require(body, "reset_password_token");
        String password = require(body, "password");
        for (JsonObject u : table("User").values()) {
            if (u.has("reset_token") && u.get("reset_token").getAsString().equals(token)) {
                setPassword(u, password);
                u.remove("reset_token");
                return Reply.none();
            }
        }
        return Reply.error(422, "Reset password token is invalid");
    }

    /** The OAuth sign-in page's answer: a one-time code sent back to redirect_uri. */
    private Reply oauthAuthorize(Call c) {
        String clientId = c.query.get("client_id");
        String redirect = c.query.get("redirect_uri");
        if (clientId == null || redirect == null) {
            return Reply.error(400, "client_id and redirect_uri are needed");
        }
        JsonObject code = new JsonObject();
        code.addProperty("code", newToken());
        code.addProperty("client_id", clientId);
        code.addProperty("redirect_uri", redirect);
        insert("OAuthCode", code);
        // The redirect carries only the code: any state parameter the client sent to
        // /oauth/authorize is dropped here, while an OAuth authorization server returns the
        // client's state value unchanged alongside the code.
        String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code.get("code").getAsString();
        Reply r = new Reply(302, null, null);
        r.location = location;
        return r;
    }

    /** Trades a one-time code from /oauth/authorize (same client and redirect) for an access token. */
    private Reply oauthAccessToken(Call c) {
        Map<String, String> form = parseForm(new String(c.body, StandardCharsets.UTF_8));
        for (JsonObject code : table("OAuthCode").values()) {
            if (code.get("code").getAsString().equals(form.get("code"))
                    && code.get("client_id").getAsString().equals(form.get("client_id"))
                    && "authorization_code".equals(form.get("grant_type"))
                    && (!form.containsKey("redirect_uri")
                        || code.get("redirect_uri").getAsString().equals(form.get("redirect_uri")))) {
                table("OAuthCode").remove(code.get("id").getAsLong());
                JsonObject o = new JsonObject();
                // The answer holds access_token alone, with no token_type field, which an OAuth
                // token response must include.
                o.addProperty("access_token", newToken());
                return Reply.ok(o);
            }
        }
        return Reply.error(400, "invalid_grant");
    }

    /**
     * Server-side auth of an import source, for the user whose auth token is the Basic credential:
     * the service's sign-in is passed at once, back to the callback with a one-time code.
     */
    private Reply serverAuthPage(Call c) {
        signedIn(c, c.basicToken);
        JsonObject code = new JsonObject();
        code.addProperty("code", newToken());
        code.addProperty("service", c.match.group(1));
        code.addProperty("user_id", c.userId());
        insert("ServerAuthCode", code);
        Reply r = new Reply(302, null, null);
        r.location = "http://" + c.host + "/auth/" + c.match.group(1) + "/callback?code=" + code.get("code").getAsString();
        r.cookie = "auth_session=" + newToken() + "; Path=/auth";
        return r;
    }

    /** The callback trades its code for the source's import, which waits as "pending". */
    private Reply serverAuthCallback(Call c) {
        signedIn(c, c.basicToken);
        String service = c.match.group(1);
        for (JsonObject code : table("ServerAuthCode").values()) {
            if (code.get("code").getAsString().equals(c.query.get("code"))
                    && code.get("service").getAsString().equals(service)
                    && code.get("user_id").getAsLong() == c.userId()) {
                table("ServerAuthCode").remove(code.get("id").getAsLong());
                JsonObject imp = null;
                for (JsonObject i : table("Import").values()) {
                    if (i.get("user_id").getAsLong() == c.userId() && i.get("source").getAsString().equals(service)) {
                        imp = i;
                    }
                }
                if (imp == null) {
                    imp = new JsonObject();
                    imp.addProperty("user_id", c.userId());
                    imp.addProperty("source", service);
                    imp.addProperty("count", 0);
                    insert("Import", imp);
                }
                imp.addProperty("status", "pending");
                return Reply.ok(importJson(imp));
            }
        }
        return Reply.error(400, "invalid_grant");
    }

    // ---- the user ----

    private static final String[] USER_SETTINGS = {"first_name", "last_name", "email", "locale",
            "timezone", "phone_number", "google_advertising_id", "google_ad_tracking_disabled"};

    private Reply updateUser(Call c) {
        JsonObject body = c.json();
        JsonObject changes = body.has("user") && body.get("user").isJsonObject()
                ? body.getAsJsonObject("user") : body;
        if (changes.has("email")) {
            JsonObject other = userByEmail(changes.get("email").getAsString());
            if (other != null && other != c.user) {
                return Reply.error(422, "Email has already been taken");
            }
        }
        for (String key : USER_SETTINGS) {
            if (changes.has(key)) {
                c.user.add(key, changes.get(key));
            }
        }
        if (changes.has("password") && !changes.get("password").isJsonNull()) {
            setPassword(c.user, changes.get("password").getAsString());
        }
        c.user.addProperty("updated_at", now());
        return Reply.ok(userJson(c.user, c.token));
    }

    private Reply deleteUser(Call c) {
        long uid = c.userId();
        table("User").remove(uid);
        tokens.values().removeIf(id -> id == uid);
        for (JsonObject album : new ArrayList<>(table("Album").values())) {
            if (album.get("user_id").getAsLong() == uid) {
                batch.deleteAlbum(album.get("id").getAsLong());
            }
        }
        for (Map<Long, JsonObject> t : tables.values()) {
            t.values().removeIf(r -> r.has("user_id") && r.get("user_id").getAsLong() == uid);
        }
        assetBytes.keySet().removeIf(id -> !table("Memorable").containsKey(id));
        return Reply.none();
    }

    Reply verifyUser(Call c) {
        JsonObject body = c.json();
        String token = field(body, "token");
        if (token == null) {
            token = field(body, "verification_token");
        }
        if (token == null || !c.user.has("verify_token")
                || !c.user.get("verify_token").getAsString().equals(token)) {
            return Reply.error(422, "Verification token is invalid");
        }
        c.user.remove("verify_token");
        c.user.addProperty("verified", true);
        return Reply.none();
    }

    private Reply getBiometricConsent(Call c) {
        String consent = c.user.get("biometric_consent").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("biometric_consent", consent);
        o.addProperty("consent_required", consent.equals("none"));
        return Reply.ok(o);
    }

    private Reply setBiometricConsent(Call c) {
        if (c.id(1) != c.userId()) {
            return Reply.error(403, "Not allowed");
        }
        JsonObject body = c.json();
        String value = field(body, "biometric_consent");
        if (value == null) {
            String consent = field(body, "consent");
            if (consent == null) {
                return Reply.error(422, "consent can't be blank");
            }
            value = Boolean.parseBoolean(consent) ? "consent_given" : "consent_revoked";
        }
        c.user.addProperty("biometric_consent", value);
        return Reply.none();
    }

    // ---- albums and memorables ----

    JsonObject album(Call c, long id, boolean mustOwn) {
        JsonObject album = table("Album").get(id);
        if (album == null || !batch.canSeeAlbum(c.userId(), album)) {
            throw Reply.error(404, "Album not found");
        }
        if (mustOwn && album.get("user_id").getAsLong() != c.userId()) {
            throw Reply.error(403, "Only the album's owner may do that");
        }
        return album;
    }

    /** The Album shape EventDeserializer reads: dates as ISO strings, left out when unset. */
    JsonObject albumJson(JsonObject album) {
        JsonObject view = batch.view("Album", album);
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "user_id", "name", "status", "type", "memorables_count",
                "access_count"}) {
            o.add(key, view.get(key));
        }
        for (String key : new String[]{"created_at", "started_at", "ended_at", "updated_at"}) {
            JsonElement t = view.get(key);
            if (t != null && !t.isJsonNull()) {
                o.addProperty(key, iso(t.getAsLong()));
            }
        }
        JsonElement cover = view.get("cover_photo_id");
        JsonObject photo = cover == null || cover.isJsonNull() ? null
                : table("Memorable").get(cover.getAsLong());
        if (photo != null) {
            JsonObject p = new JsonObject();
            p.add("id", photo.get("id"));
            p.add("user_id", photo.get("user_id"));
            p.add("type", photo.get("type"));
            p.addProperty("captured_at", iso(photo.get("captured_at").getAsLong()));
            o.add("cover_photo", p);
        }
        return o;
    }

    private Reply updateAlbum(Call c) {
        JsonObject album = album(c, c.id(1), false);
        JsonObject body = c.json();
        JsonObject changes = body.has("album") && body.get("album").isJsonObject()
                ? body.getAsJsonObject("album") : body;
        for (String key : new String[]{"name", "status", "type", "cover_photo_center_y"}) {
            if (changes.has(key)) {
                album.add(key, changes.get(key));
            }
        }
        if (changes.has("cover_photo_id")) {
            long cover = changes.get("cover_photo_id").getAsLong();
            if (!batch.albumHolds(album.get("id").getAsLong(), cover)) {
                return Reply.error(422, "The cover photo must be in the album");
            }
            album.addProperty("cover_photo_id", cover);
        }
        album.addProperty("updated_at", now());
        return Reply.ok(albumJson(album));
    }

    /** The owner deletes the album; a contributor leaves it. */
    private Reply deleteAlbum(Call c) {
        JsonObject album = album(c, c.id(1), false);
        long id = album.get("id").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        if (album.get("user_id").getAsLong() == c.userId()) {
            batch.deleteAlbum(id);
            o.addProperty("deleted", true);
        } else {
            table("AlbumAccess").values().removeIf(r -> r.get("album_id").getAsLong() == id
                    && r.get("user_id").getAsLong() == c.userId());
            o.addProperty("left", true);
        }
        return Reply.ok(o);
    }

    private Reply contributors(Call c) {
        JsonObject album = album(c, c.id(1), false);
        JsonArray users = new JsonArray();
        for (long uid : batch.members(album)) {
            JsonObject u = table("User").get(uid);
            if (u != null) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"id", "first_name", "last_name", "email"}) {
                    o.add(key, u.get(key));
                }
                o.addProperty("state", "accepted");
                o.addProperty("contributions", table("AlbumMemorable").values().stream().filter(link -> link.get("album_id")
                        .equals(album.get("id")) && link.get("user_id").getAsLong() == uid).count());
                users.add(o);
            }
        }
        return Reply.ok(users);
    }

    private Reply removeAlbumMemorable(Call c) {
        JsonObject album = album(c, c.id(1), false);
        String mid = c.query.get("memorable_id");
        long albumId = album.get("id").getAsLong();
        JsonObject link = mid == null ? null : batch.link(albumId, Long.parseLong(mid));
        if (link == null) {
            return Reply.error(404, "The memorable is not in the album");
        }
        if (album.get("user_id").getAsLong() != c.userId() && link.get("user_id").getAsLong() != c.userId()) {
            return Reply.error(403, "Only the album's owner or the one who added it may remove it");
        }
        table("AlbumMemorable").remove(link.get("id").getAsLong());
        batch.albumChanged(albumId);
        return Reply.ok(albumJson(album));
    }

    private static final String[] MEMORABLE_FIELDS = {"type", "aspect_ratio", "original_asset_quickhash",
            "original_asset_width", "original_asset_height", "original_asset_file_size", "latitude",
            "longitude", "content_type", "source", "duration", "exif"};

    /** Makes memorables (one per quickhash per user) and answers their ids. */
    private Reply createMemorables(Call c) {
        JsonElement list = c.json().get("memorables");
        if (list == null || !list.isJsonArray()) {
            return Reply.error(422, "memorables can't be blank");
        }
        JsonArray refs = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonElement hash = in.get("original_asset_quickhash");
            JsonObject mem = hash == null || hash.isJsonNull() ? null : batch.memorableByHash(c.userId(), hash.getAsString());
            if (mem == null) {
                mem = new JsonObject();
                for (String key : MEMORABLE_FIELDS) {
                    if (in.has(key)) {
                        mem.add(key, in.get(key));
                    }
                }
                if (!mem.has("type") || mem.get("type").isJsonNull()) {
                    mem.addProperty("type", "Item");
                }
                mem.addProperty("user_id", c.userId());
                mem.addProperty("captured_at", BatchEngine.epochSeconds(in.get("captured_at"), now()));
                mem.addProperty("has_active_asset", 0);
                mem.addProperty("has_original_asset", 0);
                mem.addProperty("has_edit", 0);
                insert("Memorable", mem);
            }
            JsonObject ref = new JsonObject();
            ref.add("id", mem.get("id"));
            ref.add("type", mem.get("type"));
            ref.add("original_asset_quickhash", mem.get("original_asset_quickhash"));
            refs.add(ref);
        }
        return Reply.json(201, refs);
    }

    private JsonObject memorable(Call c, long id) {
        JsonObject mem = table("Memorable").get(id);
        if (mem == null || !batch.canSeeMemorable(c.userId(), mem)) {
            throw Reply.error(404, "Memorable not found");
        }
        return mem;
    }

    private JsonObject favoriteOf(long uid, long memorableId) {
        for (JsonObject f : table("Favorite").values()) {
            if (f.get("user_id").getAsLong() == uid && f.get("favoriteable_id").getAsLong() == memorableId) {
                return f;
            }
        }
        return null;
    }

    /** A favorite changes its memorable's "favorite" field, so the next sync fetches it again. */
    private Reply favorite(Call c) {
        JsonObject mem = memorable(c, c.id(1));
        long id = mem.get("id").getAsLong();
        JsonObject f = favoriteOf(c.userId(), id);
        if (f == null) {
            f = new JsonObject();
            f.addProperty("user_id", c.userId());
            f.addProperty("favoriteable_id", id);
            f.addProperty("favoriteable_type", "Memorable");
            insert("Favorite", f);
            mem.addProperty("updated_at", now());
        }
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "user_id", "favoriteable_id", "favoriteable_type"}) {
            o.add(key, f.get(key));
        }
        return Reply.ok(o);
    }

    private Reply unfavorite(Call c) {
        JsonObject mem = memorable(c, c.id(1));
        JsonObject f = favoriteOf(c.userId(), mem.get("id").getAsLong());
        if (f == null) {
            return Reply.error(404, "Not a favorite");
        }
        table("Favorite").remove(f.get("id").getAsLong());
        mem.addProperty("updated_at", now());
        return Reply.none();
    }

    /** An activity (made when an album is shared with someone) as SyncResponse. */
    private Reply activity(Call c) {
        JsonObject act = table("Activity").get(c.id(1));
        if (act == null || act.get("user_id").getAsLong() != c.userId()) {
            return Reply.error(404, "Activity not found");
        }
        JsonObject o = new JsonObject();
        JsonObject meta = new JsonObject();
        meta.add("id", act.get("id"));
        meta.add("type", act.get("type"));
        meta.addProperty("created_at", iso(act.get("created_at").getAsLong()));
        o.add("metadata", meta);
        JsonObject album = act.has("album_id") ? table("Album").get(act.get("album_id").getAsLong()) : null;
        if (album != null) {
            o.add("album", albumJson(album));
        }
        JsonObject invite = table("Invite").get(act.get("invite_id").getAsLong());
        if (invite != null) {
            o.add("share", inviteJson(invite));
        }
        return Reply.ok(o);
    }

    // ---- the rest ----

    private JsonObject importJson(JsonObject imp) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "source", "count", "status"}) {
            o.add(key, imp.get(key));
        }
        if (imp.has("last_imported_at")) {
            o.addProperty("last_imported_at", iso(imp.get("last_imported_at").getAsLong()));
        }
        return o;
    }

    private JsonObject ownImport(Call c) {
        JsonObject imp = table("Import").get(c.id(1));
        if (imp == null || imp.get("user_id").getAsLong() != c.userId()) {
            throw Reply.error(404, "Import not found");
        }
        return imp;
    }

    private Reply imports(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject imp : table("Import").values()) {
            if (imp.get("user_id").getAsLong() == c.userId()) {
                list.add(importJson(imp));
            }
        }
        return Reply.ok(list);
    }

    /** Connects a source (one import per source and user); it waits as "pending". */
    private Reply createImport(Call c) {
        JsonObject body = c.json();
        String source = require(body, "source");
        require(body, "access_token");
        JsonObject imp = null;
        for (JsonObject i : table("Import").values()) {
            if (i.get("user_id").getAsLong() == c.userId() && i.get("source").getAsString().equals(source)) {
                imp = i;
            }
        }
        if (imp == null) {
            imp = new JsonObject();
            imp.addProperty("user_id", c.userId());
            imp.addProperty("source", source);
            imp.addProperty("count", 0);
            insert("Import", imp);
        }
        imp.addProperty("status", "pending");
        imp.add("source_token", body.get("access_token"));
        imp.add("folders", body.has("folders") ? body.get("folders") : new JsonArray());
        return Reply.json(201, importJson(imp));
    }

    private Reply reactivateImport(Call c) {
        JsonObject imp = ownImport(c);
        imp.addProperty("status", "pending");
        imp.addProperty("updated_at", now());
        return Reply.ok(importJson(imp));
    }

    private Reply deleteImport(Call c) {
        table("Import").remove(ownImport(c).get("id").getAsLong());
        return Reply.none();
    }

    /** Queues an export of an album the user can see, or of all the user's memorables. */
    private Reply createExport(Call c) {
        JsonObject body = c.json();
        String albumId = field(body, "album_id");
        JsonObject export = new JsonObject();
        export.addProperty("user_id", c.userId());
        if (albumId != null) {
            export.addProperty("album_id", album(c, Long.parseLong(albumId), false).get("id").getAsLong());
        }
        export.add("request", body);
        export.addProperty("status", "queued");
        insert("Export", export);
        return Reply.json(201, new JsonObject());
    }

    JsonObject inviteJson(JsonObject invite) {
        JsonObject o = new JsonObject();
        o.add("id", invite.get("id"));
        o.add("shareable_type", invite.get("shareable_type"));
        o.add("shareable_id", invite.get("shareable_id"));
        o.add("accept_token", invite.get("accept_token"));
        o.add("recipients", invite.get("recipients"));
        if (invite.get("shareable_type").getAsString().equals("Group")) {
            o.add("memorable_ids", GSON.toJsonTree(batch.groupMemorableIds(invite.get("shareable_id").getAsLong())));
        }
        return o;
    }

    private Reply createInvite(Call c) {
        JsonElement inv = c.json().get("invite");
        if (inv == null || !inv.isJsonObject()) {
            return Reply.error(422, "invite can't be blank");
        }
        JsonObject in = inv.getAsJsonObject();
        String type = in.has("shareable_type") ? in.get("shareable_type").getAsString() : "";
        long shareableId = in.has("shareable_id") ? in.get("shareable_id").getAsLong() : -1;
        if (type.equals("Album")) {
            album(c, shareableId, false);
        } else if (type.equals("Memorable")) {
            memorable(c, shareableId);
        } else if (type.equals("Group")) {
            // a set of photos: a Group record and its GroupMemorable links, made by batch create
            JsonObject group = table("Group").get(shareableId);
            if (group == null || group.get("user_id").getAsLong() != c.userId()) {
                return Reply.error(404, "Group not found");
            }
        } else {
            return Reply.error(422, "Unknown shareable type");
        }
        JsonElement recipients = in.get("recipients");
        if (recipients == null || !recipients.isJsonArray() || recipients.getAsJsonArray().size() == 0) {
            return Reply.error(422, "At least one recipient must be specified");
        }
        JsonObject invite = new JsonObject();
        invite.addProperty("user_id", c.userId());
        invite.addProperty("shareable_type", type);
        invite.addProperty("shareable_id", shareableId);
        invite.add("recipients", recipients);
        invite.add("message", c.json().get("message"));
        invite.addProperty("accept_token", newToken());
        insert("Invite", invite);
        return Reply.json(201, inviteJson(invite));
    }

    /** Accepting gives the user the album (as a contributor), the group's memorables or the memorable. */
    private Reply acceptInvite(Call c) throws IOException {
        String token = URLDecoder.decode(c.match.group(1), "UTF-8");
        JsonObject invite = null;
        for (JsonObject i : table("Invite").values()) {
            if (i.get("accept_token").getAsString().equals(token)) {
                invite = i;
            }
        }
        if (invite == null) {
            return Reply.error(404, "Invite not found");
        }
        long shareableId = invite.get("shareable_id").getAsLong();
        String type = invite.get("shareable_type").getAsString();
        JsonObject shareable = new JsonObject();
        shareable.addProperty("id", shareableId);
        JsonArray ids = new JsonArray();
        JsonObject album = type.equals("Album") ? table("Album").get(shareableId) : null;
        if (album != null) {
            batch.grantAlbum(album, c.userId());
            shareable.add("name", album.get("name"));
            for (long mid : batch.albumMemorableIds(shareableId)) {
                ids.add(new JsonPrimitive(mid));
            }
            JsonObject act = new JsonObject();
            act.addProperty("user_id", invite.get("user_id").getAsLong());
            act.addProperty("type", "share_accepted");
            act.addProperty("album_id", shareableId);
            act.add("invite_id", invite.get("id"));
            insert("Activity", act);
        } else if (type.equals("Group") && table("Group").containsKey(shareableId)) {
            for (long mid : batch.groupMemorableIds(shareableId)) {
                batch.grantMemorable(mid, c.userId());
                ids.add(new JsonPrimitive(mid));
            }
            JsonObject act = new JsonObject();
            act.addProperty("user_id", invite.get("user_id").getAsLong());
            act.addProperty("type", "share_accepted");
            act.add("invite_id", invite.get("id"));
            insert("Activity", act);
        } else if (table("Memorable").containsKey(shareableId)) {
            batch.grantMemorable(shareableId, c.userId());
            ids.add(new JsonPrimitive(shareableId));
        } else {
            return Reply.error(410, "The shared item is gone");
        }
        shareable.addProperty("memorables_count", ids.size());
        shareable.add("memorable_ids", ids);
        JsonObject o = new JsonObject();
        o.addProperty("shareable_type", type);
        o.addProperty("accept_token", token);
        JsonObject inviter = table("User").get(invite.get("user_id").getAsLong());
        if (inviter != null) {
            JsonObject u = new JsonObject();
            for (String key : new String[]{"id", "first_name", "last_name", "email"}) {
                u.add(key, inviter.get(key));
            }
            o.add("user", u);
        }
        o.add("shareable", shareable);
        return Reply.ok(o);
    }

    private Reply registerPushDevice(Call c) {
        JsonElement d = c.json().get("push_device");
        String token = d != null && d.isJsonObject() ? field(d.getAsJsonObject(), "token") : null;
        if (token == null || token.isEmpty()) {
            return Reply.error(422, "token can't be blank");
        }
        // a device token belongs to the user who registered it last
        table("PushDevice").values().removeIf(r -> r.get("token").getAsString().equals(token));
        JsonObject device = new JsonObject();
        device.addProperty("user_id", c.userId());
        device.addProperty("token", token);
        device.add("env", d.getAsJsonObject().get("env"));
        insert("PushDevice", device);
        return Reply.json(201, new JsonObject());
    }

    private Reply createReferral(Call c) {
        JsonElement r = c.json().get("referral");
        JsonElement recipients = r != null && r.isJsonObject() ? r.getAsJsonObject().get("recipients") : null;
        if (recipients == null || !recipients.isJsonArray() || recipients.getAsJsonArray().size() == 0) {
            return Reply.error(422, "recipients can't be blank");
        }
        for (JsonElement to : recipients.getAsJsonArray()) {
            JsonObject referral = new JsonObject();
            referral.addProperty("user_id", c.userId());
            referral.add("recipient", to);
            referral.add("referral_token", c.user.get("referral_token"));
            insert("Referral", referral);
        }
        int count = 0;
        for (JsonObject ref : table("Referral").values()) {
            count += ref.get("user_id").getAsLong() == c.userId() ? 1 : 0;
        }
        c.user.addProperty("referrals_count", count);
        JsonObject o = new JsonObject();
        o.add("user", userJson(c.user, c.token));
        return Reply.json(201, o);
    }

    /** No purchase is valid here: the store can't be asked, so every receipt is refused. */
    private Reply playStore(Call c) {
        return Reply.error(402, "The purchase could not be verified");
    }

    /** One category per album the user can see, each opening that album's collection. */
    private Reply explore(Call c) {
        JsonArray categories = new JsonArray();
        StringBuilder all = new StringBuilder();
        for (JsonObject album : table("Album").values()) {
            if (!batch.canSeeAlbum(c.userId(), album)) {
                continue;
            }
            JsonObject s = new JsonObject();
            s.add("title", album.get("name"));
            s.addProperty("hash", "album-" + album.get("id") + "-" + album.get("updated_at"));
            s.addProperty("content_url", "/explore/albums/" + album.get("id"));
            categories.add(s);
            all.append(s.get("hash").getAsString());
        }
        JsonObject o = new JsonObject();
        o.addProperty("hash", digest("", all.toString()).substring(0, 16));
        o.add("categories", categories);
        JsonArray suggested = new JsonArray();
        JsonArray favorites = new JsonArray();
        for (JsonObject f : table("Favorite").values()) {
            if (f.get("user_id").getAsLong() == c.userId()) {
                favorites.add(f.get("favoriteable_id"));
            }
        }
        if (favorites.size() > 0) {
            JsonObject fav = new JsonObject();
            fav.addProperty("title", "Favorites");
            fav.addProperty("category_title", "Favorites");
            fav.add("memorables", favorites);
            fav.add("thumbnail_id", favorites.get(0));
            suggested.add(fav);
        }
        o.add("suggested", suggested);
        return Reply.ok(o);
    }

    private Reply exploreAlbum(Call c) {
        JsonObject album = album(c, c.id(1), false);
        JsonObject view = batch.view("Album", album);
        JsonObject col = new JsonObject();
        col.add("title", album.get("name"));
        col.addProperty("category_title", "Albums");
        col.addProperty("hash", "album-" + album.get("id") + "-" + album.get("updated_at"));
        col.addProperty("content_url", "/explore/albums/" + album.get("id"));
        JsonArray ids = new JsonArray();
        for (long mid : batch.albumMemorableIds(album.get("id").getAsLong())) {
            ids.add(new JsonPrimitive(mid));
        }
        col.add("memorables", ids);
        col.add("thumbnail_id", view.get("cover_photo_id").isJsonNull() ? new JsonPrimitive(0) : view.get("cover_photo_id"));
        JsonElement started = view.get("started_at");
        col.addProperty("date", iso(started.isJsonNull() ? album.get("created_at").getAsLong() : started.getAsLong()));
        JsonArray collections = new JsonArray();
        collections.add(col);
        JsonObject o = new JsonObject();
        o.add("collections", collections);
        o.add("suggested", new JsonArray());
        return Reply.ok(o);
    }

    // ---- assets ----

    /**
     * The multipart upload: "file" is the asset. It is the original when sent by PUT, for a video,
     * or when its MD5 is the "original_md5" sent with it (a resized photo's is not).
     */
    private Reply upload(Call c) {
        JsonObject mem = table("Memorable").get(c.id(1));
        if (mem == null || mem.get("user_id").getAsLong() != c.userId()) {
            return Reply.error(404, "Memorable not found");
        }
        Map<String, Part> parts = Part.parse(c.contentType, c.body);
        Part file = parts.get("file");
        if (file == null || file.bytes.length == 0) {
            return Reply.error(422, "file can't be blank");
        }
        Part md5 = parts.get("original_md5");
        assetBytes.put(mem.get("id").getAsLong(), file.bytes);
        assetTypes.put(mem.get("id").getAsLong(), file.type == null ? "application/octet-stream" : file.type);
        mem.addProperty("has_active_asset", 1);
        if (c.method.equals("PUT") || "Video".equals(mem.get("type").getAsString())
                || md5 != null && md5.text().equalsIgnoreCase(md5Hex(file.bytes))) {
            mem.addProperty("has_original_asset", 1);
        }
        for (String key : new String[]{"width", "height"}) {
            if (parts.containsKey(key)) {
                mem.addProperty("original_asset_" + key, Long.parseLong(parts.get(key).text()));
            }
        }
        mem.addProperty("updated_at", now());
        return Reply.json(201, batch.view("Memorable", mem));
    }

    private Reply download(Call c) {
        JsonObject mem = table("Memorable").get(c.id(1));
        if (mem == null || !batch.canSeeMemorable(c.userId(), mem)) {
            return Reply.error(404, "Memorable not found");
        }
        byte[] bytes = assetBytes.get(mem.get("id").getAsLong());
        if (bytes == null) {
            return Reply.error(404, "No asset uploaded yet");
        }
        return new Reply(200, bytes, assetTypes.get(mem.get("id").getAsLong()));
    }

    private static String md5Hex(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        byte[] bytes;
        String type;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8).trim();
        }

        static Map<String, Part> parse(String contentType, byte[] body) {
            Map<String, Part> parts = new HashMap<>();
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
            if (!b.find()) {
                throw Reply.error(400, "A multipart/form-data body was expected");
            }
            byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd > 0 && headerEnd < next) {
                    String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                    Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                    if (name.find()) {
                        Part p = new Part();
                        int dataStart = headerEnd + 4;
                        int dataEnd = next - 2; // the CRLF before the delimiter
                        p.bytes = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
                        p.type = type.find() ? type.group(1).trim() : null;
                        parts.put(name.group(1), p);
                    }
                }
                at = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    // ---- plumbing ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }
}
