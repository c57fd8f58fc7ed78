// Part of the stub API server (see StubApiServer): batch create and batch fetch in the compact
// shapes evernet/models/batch reads (rows of values in the order of the asked fields, times as
// epoch seconds), the SQL-like "where" strings the app sends, and who may see which record.
package com.dorvevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no records itself. Every table comes from the StubApiServer passed to the constructor as a
 * map of id to JSON record, and new rows go through server.insert. Access is worked out again on
 * each call from the owner's user_id and the AlbumAccess, MemorableAccess and AlbumMemorable
 * tables.
 */
final class BatchEngine {

    /** Model names that are views of the memorables, with the type each one holds (null: any). */
    private static final Map<String, String> MEMORABLE_VIEWS = new HashMap<>();

    static {
        // The Item, Video and Flipbook names all read the one Memorable table. The mapped value is
        // the type a record must have to appear under that name, and Memorable, mapped to null,
        // shows records of every type.
        for (String m : new String[]{"AccessableItem", "AccessableItemWithFavorite", "Item"}) {
            MEMORABLE_VIEWS.put(m, "Item");
        }
        for (String m : new String[]{"AccessableVideo", "AccessableVideoWithFavorite", "Video"}) {
            MEMORABLE_VIEWS.put(m, "Video");
        }
        for (String m : new String[]{"AccessableFlipbook", "Flipbook"}) {
            MEMORABLE_VIEWS.put(m, "Flipbook");
        }
        MEMORABLE_VIEWS.put("Memorable", null);
    }

    /**
     * Matches an atom such as "albums.id NOT IN (1, 2)". Group 1 is the column without its table
     * prefix, group 2 is the optional NOT, and group 3 is the raw list, which is split on commas
     * later.
     */
    private static final Pattern IN = Pattern.compile("(?i)^(?:\\w+\\.)?(\\w+)\\s+(NOT\\s+)?IN\\s*\\((.*)\\)$");
    /**
     * Matches "col IS NULL" and "col IS NOT NULL" in any letter case; group 2 holds NOT when it is
     * present.
     */
    private static final Pattern IS_NULL = Pattern.compile("(?i)^(?:\\w+\\.)?(\\w+)\\s+IS\\s+(NOT\\s+)?NULL$");
    /**
     * The two-character operators come before > and < in the alternation, so "a >= 5" is read as
     * >= with value 5 rather than as > with value "= 5".
     */
    private static final Pattern COMPARE = Pattern.compile("^(?:\\w+\\.)?(\\w+)\\s*(!=|<>|>=|<=|=|>|<)\\s*(.+)$");

    private final StubApiServer server;

    BatchEngine(StubApiServer server) {
        this.server = server;
    }

    private Map<Long, JsonObject> table(String model) {
        return server.table(model);
    }

    /**
     * Returns -1 for a missing or JSON-null key. Two records that both lack their keys therefore
     * compare equal in the id checks below.
     */
    private static long num(JsonObject r, String key) {
        JsonElement e = r.get(key);
        return e == null || e.isJsonNull() ? -1 : e.getAsLong();
    }

    // ---- who sees what ----

    List<Long> members(JsonObject album) {
        // The owner comes first, then each AlbumAccess user once in table order. An owner also
        // listed in AlbumAccess is not added twice, so the size is the distinct member count that
        // view reports as access_count.
        List<Long> ids = new ArrayList<>();
        ids.add(num(album, "user_id"));
        for (JsonObject a : table("AlbumAccess").values()) {
            if (num(a, "album_id") == num(album, "id") && !ids.contains(num(a, "user_id"))) {
                ids.add(num(a, "user_id"));
            }
        }
        return ids;
    }

    boolean canSeeAlbum(long uid, JsonObject album) {
        return members(album).contains(uid);
    }

