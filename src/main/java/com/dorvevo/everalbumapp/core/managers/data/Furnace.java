/*
 * Turns server JSON objects, compact JSON arrays and local content URIs into greenDAO entity rows
 * held in the local cache. It covers stories and their memorable or album links, favorites, users,
 * memorables with their flipbook members, comments and favorites, activities, albums,
 * album-memorable links and album contributors. Most entities have two overloads: one reads the
 * server id, finds an existing row in LocalCache (by id, a join, or a quick hash) and passes it
 * on; the other takes that row or null, builds a new entity when null, copies fields and then
 * creates or updates it. Each forge method returns null or nothing while the cache is not ready,
 * and most JSON and SQLite exceptions are printed and absorbed. Nested objects are forged
 * recursively, such as a story's actor, a memorable's user and an album's cover.
 */
package com.dorvevo.everalbumapp.core.managers.data;

import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.core.LocalCache;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.dorvevo.everalbumapp.db.Activity;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.AlbumContributor;
import com.dorvevo.everalbumapp.db.AlbumMemorable;
import com.dorvevo.everalbumapp.db.Comment;
import com.dorvevo.everalbumapp.db.Favorite;
import com.dorvevo.everalbumapp.db.FlipbookMemorable;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.db.MemorableDao;
import com.dorvevo.everalbumapp.db.Story;
import com.dorvevo.everalbumapp.db.StoryAlbums;
import com.dorvevo.everalbumapp.db.StoryMemorables;
import com.dorvevo.everalbumapp.db.User;

