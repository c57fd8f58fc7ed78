/*
 * Handles user actions on memorables and albums: hiding, adding to albums, deleting album entries
 * and albums, favoriting, and choosing a cover photo. Each action edits the local cache through
 * the Dorvevo instance's localCache and sends a request through its client. Request bodies come
 * from remoteDataManager.formatter. Where the server answers with objects,
 * remoteDataManager.furnace turns them into local records. Success is shown with a toast and
 * failure is only logged, so a local edit that has already been made stays in place when the
 * server call fails.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.util.Log;
import android.widget.Toast;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.AlbumMemorable;
import com.dorvevo.everalbumapp.db.Favorite;
import com.dorvevo.everalbumapp.db.FavoriteDao;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.db.StoryMemorables;
import com.dorvevo.everalbumapp.db.StoryMemorablesDao;
import com.dorvevo.everalbumapp.db.User;

import de.greenrobot.dao.query.LazyList;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemorableManager {
    Dorvevo dorvevo;

    public MemorableManager(Dorvevo e) {
        dorvevo = e;
    }

    /**
     * Wraps the single id in a set so that single and batch hides share one request and one toast
     * path.
     */
    public void delete(long memorableId) {
        HashSet<Long> mIds = new HashSet<Long>();
        mIds.add(memorableId);
        delete(mIds);
    }

    /**
     * Posts the hide batch and then removes each memorable locally right away, without waiting for
     * the response. The toast uses the set size for both plural selection and the count, so hiding
     * 3 ids reads as 3 removed.
     */
    public void delete(final HashSet<Long> memorableIds) {
        dorvevo.client.doPost("batch/create", dorvevo.remoteDataManager.formatter.hide_memorables(memorableIds), new DorvevoResponseHandler() {
            @Override
            public void succeed(String response) {
                Toast.makeText(dorvevo.app, dorvevo.app.getResources().getQuantityString(R.plurals.memorables_removed, memorableIds.size(), memorableIds.size()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(String response) {
                Log.w("utoh", "Hide of memorables did fail.\n" + response);
            }
        }, true);
        for(long memorableId: memorableIds) hide(memorableId);
    }

    /**
     * An id not found in the cache does nothing. Otherwise the memorable and each story link to it
     * are deleted between beginAssimilationRetrying and finishAssimilation, so the begin call must
     * come before the deletes and the finish call after them.
     */
    public void hide(long hideableId) {
        Memorable memorable = dorvevo.localCache.memorableById(hideableId);
        if(memorable != null) {
            Utils.beginAssimilationRetrying(dorvevo.localCache);
            dorvevo.localCache.delete(dorvevo.localCache.getRawDatabase().getMemorableDao(), memorable);
            // Matches on the memorable's local key (getId), not on the id that was passed in,
            // because the link table stores local keys.
            LazyList<StoryMemorables> storyMemorables = dorvevo.localCache.getRawDatabase().getStoryMemorablesDao().queryBuilder().where(StoryMemorablesDao.Properties.MemorableId.eq(memorable.getId())).listLazy();
            for(StoryMemorables s: storyMemorables) {
                dorvevo.localCache.delete(dorvevo.localCache.getRawDatabase().getStoryMemorablesDao(), s);
                // Resetting drops the story's cached memorable list so that the next read reloads
                // it without the deleted link. The story is then flagged as having no displayable
                // content and saved.
                s.getStory().resetMemorables();
                s.getStory().setHasDisplayableContent(false);
                dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getStoryDao(), s.getStory());
            }
            dorvevo.localCache.finishAssimilation();
        }
    }

    /**
     * The response's first nested array holds the created album-memorable objects. Each one is
     * forged into the cache, and the toast count is that array's length rather than the number of
     * ids sent.
     */
    public void addToAlbum(final Album album, final HashSet<Long> memorableIds) {
        // Add to existing album
        JSONObject data = dorvevo.remoteDataManager.formatter.add_to_existing_album(album.getAlbumId(), memorableIds);
        dorvevo.client.doPost("batch/create", data, new DorvevoResponseHandler() {
            @Override
            public void succeed(String response) {
                try {
                    JSONArray fetch = new JSONArray(response).getJSONArray(0);
                    for (int i = 0; i < fetch.length(); i++) {
                        dorvevo.remoteDataManager.furnace.forgeAlbumMemorableFromJSONObject(fetch.getJSONObject(i));
                    }
                    int count = fetch.length();
                    Toast.makeText(dorvevo.app, dorvevo.app.getResources().getQuantityString(R.plurals.photo_added_to, count, count, album.getName()), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String response) {
                Log.w("utoh", "Add to Album failed: " + response);
            }
        }, true);
    }

    /**
     * Reads index 0 as the new album objects and index 1 as the album-memorable objects, forging
     * the albums first. The toast sits outside the try, so it shows even when parsing throws.
     */
    public void addToAlbum(final String newAlbumName, final HashSet<Long> memorableIds) {
        JSONObject data = dorvevo.remoteDataManager.formatter.add_to_new_album(newAlbumName, memorableIds);
        dorvevo.client.doPost("batch/create", data, new DorvevoResponseHandler() {
            @Override
            public void succeed(String response) {
                try {
                    JSONArray fetches = new JSONArray(response);
                    JSONArray fetch;

                    // Get albums
                    fetch = fetches.getJSONArray(0);
                    for(int i = 0; i < fetch.length(); i++) {
                        dorvevo.remoteDataManager.furnace.forgeAlbumFromJSONObject(fetch.getJSONObject(i));
                    }

                    // Get album memorables
                    fetch = fetches.getJSONArray(1);
                    for(int i = 0; i < fetch.length(); i++) {
                        dorvevo.remoteDataManager.furnace.forgeAlbumMemorableFromJSONObject(fetch.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(dorvevo.app, String.format(dorvevo.app.getString(R.string.album_created), newAlbumName), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(String response) {
                Log.w("utoh", "Add to new album failed: " + response);
            }
        }, true);
    }

    /**
     * Ids that are not in the cache are skipped with no server request. Each cached entry is
     * deleted locally and then gets its own DELETE request. Albums are collected in a set so that
     * each is recounted once, however many of its entries were removed.
     */
    public void deleteAlbumMemorables(HashSet<Long> albumMemorableIds) {
        HashSet<Album> affectedAlbums = new HashSet<Album>();
        for(final long albumMemorableId: albumMemorableIds) {
            AlbumMemorable am = dorvevo.localCache.albumMemorableById(albumMemorableId);
            if(am != null) {
                dorvevo.localCache.delete(dorvevo.localCache.getRawDatabase().getAlbumMemorableDao(), am);
                affectedAlbums.add(am.getAlbum());
                dorvevo.client.doDelete(String.format("album_memorables/%d", albumMemorableId), new DorvevoResponseHandler() {
                    @Override
                    public void fail(String response) {
                        Log.w("utoh", "Delete Album Memorables failed: " + response);
                    }
                }, true);
            }
        }
        for(Album a: affectedAlbums) {
            // The reset forces getAlbumMemorables to reload from the cache, so the new count
            // reflects the deletions. For example, an album with 5 entries that loses 2 is saved
            // with a count of 3.
            a.resetAlbumMemorables();
            a.setMemorablesCount(a.getAlbumMemorables().size());
            dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getAlbumDao(), a);
        }
    }

    public void deleteAlbum(Album a) {
        // The name is read before the album row is deleted so that the success toast can still
        // show it.
        final String albumName = a.getName();
        // The album's entries are deleted before the album itself. The server request goes out
        // only after both local deletes.
        for(AlbumMemorable am: a.getAlbumMemorables()) {
            dorvevo.localCache.delete(dorvevo.localCache.getRawDatabase().getAlbumMemorableDao(), am);
        }
        dorvevo.localCache.delete(dorvevo.localCache.getRawDatabase().getAlbumDao(), a);
        dorvevo.client.doDelete(String.format("albums/%d", a.getAlbumId()), new DorvevoResponseHandler() {
            @Override
            public void succeed(String response) {
                Toast.makeText(dorvevo.app, String.format(dorvevo.app.getString(R.string.albumDeleted), albumName), Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void fail(String response) {
                Log.w("utoh", "Delete Albums failed: " + response);
            }
        }, true);
    }

    /**
     * No toast is shown here. The DELETE is sent for every id, including ids with no cached album,
     * in which case only the server is asked.
     */
    public void deleteAlbums(HashSet<Long> albumIds) {
        for(final long albumId: albumIds) {
            Album a = dorvevo.localCache.albumById(albumId);
            if(a != null) {
                for(AlbumMemorable am: a.getAlbumMemorables()) {
                    dorvevo.localCache.delete(dorvevo.localCache.getRawDatabase().getAlbumMemorableDao(), am);
                }
                dorvevo.localCache.delete(dorvevo.localCache.getRawDatabase().getAlbumDao(), a);
            }
            dorvevo.client.doDelete(String.format("albums/%d", albumId), new DorvevoResponseHandler() {
                @Override
                public void fail(String response) {
                    Log.w("utoh", "Delete Albums failed: " + response);
                }
            }, true);
        }
    }

    /**
     * True posts a favorite and forges the returned record. False sends a DELETE and then removes
     * the matching local record. In both cases the local change happens only after a success
     * response, followed by a recount.
     */
    public void favorite(final Memorable memorable, final boolean isFavorite) {
        if(isFavorite) {
            dorvevo.client.doPost(String.format("memorables/%d/favorite", memorable.getMemorableId()), null, new DorvevoResponseHandler() {
                @Override
                public void succeed(String response) {
                    try {
                        Favorite f = dorvevo.remoteDataManager.furnace.forgeFavoriteFromJSONObject(new JSONObject(response));
                        if (f != null) {
                            memorable.resetFavorites();
                            // The count is recomputed from the reloaded favorites list and
                            // narrowed to a short.
                            memorable.setFavoritesCount((short) memorable.getFavorites().size());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void fail(String response) {
                    Log.w("utoh", "Favoritation failed: " + response);
                }
            }, true);
        } else {
            dorvevo.client.doDelete(String.format("memorables/%d/favorite", memorable.getMemorableId()), new DorvevoResponseHandler() {
                @Override
                public void succeed(String response) {
                    // The local user and memorable rows are looked up because the favorite table
                    // is queried by local keys (getId), while the request used the remote
                    // memorable id.
                    long uid = dorvevo.getUser().getUserId();
                    User localUser = dorvevo.localCache.userById(uid);
                    Memorable localMemorable = dorvevo.localCache.memorableById(memorable.getMemorableId());
                    if(localUser != null && localMemorable != null) {
                        LazyList<Favorite> list = dorvevo.localCache.getRawDatabase().getFavoriteDao().queryBuilder().where(FavoriteDao.Properties.UserId.eq(localUser.getId()), FavoriteDao.Properties.MemorableId.eq(localMemorable.getId())).listLazy();
                        Favorite favoriteRecord = null;
                        if (list != null && list.size() > 0) {
                            // Only the first matching favorite record is deleted.
                            favoriteRecord = list.get(0);
                        }
                        if (favoriteRecord != null) {
                            dorvevo.localCache.delete(dorvevo.localCache.getRawDatabase().getFavoriteDao(), favoriteRecord);
                            memorable.resetFavorites();
                            memorable.setFavoritesCount((short)memorable.getFavorites().size());
                        }
                        // The lazy list holds an open cursor until it is closed, so it is closed
                        // here even when no record was found.
                        if (list != null) list.close();
                    } else {
                        Log.w("utoh", "Cannot delete memorable.");
                    }
                }
                @Override
                public void fail(String response) {
                    Log.w("utoh", "Unfavorite failed: " + response);
                }
            }, true);
        }
    }

    /**
     * Does nothing if the album or the cover is null. The local album is updated before the PUT,
     * with a response handler that adds no callbacks, so the cover change stays in place locally
     * whatever the server answers.
     */
    public void setCoverPhoto(Album album, Memorable cover, float center) {
        if(album != null && cover != null) {
            album.setCoverItem(cover);
            album.setCoverItemCenterY(center);
            dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getAlbumDao(), album);
            dorvevo.client.doPut(String.format("albums/%d", album.getAlbumId()), dorvevo.remoteDataManager.formatter.update_album_cover_photo(cover.getMemorableId(), center), new DorvevoResponseHandler(), true);
        }
    }
}