    boolean canSeeMemorable(long uid, JsonObject mem) {
        // Three ways in, tried in order: the user owns the memorable, has a direct MemorableAccess
        // grant, or sees an existing album linked to it. Links to deleted albums are skipped.
        long id = num(mem, "id");
        if (num(mem, "user_id") == uid) {
            return true;
        }
        for (JsonObject a : table("MemorableAccess").values()) {
            if (num(a, "memorable_id") == id && num(a, "user_id") == uid) {
                return true;
            }
        }
        for (JsonObject link : table("AlbumMemorable").values()) {
            JsonObject album = table("Album").get(num(link, "album_id"));
            if (num(link, "memorable_id") == id && album != null && canSeeAlbum(uid, album)) {
                return true;
            }
        }
        return false;
    }

    void grantAlbum(JsonObject album, long uid) {
        // Inserts only when the user is not yet a member, so repeated grants add no duplicate
        // AlbumAccess rows. The album is then marked changed so that incremental fetches pick up
        // its new access_count.
        if (!canSeeAlbum(uid, album)) {
            JsonObject a = new JsonObject();
            a.add("album_id", album.get("id"));
            a.addProperty("user_id", uid);
            server.insert("AlbumAccess", a);
            albumChanged(num(album, "id"));
        }
    }

    void grantMemorable(long memorableId, long uid) {
        // Skipped when the user already sees the memorable by any route (owner, grant or album),
        // so a grant row is added only when it changes access.
        if (!canSeeMemorable(uid, table("Memorable").get(memorableId))) {
            JsonObject a = new JsonObject();
            a.addProperty("memorable_id", memorableId);
            a.addProperty("user_id", uid);
            server.insert("MemorableAccess", a);
        }
    }

    JsonObject link(long albumId, long memorableId) {
        // Returns the first AlbumMemorable row for the pair, or null; store relies on this to
        // avoid adding a second link for the same pair.
        for (JsonObject link : table("AlbumMemorable").values()) {
            if (num(link, "album_id") == albumId && num(link, "memorable_id") == memorableId) {
                return link;
            }
        }
        return null;
    }

    boolean albumHolds(long albumId, long memorableId) {
        return link(albumId, memorableId) != null;
    }

