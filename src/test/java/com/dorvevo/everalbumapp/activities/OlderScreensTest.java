/*
 * Opens the older activities with Robolectric and checks that each comes up without finishing
 * itself. A few tests go further: the home screen's tabs, album grid and edit dialog, the
 * navigation drawer's rows and the contrast of its colours, the signup fragment swap, a memorable
 * view changing from video to photo, and renaming an album. Two setups are used. signIn stores
 * user 42 in preferences and opens the local cache for it, for screens that read albums or
 * memorables. logIn puts a CurrentUser into the user store, which the drawer reads, and tests that
 * need both call both.
 */
package com.dorvevo.everalbumapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.drawer.NavDrawerFragment;
import com.dorvevo.everalbumapp.gui.MemorableImageView;
import com.dorvevo.everalbumapp.gui.collection.CollectionActivity;
import com.dorvevo.everalbumapp.gui.collection.CollectionFragment;
import com.dorvevo.everalbumapp.settings.SettingsActivity;
import com.dorvevo.everalbumapp.signup.LoginFragment;
import com.dorvevo.everalbumapp.signup.SignUpActivity;
import com.dorvevo.everalbumapp.signup.SignUpFragment;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadFinishResultEvent;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.model.CurrentUser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The oldest screens that are built open on the app's state (DorvevoApp's Dorvevo).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorvevo.everalbumapp.HostDorvevoApp.class)
public class OlderScreensTest {

    private static <T extends Activity> T open(Class<T> screen) {
        // Opens the screen with an empty intent, for screens that need no extras.
        return open(screen, new Intent());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume; the test fails if the screen finishes itself during
        // them.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertFalse(activity.isFinishing());
        return activity;
    }

