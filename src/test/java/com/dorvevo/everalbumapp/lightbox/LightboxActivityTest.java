/*
 * Runs LightboxActivity under Robolectric against a stub server shared by the class, with a
 * freshly registered user whose three items are stored locally and created on the server before
 * each test. Helpers open the lightbox at a page and wait until its adapter holds all three items,
 * read the item on the current page, and reach the favorites grid through HomeActivity's tabs.
 * Each test drives a page, the lifecycle or a button. It then waits with MainLooper.until for the
 * views, the store or the server's records to reach the expected state instead of asserting at
 * once.
 */
package com.dorvevo.everalbumapp.lightbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.home.PhotosVideosFavoritesFragment;
import com.dorvevo.everalbumapp.home.favorites.FavoritesFragment;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.everalbumapp.testing.OffMain;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.evernet.response.AssetRef;
import com.dorvevo.everstore.OperationQueue;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The lightbox opens at the item tapped in a grid, a video page plays once shown (its label
 * readable), and the shown item is favorited, shared and deleted, in the store and on the stub
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class LightboxActivityTest {
    /**
     * As a ClassRule, JUnit starts this stub server once for the whole class rather than once per
     * test.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();
    /**
     * Holds the three items as read back from the store's upload query, later given their server
     * ids.
     */
    private final List<Memorable> memorables = new ArrayList<>();

    /**
     * Three items (the middle one a video), stored as the media scan stores them, then made on the
     * server and stored again with their server ids, as the upload does.
     */
    @Before
    public void logInWithThreeUploadedMemorables() throws Exception {
        // Registers a new account for each test, and the nanoTime suffix keeps the email distinct
        // across tests that share the class-wide server. toBlocking().single() waits for the
        // registration to return.
        final AppComponent app = DorvevoApp.getAppComponent();
        CurrentUser user = app.getHttpApiClient().register(new RegistrationRequest("Ada", "L",
                "ada" + System.nanoTime() + "@mail.example", "secret-1")).toBlocking().single();
        app.userStore().setUser(user);
        // Builds three items with distinct quick hashes hash-0 to hash-2. Index 1 is the video,
        // and capture times step by 1000 ms so each one differs.
        final OperationQueue<Memorable> queue = new OperationQueue<>();
        for (int i = 0; i < 3; i++) {
            queue.enqueue(new Memorable.Builder()
                    .setOriginalAssetQuickHash("hash-" + i)
                    .setLocalAssetUrl("/DCIM/photo" + i + ".jpg")
                    .setMemorableType(i == 1 ? "Video" : "Item")
                    .setCapturedAt(1459513800000L + i * 1000L)
                    .setUserId(user.getId())
                    .setCanUpload(true)
                    .build());
        }
        // The store and HTTP work runs through OffMain.call, which hands back the block's result
        // (null here). The tests at the end use the same helper to read the store.
        OffMain.call(() -> {
            app.storeQueries().enqueue(queue);
            // The items come from the store's upload query rather than from the built objects, so
            // they carry what the store filled in.
            memorables.addAll(app.storeQueries().getMemorablesToUpload().toBlocking().first());
            for (AssetRef ref : app.getHttpApiClient().createMemorables(memorables).toBlocking().single()) {
                for (Memorable m : memorables) {
                    // Each returned AssetRef is matched to its item by quick hash. Because the
                    // three hashes differ, a ref's id lands on at most one item.
                    if (m.getOriginalAssetQuickHash().equals(ref.originalAssetQuickhash)) {
                        m.setMemorableId(ref.id);
                    }
                }
            }
            // Writes the items again, now carrying server ids, which the favorite and hide records
            // are later compared against.
            app.storeQueries().insertAlbums(memorables);
            return null;
        });
    }

    private static LightboxActivity openAt(int position) throws Exception {
        LightboxActivity lightbox = Robolectric.buildActivity(LightboxActivity.class,
                LightboxActivity.createIntent(RuntimeEnvironment.getApplication(), position, 0)).setup().get();
        final SnapRecyclerView pages = lightbox.findViewById(R.id.recycler_view);
        // Waits on the main looper until all three stored items are paged in, so positions 0 to 2
        // are valid for the caller.
        MainLooper.until(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 3);
        return lightbox;
    }

    private static Memorable shown(LightboxActivity lightbox) {
        SnapRecyclerView pages = lightbox.findViewById(R.id.recycler_view);
        // Goes through the adapter at the pager's current position, so assertions compare against
        // the item actually on screen.
        return ((LightboxAdapter) pages.getAdapter()).getMemorable(pages.getCurrentPosition());
    }

    /** The Memories tab's favorites grid, as the user reaches it. */
    private static RecyclerView favoritesGrid() throws Exception {
        // Opens Home with the fragment index 4 as given. The looper is idled before and after
        // switching the inner pager to tab 2, so that tab's fragments exist before the search
        // below.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createFragmentIntent(RuntimeEnvironment.getApplication(), 4, null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager tabs = home.findViewById(R.id.photos_and_videos_view_pager);
        tabs.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Walks the activity's fragments to the Memories container, then its child fragments to
        // the favorites tab, and returns that tab's grid.
        for (Fragment memories : home.getSupportFragmentManager().getFragments()) {
            if (memories instanceof PhotosVideosFavoritesFragment) {
                for (Fragment tab : memories.getChildFragmentManager().getFragments()) {
                    if (tab instanceof FavoritesFragment) {
                        return tab.getView().findViewById(R.id.recycler_view);
                    }
                }
            }
        }
        // Reached only when neither fragment was found, which fails the calling test.
        throw new AssertionError("no favorites tab");
    }

    @Test
    public void itOpensAtTheTappedPhoto() throws Exception {
        // Opening at 2, the last of three pages, shows that the pager starts at the requested page
        // rather than at 0.
        LightboxActivity lightbox = openAt(2);

        SnapRecyclerView pages = lightbox.findViewById(R.id.recycler_view);
        assertEquals(2, pages.getCurrentPosition());
    }

    @Test
    public void aShownVideoPlaysToItsEndAndShowsItsPlayControl() throws Exception {
        // The controller is kept so the lifecycle can be driven step by step after setup.
        org.robolectric.android.controller.ActivityController<LightboxActivity> controller =
                Robolectric.buildActivity(LightboxActivity.class,
                        LightboxActivity.createIntent(RuntimeEnvironment.getApplication(), 1, 0)
                ).setup();
        LightboxActivity lightbox = controller.get();
        SnapRecyclerView pages = lightbox.findViewById(R.id.recycler_view);
        MainLooper.until(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() >= 3);
        // Once the pages exist, a pause and resume followed by an idle is the sequence after which
        // the shown video page is expected to be playing.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // Position 1 is the item built as "Video" in setup, so its holder is the video kind.
        VideoLightboxViewHolder video = (VideoLightboxViewHolder) pages.findViewHolderForAdapterPosition(1);
        com.google.android.exoplayer2.SimpleExoPlayer player =
                ((com.google.android.exoplayer2.ui.SimpleExoPlayerView) video.getVideoView()).getPlayer();
        assertEquals(true, player != null && player.getPlayWhenReady());
        // 4 is ExoPlayer's STATE_ENDED, so the clip has played to its end with playWhenReady still
        // set.
        assertEquals(4, player.getPlaybackState());
        // The play/pause control is awaited rather than asserted, because it appears on the main
        // looper after playback ends.
        MainLooper.until(() -> video.itemView.findViewById(R.id.play_pause_view).isShown());
        // its label reads light on the dark video
        assertEquals(Color.WHITE, ((TextView) video.itemView.findViewById(R.id.tap_for_sound)).getCurrentTextColor());
    }

    @Test
    public void aVideoLeftAtAPositionResumesThereWhenTheLightboxComesBack() throws Exception {
        org.robolectric.android.controller.ActivityController<LightboxActivity> controller =
                Robolectric.buildActivity(LightboxActivity.class,
                        LightboxActivity.createIntent(RuntimeEnvironment.getApplication(), 1, 0)
                ).setup();
        SnapRecyclerView pages = controller.get().findViewById(R.id.recycler_view);
        MainLooper.until(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() >= 3);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The video holder's player is sought to 5000 ms before the activity is stopped and
        // brought back.
        VideoLightboxViewHolder video = (VideoLightboxViewHolder) pages.findViewHolderForAdapterPosition(1);
        ((com.google.android.exoplayer2.ui.SimpleExoPlayerView) video.getVideoView()).getPlayer().seekTo(5000L);

        // This runs a full leave-and-return cycle through stop and restart, not just a pause.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // The player is read from the view again, so the check holds whether the view keeps its
        // player or gets a new one on return.
        assertEquals(5000L, ((com.google.android.exoplayer2.ui.SimpleExoPlayerView) video.getVideoView())
                .getPlayer().getCurrentPosition());
    }

    @Test
    public void favoritingShowsInTheFavoritesGridAndOnTheServerAndUnfavoritingRemovesIt() throws Exception {
        LightboxActivity lightbox = openAt(0);
        final FavoriteHeart heart = lightbox.findViewById(R.id.favorite_heart);

        // The heart flips as soon as it is clicked, but the server record and the grid update
        // later, hence the waits that follow.
        heart.performClick();
        assertTrue(heart.isFavorited());
        MainLooper.until(() -> server.records("Favorite").size() == 1);
        // The grid is built after the favorite exists and is kept, so the same adapter can later
        // be checked for removal.
        final RecyclerView favorites = favoritesGrid();
        MainLooper.until(() -> favorites.getAdapter() != null && favorites.getAdapter().getItemCount() == 1);
        // The favorite record names the shown item's server id, which setup assigned from the
        // AssetRefs.
        assertEquals(shown(lightbox).getMemorableId(), server.records("Favorite").get(0).get("favoriteable_id").getAsLong());

        // Opened again, the lightbox reads the favorite from the store (a load that the first one
        // started before the click may land after it).
        final FavoriteHeart shownAgain = openAt(0).findViewById(R.id.favorite_heart);
        // The second click must wait until the heart reads favorited, since clicking an
        // unfavorited heart would add a favorite instead of removing it.
        MainLooper.until(shownAgain::isFavorited);
        shownAgain.performClick();
        // Both the server record and the grid kept from earlier must empty.
        MainLooper.until(() -> server.records("Favorite").isEmpty());
        MainLooper.until(() -> favorites.getAdapter().getItemCount() == 0);
    }

    @Test
    public void sharingOffersTheShownItemsFile() throws Exception {
        final LightboxActivity lightbox = openAt(0);

        lightbox.findViewById(R.id.share_button).performClick();
        // A one-slot array lets the lambda keep the started intent after the wait ends.
        final Intent[] chooser = new Intent[1];
        MainLooper.until(() -> (chooser[0] = shadowOf(lightbox).getNextStartedActivity()) != null);

        // The started activity is a chooser that wraps the send intent in EXTRA_INTENT.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + shown(lightbox).getLocalAssetUrl()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deletingHidesTheItemOnTheServerAndInTheStore() throws Exception {
        final LightboxActivity lightbox = openAt(0);
        // The id is read before deleting, while the item is still the shown one.
        final long deleted = shown(lightbox).getMemorableId();

        lightbox.findViewById(R.id.delete_button).performClick();
        // The looper is idled so the confirm dialog is showing before its positive button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final SnapRecyclerView pages = lightbox.findViewById(R.id.recycler_view);
        // Three pages drop to two once the item is hidden.
        MainLooper.until(() -> pages.getAdapter().getItemCount() == 2);
        assertEquals(deleted, server.records("Hide").get(0).get("hideable_id").getAsLong());
        final AppComponent app = DorvevoApp.getAppComponent();
        // The store still returns the row, now with its hidden flag set, read through
        // OffMain.call.
        assertTrue(OffMain.call(() -> app.storeQueries().getMemorable(deleted).isHiddenFlag()));
    }
}