import de.greenrobot.dao.DaoException;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Furnace {
    /**
     * Cache that every lookup, create, update and delete in this class goes through; it is read
     * once from the manager at construction.
     */
    LocalCache localCache;
    /**
     * Owning manager, used to reach the app context, the signed-in user id and the shared
     * localCache.
     */
    RemoteDataManager data;

    /**
     * The cache reference is copied here, so a later change to data.dorvevo.localCache is not seen
     * by this instance.
     */
    public Furnace(RemoteDataManager rdm) {
        data = rdm;
        localCache = data.dorvevo.localCache;
    }

    // Forge Stories
    public Story forgeStoryFromJSONObject(Story story, JSONObject o) {
        // Fills a Story from a server story object, building a new one when story is null, saves
        // it, and then rebuilds its memorable or album links from content.data. It returns null
        // only when the cache is not ready or the first save throws SQLiteException. A
        // JSONException while reading fields is printed, and the partly filled story is still
        // saved. If "content" is absent, reading it again at the link step throws, which skips
        // both the link rebuild and the second save.
        if(!localCache.isReady()) {
            return null;
        }

        boolean create = false;
        if(story == null) {
            create = true;
        }

        if(create) {
            story = new Story();
        }

        // The raw object is stored before any parsing, so it is kept even when a required key
        // below is missing.
        story.setStoryResponse(o.toString());
        try {
            // The keys id, type and header.title are required; the first one that is missing ends
            // this block, and later fields keep their earlier values on an existing story.
            story.setStoryId(o.getString("id"));
            story.setStoryType(o.getString("type"));

            JSONObject header = o.getJSONObject("header");
            story.setTitle(header.getString("title"));
            try {
                // An unparsable header date is only printed and leaves createdAt as it was.
                story.setCreatedAt(Utils.stringToDate(header.getString("date")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(o.has("content")) {
                // Each content key is optional and is copied only when present, so an absent key
                // keeps the previous value on an existing story.
                JSONObject content = o.getJSONObject("content");
                if(content.has("type")) {
                    story.setContentDataType(content.getString("type"));
                }
                if(content.has("count")) {
                    story.setContentDataCount(content.getString("count"));
                }
                if(content.has("layout")) {
                    story.setContentLayoutType(content.getString("layout"));
                }
                if(content.has("action_bar")) {
                    story.setContentActionType(content.getString("action_bar"));
                }
                if(content.has("action_label")) {
                    story.setContentActionLabel(content.getString("action_label"));
                }
            }
            if(o.has("actionable_type")) {
                story.setActionableType(o.getString("actionable_type"));
            }
            if(o.has("actionable")) {
                // Only the actionable's numeric id is kept, not the object itself; an actionable
                // without an id ends the block here.
                story.setActionableId(o.getJSONObject("actionable").getLong("id"));
            }
            if(o.has("actor")) {
                JSONObject actor = o.getJSONObject("actor");
                if(actor != null) {
                    // The actor is upserted as a User by its id through the furnace reached via
                    // the manager, and then linked to the story.
                    story.setActor(data.dorvevo.remoteDataManager.furnace.forgeUserFromJSONObject(actor));
                }
            }
            if(o.has("tint_color")) {
                story.setTintColor(o.getString("tint_color"));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        try {
            // The story is saved before its links are built, so the link rows forged below can
            // refer to its key.
            if(create) {
                localCache.create(localCache.getRawDatabase().getStoryDao(), story);
            } else {
                localCache.update(localCache.getRawDatabase().getStoryDao(), story);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }

        try {
            JSONObject content =o.getJSONObject("content");
            // Only "memorable" or "album" content that has a "data" array replaces links; any
            // other type, including "webview", leaves the existing links untouched.
            if("memorable".equals(story.getContentDataType())) {
                if(content.has("data")) {
                    // The reset makes getMemorables reload the current link rows. Each row is
                    // deleted and the cached list cleared, so links for memorables no longer
                    // listed in data do not survive. The list is reset again after the loop so the
                    // next read loads the new links.
                    story.resetMemorables();
                    List<StoryMemorables> storyMemorables = story.getMemorables();
                    for(StoryMemorables sm : storyMemorables) {
                        localCache.delete(localCache.getRawDatabase().getStoryMemorablesDao(), sm);
                    }
                    storyMemorables.clear();
                    JSONArray data = content.getJSONArray("data");
                    if(data != null) {
                        for(int i = 0; i < data.length(); i++) {
                            // Each element upserts its memorable and then creates or updates that
                            // memorable's link to this story.
                            forgeStoryMemorableFromJSONObjectForStory(story, data.getJSONObject(i));
                        }
                    }
                    story.resetMemorables();
                }
            } else if("album".equals(story.getContentDataType())) {
                if(content.has("data")) {
                    // Same replacement as for memorables: old album links are deleted, the entries
                    // in data are forged, and the list is reset so it reloads.
                    story.resetAlbums();
                    List<StoryAlbums> storyAlbums = story.getAlbums();
                    for(StoryAlbums sa : storyAlbums) {
                        localCache.delete(localCache.getRawDatabase().getStoryAlbumsDao(), sa);
                    }
                    storyAlbums.clear();
                    JSONArray data = content.getJSONArray("data");
                    if(data != null) {
                        for(int i = 0; i < data.length(); i++) {
                            forgeStoryAlbumFromJSONObjectForStory(story, data.getJSONObject(i));
                        }
                    }
                    story.resetAlbums();
                }
            } else if("webview".equals(story.getContentDataType())) {
            }

            // The story is saved a second time once its link lists have been replaced.
            localCache.update(localCache.getRawDatabase().getStoryDao(), story);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return story;
    }

    /**
     * A missing "id" returns null with nothing saved; otherwise the cached story with that id, or
     * null, is handed to the full overload.
     */
    public Story forgeStoryFromJSONObject(JSONObject o) {
        if(!localCache.isReady()) {
            return null;
        }

        String storyId = null;
        try {
            storyId = o.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        Story story = localCache.storyById(storyId);

        story = forgeStoryFromJSONObject(story, o);

        return story;
    }

    // Create Memorables
    public StoryMemorables forgeStoryMemorableWithMemorableForStory(Story story, Memorable memorable) {
        // Links a memorable that is already built to a story, reusing an existing link row found
        // by the memorable's server id and the story's id, taking the first row when several
        // match. A memorable id of 0 skips the lookup, so a new link is always created.
        if(!localCache.isReady()) {
            return null;
        }
        StoryMemorables storyMemorables = null;
        if(memorable.getMemorableId() != 0) {
            // greenDAO's queryRawCreate appends this clause to a select over the link table
            // aliased T; the joins match on server ids rather than on row keys.
            List<StoryMemorables> smList = localCache.getRawDatabase().getStoryMemorablesDao().queryRawCreate("LEFT JOIN MEMORABLE ON T.MEMORABLE_ID=MEMORABLE._id LEFT JOIN STORY ON T.STORY_ID=STORY._id WHERE MEMORABLE.MEMORABLE_ID=? AND STORY.STORY_ID=?", memorable.getMemorableId(), story.getStoryId()).list();
            if(smList.size() > 0) {
                storyMemorables = smList.get(0);
            }
        }
        storyMemorables = forgeStoryMemorableWithMemorableForStory(storyMemorables, story, memorable);
        return storyMemorables;
    }

    /**
     * Sets the memorable and story on the given link, or on a new one when it is null, then
     * creates or updates the row. The link's position takes the memorable's capture time. A null
     * memorable leaves the memorable and position unchanged. It returns null when the save throws
     * SQLiteException.
     */
    public StoryMemorables forgeStoryMemorableWithMemorableForStory(StoryMemorables storyMemorables, Story story, Memorable memorable) {
        if(!localCache.isReady()) {
            return null;
        }

        boolean create = false;
        if(storyMemorables == null) {
            create = true;
        }

        try {
            if(create) {
                storyMemorables = new StoryMemorables();
            }

            if(memorable != null) {
                storyMemorables.setMemorable(memorable);
                storyMemorables.setPosition(memorable.getCapturedAt());
            }
            storyMemorables.setStory(story);

            if(create) {
                localCache.create(localCache.getRawDatabase().getStoryMemorablesDao(), storyMemorables);
            } else {
                localCache.update(localCache.getRawDatabase().getStoryMemorablesDao(), storyMemorables);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }

        return storyMemorables;
    }

    /**
     * Same lookup as the memorable overload, but keyed on the element's "id". If that key is
     * missing the error is printed, no existing link is found, and a new link is made.
     */
    public StoryMemorables forgeStoryMemorableFromJSONObjectForStory(Story story, JSONObject o) {
        if(!localCache.isReady()) {
            return null;
        }
        StoryMemorables storyMemorables = null;
        try {
            List<StoryMemorables> smList = localCache.getRawDatabase().getStoryMemorablesDao().queryRawCreate("LEFT JOIN MEMORABLE ON T.MEMORABLE_ID=MEMORABLE._id LEFT JOIN STORY ON T.STORY_ID=STORY._id WHERE MEMORABLE.MEMORABLE_ID=? AND STORY.STORY_ID=?", o.getLong("id"), story.getStoryId()).list();
            if(smList.size() > 0) {
                storyMemorables = smList.get(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        storyMemorables = forgeStoryMemorableFromJSONObjectForStory(storyMemorables, story, o);
        return storyMemorables;
    }

    /**
     * The memorable is forged from the element first, as an upsert by id or quick hash. When that
     * returns null, for example on a missing required key, the link is saved with only its story
     * set.
     */
    public StoryMemorables forgeStoryMemorableFromJSONObjectForStory(StoryMemorables storyMemorables, Story story, JSONObject o) {
        if(!localCache.isReady()) {
            return null;
        }
        boolean create = false;
        if(storyMemorables == null) {
            create = true;
        }

        try {
            if(create) {
                storyMemorables = new StoryMemorables();
            }

            Memorable memorable = forgeMemorableFromJSONObject(o);
            if(memorable != null) {
                storyMemorables.setMemorable(memorable);
                storyMemorables.setPosition(memorable.getCapturedAt());
            }
            storyMemorables.setStory(story);

            if(create) {
                localCache.create(localCache.getRawDatabase().getStoryMemorablesDao(), storyMemorables);
            } else {
                localCache.update(localCache.getRawDatabase().getStoryMemorablesDao(), storyMemorables);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }

        return storyMemorables;
    }

    // Create Album for story
    public StoryAlbums forgeStoryAlbumWithAlbumForStory(Story story, Album album) {
        // The album's server id and the story's id select an existing link row, the first one if
        // several match; otherwise a new link is made.
        if(!localCache.isReady()) {
            return null;
        }
        StoryAlbums storyAlbums = null;
        List<StoryAlbums> saList = localCache.getRawDatabase().getStoryAlbumsDao().queryRawCreate("LEFT JOIN ALBUM ON T.ALBUM_ID=ALBUM._id LEFT JOIN STORY ON T.STORY_ID=STORY._id WHERE ALBUM.ALBUM_ID=? AND STORY.STORY_ID=?", album.getAlbumId(), story.getStoryId()).list();
        if(saList.size() > 0) {
            storyAlbums = saList.get(0);
        }
        storyAlbums = forgeStoryAlbumWithAlbumForStory(storyAlbums, story, album);
        return storyAlbums;
    }

    /**
     * Sets the album and story on the given link, or on a new one when it is null, and creates or
     * updates it; it returns null when the save throws SQLiteException.
     */
    public StoryAlbums forgeStoryAlbumWithAlbumForStory(StoryAlbums storyAlbums, Story story, Album album) {
        if(!localCache.isReady()) {
            return null;
        }

        boolean create = false;
        if(storyAlbums == null) {
            create = true;
        }

        try {
            if(create) {
                storyAlbums = new StoryAlbums();
            }

            storyAlbums.setAlbum(album);
            storyAlbums.setStory(story);

            if(create) {
                localCache.create(localCache.getRawDatabase().getStoryAlbumsDao(), storyAlbums);
            } else {
                localCache.update(localCache.getRawDatabase().getStoryAlbumsDao(), storyAlbums);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }

        return storyAlbums;
    }

    /**
     * The lookup is keyed on the element's "id". A missing id is printed and leads to a new link.
     */
    public StoryAlbums forgeStoryAlbumFromJSONObjectForStory(Story story, JSONObject o) {
        if(!localCache.isReady()) {
            return null;
        }
        StoryAlbums storyAlbums = null;
        try {
            List<StoryAlbums> saList = localCache.getRawDatabase().getStoryAlbumsDao().queryRawCreate("LEFT JOIN ALBUM ON T.ALBUM_ID=ALBUM._id LEFT JOIN STORY ON T.STORY_ID=STORY._id WHERE ALBUM.ALBUM_ID=? AND STORY.STORY_ID=?", o.getLong("id"), story.getStoryId()).list();
            if(saList.size() > 0) {
                storyAlbums = saList.get(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        storyAlbums = forgeStoryAlbumFromJSONObjectForStory(storyAlbums, story, o);
        return storyAlbums;
    }

    /**
     * The album is upserted from the element; a null result, such as from a missing id or
     * started_at, is stored as the link's album.
     */
    public StoryAlbums forgeStoryAlbumFromJSONObjectForStory(StoryAlbums storyAlbums, Story story, JSONObject o) {
        if(!localCache.isReady()) {
            return null;
        }
        boolean create = false;
        if(storyAlbums == null) {
            create = true;
        }

        try {
            if(create) {
                storyAlbums = new StoryAlbums();
            }

            storyAlbums.setAlbum(forgeAlbumFromJSONObject(o));
            storyAlbums.setStory(story);

            if(create) {
                localCache.create(localCache.getRawDatabase().getStoryAlbumsDao(), storyAlbums);
            } else {
                localCache.update(localCache.getRawDatabase().getStoryAlbumsDao(), storyAlbums);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }

        return storyAlbums;
    }

    // Forge favorites
    public Favorite forgeFavoriteFromJSONObject(Favorite f, JSONObject o) {
        // Copies id, user_id and favoriteable_id into a Favorite. The user and memorable are only
        // looked up in the cache, never forged here. A missing key is printed and the partial
        // favorite is still saved; it returns null only when the save throws SQLiteException.
        if(!localCache.isReady()) {
            return null;
        }

        boolean create = false;
        if(f == null) {
            create = true;
        }

        if(create) {
            f = new Favorite();
        }

        try {
            f.setFavoriteId(o.getLong("id"));
            f.setUser(localCache.userById(o.getLong("user_id")));
            f.setMemorable(localCache.memorableById(o.getLong("favoriteable_id")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if(create) {
                localCache.create(localCache.getRawDatabase().getFavoriteDao(), f);
            } else {
                localCache.update(localCache.getRawDatabase().getFavoriteDao(), f);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }

        return f;
    }

    /**
     * A missing "id" returns null with nothing saved.
     */
    public Favorite forgeFavoriteFromJSONObject(JSONObject o) {
        if(!localCache.isReady()) {
            return null;
        }

        long favoriteId = 0;
        try {
            favoriteId = o.getLong("id");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        Favorite f = localCache.favoriteById(favoriteId);

        if(f == null) {
            // Get the favorite again. Make sure that we are creating the right kind of favorite.
            try {
                // If a row is found, this same user's favorite of this memorable is reused and
                // takes the new server id, so the pair keeps a single row. A missing key here is
                // printed and a new favorite is built.
                List<Favorite> flist = localCache.getRawDatabase().getFavoriteDao().queryRawCreate("LEFT JOIN MEMORABLE ON T.MEMORABLE_ID=MEMORABLE._id LEFT JOIN USER ON T.USER_ID=USER._id WHERE MEMORABLE.MEMORABLE_ID=? AND USER.USER_ID=?", o.getLong("favoriteable_id"), o.getLong("user_id")).list();
                if(flist.size() > 0) {
                    f = flist.get(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        f = forgeFavoriteFromJSONObject(f, o);

        return f;
    }


    // Forge Users
    public User forgeUserFromJSONObject(User u, JSONObject o) {
        // Only "id" is required; each other field is copied only when its key is present, so
        // absent keys keep old values on an existing user. Unlike most overloads, a failed save is
        // printed and the unsaved user is still returned.
        if(!localCache.isReady()) {
            return null;
        }

        boolean create = false;
        if(u == null) {
            create = true;
        }

        if(create) {
            u = new User();
        }

        try {
            u.setUserId(o.getLong("id"));
            if(o.has("first_name")) {
                u.setFirstName(o.getString("first_name"));
            }
            if(o.has("last_name")) {
                u.setLastName(o.getString("last_name"));
            }
            if(o.has("email")) {
                u.setEmail(o.getString("email"));
            }
            if(o.has("permissions")) {
                u.setPermissions(o.getString("permissions"));
            }
            if(o.has("features")) {
                u.setFeatures(o.getString("features"));
            }
            if(o.has("role")) {
                u.setRole(o.getString("role"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if(create) {
                localCache.create(localCache.getRawDatabase().getUserDao(), u);
            } else {
                localCache.update(localCache.getRawDatabase().getUserDao(), u);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return u;
    }

    /**
     * Finds the cached user by "id" and upserts it; a missing id returns null.
     */
    public User forgeUserFromJSONObject(JSONObject o) {
        if(!localCache.isReady()) {
            return null;
        }

        long userId = 0;
        try {
            userId = o.getLong("id");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        User u = localCache.userById(userId);

        u = forgeUserFromJSONObject(u, o);

        return u;
    }

    /**
     * Compact form with positions [0 id, 1 first name, 2 last name]; for example [42, "first",
     * "last"] gives userId 42. A short array is printed and whatever was set before it is still
     * saved.
     */
    public void forgeUserFromJSONArray(User u, JSONArray o) {
        if(!localCache.isReady()) {
            return;
        }

        boolean create = false;
        if(u == null) {
            create = true;
        }

        if(create) {
            u = new User();
        }

        try {
            u.setUserId(o.getLong(0));
            u.setFirstName(o.getString(1));
            u.setLastName(o.getString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if(create) {
                localCache.create(localCache.getRawDatabase().getUserDao(), u);
            } else {
                localCache.update(localCache.getRawDatabase().getUserDao(), u);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Element 0 is the user id used for the cache lookup; a missing element returns with nothing
     * saved.
     */
    public void forgeUserFromJSONArray(JSONArray o) {
        if(!localCache.isReady()) {
            return;
        }

        long userId = 0;
        try {
            userId = o.getLong(0);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        User u = localCache.userById(userId);

        forgeUserFromJSONArray(u, o);
    }


    // Forge Memorables
    public Memorable forgeMemorableFromUri(Memorable m, Uri uri, JSONObject j) {
        // Builds a memorable for a local media URI from j, or from metadata read through the
        // content resolver when j is null. It returns null when there is no metadata or no quick
        // hash. The server memorable id is not set here, which leaves these rows to be matched
        // later by quick hash. The owner is the signed-in user's id, and a failed save is printed
        // while m is still returned.
        if(!localCache.isReady()) {
            return null;
        }
        boolean create = false;
        if(m == null) {
            create = true;
        }

        if(create) {
            m = new Memorable();
        }

        if(j == null) {
            j = Utils.uriToJSONObject(data.dorvevo.app.getContentResolver(), uri);
        }

            if(j == null) {
                Log.e("utoh", "no json error 2");
                return null;
            }
            String quickhash = null;
            try {
                quickhash = j.getString("original_asset_quickhash");
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("utoh", "no quickhash error 2");
                return null;
            }
            try {
                Log.w("utoh", "<VIDEO> " + j.getString("type") + " " + LFunc.memorable_typeStringToTypeShort(j.getString("type")));
                // A missing "type" is only logged and the memorable keeps its earlier type.
                m.setMemorableType(LFunc.memorable_typeStringToTypeShort(j.getString("type")));
            } catch (JSONException e) {
                Log.e("utoh", "no type");
            }

            m.setQuickHash(quickhash);
            m.setLocalAssetURL(uri.toString());
            m.setUserId(data.dorvevo.getUserId());

            try {
                // The orientation might not match, so rotate the aspect ratio if it does not.
                float aspect_ratio = Utils.shouldRotateAspectRatio(Utils.uriToFilePath(data.dorvevo.app, uri), (float)j.getDouble("aspect_ratio"));
                m.setAspectRatio(aspect_ratio);
                try {
                    // An unparsable date is printed, but a missing captured_at or aspect_ratio key
                    // jumps to the outer catch and skips every later field in this block.
                    m.setCapturedAt(Utils.stringToDate(j.getString("captured_at")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    // Longitude is set before latitude is read, so a missing latitude leaves a new
                    // longitude paired with the old latitude.
                    m.setLongitude((float)j.getDouble("longitude"));
                    m.setLatitude((float)j.getDouble("latitude"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if(create) {
                    localCache.create(localCache.getRawDatabase().getMemorableDao(), m);
                } else {
                    localCache.update(localCache.getRawDatabase().getMemorableDao(), m);
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        return m;
    }

    /**
     * Reads the URI's metadata, finds an existing memorable with the same quick hash, and forges
     * through the full overload. greenDAO's unique() throws DaoException when more than one row
     * matches, and this returns null. Missing metadata or a missing quick hash is logged, and null
     * is returned.
     */
    public Memorable forgeMemorableFromUri(Uri uri) {
        if(!localCache.isReady()) {
            return null;
        }
        Memorable m = null;
        JSONObject j = Utils.uriToJSONObject(data.dorvevo.app.getContentResolver(), uri);

        if(j == null) {
            Log.e("utoh", "uri to json failed!");
        }else {
            String quickhash = null;
            try {
                quickhash = j.getString("original_asset_quickhash");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(quickhash == null) {
                Log.e("utoh", "Cannot show local camera photo without a quickhash.");
            } else {
                try {
                    m = localCache.getRawDatabase().getMemorableDao().queryBuilder().where(MemorableDao.Properties.QuickHash.eq(quickhash)).unique();
                } catch (DaoException e) {
                    e.printStackTrace();
                    return null;
                }
                m = forgeMemorableFromUri(m, uri, j);
            }
        }

        return m;
    }

    /**
     * Fills a memorable from a full server object. The keys id, type, has_active_asset,
     * original_asset_md5, original_asset_quickhash, aspect_ratio and user are required: a missing
     * one returns null, and this happens before the final save. The user object is upserted and
     * only its id is stored on the memorable.
     */
    public Memorable forgeMemorableFromJSONObject(Memorable m, JSONObject o) {
        if(!localCache.isReady()) {
            return null;
        }

        boolean create = false;
        if(m == null) {
            create = true;
        }

        if(create) {
            m = new Memorable();
        }

        try {
            m.setMemorableId(o.getLong("id"));
            m.setMemorableType(LFunc.memorable_typeStringToTypeShort(o.getString("type")));
            if(o.has("has_edits")) {
                m.setHasEdits(o.getBoolean("has_edits"));
            }
            m.setHasActiveAsset(o.getBoolean("has_active_asset"));

            m.setOriginalAssetMD5(o.getString("original_asset_md5"));


            m.setQuickHash(o.getString("original_asset_quickhash"));

            m.setAspectRatio((float)o.getDouble("aspect_ratio"));

            User u = forgeUserFromJSONObject(o.getJSONObject("user"));
            if(u != null) {
                m.setUserId(u.getUserId());
            }


            try {
                m.setCapturedAt(Utils.stringToDate(o.getString("captured_at")));
            } catch (ParseException e) {
                // A parse failure falls back to the current time, so the memorable still has a
                // capture time for link positions; a missing key throws JSONException instead.
                m.setCapturedAt(new Date());
                e.printStackTrace();
            }

            if(o.has("flipbook_memorables")) {
                // The flipbook row is created before its members so they have a key to point to,
                // and create then becomes false so the final save updates it. Each entry's nested
                // "memorable" is upserted recursively, marked as belonging to this flipbook, and
                // saved. A new FlipbookMemorable row is then created with the entry's id each
                // time, without looking for an existing one.
                JSONArray fbms = o.getJSONArray("flipbook_memorables");
                if(create) {
                    localCache.create(localCache.getRawDatabase().getMemorableDao(), m);
                    create = false;
                }
                // Calling the getter loads the to-many list, so the adds below go into the cached
                // list.
                m.getFlipbookMemorables();
                for(int i=0; i < fbms.length(); i++) {
                    JSONObject o2 = fbms.getJSONObject(i);
                    Memorable fbm = forgeMemorableFromJSONObject(o2.getJSONObject("memorable"));
                    if(fbm != null) {
                        FlipbookMemorable flip = new FlipbookMemorable();
                        flip.setFlipbookMemorableId(o2.getLong("id"));
                        flip.setMemorable(fbm);
                        fbm.setFlipbookMemorable(m);
                        localCache.update(localCache.getRawDatabase().getMemorableDao(), fbm);
                        flip.setFlipbook(m);
                        localCache.create(localCache.getRawDatabase().getFlipbookMemorableDao(), flip);
                        m.getFlipbookMemorables().add(flip);
                    } else {
                        Log.e("utoh", "Flipbook memorable does not exist! id = " + o2.getLong("id"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        try {
            if(create) {
                localCache.create(localCache.getRawDatabase().getMemorableDao(), m);
            } else {
                localCache.update(localCache.getRawDatabase().getMemorableDao(), m);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Tries the cache by id first. For type "Item" with no row under that id, a row with the same
     * quick hash is reused, which merges a memorable forged from a URI (which has no server id)
     * with its server copy. Any exception in that lookup, including more than one match, leaves m
     * null and a new row is made.
     */
    public Memorable forgeMemorableFromJSONObject(JSONObject o) {
        if(!localCache.isReady()) {
            return null;
        }

        long memorableId = 0;
        String memorableType = null;
        try {
            memorableId = o.getLong("id");
            memorableType  = o.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        Memorable m = localCache.memorableById(memorableId);

        String quickhash = null;
        if(m == null && "Item".equals(memorableType)) {
            try {
                quickhash = o.getString("original_asset_quickhash");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(quickhash != null) {
            try {
                m = localCache.getRawDatabase().getMemorableDao().queryBuilder().where(MemorableDao.Properties.QuickHash.eq(quickhash)).unique();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        m = forgeMemorableFromJSONObject(m, o);

        return m;
    }

    /**
     * Fills a memorable from a compact array whose layout depends on memorableType. Type 0 uses [0
     * id, 1 user id, 2 active asset as 1 or 0, 3 max width, 4 captured seconds, 5 aspect ratio, 6
     * quick hash, 8 has edits, 9 comments, 10 favorites]. Type 1 uses [0 id, 1 user id, 2 captured
     * seconds, 3 aspect ratio, 5 comments, 6 favorites, 7 flipbook members]. Type 2 uses [0 id, 1
     * user id, 2 captured seconds, 3 aspect ratio, 4 quick hash, 5 active asset boolean, 6 max
     * width, 8 comments, 9 favorites].
     */
    public void forgeMemorableFromJSONArray(Memorable m, short memorableType, JSONArray o) {
        if(!localCache.isReady()) {
            return;
        }

        boolean create = false;
        if(m == null) {
            create = true;
        }

        if(create) {
            m = new Memorable();
        }

        // Number of fixed fields before the comments and favorites arrays.
        int singleJSONArrayReadDistance = -1;

        switch(memorableType) {
            case 0:
                singleJSONArrayReadDistance = 9;
                try {
                    // A missing or mistyped required position returns at once, leaving a new
                    // memorable unsaved.
                    m.setMemorableId(o.getLong(0));
                    m.setMemorableType(memorableType);
                    m.setUserId(o.getLong(1));
                    if(!o.isNull(2)) {
                        m.setHasActiveAsset((o.getInt(2) == 1 ? true : false));
                    }
                    if(!o.isNull(3)) {
                        m.setMaxAssetWidth(o.getInt(3));
                    }
                    m.setQuickHash(o.getString(6));
                    m.setHasEdits(o.getInt(8) != 0);
                    if(!o.isNull(4) && o.getLong(4) > 0) {
                        try {
                            // The array holds seconds, which are scaled to milliseconds, so 1000
                            // becomes Date(1000000). A null, zero or negative value leaves
                            // capturedAt unchanged.
                            m.setCapturedAt(new Date(o.getLong(4) * 1000));
                        } catch (JSONException e) {
                        }
                    }
                    m.setAspectRatio((float)o.getDouble(5));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                break;
            case 1:
                singleJSONArrayReadDistance = 5;
                try {
                    m.setMemorableId(o.getLong(0));
                    m.setMemorableType(memorableType);
                    m.setUserId(o.getLong(1));
                    if(!o.isNull(2) && o.getLong(2) > 0) {
                        try {
                            m.setCapturedAt(new Date(o.getLong(2) * 1000));
                        } catch (JSONException e) {
                        }
                    }
                    m.setAspectRatio((float)o.getDouble(3));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                break;
            case 2:
                singleJSONArrayReadDistance = 8;
                try {
                    m.setMemorableId(o.getLong(0));
                    m.setMemorableType(memorableType);
                    m.setUserId(o.getLong(1));
                    if(!o.isNull(5)) {
                        m.setHasActiveAsset(o.getBoolean(5));
                    }
                    if(!o.isNull(6)) {
                        m.setMaxAssetWidth(o.getInt(6));
                    }
                    m.setQuickHash(o.getString(4));
                    if(!o.isNull(2) && o.getLong(2) > 0) {
                        try {
                            m.setCapturedAt(new Date(o.getLong(2) * 1000));
                        } catch (JSONException e) {
                        }
                    }
                    m.setAspectRatio((float)o.getDouble(3));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                break;
            default:
                // Any other type returns before anything is saved.
                Log.e("utoh", "I have no idea what's going on.");
                return;
        }

        JSONArray comments = null;
        JSONArray favorites = null;
        // Both arrays are read only when both positions exist; type 0 needs a length of at least
        // 11 (9 + 2). Their lengths are cast to short for the stored counts.
        if(o.length() >= singleJSONArrayReadDistance + 2) {
            try {
                comments = o.getJSONArray(singleJSONArrayReadDistance);
                favorites = o.getJSONArray(singleJSONArrayReadDistance + 1);

                m.setCommentsCount((short)comments.length());
                m.setFavoritesCount((short)favorites.length());
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            if(create) {
                localCache.create(localCache.getRawDatabase().getMemorableDao(), m);
            } else {
                localCache.update(localCache.getRawDatabase().getMemorableDao(), m);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }

        // Every comment and favorite entry becomes a new row, with no lookup, and is appended to
        // the freshly loaded list; each user is looked up in the cache only. Comment entries are
        // [id, body, user id, created at], and created at is passed to Date without scaling.
        // Favorite entries are [id, user id]. A JSONException stops both loops and keeps the rows
        // made so far.
        if(comments != null && favorites != null) {
            try {
                m.getComments();
                for(int i=0; i < comments.length(); i++) {
                    JSONArray comm = comments.getJSONArray(i);
                    Comment c = new Comment();
                    c.setCommentId(comm.getLong(0));
                    c.setBody(comm.getString(1));
                    c.setUser(localCache.userById(comm.getLong(2)));
                    c.setMemorable(m);
                    c.setCreatedAt(new Date(comm.getLong(3)));
                    localCache.create(localCache.getRawDatabase().getCommentDao(), c);
                    m.getComments().add(c);
                }

                m.getFavorites();
                for(int i=0; i < favorites.length(); i++) {
                    JSONArray favo = favorites.getJSONArray(i);
                    Favorite f = new Favorite();
                    f.setFavoriteId(favo.getLong(0));
                    f.setUser(localCache.userById(favo.getLong(1)));
                    f.setMemorable(m);
                    localCache.create(localCache.getRawDatabase().getFavoriteDao(), f);
                    m.getFavorites().add(f);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only type 1 carries flipbook members, at position 5 + 2 = 7, so the array needs a length
        // of at least 8. Each entry is [link id, member memorable id], and the member must already
        // be cached; a missing member is logged and skipped. A found member is marked as belonging
        // to this flipbook and saved, and a new link row is created.
        switch(memorableType) {
            case 1:
                if(o.length() >= singleJSONArrayReadDistance+3) {
                    try {
                        JSONArray fbms = o.getJSONArray(singleJSONArrayReadDistance+2);
                        m.getFlipbookMemorables();
                        for(int i=0; i < fbms.length(); i++) {
                            JSONArray fbm = fbms.getJSONArray(i);
                            Memorable item = localCache.memorableById(fbm.getLong(1));
                            if(item != null) {
                                FlipbookMemorable flip = new FlipbookMemorable();
                                flip.setFlipbookMemorableId(fbm.getLong(0));
                                flip.setMemorable(item);
                                item.setFlipbookMemorable(m);
                                localCache.update(localCache.getRawDatabase().getMemorableDao(), item);
                                flip.setFlipbook(m);
                                localCache.create(localCache.getRawDatabase().getFlipbookMemorableDao(), flip);
                                m.getFlipbookMemorables().add(flip);
                            } else {
                                Log.e("utoh", "Flipbook memorable does not exist! id = " + fbm.getLong(1));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * The id is read with getInt and widened to long. An unknown type keeps -1, and the full
     * overload then logs and returns without saving.
     */
    public void forgeMemorableFromJSONArray(short memorableType, JSONArray o) {
        if(!localCache.isReady()) {
            return;
        }

        long memorableId = -1;
        String quickhash = null;
        try {
            switch(memorableType) {
                case 0:
                    memorableId = o.getInt(0);
                    break;
                case 1:
                    memorableId = o.getInt(0);
                    break;
                case 2:
                    memorableId = o.getInt(0);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Memorable m = localCache.memorableById(memorableId);

        // Only type 0 falls back to a quick hash match, read from position 6, when no row has this
        // id. Any exception in the lookup, including more than one match, leaves m null.
        if(m == null && memorableType == 0) {
            try {
                quickhash = o.getString(6);
            } catch (JSONException e) {
                Log.w("utoh", "Items and videos MUST have a quickhash. (" + memorableId + ")");
                e.printStackTrace();
            }
        }

        if(quickhash != null) {
            try {
                m = localCache.getRawDatabase().getMemorableDao().queryBuilder().where(MemorableDao.Properties.QuickHash.eq(quickhash)).unique();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        forgeMemorableFromJSONArray(m, memorableType, o);
    }

    // Forge Activity
    public Activity forgeActivityFromJSONObject(Activity a, JSONObject o) {
        // Fills an Activity. The nested user, album, metadata, share and item objects are kept as
        // JSON strings, not forged. The keys id, activity_type and trackable_type are required: a
        // missing one returns null without saving. "user" is read whenever the key exists, so an
        // explicit null there also returns null, while the other nested keys skip nulls.
        if(!localCache.isReady()) {
            return null;
        }

        boolean create = false;
        if(a == null) {
            create = true;
        }

        if(create) {
            a = new Activity();
        }

        try {
            a.setActivityId(o.getLong("id"));
            if(o.has("user")) {
                a.setUserStringed(o.getJSONObject("user").toString());
            }
            if(!o.isNull("album")) {
                a.setAlbumStringed(o.getJSONObject("album").toString());
            }
            if(!o.isNull("metadata")) {
                a.setMetadataStringed(o.getJSONObject("metadata").toString());
            }
            if(!o.isNull("share")) {
                JSONObject share = o.getJSONObject("share");
                a.setShareStringed(share.toString());
                try {
                    // shareable_type is optional; its absence is only printed.
                    a.setShareableType(o.getJSONObject("share").getString("shareable_type"));
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }
            // Viewed when viewed_at is non-null, or when state is non-null and equals "viewed".
            // For example, a null viewed_at with state "viewed" gives true, and with state "new"
            // gives false.
            a.setViewed(!o.isNull("viewed_at") || (!o.isNull("state") && o.getString("state").equals("viewed")));
            if(!o.isNull("item")) {
                a.setItemStringed(o.getJSONObject("item").toString());
            }

            try {
                // An unparsable created_at leaves createdAt as it was.
                a.setCreatedAt(Utils.stringToDate(o.getString("created_at")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            a.setActivityType(o.getString("activity_type"));
            a.setTrackableType(o.getString("trackable_type"));

        } catch (JSONException e1) {
            e1.printStackTrace();
            return null;
        }

        try {
            if(create) {
                localCache.create(localCache.getRawDatabase().getActivityDao(), a);
            } else {
                localCache.update(localCache.getRawDatabase().getActivityDao(), a);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return a;
    }

    /**
     * Finds the cached activity by "id" and upserts it; a missing id returns null.
     */
    public Activity forgeActivityFromJSONObject(JSONObject o) {
        if(!localCache.isReady()) {
            return null;
        }

        long activityId = 0;
        try {
            activityId = o.getLong("id");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        Activity a = localCache.activityById(activityId);

        a = forgeActivityFromJSONObject(a, o);

        return a;
    }

    // Forge Album
    public Album forgeAlbumFromJSONObject(Album a, JSONObject o) {
        // Fills an Album. cover_photo_id takes precedence and is looked up in the cache only;
        // otherwise a nested cover_photo is upserted. A missing id or started_at key returns null
        // without saving.
        if(!localCache.isReady()) {
            return null;
        }

        boolean create = false;
        if(a == null) {
            create = true;
        }

        if(create) {
            a = new Album();
        }

        try {
            a.setAlbumId(o.getLong("id"));
            if(!o.isNull("name")) {
                a.setName(o.getString("name"));
            }
            if(o.has("cover_photo_id")) {
                a.setCoverItem(localCache.memorableById(o.getLong("cover_photo_id")));
            } else if(o.has("cover_photo")) {
                a.setCoverItem(forgeMemorableFromJSONObject(o.getJSONObject("cover_photo")));
            }

            if(o.has("cover_photo_center_y")) {
                a.setCoverItemCenterY((float)o.getDouble("cover_photo_center_y"));
            }
            try {
                a.setStartedAt(Utils.stringToDate(o.getString("started_at")));
                // A name that is still null after started_at parses becomes a readable form of
                // that date. When parsing fails, startedAt becomes now and the name is not
                // derived.
                if(a.getName() == null) {
                    a.setName(Utils.dateToPrettyDate(a.getStartedAt()));
                }
            } catch (ParseException e) {
                a.setStartedAt(new Date());
                e.printStackTrace();
            }
            // An absent count is logged with the raw object and keeps the previous count.
            if(o.has("memorables_count")) {
                a.setMemorablesCount(o.getInt("memorables_count"));
            } else {
                Log.w("utoh", "album has no memorables_count, raw: " + o);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            return null;
        }

        try {
            if(create) {
                localCache.create(localCache.getRawDatabase().getAlbumDao(), a);
            } else {
                localCache.update(localCache.getRawDatabase().getAlbumDao(), a);
            }
        } catch (SQLiteException e1) {
            e1.printStackTrace();
        }

        return a;
    }

    /**
     * Finds the cached album by "id" and upserts it; a missing id returns null.
     */
    public Album forgeAlbumFromJSONObject(JSONObject o) {
        if(!localCache.isReady()) {
            return null;
        }

        long albumId = 0;
        try {
            albumId = o.getLong("id");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        Album a = localCache.albumById(albumId);

        a = forgeAlbumFromJSONObject(a, o);

        return a;
    }

    /**
     * Compact album with positions [0 id, 2 cover memorable id, 3 memorables count, 4 started
     * seconds, 5 name, 6 cover centre y]. The cover is looked up in the cache only. A missing id,
     * count or centre y returns without saving.
     */
    public void forgeAlbumFromJSONArray(Album a, JSONArray o) {
        if(!localCache.isReady()) {
            return;
        }

        boolean create = false;
        if(a == null) {
            create = true;
        }

        if(create) {
            a = new Album();
        }

        try {
            a.setAlbumId(o.getLong(0));
            if(!o.isNull(5)) {
                a.setName(o.getString(5));
            }
            if(!o.isNull(2)) {
                a.setCoverItem(localCache.memorableById(o.getLong(2)));
            }
            a.setMemorablesCount(o.getInt(3));
            try {
                // Seconds are scaled to milliseconds. When position 4 is unusable, the
                // JSONException is absorbed, startedAt stays as it was, and the name is not
                // derived.
                a.setStartedAt(new Date(o.getLong(4) * 1000));
                if(a.getName() == null) {
                    a.setName(Utils.dateToHumanString(a.getStartedAt(), "New Album"));
                }
            } catch (JSONException e) {
            }
            a.setCoverItemCenterY((float)o.getDouble(6));
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        try {
            if(create) {
                localCache.create(localCache.getRawDatabase().getAlbumDao(), a);
            } else {
                localCache.update(localCache.getRawDatabase().getAlbumDao(), a);
            }
        } catch (SQLiteException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Element 0 is the album id used for the cache lookup.
     */
    public void forgeAlbumFromJSONArray(JSONArray o) {
        if(!localCache.isReady()) {
            return;
        }

        long albumId = 0;
        try {
            albumId = o.getLong(0);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Album a = localCache.albumById(albumId);

        forgeAlbumFromJSONArray(a, o);
    }


    // Forge AlbumMemorable
    public void forgeAlbumMemorableFromJSONObject(AlbumMemorable am, JSONObject o) {
        // Fills an album-memorable link from id, album_id and memorable_id, which are all
        // required. The memorable must already be cached; otherwise the call logs and returns, and
        // a new link is dropped unsaved. The link's position takes the memorable's capture time.
        if(!localCache.isReady()) {
            return;
        }

        boolean create = false;
        if(am == null) {
            create = true;
        }

        if(create) {
            am = new AlbumMemorable();
        }

        Album a;
        try {
            am.setAlbumMemorableId(o.getLong("id"));
            // The album is looked up in the cache only; when it is not cached, the link is saved
            // without any album change and the album is not recounted.
            a = localCache.albumById(o.getLong("album_id"));
            Memorable m = localCache.memorableById(o.getLong("memorable_id"));
            if(m == null) {
                Log.e("utoh", "Cannot create AlbumMemorable without a memorable attachment.");
                return;
            } else {
                am.setMemorable(m);
                am.setPosition(m.getCapturedAt());
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        try {
            if(create) {
                localCache.create(localCache.getRawDatabase().getAlbumMemorableDao(), am);
            } else {
                localCache.update(localCache.getRawDatabase().getAlbumMemorableDao(), am);
            }
        } catch (SQLiteException e1) {
            e1.printStackTrace();
        }

        // The link is first saved without an album, then attached here and saved again. The
        // album's count becomes the size of its list queried anew (a loaded list may be greenDAO's
        // immutable empty one), and an album with no cover takes this memorable, centred at 50.
        if(a != null) {
            am.setAlbum(a);
            localCache.update(localCache.getRawDatabase().getAlbumMemorableDao(), am);
            a.resetAlbumMemorables(); //Force refresh list
            a.setMemorablesCount(a.getAlbumMemorables().size());
            if(a.getCoverItem() == null) {
                a.setCoverItem(am.getMemorable());
                a.setCoverItemCenterY(50f);
            }
            localCache.update(localCache.getRawDatabase().getAlbumDao(), a);
        }
    }

    /**
     * Finds the cached link by "id" and hands it, or null, to the full overload; a missing id
     * returns.
     */
    public void forgeAlbumMemorableFromJSONObject(JSONObject o) {
        if(!localCache.isReady()) {
            return;
        }

        long albumMemorableId = 0;
        try {
            albumMemorableId = o.getLong("id");
        } catch(JSONException e) {
            e.printStackTrace();
            return;
        }

        AlbumMemorable am = localCache.albumMemorableById(albumMemorableId);

        forgeAlbumMemorableFromJSONObject(am, o);
    }

    public void forgeAlbumMemorableFromFields(AlbumMemorable am, Album a, long albumMemorableId, long memorableId) {
        if(!localCache.isReady()) {
            return;
        }

        // A null album, or a memorable missing from the cache, saves nothing. Only a new link
        // recounts the album, by its list queried anew once the link is saved; the album row is
        // saved after every successful call.
        if(a == null) {
            return;
        }

        boolean create = false;
        if(am == null) {
            create = true;
        }

        if(create) {
            am = new AlbumMemorable();
        }

        // The id is set on an existing link too; the overload below finds that link by this same
        // id.
        am.setAlbumMemorableId(albumMemorableId);
        Memorable m = localCache.memorableById(memorableId);
        if(m == null) {
            Log.e("utoh", "Cannot create AlbumMemorable without a memorable attachment.");
            return;
        } else {
            am.setMemorable(m);
            am.setPosition(m.getCapturedAt());
        }

        am.setAlbum(a);

        try {
            if(create) {
                localCache.create(localCache.getRawDatabase().getAlbumMemorableDao(), am);
                // The count is the size of the reloaded list, so an album that had 3 links counts
                // 4 after this one is added.
                a.resetAlbumMemorables();
                a.setMemorablesCount(a.getAlbumMemorables().size());
            } else {
                localCache.update(localCache.getRawDatabase().getAlbumMemorableDao(), am);
            }
            localCache.update(localCache.getRawDatabase().getAlbumDao(), a);
        } catch (SQLiteException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Finds the cached link by its id and hands it, or null, to the full overload.
     */
    public void forgeAlbumMemorableFromFields(Album a, long albumMemorableId, long memorableId) {
        if(!localCache.isReady()) {
            return;
        }

        AlbumMemorable am = localCache.albumMemorableById(albumMemorableId);

        forgeAlbumMemorableFromFields(am, a, albumMemorableId, memorableId);
    }

    public void forgeAlbumContributorsFromJSONObject(AlbumContributor ac, Album a, JSONObject o) {
        // Adds or updates a contributor for album a, which must not be null because its id is
        // read. A user missing from the cache is created from id and optional names and email. The
        // contributor id joins album and user ids, so album 7 with user 42 gives "7|42". state and
        // contributions are required; if one is missing the error is printed and the contributor
        // is still saved.
        if(!localCache.isReady()) {
            return;
        }

        boolean create = false;
        if(ac == null) {
            create = true;
        }

        if(create) {
            ac = new AlbumContributor();
        }

        try {
            User u = localCache.userById(o.getLong("id"));
            if(u == null) {
                u = new User();
                u.setUserId(o.getLong("id"));
                if(o.has("first_name")) {
                    u.setFirstName(o.getString("first_name"));
                }
                if(o.has("last_name")) {
                    u.setLastName(o.getString("last_name"));
                }
                if(o.has("email")) {
                    u.setEmail(o.getString("email"));
                }
                localCache.create(localCache.getRawDatabase().getUserDao(), u);
            }

            if(u.getLastName() == null || u.getFirstName() == null) {
                // This return skips the save entirely, so a known user without both names gets no
                // contributor row.
                return; // Name is unknown.
            }
            ac.setAlbumContributorId(a.getAlbumId() + "|" + u.getUserId());
            ac.setUser(u);
            ac.setAlbum(a);
            ac.setState(o.getString("state"));
            ac.setContributions(o.getInt("contributions"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        try {
            if(create) {
                localCache.create(localCache.getRawDatabase().getAlbumContributorDao(), ac);
            } else {
                localCache.update(localCache.getRawDatabase().getAlbumContributorDao(), ac);
            }
            // The album's list is queried anew: one entry per user, as the id above is per user (a
            // loaded list may be greenDAO's immutable empty one).
            a.resetAlbumContributors();
            localCache.update(localCache.getRawDatabase().getAlbumDao(), a);
        } catch (SQLiteException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Builds the same "album|user" key, such as "7|42", to find an existing contributor. A missing
     * id leaves ac null, and the full overload then starts a new contributor.
     */
    public void forgeAlbumContributorsFromJSONObject(Album a, JSONObject o) {
        if(!localCache.isReady()) {
            return;
        }

        AlbumContributor ac = null;

        try {
            ac = localCache.albumContributorById(a.getAlbumId() + "|" + o.getLong("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        forgeAlbumContributorsFromJSONObject(ac, a, o);
    }
}
