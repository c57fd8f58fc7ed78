/*
 * Builds and maintains the local feed of stories. Public entry points ask remoteDataManager to
 * fetch feed data and, in its callback, start background tasks on dorvevo.executer. These tasks
 * read lazy lists from the local cache, link photos, albums or flashback memorables to stories
 * through the furnace, and write the stories back. Each task puts its writes between
 * Utils.beginAssimilationRetrying and finishAssimilation, or dropLikeAHotPotato when a new story
 * ends up empty. The preference last_new_photo_story is the state carried between runs of
 * createNewPhotoStories, and fillNuxStories ends by starting updateStoriesDisplayableContent so
 * the stories it filled get their displayable flag recomputed.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.util.Log;

import com.dorvevo.everalbumapp.Config;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.db.Activity;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.db.Story;
import com.dorvevo.everalbumapp.db.StoryAlbums;
import com.dorvevo.everalbumapp.db.StoryMemorables;

import de.greenrobot.dao.query.LazyList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedManager {

    /**
     * Shared context for every method: it supplies remoteDataManager, localCache, preferences, the
     * lazy list manager, the app used for strings and the executor that all background tasks run
     * on.
     */
    public Dorvevo dorvevo;

    public FeedManager(Dorvevo e) {
        this.dorvevo = e;
    }


    /**
     * Fetches the nux feed and then fills the nux stories from local content. The fill runs
     * whether or not the fetch succeeded, and passes NOW as false so no new-photos story is
     * created from here.
     */
    public void initialSync() {
        Log.e("utoh","Initial sync is underway");
        dorvevo.remoteDataManager.fetchNow("feed", "nux", new RemoteDataManager.Callback() {
            @Override
            public void finished(boolean succeeded) {
                fillNuxStories(false);
            }
        });
    }

    /**
     * Nux stories are filled at once from what is already cached, without waiting for the fetch.
     * After the fetch, displayable flags are recomputed before the optional caller callback gets
     * the fetch result.
     */
    public void getNewStories(final RemoteDataManager.Callback c) {
        fillNuxStories(false);
        dorvevo.remoteDataManager.fetchNow("feed", null, new RemoteDataManager.Callback() {
            @Override
            public void finished(boolean succeeded) {
                updateStoriesDisplayableContent();
                if (c != null)
                    c.finished(succeeded);
            }
        });
    }

    /**
     * Same flow as getNewStories but asks for the more page and skips the nux fill; c may be null.
     */
    public void getMoreStories(final RemoteDataManager.Callback c) {
        dorvevo.remoteDataManager.fetchNow("feed", "more", new RemoteDataManager.Callback() {
            @Override
            public void finished(boolean succeeded) {
                updateStoriesDisplayableContent();
                if (c != null)
                    c.finished(succeeded);
            }
        });
    }


    /**
     * Groups recently captured photos into a single newphoto story in a background task. The first
     * run only records the current time in last_new_photo_story, so photos captured before that
     * run never form a story.
     */
    public void createNewPhotoStories() {
        Log.e("utoh","<STORY> create new");
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                LazyList<Memorable> mList = dorvevo.getLazyListManager().get(LazyListManager.Lazy.NEW_PHOTOS);
                if (mList != null) {
                    long last = dorvevo.preferences.getLong("last_new_photo_story", 0);
                    Log.d("utoh", "<STORY> last = " + last);
                    if (last != 0) {
                        // newLast becomes one second past the newest linked capture time: if the
                        // newest photo was captured at 10,000 ms it is 11,000, so the next run
                        // stops before adding that photo again.
                        long newLast = 0;
                        Utils.beginAssimilationRetrying(dorvevo.localCache);
                        Story story = new Story();
                        // The id is made unique by the current time in milliseconds. The story row
                        // is created before any photo is known so that links can point at it.
                        story.setStoryId("newphoto/" + new Date().getTime());

                        dorvevo.localCache.create(dorvevo.localCache.getRawDatabase().getStoryDao(), story);

                        int linked = 0;
                        for (Memorable m : mList) {
                            long c = m.getCapturedAt().getTime();
                            Log.w("utoh", "<STORY> " + linked + " | " + c + " < " + last);
                            // Stops at the first photo older than last, so the result relies on
                            // the order of the NEW_PHOTOS list; the link count is also capped by
                            // Config.newPhotosStoryMaxPhotos, whichever limit comes first.
                            if (c < last || linked >= Config.newPhotosStoryMaxPhotos) {
                                Log.e("utoh", "<STORY> break");
                                break;
                            }
                            newLast = Math.max(newLast, c + DateUtils.SECOND_IN_MILLIS);
                            dorvevo.remoteDataManager.furnace.forgeStoryMemorableWithMemorableForStory(story, m);
                            ++linked;
                        }
                        // The lazy list holds a database cursor, so it is closed on both branches
                        // once iteration is done.
                        mList.close();
                        if (linked > 0) {
                            story.setTitle(dorvevo.app.getString(R.string.newphotos));
                            story.setStoryType("photo");
                            story.setCreatedAt(new Date());
                            story.setContentDataType("memorable");
                            // The count is stored in a string field and holds the number of photos
                            // linked.
                            story.setContentDataCount(Integer.toString(linked));
                            story.setTintColor("#35abea");

                            // The marker moves forward only when a story was kept, so when no new
                            // photos are found the old marker stays and the next run compares
                            // against it again.
                            dorvevo.preferences.edit().putLong("last_new_photo_story", newLast).commit();
                            dorvevo.localCache.finishAssimilation();
                        } else {
                            // No photo was new enough, so the writes, including the empty story
                            // row created above, are dropped instead of finished.
                            dorvevo.localCache.dropLikeAHotPotato();
                        }
                    } else {
                        mList.close();
                        last = new Date().getTime();
                        dorvevo.preferences.edit().putLong("last_new_photo_story", last).commit();
                    }
                }
                return null;
            }
        }.executeOnExecutor(dorvevo.executer);
    }

    /**
     * Sets hasDisplayableContent on pending feed stories that now have something to show. Stories
     * that fail the check are left untouched, not set to false, and all updates go into one batch
     * closed by finishAssimilation.
     */
    private void updateStoriesDisplayableContent() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                LazyList<Story> ll = dorvevo.getLazyListManager().get(LazyListManager.Lazy.FEED_PENDING);
                if (ll != null) {
                    Utils.beginAssimilationRetrying(dorvevo.localCache);
                    for (Story s : ll) {
                        boolean disp = false;
                        // a story is displayable once one of its items has a local or active asset
                        outer:
                        if ("album".equals(s.getContentDataType())) {
                            // For album stories only each album's cover item is tested; null
                            // links, albums or covers are skipped.
                            for (StoryAlbums a : s.getAlbums()) {
                                if (a != null && a.getAlbum() != null && a.getAlbum().getCoverItem() != null && (a.getAlbum().getCoverItem().getLocalAssetURL() != null || a.getAlbum().getCoverItem().getHasActiveAsset())) {
                                    disp = true;
                                    // Leaves the whole if chain labelled outer at the first match,
                                    // so the remaining items are not checked.
                                    break outer;
                                }
                            }
                        } else if ("memorable".equals(s.getContentDataType())) {
                            for (StoryMemorables a : s.getMemorables()) {
                                if (a != null && a.getMemorable() != null && (a.getMemorable().getLocalAssetURL() != null || a.getMemorable().getHasActiveAsset())) {
                                    disp = true;
                                    break outer;
                                }
                            }
                        } else if ("webview".equals(s.getContentDataType())) {
                            // Webview stories need no asset and count as displayable, except the
                            // import_photos type, which is never flagged here; any other content
                            // type is never flagged either.
                            if (!"import_photos".equals(s.getStoryType()))
                                disp = true;
                        }
                        if (disp) {
                            s.setHasDisplayableContent(true);
                            dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getStoryDao(), s);
                        }
                    }
                    ll.close();
                    dorvevo.localCache.finishAssimilation();
                }
                return null;
            }
        }.executeOnExecutor(dorvevo.executer);
    }

    /**
     * Fills the server-sent nux stories with the user's own content, in one pass per story type.
     * Each pass has its own pointer into its source list, so stories of the same type get
     * different items. NOW set to true also allows a fallback to createNewPhotoStories when no
     * first_new_photos story got a photo.
     */
    public void fillNuxStories(final boolean NOW) {
        Log.w("utoh","<STORY> fillNuxStories NOW = " + NOW);
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                List<Story> nuxStories = dorvevo.getLazyListManager().get(LazyListManager.Lazy.FEED_NUX);
                LazyList<Memorable> listMemorables = dorvevo.getLazyListManager().get(LazyListManager.Lazy.USER_TIMELINE);
                // When either list is missing, nothing is written and
                // updateStoriesDisplayableContent is not started.
                if (nuxStories != null && listMemorables != null) {
                    Utils.beginAssimilationRetrying(dorvevo.localCache);
                    int pointer = 0;
                    int pointer2;
                    boolean defaultNewPhotoStoryFilled = false;
                    for (Story story : nuxStories) {
                        if ("first_new_photos".equals(story.getStoryType())) {
                            pointer2 = 0;
                            // Takes timeline entries in order and links only type 0 ones, until
                            // the story has Config.nuxStoryNewPhotoNumberOfPhotos or the list runs
                            // out. With a limit of 3 and types 0,1,0,0, pointer ends at 4 with
                            // three links.
                            while (pointer2 < Config.nuxStoryNewPhotoNumberOfPhotos && pointer < listMemorables.size()) {
                                Memorable m = listMemorables.get(pointer++);
                                if (m.getMemorableType() == 0) {
                                    ++pointer2;
                                    dorvevo.remoteDataManager.furnace.forgeStoryMemorableWithMemorableForStory(story, m);
                                }
                            }
                            // A story with nothing linked keeps its old state; only filled stories
                            // get the flag, the reset and a fresh createdAt.
                            if (pointer2 > 0) {
                                defaultNewPhotoStoryFilled = true;
                                story.setHasDisplayableContent(true);
                                story.resetMemorables();
                                story.setCreatedAt(new Date());
                                dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getStoryDao(), story);
                            }
                        }
                    }
                    listMemorables.close();

                    // createNewPhotoStories starts its own task and its own batch, separate from
                    // the one still open here.
                    if (!defaultNewPhotoStoryFilled && NOW) {
                        createNewPhotoStories();
                    }

                    pointer = 0;
                    LazyList<Album> listAlbums = dorvevo.getLazyListManager().get(LazyListManager.Lazy.ALL_ALBUMS);
                    for (Story story : nuxStories) {
                        if ("first_album".equals(story.getStoryType())) {
                            pointer2 = 0;
                            // Each first_album story takes exactly one album, the next unused one,
                            // with no type filter.
                            while (pointer2 < 1&& pointer < listAlbums.size()) {
                                Album a = listAlbums.get(pointer++);
                                ++pointer2;
                                dorvevo.remoteDataManager.furnace.forgeStoryAlbumWithAlbumForStory(story, a);
                            }
                            if (pointer2 > 0) {
                                // Only album stories get a title set here; the other types keep
                                // the title they already had.
                                story.setTitle(dorvevo.app.getString(R.string.New_album));
                                story.setHasDisplayableContent(true);
                                story.resetAlbums();
                                story.setCreatedAt(new Date());
                                dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getStoryDao(), story);
                            }
                        }
                    }
                    listAlbums.close();

                    pointer = 0;
                    LazyList<Memorable> listFlipbooks = dorvevo.getLazyListManager().get(LazyListManager.Lazy.ALL_FLIPBOOKS);
                    for (Story story : nuxStories) {
                        if ("first_flipbook".equals(story.getStoryType())) {
                            pointer2 = 0;
                            while (pointer2 < 1 && pointer < listFlipbooks.size()) {
                                Memorable m = listFlipbooks.get(pointer++);
                                // Scans the flipbook list until one type 1 entry is found and
                                // skips the others, so pointer can pass several entries for one
                                // story.
                                if (m.getMemorableType() == 1) {
                                    ++pointer2;
                                    dorvevo.remoteDataManager.furnace.forgeStoryMemorableWithMemorableForStory(story, m);
                                }
                            }
                            if (pointer2 > 0) {
                                story.setHasDisplayableContent(true);
                                story.resetMemorables();
                                story.setCreatedAt(new Date());
                                dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getStoryDao(), story);
                            }
                        }
                    }
                    listFlipbooks.close();

                    pointer = 0;
                    ArrayList<String> include = new ArrayList<>();
                    include.add("flashback_created");
                    // The include list passes flashback_created to the query, and the type is
                    // checked again below for each activity.
                    LazyList<Activity> listActivities = dorvevo.getLazyListManager().get(LazyListManager.Lazy.ALL_ACTIVITES_WITH_INCLUDE, include);
                    for (Story story : nuxStories) {
                        if ("first_throwback".equals(story.getStoryType())) {
                            pointer2 = 0;
                            while (pointer2 < 1 && pointer < listActivities.size()) {
                                Activity a = listActivities.get(pointer++);
                                if ("flashback_created".equals(a.getActivityType())) {
                                    try {
                                        // memorable_ids in the activity metadata lists memorables
                                        // by id. Ids with no local row are skipped, and the
                                        // activity counts only if at least one was linked;
                                        // otherwise the loop moves on to the next activity.
                                        JSONArray j = new JSONObject(a.getMetadataStringed()).getJSONArray("memorable_ids");
                                        int linked = 0;
                                        for (int i = 0; i < j.length(); ++i) {
                                            Memorable m = dorvevo.localCache.memorableById(j.getLong(i));
                                            if (m != null) {
                                                dorvevo.remoteDataManager.furnace.forgeStoryMemorableWithMemorableForStory(story, m);
                                                ++linked;
                                            }
                                        }

                                        if (linked > 0)
                                            ++pointer2;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (pointer2 > 0) {
                                story.setHasDisplayableContent(true);
                                story.resetMemorables();
                                story.setCreatedAt(new Date());
                                dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getStoryDao(), story);
                            }
                        }
                    }
                    listActivities.close();

                    // One finish covers all four passes.
                    dorvevo.localCache.finishAssimilation();

                    // Started as a new task after this batch is finished, so it checks the stories
                    // as written above.
                    updateStoriesDisplayableContent();
                }


                return null;
            }
        }.executeOnExecutor(dorvevo.executer);
    }
}
