package com.dorvevo.everalbumapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.JobIntentService;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.AlbumLoader;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.home.videos.VideosFragment;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.stores.sync.services.LocalSyncIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.UploadMemorablesIntentService;
import com.dorvevo.everalbumapp.stores.upload.FakeMediaProvider;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.everalbumapp.testing.OffMain;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.everstore.OperationQueue;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.StubServerRule;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The Memories tab shows the photos of the local store, and a tap opens the lightbox at the
 * tapped photo; a drag on the fast scroller's handle moves through them, showing their date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class MemoriesTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Before
    public void logIn() {
        CurrentUser user = new Gson().fromJson("{\"id\":7,\"auth_token\":\"token-7\",\"first_name\":\"Ada\"}", CurrentUser.class);
        DorvevoApp.getAppComponent().userStore().setUser(user);
    }

    /** Photos go in as the media scan puts them: through the store's queue, off the main thread. */
    private static void storePhotos(int count) throws Exception {
        store("Item", count);
    }

    private static void store(String type, int count) throws Exception {
        final OperationQueue<Memorable> queue = new OperationQueue<>();
        for (int i = 0; i < count; i++) {
            queue.enqueue(new Memorable.Builder()
                    .setOriginalAssetQuickHash(type + "-hash-" + i)
                    .setLocalAssetUrl("/DCIM/" + type + i + ".jpg")
                    .setMemorableType(type)
                    .setCapturedAt(1459513800000L + i * 1000L)
                    .setUserId(7)
                    .setCanUpload(true)
                    .build());
        }
        final StoreQueries store = DorvevoApp.getAppComponent().storeQueries();
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override public void run() {
                store.enqueue(queue);
            }
        }).get();
    }

    private static HomeActivity openMemories() {
        return Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createFragmentIntent(RuntimeEnvironment.getApplication(), 4, null)).setup().get();
    }

    /** The store answers on its own threads, so the main looper is run until the grid has rows. */
    private static RecyclerView grid(HomeActivity home, int rows) throws Exception {
        RecyclerView grid = null;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            grid = home.findViewById(R.id.recycler_view);
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() >= rows) {
                break;
            }
            Thread.sleep(50);
        }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void storedPhotosShowAndATapOpensTheLightboxAtThatPhoto() throws Exception {
        storePhotos(2);
        HomeActivity home = openMemories();

        RecyclerView grid = grid(home, 3);
        // One day header, then the two photos.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.null_state).getVisibility());

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent lightbox = shadowOf(home).getNextStartedActivity();
        assertEquals(LightboxActivity.class.getName(), lightbox.getComponent().getClassName());
        assertEquals(1, lightbox.getIntExtra("position_key", -1));
    }

    @Test
    public void sharingMoreThanTenSelectedPhotosSharesNoneAndTenAreShared() throws Exception {
        storePhotos(11);
        // each with the id the server gives a photo once it is backed up
        OffMain.call(() -> {
            StoreQueries store = DorvevoApp.getAppComponent().storeQueries();
            List<Memorable> stored = store.getMemorablesToUpload().toBlocking().first();
            for (int i = 0; i < stored.size(); i++) {
                stored.get(i).setMemorableId(100 + i);
            }
            store.insertAlbums(stored);
            return null;
        });
        HomeActivity home = openMemories();
        RecyclerView grid = grid(home, 12);

        // a long press selects the first photo, then a tap selects each of the other ten
        grid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        for (int i = 2; i <= 11; i++) {
            grid(home, 12).findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        home.findViewById(R.id.action_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // a tap leaves ten selected, and those are shared
        grid(home, 12).findViewHolderForAdapterPosition(11).itemView.performClick();
        home.findViewById(R.id.action_share).performClick();
        Dialog sharing = ShadowDialog.getLatestDialog();
        assertTrue(sharing instanceof ProgressDialog && sharing.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void draggingTheFastScrollerHandleMovesTheGridAndShowsTheDate() throws Exception {
        storePhotos(60);
        HomeActivity home = openMemories();
        RecyclerView grid = grid(home, 61);
        View handle = home.findViewById(R.id.fastscroller_handle);
        TextView bubble = home.findViewById(R.id.fastscroller_bubble);

        Screens.touch(handle, 100, 300);
        assertTrue(((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        assertTrue(handle.getY() > 0);
        assertTrue(bubble.isShown() && bubble.getText().length() > 0);
        // beside the handle: on its left, at its height
        assertTrue(bubble.getRight() <= handle.getLeft() && bubble.getY() < handle.getY() + handle.getHeight()
                && handle.getY() < bubble.getY() + bubble.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void scrollingTheGridToItsEndBringsTheFastScrollerHandleToTheBottom() throws Exception {
        storePhotos(60);
        HomeActivity home = openMemories();
        RecyclerView grid = grid(home, 61);
        View track = home.findViewById(R.id.fast_scroller);
        View handle = home.findViewById(R.id.fastscroller_handle);

        grid.scrollToPosition(60);
        shadowOf(Looper.getMainLooper()).idle();
        // the last photo shows, so the handle sits at the bottom of its track
        assertTrue(handle.getY() + 2 * handle.getHeight() >= track.getHeight());
    }

    @Test
    public void anEmptyLibraryShowsTheEmptyState() throws Exception {
        HomeActivity home = openMemories();

        grid(home, 1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.null_state).getVisibility());
    }

    @Test
    public void theFloatingButtonPulsesAndOpensAddingPhotosToAnAlbum() throws Exception {
        HomeActivity home = openMemories();
        grid(home, 1);
        // the pulse around the button
        for (int hotspot : new int[]{R.id.top_hotspot, R.id.bottom_hotspot}) {
            ImageView pulse = home.findViewById(hotspot);
            assertTrue(pulse.isShown() && pulse.getAlpha() > 0 && pulse.getDrawable() != null && pulse.getWidth() > 0);
        }

        home.findViewById(R.id.floatingActionButton).performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AddPhotosToAlbumActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theVideosTabShowsOnlyTheVideos() throws Exception {
        storePhotos(2);
        store("Video", 1);
        HomeActivity home = openMemories();
        grid(home, 3);

        ((ViewPager) home.findViewById(R.id.photos_and_videos_view_pager)).setCurrentItem(1);
        RecyclerView videos = null;
        for (int i = 0; i < 400 && (videos == null || videos.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment memories : home.getSupportFragmentManager().getFragments()) {
                for (Fragment tab : memories.getChildFragmentManager().getFragments()) {
                    if (tab instanceof VideosFragment && tab.getView() != null) {
                        videos = tab.getView().findViewById(R.id.videos_recycler_view);
                    }
                }
            }
            Thread.sleep(50);
        }
        // One day header, then the video.
        assertEquals(2, videos.getAdapter().getItemCount());
    }

    /**
     * The colour a user sees in each photo or video cell of the grid from position first on (at a
     * quarter of its width and height, clear of a video's play button), drawn once every load of
     * its images has ended.
     */
    private static List<Integer> cellsSeen(Activity screen, RecyclerView grid, int first) throws Exception {
        Object engine = ReflectionHelpers.getField(Glide.get(screen), "engine");
        MainLooper.until(() -> ReflectionHelpers.<Map<?, ?>>getField(engine, "jobs").isEmpty());
        Bitmap seen = Screens.drawn(screen);
        List<Integer> colours = new ArrayList<>();
        int[] at = new int[2];
        for (int i = first; i < grid.getAdapter().getItemCount(); i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.memorable_image_view);
            cell.getLocationInWindow(at);
            colours.add(seen.getPixel(at[0] + cell.getWidth() / 4, at[1] + cell.getHeight() / 4));
        }
        return colours;
    }

    /**
     * The colour a user sees at the centre of each of the views given (found within one part of
     * the screen), then the one behind the first, at its top-left corner; placed from their
     * parent, as a turned view's own location is its turned corner.
     */
    private static List<Integer> centresSeen(Activity screen, View within, int... ids) {
        Bitmap seen = Screens.drawn(screen);
        List<Integer> colours = new ArrayList<>();
        int[] at = new int[2];
        for (int id : ids) {
            View view = within.findViewById(id);
            ((View) view.getParent()).getLocationInWindow(at);
            colours.add(seen.getPixel(at[0] + view.getLeft() + view.getWidth() / 2,
                    at[1] + view.getTop() + view.getHeight() / 2));
        }
        View first = within.findViewById(ids[0]);
        ((View) first.getParent()).getLocationInWindow(at);
        colours.add(seen.getPixel(at[0] + first.getLeft() + 1, at[1] + first.getTop() + 1));
        return colours;
    }

    /**
     * Drawn at 360x640dp after the app's sync has stored three red photos and a video of the
     * device: each photo shows red in the Memories grid and in an album made of them, and the
     * video's cell (whose frame the host cannot decode) keeps the grey placeholder, with its play
     * mark in its own colour over it after each Home tab was selected; the lightbox's and the
     * selection bar's actions differ from one another.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void devicePhotosShowTheirOwnPixelsInTheMemoriesAndAlbumGrids() throws Exception {
        // Glide logs the exception that ends a load here
        ShadowLog.setLoggable("EngineRunnable", Log.VERBOSE);
        DorvevoApp context = DorvevoApp.getInstance();
        EvernetApi api = DorvevoApp.getAppComponent().getHttpApiClient();
        DorvevoApp.getAppComponent().userStore().setUser(api.register(
                new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1")).toBlocking().single());
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        File camera = new File(context.getFilesDir(), "DCIM/Camera");
        for (int i = 0; i < 3; i++) {
            FakeMediaProvider.addPhoto(context, new File(camera, i + ".gif"), 1577934245000L + i * 1000L);
        }
        FakeMediaProvider.addMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File(camera, "v.mp4"),
                1577934248000L, 1577934248L);
        // the sync jobs store the device's media and give them their server ids
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        for (Class<? extends Service> job
                : Arrays.asList(LocalSyncIntentService.class, UploadMemorablesIntentService.class)) {
            Service sync = Robolectric.buildService(job).create().get();
            OffMain.call(() -> work.invoke(sync, new Intent()));
        }

        HomeActivity home = openMemories();
        RecyclerView memories = grid(home, 1 + 3);
        int red = Color.RED, grey = home.getResources().getColor(R.color.dorvevo_gray_2);
        // the day's header, then the photos
        assertEquals(Arrays.asList(red, red, red), cellsSeen(home, memories, 1));
        // a touch opens the lightbox and a long press the selection bar: Delete, Share (and Add to
        // album) each in a colour of its own, on what is behind them
        Screens.touch(memories.getChildAt(1));
        LightboxActivity lightbox = Robolectric.buildActivity(LightboxActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(3, new HashSet<>(centresSeen(lightbox, lightbox.findViewById(R.id.actions_layout),
                R.id.delete_button, R.id.share_button)).size());
        memories.getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, new HashSet<>(centresSeen(home, home.findViewById(R.id.photos_and_videos_action_items),
                R.id.action_delete, R.id.action_share, R.id.action_add_to_album)).size());

        // an album of the photos and the video (by the ids the sync gave them), made on the server
        // and stored as the app stores its answer, opened from the albums tab
        List<JsonObject> synced = server.records("Memorable");
        long[] all = new long[synced.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = synced.get(i).get("id").getAsLong();
        }
        List<List<JsonElement[]>> pages = api.createAlbum("Trip", all).toBlocking().single();
        OffMain.call(() -> new AlbumLoader(pages).getAlbum());
        HomeActivity albums = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createAlbumsIntent(context))
                .setup().get();
        // each tab touched in turn, so each tint runs, the albums tab last
        for (int tab : new int[]{R.id.feed_button, R.id.friends_button, R.id.explore_button, R.id.memories_button,
                R.id.albums_button}) {
            Screens.touch(albums.findViewById(tab));
        }
        RecyclerView albumList = albums.findViewById(R.id.album_grid_view);
        MainLooper.until(() -> albumList.getChildCount() == 1);
        Screens.touch(albumList.getChildAt(0));
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class,
                shadowOf(albums).getNextStartedActivity()).setup().get();
        RecyclerView albumGrid = album.findViewById(R.id.recycler_view);
        // the contributors row, the album header and the day's header, then the newest first: the
        // video and the photos
        MainLooper.until(() -> albumGrid.getChildCount() == 3 + 4);
        assertEquals(Arrays.asList(grey, red, red, red), cellsSeen(album, albumGrid, 3));
        // the video's play mark in its own dark grey (8.6:1 over the placeholder)
        assertEquals(Arrays.asList(0xFF212121, grey),
                centresSeen(album, albumGrid.findViewHolderForAdapterPosition(3).itemView, R.id.play_button));
        // no load threw: the only failures are the contributors' pictures, which the server does not have
        for (ShadowLog.LogItem failed : ShadowLog.getLogsForTag("EngineRunnable")) {
            assertTrue(failed.throwable instanceof IOException);
        }
    }
}
