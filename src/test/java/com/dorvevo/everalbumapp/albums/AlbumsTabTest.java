/*
 * Checks both states of the albums tab on the home screen. The first test logs in a user with no
 * albums and waits for the empty state and its animations. It then checks the invite text, the
 * shape images and the create text, touches the empty state and expects the add-photos screen. The
 * second test writes two albums to the local store before opening home, waits until the grid's
 * adapter holds both, then lays the grid out to inspect its first cell.
 */
package com.dorvevo.everalbumapp.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Album;
import com.dorvevo.model.CurrentUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;

/**
 * Home's tab 3 lists the albums of the local store; with none, it invites the user to create one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class AlbumsTabTest {
    /**
     * A JUnit rule; the first test opens home through its open method instead of setting up the
     * controller itself.
     */
    @Rule
    public final Screens screens = new Screens();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aNewUsersTabInvitesThemToCreateAnAlbum() throws Exception {
        CurrentUser user = new Gson().fromJson("{\"id\":9,\"auth_token\":\"token-9\",\"first_name\":\"Cy\"}", CurrentUser.class);
        DorvevoApp.getAppComponent().userStore().setUser(user);
        final HomeActivity home = screens.open(Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createAlbumsIntent(RuntimeEnvironment.getApplication())));
        final ViewGroup emptyState = home.findViewById(R.id.empty_state);
        // The condition handed to MainLooper.until is the empty state being shown.
        MainLooper.until(() -> emptyState.isShown());
        // the welcome springs in, then the create text slides in 2.25 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        ArrayList<View> invite = new ArrayList<>();
        // Searches the whole window by text, so the check holds wherever in the layout the invite
        // sits; exactly one match is required.
        home.getWindow().getDecorView().findViewsWithText(invite, home.getString(R.string.album_nue_invite), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, invite.size());
        assertTrue(invite.get(0).isShown() && invite.get(0).getHeight() > 0 && home.findViewById(R.id.welcome_text).getAlpha() == 1);
        // The empty state's first child holds the shapes; non-image children are skipped, and each
        // image must have a drawable, a nonzero size, some opacity and be shown.
        ViewGroup shapes = (ViewGroup) emptyState.getChildAt(0);
        int shown = 0;
        for (int i = 0; i < shapes.getChildCount(); i++) {
            if (shapes.getChildAt(i) instanceof ImageView) {
                ImageView shape = (ImageView) shapes.getChildAt(i);
                assertTrue(shape.getDrawable() != null && shape.getWidth() > 0 && shape.getHeight() > 0
                        && shape.getAlpha() > 0 && shape.isShown());
                shown++;
            }
        }
        // All 18 images must pass, so a shape that is missing from the layout fails this count
        // even though the loop passes.
        assertEquals(18, shown);
        View createText = home.findViewById(R.id.create_album_text);
        // getGlobalVisibleRect returns false when the view is wholly clipped, so this also proves
        // the slid-in text is on screen.
        assertTrue(createText.isShown() && createText.getGlobalVisibleRect(new Rect()));

        Screens.touch(emptyState);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AddPhotosToAlbumActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void storedAlbumsAreListed() throws Exception {
        CurrentUser user = new Gson().fromJson("{\"id\":7,\"auth_token\":\"token-7\",\"first_name\":\"Ada\"}", CurrentUser.class);
        DorvevoApp.getAppComponent().userStore().setUser(user);
        final Gson api = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        final Album trip = api.fromJson("{\"id\":31,\"user_id\":7,\"name\":\"Trip\",\"memorables_count\":2}", Album.class);
        final Album party = api.fromJson("{\"id\":32,\"user_id\":7,\"name\":\"Party\",\"memorables_count\":1}", Album.class);
        trip.setCoverPhotoId(101);
        party.setCoverPhotoId(102);
        final StoreQueries store = DorvevoApp.getAppComponent().storeQueries();
        // The insert runs on its own thread and get() blocks until it ends, so both rows are
        // stored before home is built; an exception from insertAll surfaces here.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override public void run() {
                store.insertAll(Arrays.asList(trip, party));
            }
        }).get();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createAlbumsIntent(RuntimeEnvironment.getApplication())).setup().get();

        RecyclerView albums = null;
        // Polls at most 100 times, 50 ms apart, about five seconds; each pass idles the main
        // looper so posted work can reach the adapter, and it stops once two items are there.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            albums = home.findViewById(R.id.album_grid_view);
            if (albums.getAdapter() != null && albums.getAdapter().getItemCount() >= 2) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(2, albums.getAdapter().getItemCount());
        // With no real window nothing lays the grid out, so it is measured and laid out at 1080 by
        // 1920 px to create view holders that can be looked up by position.
        albums.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        albums.layout(0, 0, 1080, 1920);
        TextView firstTitle = albums.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.album_title);
        // The test does not fix the order of the two albums, so the first cell may show either
        // title.
        assertEquals(true, Arrays.asList("Trip", "Party").contains(firstTitle.getText().toString()));
        ImageView icon = albums.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon);
        assertTrue(icon.isShown() && icon.getDrawable() != null);
    }
}