    /** A signed-in user whose local cache is open, as the screens listing memorables expect. */
    private static void signIn() {
        Dorvevo dorvevo = ((DorvevoApp) RuntimeEnvironment.getApplication()).dorvevo;
        // commit writes the user id at once, before the cache is opened for that same id 42.
        dorvevo.preferences.edit().putLong("user", 42).commit();
        dorvevo.localCache.setup(42, null);
        // Blocks until the cache is ready and fails if it never gets there; the idle afterwards
        // runs main-thread work posted while it opened.
        assertTrue(dorvevo.localCache.waitUntilReady());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The signed-in user of the current user store, which the older drawer reads. */
    private static void logIn() {
        // The names given here are the ones the drawer test expects to see joined as "Ada
        // Lovelace".
        CurrentUser user = new Gson().fromJson("{\"id\":7,\"auth_token\":\"token-7\",\"first_name\":\"Ada\",\"last_name\":\"Lovelace\"}", CurrentUser.class);
        DorvevoApp.getAppComponent().userStore().setUser(user);
    }

    @Test
    public void theOlderHomeOpensWithATabPerPage() {
        logIn();
        HomeActivity home = open(HomeActivity.class);
        // One action-bar tab per HomeActivity.Tabs value, with the home tab selected first.
        assertEquals(HomeActivity.Tabs.values().length, home.getSupportActionBar().getTabCount());
        assertEquals("home", home.currentTabName());
    }

    @Test
    public void theOlderHomesAlbumsTabShowsEachAlbumsNameAndItsEditsChangeCoverPhotoOpensTheCoverScreen() throws Exception {
        logIn();
        signIn();
        Album album = new Album();
        album.setAlbumId(7);
        album.setName("Trip");
        // Three memorables on the album is what the details line later shows as "3 photos".
        album.setMemorablesCount(3);
        ((DorvevoApp) RuntimeEnvironment.getApplication()).dorvevo.localCache.getRawDatabase().getAlbumDao().insert(album);
        HomeActivity home = open(HomeActivity.class);
        // Tabs are selected by their position, which is the enum constant's ordinal.
        home.getSupportActionBar().setSelectedNavigationItem(HomeActivity.Tabs.TAB_ALBUMS.ordinal());
        // Picks the CollectionFragment that lists all albums out of the home's fragments; get
        // throws if no such fragment exists.
        GridView grid = ((CollectionFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CollectionFragment && ((CollectionFragment) f).lazy == LazyListManager.Lazy.ALL_ALBUMS)
                .findFirst().get()).getView().findViewById(R.id.gridview);
        // Waits until the grid has laid out exactly the one inserted album.
        MainLooper.until(() -> grid.getChildCount() == 1);
        View cell = grid.getChildAt(0);
        TextView name = cell.findViewById(R.id.albumName);
        assertEquals("Trip", name.getText().toString());
        // Being shown with a nonzero height means the name is laid out on screen, not only set.
        assertTrue(name.isShown() && name.getHeight() > 0);
        assertTrue(((TextView) cell.findViewById(R.id.albumDetails)).getText().toString().startsWith("3 photos"));

        cell.findViewById(R.id.editalbum).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The edit dialog's first list item must be "Change cover photo"; clicking it must start
        // the cover screen.
        assertEquals("Change cover photo", edit.getListView().getAdapter().getItem(0));
        shadowOf(edit).clickOnItem(0);
        assertEquals(AlbumCoverPhotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOlderHomesDrawerShowsTheUserAndItsSettingsRowOpensSettings() {
        logIn();
        HomeActivity home = open(HomeActivity.class);
        // Runs posted main-thread work so the drawer fragment's menu is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        NavDrawerFragment drawer = (NavDrawerFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_drawer);
        RecyclerView menu = drawer.getView().findViewById(R.id.rv_menu);
        // Without Play services there is no upgrade row: header, all memories, free space, settings, import sources.
        assertEquals(5, menu.getAdapter().getItemCount());
        TextView name = menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("Ada Lovelace", name.getText().toString());

        // Position 3 is the settings row in the order given above: header, all memories, free
        // space, settings.
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theOlderHomesOpenDrawerShowsEachRowAndACompletedSourceReadablyOnItsPanel() {
        logIn();
        HomeActivity home = open(HomeActivity.class);
        View slot = home.findViewById(R.id.nav_drawer);
        ((DrawerLayout) slot.getParent()).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Posting the upload-finished event on the app's event bus is what makes the gallery
        // source row show its backup-complete status, checked below.
        DorvevoApp.getAppComponent().eventBus().post(new UploadFinishResultEvent());
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView menu = slot.findViewById(R.id.rv_menu);
        // All memories, free space and settings: each row's word and its tinted icon.
        for (int row = 1; row <= 3; row++) {
            View item = menu.findViewHolderForAdapterPosition(row).itemView;
            TextView title = item.findViewById(R.id.tv_title);
            assertFalse(title.getText().toString().isEmpty());
            // Text must reach a contrast ratio of 4.5 against its background, icons only 3.
            assertReadable(title, title.getCurrentTextColor(), 4.5);
            ImageView icon = item.findViewById(R.id.iv_icon);
            // The icon's colour is read from its tint filter; a tint of another filter type would
            // make this cast fail.
            assertReadable(icon, ((PorterDuffColorFilter) icon.getColorFilter()).getColor(), 3);
        }
        // Position 4 is the import sources row, whose gallery source shows a status, a name, a
        // logo and a status icon.
        View gallery = menu.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.gallery_source);
        assertEquals(home.getString(R.string.backup_complete), ((TextView) gallery.findViewById(R.id.tv_status)).getText().toString());
        TextView name = gallery.findViewById(R.id.tv_name);
        assertReadable(name, name.getCurrentTextColor(), 4.5);
        for (int id : new int[] {R.id.iv_logo, R.id.iv_status}) {
            ImageView image = gallery.findViewById(id);
            assertReadable(image, ((PorterDuffColorFilter) image.getColorFilter()).getColor(), 3);
        }
    }

    /** The view is shown, and its colour stands out by the contrast given from the background drawn behind it. */
    private static void assertReadable(View view, int color, double contrast) {
        // The view must be shown and have a size, so an invisible or collapsed view fails before
        // any colour is compared.
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        View behind = view;
        // Walks up to the nearest view that draws a background; the cast below needs that
        // background to be a ColorDrawable.
        while (behind.getBackground() == null) {
            behind = (View) behind.getParent();
        }
        // calculateContrast returns a ratio from 1 to 21, black on white being 21, so higher means
        // more readable.
        assertTrue(ColorUtils.calculateContrast(color, ((ColorDrawable) behind.getBackground()).getColor()) >= contrast);
    }

    @Test
    public void signUpOpensOnTheSignUpScreenAndItsLogInButtonShowsLogIn() {
        SignUpActivity signUp = open(SignUpActivity.class);
        FragmentManager fragments = signUp.getSupportFragmentManager();
        // The container starts on the sign-up fragment, and the log-in button swaps it for the
        // log-in fragment once the main looper has run the transaction.
        assertTrue(fragments.findFragmentById(R.id.container) instanceof SignUpFragment);

        signUp.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentById(R.id.container) instanceof LoginFragment);
    }

    @Test
    public void socialImporterTestOpensWithTheImporterAdded() {
        // The importer fragment must already be attached to the screen when setup returns.
        assertTrue(open(SocialImporterTestActivity.class).getSocialImporter().isAdded());
    }

    @Test
    public void tempNetworkTestOpens() {
        open(TempNetworkTestActivity.class);
    }

    @Test
    public void addToAlbumOpens() {
        signIn();
        // The ids extra is an empty list, so the screen opens with nothing to add.
        open(AddToAlbumActivity.class, new Intent().putExtra("ids", new ArrayList<Long>()));
    }

    @Test
    public void albumCoverPhotoOpens() {
        // Album 7 is not in any cache here, so the screen must open for an unknown album.
        open(AlbumCoverPhotoActivity.class, new Intent().putExtra("albumId", 7L));
    }

    @Test
    public void albumMusicOpens() {
        open(AlbumMusicActivity.class, new Intent().putExtra("albumId", 7L));
    }

    @Test
    public void albumSwapInOpens() {
        open(AlbumSwapInActivity.class);
    }

    @Test
    public void liveNewOpens() {
        open(LiveNewActivity.class);
    }

    @Test
    public void liveNewDurationOpens() {
        // Here the ids extra is a single long rather than a list.
        open(LiveNewDurationActivity.class, new Intent().putExtra("ids", 7L));
    }

    @Test
    public void photoListOpens() {
        // lazylist names the enum constant, and lazydata holds the ids it lists, none here.
        open(PhotoListActivity.class, new Intent().putExtra("title", "Photos")
                .putExtra("lazylist", LazyListManager.Lazy.MEMORABLE_IDS.name()).putExtra("lazydata", new ArrayList<Long>()));
    }

    @Test
    public void photoswapOpens() {
        // The photoswap extra is an empty JSON array given as text.
        open(PhotoswapActivity.class, new Intent().putExtra("toUserId", 42L).putExtra("toUserName", "Ada").putExtra("photoswap", "[]"));
    }

    @Test
    public void throwbackOpens() {
        signIn();
        open(ThrowbackActivity.class, new Intent()
                .putExtra("lazylist", LazyListManager.Lazy.MEMORABLE_IDS.name()).putExtra("lazydata", new ArrayList<Long>()));
    }

    @Test
    public void aMemorableViewThatShowedAVideoShowsAPhotoNext() {
        signIn();
        MemorableImageView view = new MemorableImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        Memorable video = new Memorable();
        // Type 2 makes this memorable the video case named in the test.
        video.setMemorableType((short) 2);
        view.setMemorable(video);
        // A default memorable replaces the video; afterwards the view must hold just one child,
        // and it must be an ImageView.
        view.setMemorable(new Memorable());
        assertTrue(view.getRawView() instanceof ImageView);
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void signupOpens() {
        open(SignupActivity.class);
    }

    @Test
    public void contributorsOpens() {
        open(ContributorsActivity.class, new Intent().putExtra("albumId", 7L));
    }


    @Test
    public void anAlbumCollectionOpensAndTappingItsNameRenamesTheAlbum() {
        signIn();
        Album album = new Album();
        album.setAlbumId(7);
        album.setName("Trip");
        Dorvevo dorvevo = ((DorvevoApp) RuntimeEnvironment.getApplication()).dorvevo;
        dorvevo.localCache.getRawDatabase().getAlbumDao().insert(album);
        // Opens the collection of the album inserted just above, read from the cache.
        CollectionActivity collection = open(CollectionActivity.class, new Intent().putExtra("albumId", 7L));
        TextView name = collection.findViewById(R.id.albumName);
        assertTrue(name.isShown() && name.getHeight() > 0);

        name.performClick();
        // Tapping the name opens a rename dialog whose text field has the id title.
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.title)).setText("Beach");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's save finishes on the main looper, after which the cache must
        // report the new name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Beach", dorvevo.localCache.albumById(7).getName());
    }
}
