/*
 * Builds the JSON bodies for remote requests. init() assembles one template per request type into
 * static fields, and each request method writes its arguments into that template and returns the
 * same object. The templates are static and reused, so every call overwrites what an earlier call
 * wrote, and constructing any Formatter rebuilds all of them; a returned object should be
 * serialized before the same method runs again. The x_*_fields arrays name the columns asked for
 * in compact fetches, and the *_FIELD_* constants give positions within them. Request methods
 * catch JSONException, print the stack trace and return null (create_group_with_memorable_ids
 * instead skips a single bad row).
 */
package com.dorvevo.everalbumapp.core.managers.data;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.google.api.client.repackaged.com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Formatter {

    // column positions in the compact field lists built in init()
    public static final int ALBUM_FIELD_ALBUM_MEMORABLES = 7;
    /**
     * Index of cover_photo_center_y, the seventh and last name in x_album_fields; positions 0 to 5
     * follow the same list: id, type, cover_photo_id, memorables_count, started_at, name.
     */
    public static final int ALBUM_FIELD_COVER_PHOTO_CENTER_Y = 6;
    public static final int ALBUM_FIELD_COVER_PHOTO_ID = 2;
    public static final int ALBUM_FIELD_ID = 0;
    public static final int ALBUM_FIELD_MEMORABLES_COUNT = 3;
    public static final int ALBUM_FIELD_NAME = 5;
    public static final int ALBUM_FIELD_STARTED_AT = 4;
    public static final int ALBUM_FIELD_TYPE = 1;
    /**
     * These two positions follow x_album_items_fields (id, memorable_id), the list used by the
     * album_memorables relation in album(), not x_album_memorable_fields, where index 1 is
     * album_id.
     */
    public static final int ALBUM_MEMORABLE_FIELD_ID = 0;
    public static final int ALBUM_MEMORABLE_FIELD_MEMORABLE_ID = 1;
    /**
     * Positions in x_memorable_comment_fields, in its order: id, body, user_id, created_at.
     */
    public static final int COMMENT_FIELD_BODY = 1;
    public static final int COMMENT_FIELD_CREATED_AT = 3;
    public static final int COMMENT_FIELD_ID = 0;
    public static final int COMMENT_FIELD_USER_ID = 2;
    /**
     * Positions in x_memorable_favorite_fields (id, user_id), the list used by every favorites
     * relation in the timeline fetches.
     */
    public static final int FAVORITE_FIELD_ID = 0;
    public static final int FAVORITE_FIELD_USER_ID = 1;
    /**
     * Positions follow x_flipbook_fields; FLIPBOOK_FIELD_COUNT, 5, equals that list's length, one
     * past the last index 4.
     */
    public static final int FLIPBOOK_FIELD_ASPECT_RATIO = 3;
    public static final int FLIPBOOK_FIELD_CAPTURED_AT = 2;
    public static final int FLIPBOOK_FIELD_COUNT = 5;
    public static final int FLIPBOOK_FIELD_ID = 0;
    public static final int FLIPBOOK_FIELD_UPDATED_AT = 4;
    public static final int FLIPBOOK_FIELD_USER_ID = 1;
    public static final int FLIPBOOK_MEMORABLE_FIELD_ID = 0;
    public static final int FLIPBOOK_MEMORABLE_FIELD_MEMORABLE_ID = 1;
    /**
     * Positions follow x_hide_fields (id, hideable_id, hideable_type), whose type and id are in
     * the opposite order from x_hide_create_fields used when creating hides.
     */
    public static final int HIDE_FIELD_HIDEABLE_ID = 1;
    public static final int HIDE_FIELD_HIDEABLE_TYPE = 2;
    public static final int HIDE_FIELD_ID = 0;
    /**
     * Positions follow x_item_fields and ITEM_FIELD_COUNT, 9, equals its length. Item and video
     * lists share names at different indices: captured_at is 4 here but 2 for videos, so the two
     * sets of constants are not interchangeable.
     */
    public static final int ITEM_FIELD_ASPECT_RATIO = 5;
    public static final int ITEM_FIELD_CAPTURED_AT = 4;
    public static final int ITEM_FIELD_COUNT = 9;
    public static final int ITEM_FIELD_HAS_ACTIVE_ASSET = 2;
    public static final int ITEM_FIELD_HAS_EDIT = 8;
    public static final int ITEM_FIELD_ID = 0;
    public static final int ITEM_FIELD_MAX_ASSET_WIDTH = 3;
    /**
     * Index 6 in x_item_fields is original_asset_quickhash.
     */
    public static final int ITEM_FIELD_QUICKHASH = 6;
    public static final int ITEM_FIELD_UPDATED_AT = 7;
    public static final int ITEM_FIELD_USER_ID = 1;
    /**
     * Positions follow x_basic_user_fields, the list used for the User include in the timeline
     * request.
     */
    public static final int USER_FIELD_FIRST_NAME = 1;
    public static final int USER_FIELD_ID = 0;
    public static final int USER_FIELD_LAST_NAME = 2;
    /**
     * Positions follow x_video_fields and VIDEO_FIELD_COUNT, 8, equals its length;
     * has_active_asset sits at 5 here against 2 for items.
     */
    public static final int VIDEO_FIELD_ASPECT_RATIO = 3;
    public static final int VIDEO_FIELD_CAPTURED_AT = 2;
    public static final int VIDEO_FIELD_COUNT = 8;
    public static final int VIDEO_FIELD_HAS_ACTIVE_ASSET = 5;
    public static final int VIDEO_FIELD_ID = 0;
    public static final int VIDEO_FIELD_MAX_ASSET_WIDTH = 6;
    public static final int VIDEO_FIELD_ORIGINAL_ASSET_QUICKHASH = 4;
    public static final int VIDEO_FIELD_UPDATED_AT = 7;
    public static final int VIDEO_FIELD_USER_ID = 1;

    /**
     * Used only by the contact-based invitation overloads, which reach the content resolver
     * through data.dorvevo.app and pass data.dorvevo to Utils.
     */
    RemoteDataManager data;

    /**
     * Static request templates shared by all Formatter instances; init() replaces every one, and
     * each request method mutates its own template in place and returns it.
     */
    public static JSONObject activity ;
    public static JSONObject activity_after ;
    public static JSONObject activity_all ;
    /**
     * The same array objects are put into several templates (x_item_fields sits in the timeline,
     * memories and album requests), so changing one list changes every template that holds it.
     */
    public static JSONArray x_album_fields;
    public static JSONArray x_item_fields;
    public static JSONArray x_flipbook_fields;
    public static JSONArray x_video_fields;
    public static JSONArray x_flipbook_memorables_fields;
    public static JSONArray x_video_asset_fields;
    public static JSONArray x_album_items_fields;
    public static JSONArray x_live_memory_fields;
    public static JSONArray x_photo_swap_fields;
    public static JSONArray x_album_memorable_fields;
    public static JSONArray x_memorable_comment_fields;
    public static JSONArray x_memorable_favorite_fields;
    public static JSONArray x_basic_user_fields;
    public static JSONArray x_hide_fields;
    public static JSONArray x_hide_return_fields;
    public static JSONArray x_hide_create_fields;
    public static JSONObject hides;
    public static JSONObject memorable_reactions;
    public static JSONObject timeline;
    public static JSONObject memories;
    public static JSONObject album;
    public static JSONArray create_album_with_name;
    public static JSONObject feed_new;
    public static JSONObject feed_more;
    public static JSONObject feed_nux;
    public static JSONObject hide_memorables;
    public static JSONObject add_to_existing_album;
    public static JSONObject add_to_new_album;
    public static JSONObject create_album;
    public static JSONObject update_album_cover_photo;
    public static JSONObject update_album_title;
    public static JSONObject make_album_live;

    public static JSONObject photo_swaps;

    public static JSONObject create_group_from_memorable_ids;
    public static JSONObject invite_users_to_album;

    public static JSONObject invite_users_to_group;


    /**
     * Runs init() at once so the static templates exist once the first Formatter is made; each
     * later construction rebuilds them and discards values earlier calls wrote.
     */
    public Formatter(RemoteDataManager dm) {
        data = dm;

        init();
    }

    /**
     * Only after_date changes per call; nux "0", no_paging and page 1 stay as init() set them. If
     * put throws, obj stays null and null is returned.
     */
    public JSONObject feed_new(Date afterDate) {
        JSONObject obj = null;
        try {
            feed_new.put("after_date", Utils.dateToPrettyDate(afterDate));

            obj = feed_new;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Only before_date changes; paging stays at 5 per page, page 1, as set in init().
     */
    public JSONObject feed_more(Date beforeDate) {
        JSONObject obj = null;
        try {
            feed_more.put("before_date", Utils.dateToPrettyDate(beforeDate));

            obj = feed_more;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Each id becomes a row ["Memorable", id], matching x_hide_create_fields order (hideable_type,
     * hideable_id). For ids {12, 40} the rows are [["Memorable",12],["Memorable",40]] in HashSet
     * iteration order, and an empty set gives an empty rows array.
     */
    public JSONObject hide_memorables(HashSet<Long> memorableIds) {
        try {

            JSONArray rows = new JSONArray();
            for(Long memorableId : memorableIds) {
                rows.put(new JSONArray("[\"Memorable\", " + memorableId + "]"));
            }
            // The rows array is replaced rather than appended to, so ids from an earlier call do
            // not carry over into this request.
            hide_memorables.getJSONArray("creates").getJSONObject(0).put("rows", rows);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return hide_memorables;
    }

    /**
     * Sends two creates in one request: creates[0] makes the album from the name, and creates[1]
     * links each memorable to it.
     */
    public JSONObject add_to_new_album(String newAlbumName, HashSet<Long> memorableIds) {
        try {

            JSONArray rows = new JSONArray();
            JSONArray r = new JSONArray();
            r.put(newAlbumName);
            rows.put(r);
            // A single row holding the name, for the one "name" field of the Album create; it
            // replaces whatever rows init() or the last call left.
            add_to_new_album.getJSONArray("creates").getJSONObject(0).put("rows", rows);

            JSONArray rows1 = new JSONArray();
            for(Long m : memorableIds) {
                JSONArray r1 = new JSONArray();
                // The album has no id yet when this body is built, so the album_id column gets
                // this text, which names creates entry 0, row 0, field id, instead of a number.
                r1.put("creates-0,0,id");
                r1.put(m);
                rows1.put(r1);
            }
            // One link row per memorable; an empty set leaves creates[1] with no rows, so only the
            // album is created.
            add_to_new_album.getJSONArray("creates").getJSONObject(1).put("rows", rows1);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return add_to_new_album;
    }

    /**
     * Rows follow the fields order album_id, memorable_id; albumId 7 with ids {3, 4} gives
     * [[7,3],[7,4]], ordered by HashSet iteration.
     */
    public JSONObject add_to_existing_album(long albumId, HashSet<Long> memorableIds) {
        try {
            JSONArray rows = new JSONArray();
            for(Long m :memorableIds){
                JSONArray r = new JSONArray();
                r.put(albumId);
                r.put(m);
                rows.put(r);
            }
            add_to_existing_album.getJSONArray("creates").getJSONObject(0).put("rows", rows);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return add_to_existing_album;
    }

    /**
     * Builds one where list from the arguments; a null argument adds no clause, and with both null
     * the fetches get an empty where. For ids [5, 9] the first clause reads
     * accessable_memorables.id IN (5,9).
     */
    public JSONObject timeline(String lastSync, ArrayList<Long> memorableIds) {
        try {

            // Only grab the memos the user has access to, or specify explicit ones

            JSONArray where = new JSONArray();
            // to do - bind the text
            if(memorableIds!=null)
                where.put("accessable_memorables.id IN ("+ Joiner.on(",").join(memorableIds)+")");

            // lastSync is placed between single quotes exactly as given, so it must already be in
            // the form the updated_at comparison expects.
            if(lastSync!=null)
                where.put("accessable_memorables.updated_at > '" + lastSync +"'");

            // The same where array object goes onto all three fetches (items, flipbooks, videos),
            // replacing the where each was built with in init().
            JSONArray ftcs = timeline.getJSONArray("fetches");
            for(int i=0;i<ftcs.length();++i) {
                ftcs.getJSONObject(i).put("where", where);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return timeline;
    }

    /**
     * Only the Album fetch is filtered: it skips albums whose status is 'unfinished' while keeping
     * those with no status, and keeps those updated after lastSync.
     */
    public JSONObject memories(String lastSync) {
        try {

            // Fetch 0 is the Album fetch; the LiveMemory fetch at index 1 keeps no where clause.
            JSONObject at = memories.getJSONArray("fetches").getJSONObject(0);

            JSONArray where = new JSONArray();
            where.put("albums.status != 'unfinished' OR albums.status IS NULL");
            where.put("albums.updated_at > '" + (lastSync == null ? Utils.longDateToPrettyDate(0) : lastSync)  +"'");
            // A new where array replaces the previous one, so clauses do not pile up across calls.
            at.put("where", where);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return memories;
    }

    /**
     * Fills create_album's "creates" with the shared array from create_album_with_name(),
     * replacing the empty string init() put there.
     */
    public JSONObject creates_album_with_name(String name) {
        try {

            create_album.put("creates", create_album_with_name(name));

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return create_album;
    }

    /**
     * Gathers recipients from two sources, contact Uris and free-form strings, into one list;
     * inputs that yield no invite are dropped, and with both lists null or empty the recipients
     * array is empty.
     */
    public JSONObject invite_users_to_group(long groupId, ArrayList<Uri> toContacts, ArrayList<String> toVarious, boolean onDemand) {
        try {
            invite_users_to_group.getJSONObject("invite").put("shareable_id", groupId);

            JSONArray recipients = new JSONArray();
            if(toContacts!=null) {
                for (Uri u : toContacts) {
                    // A null projection asks for all columns of the contact row.
                    Cursor cursor = data.dorvevo.app.getContentResolver().query(u,null,null,null,null);
                    // Only the first row is read; a null or empty cursor adds no recipient for
                    // that Uri.
                    if(cursor!=null && cursor.moveToFirst()) {
                        JSONObject ci = Utils.contactToInvite(data.dorvevo, cursor);
                        if (ci != null) {
                            recipients.put(ci);
                        }
                    }
                    // The cursor is closed whenever it is non-null, including when it had no rows.
                    if(cursor!=null) {
                        cursor.close();
                    }
                }
            }

            if(toVarious!=null) {
                for(String s : toVarious) {
                    // Each string is turned into an invite object by Utils.variousToInvite; a null
                    // result is skipped.
                    JSONObject ci = Utils.variousToInvite(data.dorvevo, s);
                    if(ci!=null) {
                        recipients.put(ci);
                    }
                }
            }

            // The key is removed rather than set to false, so a true left on the shared template
            // by an earlier call does not stick.
            if(onDemand)
                invite_users_to_group.getJSONObject("invite").put("share_on_demand", true);
            else
                invite_users_to_group.getJSONObject("invite").remove("share_on_demand");

            // The whole recipients array is replaced, so recipients from earlier calls are
            // dropped.
            invite_users_to_group.getJSONObject("invite").put("recipients", recipients);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return invite_users_to_group;

    }

    /**
     * Each user id becomes {"id": u}; ids {3, 8} give [{"id":3},{"id":8}] in HashSet iteration
     * order. share_on_demand is always removed here.
     */
    public JSONObject invite_users_to_group(long groupId, HashSet<Long> userIds) {
        try {

            invite_users_to_group.getJSONObject("invite").put("shareable_id", groupId);

            invite_users_to_group.getJSONObject("invite").remove("share_on_demand");

            JSONArray recipients = new JSONArray();
            for(long u : userIds) {
                recipients.put(new JSONObject("{\"id\": " + u + "}"));
            }

            invite_users_to_group.getJSONObject("invite").put("recipients", recipients);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return invite_users_to_group;

    }

    /**
     * Same shape as the set overload with one recipient: userId 42 gives [{"id":42}].
     */
    public JSONObject invite_users_to_group(long groupId, long userId) {
        try {

            invite_users_to_group.getJSONObject("invite").put("shareable_id", groupId);
            invite_users_to_group.getJSONObject("invite").remove("share_on_demand");
            invite_users_to_group.getJSONObject("invite").put("recipients", new JSONArray("[{\"id\": " + userId + "}]"));

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return invite_users_to_group;
    }

    /**
     * Same steps as the contact-based group invite, written into invite_users_to_album, whose
     * shareable_type is "Album".
     */
    public JSONObject invite_users_to_album(long albumId, ArrayList<Uri> toContacts, ArrayList<String> toVarious, boolean onDemand) {
        try {


            invite_users_to_album.getJSONObject("invite").put("shareable_id", albumId);

            JSONArray recipients = new JSONArray();
            if(toContacts!=null) {
                for (Uri u : toContacts) {
                    Cursor cursor = data.dorvevo.app.getContentResolver().query(u,null,null,null,null);
                    if(cursor!=null && cursor.moveToFirst()) {
                        JSONObject ci = Utils.contactToInvite(data.dorvevo, cursor);
                        if (ci != null) {
                            recipients.put(ci);
                        }
                    }
                    if(cursor!=null) {
                        cursor.close();
                    }
                }
            }

            if(toVarious!=null) {
                for(String s : toVarious) {
                    JSONObject ci = Utils.variousToInvite(data.dorvevo, s);
                    if(ci!=null) {
                        recipients.put(ci);
                    }
                }
            }


            // Removing the key keeps a true from an earlier album invite off this request.
            if(onDemand)
                invite_users_to_album.getJSONObject("invite").put("share_on_demand", true);
            else
                invite_users_to_album.getJSONObject("invite").remove("share_on_demand");

            invite_users_to_album.getJSONObject("invite").put("recipients", recipients);


        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return invite_users_to_album;

    }

    /**
     * creates[0] makes a group with no fields and one empty row; creates[1] links each memorable
     * through the row ["creates-0,0,id", mId], whose first cell names the id of that new group.
     */
    public JSONObject create_group_with_memorable_ids(HashSet<Long> memorableIds) {

        JSONArray rows = new JSONArray();
        for(Long mId : memorableIds) {
            try {
                // A row that fails to parse is skipped and the loop goes on with the other ids.
                rows.put(new JSONArray("[\"creates-0,0,id\", " + mId +"]"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // Replaces all rows of the GroupMemorable create, including the "Example memorable_id"
            // row built in init().
            create_group_from_memorable_ids.getJSONArray("creates").getJSONObject(1).put("rows", rows);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return create_group_from_memorable_ids;
    }

    /**
     * Takes o's "photoswap_ids" array and makes it the id value of the first where object; if o
     * has no such array, getJSONArray throws and null is returned.
     */
    public JSONObject photo_swaps(JSONObject o) {

        try {

            photo_swaps.getJSONArray("fetches").getJSONObject(0).getJSONArray("where").getJSONObject(0).put("id", o.getJSONArray("photoswap_ids"));

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return photo_swaps;
    }

    /**
     * Resets rows to [[]] and then appends the name into the inner row, giving [["Trip"]] for
     * "Trip"; without the reset, names from earlier calls would collect in the same row.
     */
    public JSONArray create_album_with_name(String name) {
        try {

            create_album_with_name.getJSONObject(0).put("rows", new JSONArray("[[]]"));
            create_album_with_name.getJSONObject(0).getJSONArray("rows").getJSONArray(0).put(name);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return create_album_with_name;
    }

    /**
     * For id 42 the where becomes ["albums.id = 42"]; the fetch also brings the album_memorables
     * relation and the cover photo Item include.
     */
    public JSONObject album(long id) {
        try {

            album.getJSONArray("fetches").getJSONObject(0).put("where", new JSONArray("[\"albums.id = " + id +"\"]"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return album;
    }

    /**
     * Fills before_date from the Date's millisecond value on the activity template, which also
     * carries last_suggestion_forming.
     */
    public JSONObject activity(Date date) {
        try {

            activity.put("before_date", Utils.longDateToPrettyDate(date.getTime()));

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return activity;
    }

    /**
     * Uses the separate activity_after template and puts lastSync into after_date exactly as
     * given.
     */
    public JSONObject activity(String lastSync) {
        try {

            activity_after.put("after_date", lastSync);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return activity_after;
    }

    /**
     * Both keys are overwritten on each call; ends_at is formatted by Utils.dateToPrettyDate.
     */
    public JSONObject make_album_live(long id, Date date) {
        try {

            make_album_live.put("album_id", id);
            make_album_live.put("ends_at", Utils.dateToPrettyDate(date));

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return make_album_live;
    }

    /**
     * Only the name key of the nested album object changes.
     */
    public JSONObject update_album_title(String title) {

        try {
            update_album_title.getJSONObject("album").put("name", title);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return update_album_title;
    }

    /**
     * The float center is stored as a JSON number next to the cover photo id, both inside the
     * nested album object.
     */
    public JSONObject update_album_cover_photo(long memorableId, float center) {

        try {
            update_album_cover_photo.getJSONObject("album").put("cover_photo_id", memorableId);
            update_album_cover_photo.getJSONObject("album").put("cover_photo_center_y", center);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return update_album_cover_photo;
    }

    /**
     * Builds every template in order; a JSONException stops at the failing step, logs "Formatter
     * failed." and leaves the templates after it unbuilt. Calling it again resets all templates to
     * these values.
     */
    public void init() {
        try {
            // Both dates are taken when init() runs, and stay until activity(Date) or
            // activity(String) overwrite them.
            activity = new JSONObject("{\"last_suggestion_forming\": true, \"exclude_types\": [\"suggestion_forming\"], \"before_date\": \"" + Utils.longDateToPrettyDate(new Date().getTime()) +"\"}");
            activity_after = new JSONObject("{\"exclude_types\": [\"suggestion_forming\"], \"after_date\": \"" + Utils.longDateToPrettyDate(new Date().getTime()) +"\"}");
            activity_all = new JSONObject("{\"exclude_types\": [\"suggestion_forming\"]}");

            // The field lists come first because the templates below put these same array objects
            // into their fetches, relations and return_fields.
            x_album_fields = new JSONArray("[\"id\", \"type\", \"cover_photo_id\", \"memorables_count\", \"started_at\", \"name\", \"cover_photo_center_y\"]");
            x_item_fields = new JSONArray("[\"id\", \"user_id\", \"has_active_asset\", \"max_asset_width\", \"captured_at\", \"aspect_ratio\", \"original_asset_quickhash\", \"updated_at\", \"has_edit\"]");
            x_flipbook_fields = new JSONArray("[\"id\", \"user_id\", \"captured_at\", \"aspect_ratio\", \"updated_at\"]");
            x_video_fields = new JSONArray("[\"id\", \"user_id\", \"captured_at\", \"aspect_ratio\", \"original_asset_quickhash\", \"has_active_asset\", \"max_asset_width\", \"updated_at\"]");
            x_flipbook_memorables_fields = new JSONArray("[\"id\", \"memorable_id\"]");
            x_video_asset_fields = new JSONArray("[\"uri\", \"file_type\", \"updated_at\", \"width\", \"height\", \"file_size\"]");
            x_album_items_fields = new JSONArray("[\"id\", \"memorable_id\"]");
            x_live_memory_fields = new JSONArray("[\"id\", \"album_id\", \"ends_at\", \"created_at\"]");
            x_photo_swap_fields = new JSONArray("[\"id\", \"location_name\", \"started_at\", \"ended_at\"]");
            x_album_memorable_fields = new JSONArray("[\"id\", \"album_id\", \"memorable_id\"]");
            x_memorable_comment_fields = new JSONArray("[\"id\", \"body\", \"user_id\", \"created_at\"]");
            x_memorable_favorite_fields = new JSONArray("[\"id\", \"user_id\"]");
            x_basic_user_fields = new JSONArray("[\"id\", \"first_name\", \"last_name\"]");
            x_hide_fields = new JSONArray("[\"id\", \"hideable_id\", \"hideable_type\"]");
            x_hide_return_fields = new JSONArray("[\"id\"]");
            x_hide_create_fields = new JSONArray("[\"hideable_type\", \"hideable_id\"]");

            // One Hide fetch with x_hide_fields; no request method in this class alters it.
            hides = new JSONObject();
            hides.put("compact", true);
            hides.put("epoch", true);
            JSONArray hidesfetches = new JSONArray();
            JSONObject hidfc = new JSONObject();
            hidfc.put("model", "Hide");
            hidfc.put("fields", x_hide_fields);
            hidesfetches.put(hidfc);
            hides.put("fetches", hidesfetches);

            // "No Title" holds until update_album_title() writes the name.
            update_album_title = new JSONObject();
            JSONObject titleAlbum = new JSONObject();
            titleAlbum.put("name", "No Title");
            update_album_title.put("album", titleAlbum);

            // Holds -1 and 50.0 until update_album_cover_photo() writes both keys.
            update_album_cover_photo = new JSONObject();
            JSONObject covera = new JSONObject();
            covera.put("cover_photo_id", -1);
            covera.put("cover_photo_center_y", 50.0);
            update_album_cover_photo.put("album", covera);


            // Two creates in a fixed order: add_to_new_album() relies on the Album create being
            // index 0 and the AlbumMemorable create index 1.
            add_to_new_album = new JSONObject();
            JSONArray newAlbumCreates = new JSONArray();

            JSONObject albumCreate = new JSONObject();
            albumCreate.put("model", "Album");
            albumCreate.put("compact", "true");
            albumCreate.put("return_fields", x_album_fields);
            albumCreate.put("fields", new JSONArray("[\"name\"]"));
            albumCreate.put("rows", new JSONArray("[\"unnamed\"]"));
            newAlbumCreates.put(albumCreate);

            JSONObject albumMemorableCreate = new JSONObject();
            albumMemorableCreate.put("model", "AlbumMemorable");
            albumMemorableCreate.put("fields", new JSONArray("[\"album_id\", \"memorable_id\"]"));
            albumMemorableCreate.put("return_fields", x_album_memorable_fields);
            // Replaced by add_to_new_album() with one row per memorable.
            albumMemorableCreate.put("rows", new JSONArray("[[0, 0]]"));
            newAlbumCreates.put(albumMemorableCreate);

            add_to_new_album.put("creates", newAlbumCreates);


            // One Hide create returning only id; hide_memorables() replaces its rows.
            hide_memorables = new JSONObject();
            JSONArray hideCreates = new JSONArray();
            JSONObject hideCreate = new JSONObject();
            hideCreate.put("model", "Hide");
            hideCreate.put("return_fields", x_hide_return_fields);
            hideCreate.put("fields", x_hide_create_fields);
            hideCreate.put("rows", new JSONArray("[\"No Type\", 0]"));
            hideCreates.put(hideCreate);
            hide_memorables.put("creates", hideCreates);


            // feed_nux differs from feed_new only in nux "1"; no request method alters it.
            feed_nux = new JSONObject();
            feed_nux.put("nux", "1");
            feed_nux.put("after_date", Utils.longDateToPrettyDate(0));
            feed_nux.put("no_paging", true);
            feed_nux.put("page", 1);

            feed_new = new JSONObject();
            feed_new.put("nux", "0");
            feed_new.put("after_date", Utils.longDateToPrettyDate(0));
            feed_new.put("no_paging", true);
            feed_new.put("page", 1);

            // feed_more pages with per_page 5, while feed_new asks for no paging.
            feed_more = new JSONObject();
            feed_more.put("nux", "0");
            feed_more.put("before_date", Utils.longDateToPrettyDate(0));
            feed_more.put("per_page", 5);
            feed_more.put("page", 1);


            // One AlbumMemorable create; add_to_existing_album() replaces its [[0, 0]] rows.
            add_to_existing_album = new JSONObject();
            JSONArray existingAlbumCreates = new JSONArray();
            JSONObject existingAlbumMemorableCreate = new JSONObject();
            existingAlbumMemorableCreate.put("model", "AlbumMemorable");
            existingAlbumMemorableCreate.put("fields", new JSONArray("[\"album_id\", \"memorable_id\"]"));
            existingAlbumMemorableCreate.put("return_fields", x_album_memorable_fields);
            existingAlbumMemorableCreate.put("rows", new JSONArray("[[0, 0]]"));
            existingAlbumCreates.put(existingAlbumMemorableCreate);
            add_to_existing_album.put("creates",existingAlbumCreates);


            // The empty string stays until creates_album_with_name() puts the create array here.
            create_album = new JSONObject();
            create_album.put("creates", "");

            // shareable_type is fixed to "Group"; shareable_id 0 and the empty recipients stay
            // until an invite_users_to_group overload writes them.
            invite_users_to_group = new JSONObject();
            JSONObject invitegroup = new JSONObject();
            invitegroup.put("shareable_id", 0);
            invitegroup.put("shareable_type", "Group");
            JSONArray recipients = new JSONArray();
            invitegroup.put("recipients", recipients);
            invite_users_to_group.put("invite", invitegroup);


            // Same layout as the group invite but with shareable_type "Album".
            invite_users_to_album = new JSONObject();
            JSONObject invitealbum = new JSONObject();
            invitealbum.put("shareable_id", 0);
            invitealbum.put("shareable_type", "Album");
            JSONArray recipientsalbum = new JSONArray();
            invitealbum.put("recipients", recipientsalbum);
            invite_users_to_album.put("invite", invitealbum);

            create_group_from_memorable_ids = new JSONObject();
            JSONArray cs = new JSONArray();
            // fields [] with rows [[]] is one Group row with no columns; only id and user_id come
            // back.
            JSONObject g = new JSONObject("{\"model\": \"Group\", \"fields\": [], \"rows\": [[]], \"return_fields\": [\"id\", \"user_id\"]}");
            cs.put(g);

            JSONObject gm = new JSONObject("{\"model\": \"GroupMemorable\", \"fields\": [\"group_id\", \"memorable_id\"], \"rows\": [], \"return_fields\": [\"id\"]}");
            // This row is replaced, together with the rest of the GroupMemorable rows, by
            // create_group_with_memorable_ids().
            JSONArray r = new JSONArray("[\"creates-0,0,id\", \"Example memorable_id\"]");
            gm.getJSONArray("rows").put(r);
            cs.put(gm);
            create_group_from_memorable_ids.put("creates", cs);

            // A Photoswap fetch filtered by where [{"id": [0]}], whose id array photo_swaps()
            // replaces, plus the photoswap_memorables relation.
            photo_swaps = new JSONObject();

            photo_swaps.put("compact", "true");
            JSONArray ps = new JSONArray();
            JSONObject f  = new JSONObject();
            f.put("model", "Photoswap");
            f.put("where", new JSONArray("[{\"id\": [0]}]"));
            f.put("fields", x_photo_swap_fields);
            f.put("relations", new JSONArray("[{\"name\": \"photoswap_memorables\", \"fields\": [\"id\", \"memorable_id\"]}]"));
            ps.put(f);
            photo_swaps.put("fetches", ps);

            // Parsed from text; make_album_live() overwrites both keys.
            make_album_live = new JSONObject("{\"album_id\": 0, \"ends_at\": \"0\"}");


            // Three fetches (items, flipbooks, videos), each with comments and favorites
            // relations, plus User and Item includes; timeline() replaces the where of each fetch.
            timeline  = new JSONObject();
            timeline.put("compact","true");
            timeline.put("epoch","true");
            JSONArray fetches = new JSONArray();
            JSONObject mfetch = new JSONObject();
            // This where is replaced by the shared array timeline() builds.
            mfetch.put("where", new JSONArray("[\"accessable_memorables.updated_at > 'pretty time'\"]"));
            mfetch.put("model", "AccessableItem");
            mfetch.put("fields", x_item_fields);

            // add comments & favorites relations
            JSONArray relations = new JSONArray();
            JSONObject comments = new JSONObject();
            comments.put("name", "comments");
            comments.put("fields", x_memorable_comment_fields);
            relations.put(comments);
            JSONObject favorites = new JSONObject();
            favorites.put("name", "favorites");
            favorites.put("fields", x_memorable_favorite_fields);
            relations.put(favorites);
            mfetch.put("relations", relations);

            fetches.put(mfetch);



            // add flipbook
            JSONObject flipfetch = new JSONObject();
            flipfetch.put("where", new JSONArray("[\"accessable_memorables.updated_at > 'pretty time'\"]"));
            flipfetch.put("model", "AccessableFlipbook");
            flipfetch.put("fields", x_flipbook_fields);

            // add comments & favorites relations
            JSONArray frelations = new JSONArray();
            JSONObject fcomments = new JSONObject();
            fcomments.put("name", "comments");
            fcomments.put("fields", x_memorable_comment_fields);
            frelations.put(fcomments);
            JSONObject ffavorites = new JSONObject();
            ffavorites.put("name", "favorites");
            ffavorites.put("fields", x_memorable_favorite_fields);
            frelations.put(ffavorites);

            // add items
            JSONObject fmem = new JSONObject();
            // Flipbooks also list their member memorables through this relation.
            fmem.put("name", "flipbook_memorables");
            fmem.put("fields", x_flipbook_memorables_fields);
            frelations.put(fmem);
            flipfetch.put("relations", frelations);

            fetches.put(flipfetch);



            // add videos
            JSONObject videofetch = new JSONObject();
            videofetch.put("where", new JSONArray("[\"accessable_memorables.updated_at > 'pretty time'\"]"));
            videofetch.put("model", "AccessableVideo");
            videofetch.put("fields", x_video_fields);

            // add comments & favorites relations
            JSONArray vrelations = new JSONArray();
            JSONObject vcomments = new JSONObject();
            vcomments.put("name", "comments");
            vcomments.put("fields", x_memorable_comment_fields);
            vrelations.put(vcomments);
            JSONObject vfavorites = new JSONObject();
            vfavorites.put("name", "favorites");
            vfavorites.put("fields", x_memorable_favorite_fields);
            vrelations.put(vfavorites);

            // add assets
            JSONObject vassets = new JSONObject();
            // Videos also bring their asset rows with x_video_asset_fields.
            vassets.put("name", "assets");
            vassets.put("fields", x_video_asset_fields);
            vrelations.put(vassets);
            videofetch.put("relations", vrelations);

            fetches.put(videofetch);







            timeline.put("fetches", fetches);

            // begin includes
            JSONArray includes = new JSONArray();
            // Users are pulled in through the user_id values of the fetched rows, with id, first
            // name and last name.
            JSONObject u = new JSONObject();
            u.put("model", "User");
            u.put("include_field", "user_id");
            u.put("fields", x_basic_user_fields);
            includes.put(u);
            // Items are pulled in through memorable_id values, with the full x_item_fields list.
            JSONObject ii = new JSONObject();
            ii.put("model", "Item");
            ii.put("include_field", "memorable_id");
            ii.put("fields", x_item_fields);
            includes.put(ii);

            timeline.put("includes", includes);



            // Album fetch plus LiveMemory fetch, with cover photo Items included; memories()
            // rewrites only the Album fetch's where.
            memories = new JSONObject();
            memories.put("compact","true");
            memories.put("epoch","true");
            JSONArray mfs = new JSONArray();
            JSONObject mucm = new JSONObject();
            JSONArray where = new JSONArray();
            where.put("albums.status != 'unfinished' OR albums.status IS NULL");
            where.put("albums.updated_at > '" + Utils.longDateToPrettyDate(0) + "'");
            mucm.put("where", where);

            mucm.put("model", "Album");
            mucm.put("fields", x_album_fields);
            mfs.put(mucm);

            // No where is set here, and memories() never adds one to this fetch.
            JSONObject lm = new JSONObject();
            lm.put("model", "LiveMemory");
            lm.put("fields", x_live_memory_fields);
            mfs.put(lm);

            // Items named by an album's cover_photo_id are included with the full item field list.
            JSONArray iis1 = new JSONArray();
            JSONObject iimm = new JSONObject();
            iimm.put("model", "Item");
            iimm.put("include_field", "cover_photo_id");
            iimm.put("fields", x_item_fields);
            iis1.put(iimm);
            memories.put("includes", iis1);

            memories.put("fetches", mfs);



            // album
            album = new JSONObject();
            // Single Album fetch with its album_memorables relation and cover photo Item include;
            // album(id) fills the where.
            album.put("compact", "true");
            album.put("epoch", "true");


            JSONArray albumfetches = new JSONArray();

            JSONObject albumfetch = new JSONObject();
            // Empty until album(id) sets the id clause.
            albumfetch.put("where", new JSONArray());

            JSONArray albumrelations = new JSONArray();
            JSONObject AlbumMemorable = new JSONObject();
            AlbumMemorable.put("name", "album_memorables");
            AlbumMemorable.put("fields", x_album_items_fields);
            albumrelations.put(AlbumMemorable);
            albumfetch.put("relations", albumrelations);

            albumfetch.put("model", "Album");

            albumfetch.put("fields", x_album_fields);

            albumfetches.put(albumfetch);

            // begin includes
            JSONArray albumincludes = new JSONArray();

            JSONObject aii = new JSONObject();
            aii.put("model", "Item");
            aii.put("include_field", "cover_photo_id");
            aii.put("fields", x_item_fields);
            albumincludes.put(aii);

            album.put("includes", albumincludes);

            album.put("fetches", albumfetches);


            // create album
            create_album_with_name = new JSONArray();

            // create_album_with_name() resets these rows to hold the given name.
            JSONObject acreate = new JSONObject();
            acreate.put("model", "Album");
            acreate.put("fields", new JSONArray("[\"name\"]"));
            acreate.put("rows", new JSONArray("[[\"unnamed\"]]"));
            create_album_with_name.put(acreate);

            // Built empty; no request method in this class writes to it.
            memorable_reactions = new JSONObject();

        } catch (JSONException e) {
            e.printStackTrace();
            // Logged along with the stack trace so a partial init() shows up in the log.
            Log.e("utoh", "Formatter failed.");
        }
    }
}
