// Part of the stub API server (see StubApiServer): the routes of the oldest client
// (core/client/DorvevoClient), on the server's state. That client adds ".json" to every path and
// sends a GET's parameters as one JSON object, URL-safe base64, in the "base64" query parameter.
// Its batch fetch and create run on BatchEngine with the oldest shapes on top: rows are objects
// unless "compact" is asked and times ISO strings unless "epoch" is; a fetch's "relations" follow
// a row's fields, one list each; a where may be {"field": [values]}; and a create's value
// "creates-<c>,<r>,<field>" is that field of row r of create c of the same request.
package com.dorvevo.stubserver;

import com.dorvevo.stubserver.StubApiServer.Call;
import com.dorvevo.stubserver.StubApiServer.Handler;
import com.dorvevo.stubserver.StubApiServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OlderClientRoutes {

    /** The relations the oldest client asks for: the linked records' model and their key to the row. */
    private static final Map<String, String[]> RELATIONS = new HashMap<>();

    static {
        RELATIONS.put("album_memorables", new String[]{"AlbumMemorable", "album_id"});
        RELATIONS.put("favorites", new String[]{"Favorite", "favoriteable_id"});
        RELATIONS.put("comments", new String[]{"Comment", "memorable_id"});
        RELATIONS.put("flipbook_memorables", new String[]{"FlipbookMemorable", "flipbook_id"});
        RELATIONS.put("assets", new String[]{"Asset", "memorable_id"});
        RELATIONS.put("photoswap_memorables", new String[]{"PhotoswapMemorable", "photoswap_id"});
    }

    private static final Pattern REFERENCE = Pattern.compile("creates-(\\d+),(\\d+),(\\w+)");
    /** The soundtracks the server offers for albums; track i + 1 is TRACKS[i]. */
    private static final String[] TRACKS = {"Morning light", "Road trip", "Quiet evening"};
    /** A new album's cover shows its middle until someone picks another part. */
    private static final double COVER_CENTER = 50.0;

    private final StubApiServer server;
    private final BatchEngine batch;

    OlderClientRoutes(StubApiServer server, BatchEngine batch) {
        this.server = server;
        this.batch = batch;
    }

    void addRoutes() {
        get("/users/show\\.json", c -> Reply.ok(server.userJson(c.user, c.token)));
        get("/users/verify\\.json", server::verifyUser);
        server.route("POST", "/users/instagram_login\\.json", false,
                c -> server.socialLogin(c, "instagram_token", "instagram_id"));
        server.route("POST", "/users/import_external_source\\.json", true, this::importSource);
        get("/batch/fetch\\.json", this::fetch);
        server.route("POST", "/batch/fetch\\.json", true, this::fetch);
        server.route("POST", "/batch/create\\.json", true, this::create);
        server.route("DELETE", "/album_memorables/(\\d+)\\.json", true, this::removeLink);
        server.route("POST", "/live_memories\\.json", true, this::makeLive);
        server.route("DELETE", "/albums/(\\d+)/live_memory\\.json", true, this::endLive);
        get("/activities\\.json", this::activities);
        get("/feed\\.json", this::feed);
        get("/items/priority\\.json", this::priority);
        server.route("POST", "/nps\\.json", true, this::nps);
        server.route("GET", "/music\\.json", false, this::music);
        server.route("GET", "/music/(\\d+)", false, this::track);
    }

    /** A GET whose parameters come in the base64 query parameter, read as the request's body. */
    private void get(String path, Handler handler) {
        server.route("GET", path, true, c -> {
            String encoded = c.query.get("base64");
            if (encoded != null) {
                c.body = Base64.getUrlDecoder().decode(encoded);
            }
            return handler.handle(c);
        });
    }

    private static boolean flag(JsonObject request, String key) {
        JsonElement e = request.get(key);
        return e != null && !e.isJsonNull() && !e.getAsString().equalsIgnoreCase("false");
    }

    private static long num(JsonObject record, String key) {
        JsonElement e = record.get(key);
        return e == null || e.isJsonNull() ? -1 : e.getAsLong();
    }

    /** Epoch seconds of a date parameter ("yyyy-MM-dd HH:mm:ss", UTC), or null when absent. */
    private static Long date(JsonObject params, String key) {
        JsonElement e = params.get(key);
        return e == null || e.isJsonNull() ? null : BatchEngine.parseDate(e.getAsString());
    }

    /** A stored record by id, in whichever table holds it (ids are unique across tables). */
    private JsonObject record(String model, long id) {
        JsonObject r = records(model).get(id);
        return r != null ? r : server.table("Memorable").get(id);
    }

    /** The records of a model, none when the server holds no such table. */
    private Map<Long, JsonObject> records(String model) {
        Map<Long, JsonObject> t = server.tables.get(model);
        return t == null ? new HashMap<>() : t;
    }

    /** The record's view with what the oldest client needs of an album: a start and a cover center. */
    private JsonObject view(String model, JsonObject record) {
        JsonObject v = batch.view(model, record);
        if (model.equals("Album")) {
            if (v.get("started_at").isJsonNull()) {
                v.add("started_at", record.get("created_at"));
            }
            if (!v.has("cover_photo_center_y")) {
                v.addProperty("cover_photo_center_y", COVER_CENTER);
            }
        }
        return v;
    }

    /** The view's fields (all of them when fields is null), times as epoch seconds or ISO strings. */
    private static JsonElement project(JsonObject view, JsonArray fields, boolean compact, boolean epoch) {
        JsonArray names = fields;
        if (names == null) {
            names = new JsonArray();
            view.keySet().forEach(names::add);
        }
        return BatchEngine.project(view, names, epoch, compact);
    }

    // ---- batch ----

    private Reply fetch(Call c) {
        JsonObject request = c.json().deepCopy();
        boolean compact = flag(request, "compact");
        boolean epoch = flag(request, "epoch");
        request.addProperty("compact", true);
        request.addProperty("epoch", true);
        JsonArray fetches = request.has("fetches") ? request.getAsJsonArray("fetches") : new JsonArray();
        for (JsonElement e : fetches) {
            JsonObject f = e.getAsJsonObject();
            JsonArray where = new JsonArray();
            JsonElement given = f.get("where");
            for (JsonElement clause : given == null || given.isJsonNull() ? new JsonArray()
                    : given.isJsonArray() ? given.getAsJsonArray() : single(given)) {
                where.add(clause.isJsonObject() ? in(clause.getAsJsonObject()) : clause);
            }
            if ("LiveMemory".equals(f.get("model").getAsString())) {
                where.add("ends_at > " + StubApiServer.now()); // only the albums live now
            }
            f.add("where", where);
        }
        JsonArray includes = request.has("includes") ? request.getAsJsonArray("includes") : new JsonArray();
        for (JsonArray specs : Arrays.asList(fetches, includes)) {
            for (JsonElement e : specs) {
                JsonObject f = e.getAsJsonObject();
                JsonArray withId = single(new JsonPrimitive("id"));
                withId.addAll(f.getAsJsonArray("fields"));
                f.add("fields", withId);
            }
        }
        JsonObject out = batch.fetch(c.userId(), request).getAsJsonObject();
        rows(fetches, out.getAsJsonArray("fetches"), compact, epoch);
        rows(includes, out.getAsJsonArray("includes"), compact, epoch);
        return Reply.ok(out);
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** {"id": [1, 2]} as "id IN (1,2)". */
    private static JsonElement in(JsonObject clause) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : clause.entrySet()) {
            List<String> values = new ArrayList<>();
            for (JsonElement v : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : single(e.getValue())) {
                values.add(v.getAsString());
            }
            sb.append(sb.length() > 0 ? " AND " : "").append(e.getKey()).append(" IN (")
                    .append(values.isEmpty() ? "NULL" : String.join(",", values)).append(')');
        }
        return new JsonPrimitive(sb.toString());
    }

    /** Turns each fetch's rows (id first, compact, epoch) into the asked shape, relations added. */
    private void rows(JsonArray specs, JsonArray results, boolean compact, boolean epoch) {
        for (int i = 0; i < specs.size(); i++) {
            JsonObject spec = specs.get(i).getAsJsonObject();
            String model = spec.get("model").getAsString();
            JsonArray asked = spec.getAsJsonArray("fields").deepCopy();
            asked.remove(0); // the "id" put first above
            JsonArray relations = spec.has("relations") ? spec.getAsJsonArray("relations") : new JsonArray();
            for (JsonElement rel : relations) {
                asked.add(rel.getAsJsonObject().get("name"));
            }
            JsonArray rows = new JsonArray();
            for (JsonElement r : results.get(i).getAsJsonArray()) {
                long id = r.getAsJsonArray().get(0).getAsLong();
                JsonObject v = view(model, record(model, id));
                for (JsonElement rel : relations) {
                    JsonObject relation = rel.getAsJsonObject();
                    String name = relation.get("name").getAsString();
                    v.add(name, related(name, id, relation.getAsJsonArray("fields"), compact, epoch));
                }
                rows.add(project(v, asked, compact, epoch));
            }
            results.set(i, rows);
        }
    }

    private JsonArray related(String relation, long id, JsonArray fields, boolean compact, boolean epoch) {
        JsonArray rows = new JsonArray();
        String[] link = RELATIONS.get(relation);
        if (link != null) {
            for (JsonObject r : records(link[0]).values()) {
                if (num(r, link[1]) == id) {
                    rows.add(project(r, fields, compact, epoch));
                }
            }
        }
        return rows;
    }

    /** Runs the creates in order (each one resolving references to the ones before) and answers their rows. */
    private Reply create(Call c) {
        JsonObject request = c.json();
        JsonArray creates = request.getAsJsonArray("creates");
        List<List<JsonObject>> made = new ArrayList<>();
        for (JsonElement e : creates) {
            JsonObject create = e.getAsJsonObject().deepCopy();
            JsonArray rows = new JsonArray();
            for (JsonElement row : create.getAsJsonArray("rows")) {
                JsonArray resolved = new JsonArray();
                for (JsonElement value : row.getAsJsonArray()) {
                    Matcher m = REFERENCE.matcher(value.isJsonPrimitive() ? value.getAsString() : "");
                    resolved.add(m.matches() ? made.get(Integer.parseInt(m.group(1))).get(Integer.parseInt(m.group(2)))
                            .get(m.group(3)) : value);
                }
                rows.add(resolved);
            }
            create.add("rows", rows);
            create.add("return_fields", single(new JsonPrimitive("id")));
            JsonObject one = new JsonObject();
            one.add("creates", single(create));
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement id : batch.create(c.userId(), one).getAsJsonArray().get(0).getAsJsonArray()) {
                records.add(record(create.get("model").getAsString(), id.getAsJsonArray().get(0).getAsLong()));
            }
            made.add(records);
        }
        // answered once all are made, so an album's row counts the memorables the request added
        JsonArray out = new JsonArray();
        for (int i = 0; i < creates.size(); i++) {
            JsonObject create = creates.get(i).getAsJsonObject();
            JsonArray fields = create.has("return_fields") ? create.getAsJsonArray("return_fields") : null;
            JsonArray rows = new JsonArray();
            for (JsonObject r : made.get(i)) {
                rows.add(project(view(create.get("model").getAsString(), r), fields,
                        flag(request, "compact"), flag(request, "epoch")));
            }
            out.add(rows);
        }
        return Reply.json(201, out);
    }

    /** The album's owner or whoever added the memorable takes it out of the album. */
    private Reply removeLink(Call c) {
        JsonObject link = server.table("AlbumMemorable").get(c.id(1));
        if (link == null) {
            return Reply.error(404, "Album memorable not found");
        }
        JsonObject album = server.album(c, num(link, "album_id"), false);
        if (num(album, "user_id") != c.userId() && num(link, "user_id") != c.userId()) {
            return Reply.error(403, "Only the album's owner or the one who added it may remove it");
        }
        server.table("AlbumMemorable").remove(c.id(1));
        batch.albumChanged(num(album, "id"));
        return Reply.ok(new JsonObject());
    }

    // ---- live albums ----

    /** Makes an album the user can see live until ends_at; a user has one live album at a time. */
    private Reply makeLive(Call c) {
        JsonObject body = c.json();
        JsonObject in = body.has("live_memory") ? body.getAsJsonObject("live_memory") : body;
        String albumId = StubApiServer.field(in, "album_id");
        Long endsAt = date(in, "ends_at");
        if (albumId == null || endsAt == null) {
            return Reply.error(422, "album_id and ends_at are needed");
        }
        JsonObject album = server.album(c, Long.parseLong(albumId), false);
        server.table("LiveMemory").values().removeIf(r -> num(r, "user_id") == c.userId());
        JsonObject live = new JsonObject();
        live.addProperty("user_id", c.userId());
        live.add("album_id", album.get("id"));
        live.addProperty("ends_at", endsAt);
        server.insert("LiveMemory", live);
        return Reply.json(201, project(live, null, false, false));
    }

    private Reply endLive(Call c) {
        long albumId = num(server.album(c, c.id(1), false), "id");
        if (!server.table("LiveMemory").values().removeIf(r -> num(r, "album_id") == albumId
                && num(r, "user_id") == c.userId())) {
            return Reply.error(404, "The album is not live");
        }
        return Reply.ok(new JsonObject());
    }

    // ---- activities, feed, uploads ----

    /** The user's activities, newest first, within the asked dates and without the excluded types. */
    private Reply activities(Call c) {
        JsonObject p = c.json();
        Long after = date(p, "after_date");
        Long before = date(p, "before_date");
        List<String> excluded = new ArrayList<>();
        if (p.has("exclude_types")) {
            p.getAsJsonArray("exclude_types").forEach(t -> excluded.add(t.getAsString()));
        }
        JsonArray list = new JsonArray();
        for (JsonObject act : server.table("Activity").values()) {
            long at = num(act, "created_at");
            if (num(act, "user_id") != c.userId() || excluded.contains(act.get("type").getAsString())
                    || after != null && at <= after || before != null && at >= before) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("id", act.get("id"));
            o.add("activity_type", act.get("type"));
            o.addProperty("created_at", StubApiServer.iso(at));
            o.add("user", StubApiServer.publicUser(c.user));
            JsonObject album = server.table("Album").get(num(act, "album_id"));
            if (album != null) {
                o.add("album", project(view("Album", album), null, false, false));
            }
            JsonObject invite = server.table("Invite").get(num(act, "invite_id"));
            o.addProperty("trackable_type", invite != null ? "Invite" : "Album");
            if (invite != null) {
                o.add("share", server.inviteJson(invite));
            }
            list.add(o);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        return Reply.ok(newestFirst);
    }

    /** The feed: a story for each album the user can see made within the asked dates, newest first. */
    private Reply feed(Call c) {
        JsonObject p = c.json();
        Long after = date(p, "after_date");
        Long before = date(p, "before_date");
        int perPage = p.has("per_page") && !p.has("no_paging") ? p.get("per_page").getAsInt() : Integer.MAX_VALUE;
        List<JsonObject> stories = new ArrayList<>();
        for (JsonObject album : server.table("Album").values()) {
            long at = num(album, "created_at");
            if (!batch.canSeeAlbum(c.userId(), album) || after != null && at <= after || before != null && at >= before) {
                continue;
            }
            JsonObject header = new JsonObject();
            header.add("title", album.get("name"));
            header.addProperty("date", StubApiServer.iso(at));
            JsonObject content = new JsonObject();
            content.addProperty("type", "album");
            content.addProperty("count", "1");
            content.add("data", single(project(view("Album", album), null, false, false)));
            JsonObject story = new JsonObject();
            story.addProperty("id", "album-" + album.get("id"));
            story.addProperty("type", "album");
            story.add("header", header);
            story.add("content", content);
            stories.add(0, story);
        }
        JsonArray out = new JsonArray();
        stories.stream().limit(perPage).forEach(out::add);
        return Reply.ok(out);
    }

    /** The user's memorables still waiting for their asset, those of a live album first when asked. */
    private Reply priority(Call c) {
        boolean liveFirst = flag(c.json(), "live_memories_first");
        List<Long> live = new ArrayList<>();
        for (JsonObject r : server.table("LiveMemory").values()) {
            if (num(r, "user_id") == c.userId() && num(r, "ends_at") > StubApiServer.now()) {
                live.addAll(batch.albumMemorableIds(num(r, "album_id")));
            }
        }
        JsonArray first = new JsonArray();
        JsonArray rest = new JsonArray();
        for (JsonObject m : server.table("Memorable").values()) {
            if (num(m, "user_id") == c.userId() && num(m, "has_active_asset") == 0) {
                JsonObject job = new JsonObject();
                job.add("id", m.get("id"));
                job.add("original_asset_quickhash", m.get("original_asset_quickhash"));
                job.addProperty("format", "resized"); // the free plan keeps no originals
                (liveFirst && live.contains(num(m, "id")) ? first : rest).add(job);
            }
        }
        first.addAll(rest);
        return Reply.ok(first);
    }

    private Reply importSource(Call c) {
        Matcher m = Pattern.compile("(?:^|&)source=([^&]*)").matcher(new String(c.body, StandardCharsets.UTF_8));
        if (!m.find() || m.group(1).isEmpty()) {
            return Reply.error(422, "source can't be blank");
        }
        JsonObject imp = null;
        for (JsonObject i : server.table("Import").values()) {
            if (num(i, "user_id") == c.userId() && i.get("source").getAsString().equals(m.group(1))) {
                imp = i;
            }
        }
        if (imp == null) {
            imp = new JsonObject();
            imp.addProperty("user_id", c.userId());
            imp.addProperty("source", m.group(1));
            imp.addProperty("count", 0);
            server.insert("Import", imp);
        }
        imp.addProperty("status", "pending");
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "source", "status"}) {
            o.add(key, imp.get(key));
        }
        return Reply.json(201, o);
    }

    private Reply nps(Call c) {
        JsonElement in = c.json().get("nps");
        if (in == null || !in.isJsonObject() || !in.getAsJsonObject().has("score")) {
            return Reply.error(422, "score can't be blank");
        }
        JsonObject nps = in.getAsJsonObject().deepCopy();
        nps.addProperty("user_id", c.userId());
        server.insert("Nps", nps);
        return Reply.json(201, new JsonObject());
    }

    // ---- music ----

    private Reply music(Call c) {
        JsonArray tracks = new JsonArray();
        for (int i = 0; i < TRACKS.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("track_id", String.valueOf(i + 1));
            t.addProperty("track_name", TRACKS[i]);
            t.addProperty("track_audio_url", "http://" + c.host + "/music/" + (i + 1));
            tracks.add(t);
        }
        JsonObject category = new JsonObject();
        category.addProperty("name", "Soundtracks");
        category.add("tracks", tracks);
        JsonObject o = new JsonObject();
        o.add("categories", single(category));
        return Reply.ok(o);
    }

    /** A track's audio: one second of silence (8 kHz, 8-bit mono WAV); no music is held here. */
    private Reply track(Call c) {
        if (c.id(1) < 1 || c.id(1) > TRACKS.length) {
            return Reply.error(404, "Track not found");
        }
        int samples = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(samples).putInt(samples).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        while (wav.hasRemaining()) {
            wav.put((byte) 0x80);
        }
        return new Reply(200, wav.array(), "audio/wav");
    }
}
