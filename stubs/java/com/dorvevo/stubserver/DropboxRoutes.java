// Stub of Dropbox for the app's Dropbox import, which can't reach Dropbox here; served by the stub
// API server on its port. Dropbox's sign-in page (/1/connect, which the SDK's AuthActivity opens in
// the browser) is a stand-in: it passes at once and hands a new access token back through the
// app's db-<app key> link. The folder listing that DropboxFolderFragment makes through the SDK
// (/2/files/list_folder and /2/files/list_folder/continue, in the JSON shapes of Dropbox's API v2)
// is real: it lists a directory of this machine, the same for every account: the system property
// dorvevo.dropbox.root, by default stubs/dropbox.
package com.dorvevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class DropboxRoutes {

    /** Entries per list_folder answer; the rest follow through list_folder/continue. */
    private static final int PAGE = 100;

    private final File root;
    /** Access token to account id. */
    private final Map<String, Long> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private DropboxRoutes(File root) {
        this.root = root;
    }

    static void addTo(HttpServer server) {
        DropboxRoutes dropbox = new DropboxRoutes(new File(System.getProperty("dorvevo.dropbox.root", "stubs/dropbox")));
        server.createContext("/1/connect", dropbox::connect);
        server.createContext("/2/files/", dropbox::files);
    }

    /** The sign-in page: a new account and token, sent back to the app with the SDK's state. */
    private synchronized void connect(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (query.get("k") == null || query.get("state") == null) {
            send(ex, 400, error("k and state are needed", null));
            return;
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        long uid = tokens.size() + 1;
        tokens.put(token, uid);
        ex.getResponseHeaders().set("Location", "db-" + query.get("k") + "://1/connect?oauth_token=oauth2:"
                + "&oauth_token_secret=" + token + "&uid=" + uid + "&state=" + URLEncoder.encode(query.get("state"), "UTF-8"));
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    private synchronized void files(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.containsKey(auth.substring(7))) {
            send(ex, 401, error("invalid_access_token", null));
            return;
        }
        JsonElement parsed = new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String call = ex.getRequestURI().getPath();
        if (call.equals("/2/files/list_folder") && body.has("path")) {
            list(ex, body.get("path").getAsString(), 0);
        } else if (call.equals("/2/files/list_folder/continue") && body.has("cursor")) {
            String cursor = new String(Base64.getUrlDecoder().decode(body.get("cursor").getAsString()), StandardCharsets.UTF_8);
            int colon = cursor.indexOf(':');
            list(ex, cursor.substring(colon + 1), Integer.parseInt(cursor.substring(0, colon)));
        } else {
            send(ex, 400, error("Unknown call or missing argument: " + call, null));
        }
    }

    /** One page of a folder's entries, sorted by name; the cursor holds the folder and the next index. */
    private void list(HttpExchange ex, String path, int from) throws IOException {
        File dir = new File(root, path);
        File[] children = dir.listFiles();
        if (children == null) {
            JsonObject lookup = new JsonObject();
            lookup.addProperty(".tag", dir.exists() ? "not_folder" : "not_found");
            send(ex, 409, error("path", lookup));
            return;
        }
        Arrays.sort(children, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        JsonArray entries = new JsonArray();
        for (int i = from; i < Math.min(children.length, from + PAGE); i++) {
            entries.add(entry(path + "/" + children[i].getName(), children[i]));
        }
        JsonObject o = new JsonObject();
        o.add("entries", entries);
        int next = from + PAGE;
        o.addProperty("cursor", Base64.getUrlEncoder().encodeToString((next + ":" + path).getBytes(StandardCharsets.UTF_8)));
        o.addProperty("has_more", next < children.length);
        send(ex, 200, o);
    }

    private static JsonObject entry(String path, File f) {
        JsonObject e = new JsonObject();
        e.addProperty(".tag", f.isDirectory() ? "folder" : "file");
        e.addProperty("name", f.getName());
        e.addProperty("id", "id:" + Integer.toHexString(path.toLowerCase(Locale.US).hashCode()));
        e.addProperty("path_lower", path.toLowerCase(Locale.US));
        e.addProperty("path_display", path);
        if (!f.isDirectory()) {
            String modified = StubApiServer.iso(f.lastModified() / 1000);
            e.addProperty("client_modified", modified);
            e.addProperty("server_modified", modified);
            e.addProperty("rev", String.format("%016x", f.lastModified()));
            e.addProperty("size", f.length());
        }
        return e;
    }

    /** Dropbox's error body: a summary and the tagged error (with its detail under the tag's name). */
    private static JsonObject error(String tag, JsonObject detail) {
        JsonObject error = new JsonObject();
        error.addProperty(".tag", tag);
        if (detail != null) {
            error.add(tag, detail);
        }
        JsonObject o = new JsonObject();
        o.addProperty("error_summary", tag + (detail == null ? "" : "/" + detail.get(".tag").getAsString()) + "/");
        o.add("error", error);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = StubApiServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }
}