    List<Long> albumMemorableIds(long albumId) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject link : table("AlbumMemorable").values()) {
            if (num(link, "album_id") == albumId) {
                ids.add(num(link, "memorable_id"));
            }
        }
        return ids;
    }

    /** The memorables linked to the group that its owner may still see. */
    List<Long> groupMemorableIds(long groupId) {
        List<Long> ids = new ArrayList<>();
        JsonObject group = table("Group").get(groupId);
        for (JsonObject link : table("GroupMemorable").values()) {
            JsonObject mem = table("Memorable").get(num(link, "memorable_id"));
            // Drops links whose memorable is gone, and memorables the group's owner can no longer
            // see.
            if (num(link, "group_id") == groupId && mem != null && canSeeMemorable(num(group, "user_id"), mem)) {
                ids.add(num(mem, "id"));
            }
        }
        return ids;
    }

    JsonObject memorableByHash(long uid, String hash) {
        // Searches only the user's own memorables, not ones shared with them; the first match in
        // table order wins.
        for (JsonObject m : table("Memorable").values()) {
            if (num(m, "user_id") == uid && m.has("original_asset_quickhash")
                    && hash.equals(m.get("original_asset_quickhash").getAsString())) {
                return m;
            }
        }
        return null;
    }

    /** Marks the album changed, so "updated_at > ..." fetches find it; drops a cover that left. */
    void albumChanged(long albumId) {
        JsonObject album = table("Album").get(albumId);
        if (album != null) {
            album.addProperty("updated_at", StubApiServer.now());
            // The cover is removed only when one is set and that memorable is no longer linked to
            // the album; view then falls back to the first linked memorable.
            if (album.has("cover_photo_id") && !album.get("cover_photo_id").isJsonNull()
                    && !albumHolds(albumId, num(album, "cover_photo_id"))) {
                album.remove("cover_photo_id");
            }
        }
    }

    void deleteAlbum(long albumId) {
        // Removes the album with its links and access rows but leaves the memorables; any access
        // they had only through this album ends with the links.
        table("Album").remove(albumId);
        table("AlbumMemorable").values().removeIf(r -> num(r, "album_id") == albumId);
        table("AlbumAccess").values().removeIf(r -> num(r, "album_id") == albumId);
    }

    /** A record with its computed fields (counts, album dates and cover, favorites). */
    JsonObject view(String model, JsonObject record) {
        // Works on a deep copy so the computed fields never end up in the stored record.
        JsonObject v = record.deepCopy();
        if (model.equals("Album")) {
            long id = num(record, "id");
            List<Long> ids = albumMemorableIds(id);
            v.addProperty("memorables_count", ids.size());
            v.addProperty("access_count", members(record).size());
            Long first = null;
            Long last = null;
            // Memorables with no captured_at, or whose record is gone, are left out of the date
            // range. If none remain, first and last stay null and the fields come out as JSON
            // null.
            for (long mid : ids) {
                JsonObject m = table("Memorable").get(mid);
                long at = m == null ? -1 : num(m, "captured_at");
                if (at >= 0) {
                    first = first == null || at < first ? at : first;
                    last = last == null || at > last ? at : last;
                }
            }
            // Dates stored on the album take precedence; the computed range only fills fields the
            // record lacks.
            if (!record.has("started_at")) {
                v.addProperty("started_at", first);
            }
            if (!record.has("ended_at")) {
                v.addProperty("ended_at", last);
            }
            // Without a stored cover, the first linked memorable in table order is used: links to
            // 5 and then 3 give cover 5. An album with no links gets an explicit null.
            if (!record.has("cover_photo_id") || record.get("cover_photo_id").isJsonNull()) {
                v.add("cover_photo_id", ids.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(ids.get(0)));
            }
        } else if (MEMORABLE_VIEWS.containsKey(model)) {
            // Each favorite whose favoriteable_id equals this record's id becomes a [favorite id,
            // user id] pair; with no favorites the field is an empty list.
            JsonArray favorites = new JsonArray();
            for (JsonObject f : table("Favorite").values()) {
                if (num(f, "favoriteable_id") == num(record, "id")) {
                    JsonArray pair = new JsonArray();
                    pair.add(f.get("id"));
                    pair.add(f.get("user_id"));
                    favorites.add(pair);
                }
            }
            v.add("favorite", favorites);
        } else if (model.equals("User")) {
            // Users are replaced by what StubApiServer.publicUser builds rather than by the copy,
            // so only the fields it keeps are returned.
            v = StubApiServer.publicUser(record);
        }
        return v;
    }

    /** The records of model that uid may see, as views. */
    private List<JsonObject> visible(long uid, String model) {
        List<JsonObject> out = new ArrayList<>();
        // Memorable names read the Memorable table filtered by type, so AccessableVideo keeps only
        // records of type Video. The view is built under the asked name, which decides which
        // computed fields are added.
        if (MEMORABLE_VIEWS.containsKey(model)) {
            String type = MEMORABLE_VIEWS.get(model);
            for (JsonObject m : table("Memorable").values()) {
                if ((type == null || type.equals(m.get("type").getAsString())) && canSeeMemorable(uid, m)) {
                    out.add(view(model, m));
                }
            }
        } else if (model.equals("Album")) {
            for (JsonObject a : table("Album").values()) {
                if (canSeeAlbum(uid, a)) {
                    out.add(view(model, a));
                }
            }
        } else if (model.equals("AlbumMemorable")) {
            // A link is visible through its album only, whatever access its memorable has.
            for (JsonObject link : table("AlbumMemorable").values()) {
                JsonObject album = table("Album").get(num(link, "album_id"));
                if (album != null && canSeeAlbum(uid, album)) {
                    out.add(view(model, link));
                }
            }
        } else if (model.equals("User")) {
            // The visible users are the caller plus every member of each album the caller can see.
            // The LinkedHashSet keeps each user once, in first-seen order, and ids with no User
            // record are skipped.
            Set<Long> ids = new LinkedHashSet<>();
            ids.add(uid);
            for (JsonObject a : table("Album").values()) {
                if (canSeeAlbum(uid, a)) {
                    ids.addAll(members(a));
                }
            }
            for (long id : ids) {
                JsonObject u = table("User").get(id);
                if (u != null) {
                    out.add(view(model, u));
                }
            }
        } else {
            // Any other model is visible only to the user named in a record's user_id.
            for (JsonObject r : table(model).values()) {
                if (num(r, "user_id") == uid) {
                    out.add(view(model, r));
                }
            }
        }
        return out;
    }

    // ---- batch create ----

    /** Answers one list per create, one row per created record holding its return_fields. */
    JsonElement create(long uid, JsonObject request) {
        // Each entry in creates names a model, its fields, rows of values in field order and,
        // optionally, return_fields.
        JsonArray creates = array(request, "creates");
        // Both flags default to true: epoch keeps _at fields as seconds, and compact returns rows
        // as arrays instead of objects.
        boolean epoch = flag(request, "epoch");
        boolean compact = flag(request, "compact");
        // check every row first, so a refused request changes nothing
        for (JsonElement e : creates) {
            JsonObject c = e.getAsJsonObject();
            String model = string(c, "model");
            JsonArray fields = array(c, "fields");
            for (JsonElement row : array(c, "rows")) {
                // record is also called here so that malformed rows fail before any insert; the
                // records built in this pass are discarded and built again below.
                JsonObject rec = record(fields, row);
                if (model.equals("User")) {
                    // Checked per row, so a User create with an empty rows list passes and creates
                    // nothing.
                    throw StubApiServer.Reply.error(422, "Users are made by signing up");
                }
                if (model.equals("AlbumMemorable")) {
                    JsonObject album = table("Album").get(num(rec, "album_id"));
                    JsonObject mem = table("Memorable").get(num(rec, "memorable_id"));
                    // A link needs both ends to exist and be visible to the caller; otherwise the
                    // whole request fails with 422 and nothing is stored.
                    if (album == null || !canSeeAlbum(uid, album) || mem == null || !canSeeMemorable(uid, mem)) {
                        throw StubApiServer.Reply.error(422, "No such album or memorable: " + row);
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : creates) {
            JsonObject c = e.getAsJsonObject();
            String model = string(c, "model");
            JsonArray fields = array(c, "fields");
            // Without return_fields, the reply projects the same fields that were sent, read back
            // from the stored record's view.
            JsonArray returnFields = c.has("return_fields") ? c.getAsJsonArray("return_fields") : fields;
            JsonArray rows = new JsonArray();
            for (JsonElement row : array(c, "rows")) {
                // Each row is stored and then viewed before the next row is handled. A row that
                // matches an existing AlbumMemorable gives back that link instead of a new one.
                JsonObject stored = store(uid, model, record(fields, row));
                rows.add(project(view(model, stored), returnFields, epoch, compact));
            }
            out.add(rows);
        }
        return out;
    }

    private JsonObject record(JsonArray fields, JsonElement row) {
        // The row must be an array exactly as long as fields; fields [a, b] with row [1] are
        // refused with 422.
        if (!row.isJsonArray() || row.getAsJsonArray().size() != fields.size()) {
            throw StubApiServer.Reply.error(422, "Each row needs one value per field: " + row);
        }
        JsonObject rec = new JsonObject();
        for (int i = 0; i < fields.size(); i++) {
            String name = fields.get(i).getAsString();
            JsonElement value = row.getAsJsonArray().get(i);
            // Every non-null field ending in _at is turned into epoch seconds. An unreadable value
            // becomes the current time rather than failing the request.
            if (name.endsWith("_at") && !value.isJsonNull()) {
                value = new JsonPrimitive(epochSeconds(value, StubApiServer.now()));
            }
            rec.add(name, value);
        }
        // Any id the client sends is dropped, so a record's id never comes from the request.
        rec.remove("id");
        return rec;
    }

    private JsonObject store(long uid, String model, JsonObject rec) {
        // The caller becomes the owner, whatever user_id the row sent.
        rec.addProperty("user_id", uid);
        if (model.equals("AlbumMemorable")) {
            // A duplicate link is not inserted: the existing link is returned unchanged, and its
            // album is not marked changed.
            JsonObject existing = link(num(rec, "album_id"), num(rec, "memorable_id"));
            if (existing != null) {
                return existing;
            }
            server.insert(model, rec);
            albumChanged(num(rec, "album_id"));
            return rec;
        }
        if (MEMORABLE_VIEWS.containsKey(model)) {
            String type = MEMORABLE_VIEWS.get(model);
            // A typed name forces its type. For Memorable (type null), a sent type is kept and a
            // missing one defaults to Item.
            if (type != null || !rec.has("type")) {
                rec.addProperty("type", type == null ? "Item" : type);
            }
            // Missing asset flags default to 0, and a missing or null captured_at defaults to the
            // current time, so new memorables always count toward album date ranges.
            for (String flag : new String[]{"has_active_asset", "has_original_asset", "has_edit"}) {
                if (!rec.has(flag)) {
                    rec.addProperty(flag, 0);
                }
            }
            if (!rec.has("captured_at") || rec.get("captured_at").isJsonNull()) {
                rec.addProperty("captured_at", StubApiServer.now());
            }
            // Every memorable name is inserted into the Memorable table, which the other names
            // read from.
            return server.insert("Memorable", rec);
        }
        return server.insert(model, rec);
    }

    // ---- batch fetch ----

    /** Answers {"time", "fetches": one list of rows per fetch, "includes": one per include}. */
    JsonElement fetch(long uid, JsonObject request) {
        boolean epoch = flag(request, "epoch");
        boolean compact = flag(request, "compact");
        // Collects every row matched by any fetch, because includes take their ids from all the
        // fetches together.
        List<JsonObject> fetched = new ArrayList<>();
        JsonArray fetches = new JsonArray();
        for (JsonElement e : array(request, "fetches")) {
            JsonObject f = e.getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (JsonObject v : visible(uid, string(f, "model"))) {
                if (matchesAll(v, f.get("where"))) {
                    fetched.add(v);
                    rows.add(project(v, array(f, "fields"), epoch, compact));
                }
            }
            fetches.add(rows);
        }
        JsonArray includes = new JsonArray();
        JsonElement inc = request.get("includes");
        // includes is optional. Each include reads its include_field, such as album_id, from every
        // fetched record and returns the caller's visible records of its model whose id is among
        // those values.
        if (inc != null && inc.isJsonArray()) {
            for (JsonElement e : inc.getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                String key = string(f, "include_field");
                Set<Long> ids = new HashSet<>();
                for (JsonObject v : fetched) {
                    JsonElement id = v.get(key);
                    // Only primitive values count, so a null or missing field contributes no id.
                    if (id != null && id.isJsonPrimitive()) {
                        ids.add(id.getAsLong());
                    }
                }
                JsonArray rows = new JsonArray();
                for (JsonObject v : visible(uid, string(f, "model"))) {
                    if (ids.contains(num(v, "id"))) {
                        rows.add(project(v, array(f, "fields"), epoch, compact));
                    }
                }
                includes.add(rows);
            }
        }
        JsonObject out = new JsonObject();
        // time is given as ISO text whatever the epoch flag says.
        out.addProperty("time", StubApiServer.iso(StubApiServer.now()));
        out.add("fetches", fetches);
        out.add("includes", includes);
        return out;
    }

    static JsonElement project(JsonObject v, JsonArray fields, boolean epoch, boolean compact) {
        // Builds both shapes and returns one: compact gives values in field order, otherwise an
        // object keyed by field name. A field the record lacks yields null. With epoch false,
        // numeric _at fields become ISO text, so fields [id, updated_at] give [3, 1700000000] in
        // compact epoch form, or an object with ISO text for updated_at when epoch is false.
        JsonArray row = new JsonArray();
        JsonObject obj = new JsonObject();
        for (JsonElement f : fields) {
            String name = f.getAsString();
            JsonElement value = StubApiServer.orNull(v.get(name));
            if (!epoch && name.endsWith("_at") && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                value = new JsonPrimitive(StubApiServer.iso(value.getAsLong()));
            }
            row.add(value);
            obj.add(name, value);
        }
        return compact ? row : obj;
    }

    // ---- where ----

    private static boolean matchesAll(JsonObject v, JsonElement where) {
        // No where means every record matches. A single string is one clause, and a list means all
        // its clauses must hold. Any other JSON, such as an object, becomes an empty clause list
        // and so matches everything.
        if (where == null || where.isJsonNull()) {
            return true;
        }
        JsonArray clauses = where.isJsonArray() ? where.getAsJsonArray() : new JsonArray();
        if (where.isJsonPrimitive()) {
            clauses.add(where);
        }
        for (JsonElement clause : clauses) {
            if (!matches(v, clause.getAsString().trim())) {
                return false;
            }
        }
        return true;
    }

    static boolean matches(JsonObject v, String clause) {
        // OR binds looser than AND. The clause is split on OR first and then each alternative on
        // AND, and it matches when any alternative has every atom true, so "a = 1 AND b = 2 OR c =
        // 3" reads as (a = 1 AND b = 2) OR c = 3. The words need a space on each side.
        List<String> alternatives = split(clause, " OR ");
        for (String alt : alternatives) {
            boolean all = true;
            for (String atom : split(alt, " AND ")) {
                if (!atom(v, atom.trim())) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Splits on word outside quotes and parentheses. */
    private static List<String> split(String text, String word) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // The quote state flips on each apostrophe, so a doubled '' inside a literal flips
            // twice and leaves it unchanged; parentheses inside quotes are ignored.
            if (ch == '\'') {
                quoted = !quoted;
            } else if (!quoted && ch == '(') {
                depth++;
            } else if (!quoted && ch == ')') {
                depth--;
            } else if (!quoted && depth == 0 && text.regionMatches(true, i, word, 0, word.length())) {
                parts.add(text.substring(start, i));
                start = i + word.length();
                i = start - 1;
            }
        }
        // The text after the last separator is always added, so text without the word gives a
        // one-element list.
        parts.add(text.substring(start));
        return parts;
    }

    private static boolean atom(JsonObject v, String atom) {
        // A fully parenthesized atom is unwrapped and parsed again as a whole clause, which is how
        // nested OR groups are handled.
        if (wrapped(atom)) {
            return matches(v, atom.substring(1, atom.length() - 1));
        }
        Matcher m = IN.matcher(atom);
        if (m.matches()) {
            boolean found = false;
            // Each literal is compared as = would compare it. When the value or the literal is
            // NULL, found stays false, so NOT IN then yields true.
            for (String literal : m.group(3).split(",")) {
                Integer cmp = compare(v.get(m.group(1)), literal.trim());
                found |= cmp != null && cmp == 0;
            }
            return m.group(2) == null ? found : !found;
        }
        m = IS_NULL.matcher(atom);
        if (m.matches()) {
            JsonElement value = v.get(m.group(1));
            boolean isNull = value == null || value.isJsonNull();
            return m.group(2) == null ? isNull : !isNull;
        }
        m = COMPARE.matcher(atom);
        if (m.matches()) {
            Integer cmp = compare(v.get(m.group(1)), m.group(3).trim());
            if (cmp == null) {
                return false; // SQL: a comparison with NULL is never true
            }
            // cmp is the sign of the record's value against the literal, so > means the value is
            // greater. The default branch can only be <=, the one operator left.
            switch (m.group(2)) {
                case "=": return cmp == 0;
                case "!=":
                case "<>": return cmp != 0;
                case ">": return cmp > 0;
                case "<": return cmp < 0;
                case ">=": return cmp >= 0;
                default: return cmp <= 0;
            }
        }
        // An atom that fits none of the three forms, such as one using LIKE, fails the whole
        // request with 400.
        throw StubApiServer.Reply.error(400, "Unsupported where clause: " + atom);
    }

    /** True when the whole atom stands in one pair of parentheses. */
    private static boolean wrapped(String atom) {
        // Tracks depth and stops at the first point where it returns to 0. Only if that is the
        // last character, and not the first, does one pair enclose everything. "(a = 1) OR (b =
        // 2)" closes at index 6, so it is not wrapped, and text that does not start with "("
        // reaches depth 0 at once.
        int depth = 0;
        for (int i = 0; i < atom.length(); i++) {
            depth += atom.charAt(i) == '(' ? 1 : atom.charAt(i) == ')' ? -1 : 0;
            if (depth == 0) {
                return i == atom.length() - 1 && i > 0;
            }
        }
        return false;
    }

    /** Compares a record value with an SQL literal; null when either is NULL. */
    private static Integer compare(JsonElement value, String literal) {
        if (value == null || value.isJsonNull() || literal.equalsIgnoreCase("NULL")) {
            return null;
        }
        boolean quoted = literal.length() >= 2 && literal.startsWith("'") && literal.endsWith("'");
        // Quotes are stripped and doubled quotes unescaped, so 'it''s' compares as it's; unquoted
        // text is used as it stands.
        String text = quoted ? literal.substring(1, literal.length() - 1).replace("''", "'") : literal;
        // Arrays and objects are treated as NULL.
        if (!value.isJsonPrimitive()) {
            return null;
        }
        // Booleans compare as 1 or 0, and a literal true or false is read the same way.
        if (value.getAsJsonPrimitive().isBoolean()) {
            value = new JsonPrimitive(value.getAsBoolean() ? 1 : 0);
            text = text.equalsIgnoreCase("true") ? "1" : text.equalsIgnoreCase("false") ? "0" : text;
        }
        // A numeric value is compared as a number when the literal parses as one, or else as epoch
        // seconds when the literal parses as a date. Value 10 against literal 9 gives 1, where
        // comparing "10" and "9" as text would give -1.
        if (value.getAsJsonPrimitive().isNumber()) {
            Double other;
            try {
                other = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                Long t = parseDate(text);
                other = t == null ? null : t.doubleValue();
            }
            if (other != null) {
                return Double.compare(value.getAsDouble(), other);
            }
        }
        // Otherwise both sides compare as case-sensitive text, reduced to -1, 0 or 1; a number
        // whose literal parses neither way also ends up here.
        return Integer.signum(value.getAsString().compareTo(text));
    }

    /**
     * An offset is read when the pattern has XXX or Z; parseDate reads the forms without one as
     * UTC.
     */
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /** Epoch seconds from a date text in one of the app's forms (UTC unless it says), or null. */
    static Long parseDate(String text) {
        for (String pattern : DATE_FORMATS) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(text, pos);
            // A match must use up the whole text, so a shorter pattern cannot succeed by reading
            // only a prefix; text that includes a time fails yyyy-MM-dd.
            if (d != null && pos.getIndex() == text.length()) {
                return d.getTime() / 1000;
            }
        }
        return null;
    }

    /** Epoch seconds from a number (seconds, or milliseconds when that large) or a date text. */
    static long epochSeconds(JsonElement e, long fallback) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return fallback;
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            long n = e.getAsLong();
            // Numbers above 100000000000 are taken as milliseconds, so 1500000000000 becomes
            // 1500000000, while 1500000000 is kept as seconds.
            return n > 100000000000L ? n / 1000 : n;
        }
        Long t = parseDate(e.getAsString());
        return t == null ? fallback : t;
    }

    // ---- request reading ----

    private static JsonArray array(JsonObject o, String key) {
        // A missing key or a value that is not a list fails the request with 422 naming the key.
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            throw StubApiServer.Reply.error(422, key + " must be a list");
        }
        return e.getAsJsonArray();
    }

    private static String string(JsonObject o, String key) {
        // A missing or null value fails the request with 422; any other value is read as text.
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            throw StubApiServer.Reply.error(422, key + " can't be blank");
        }
        return e.getAsString();
    }

    /** The request's "compact" and "epoch" flags, true unless sent as false. */
    private static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Any value other than false, in any letter case, counts as true, so 0 or "no" still turn
        // the flag on.
        return e == null || e.isJsonNull() || !e.getAsString().equalsIgnoreCase("false");
    }
}
