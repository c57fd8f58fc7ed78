package com.dorvevo.everalbumapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.home.videos.VideosFragment;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.everstore.OperationQueue;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.User2;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;

/**
 * The Memories tab shows the photos of the local store, and a tap opens the lightbox at the
 * tapped photo; a drag on the fast scroller's handle moves through them, showing their date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class MemoriesTest {

    @Before
    public void logIn() {
        User2 user = new Gson().fromJson("{\"id\":7,\"auth_token\":\"token-7\",\"first_name\":\"Ada\"}", User2.class);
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
}
