package com.dorvevo.everalbumapp.albums;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.albums.activities.ActionModeBaseActivity;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.albums.activities.InviteContributorActivity;
import com.dorvevo.everalbumapp.albums.activities.SelectCoverPhotoActivity;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.feed.FakeContactsProvider;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.settings.SettingsActivity;
import com.dorvevo.everalbumapp.stores.upload.FakeMediaProvider;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.everalbumapp.testing.OffMain;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.evernet.response.AssetRef;
import com.dorvevo.model.Album;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.StubServerRule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Albums against the stub server, logged in: an album made with two photos reaches the server,
 * the albums tab and its detail; changes made on the detail screen reach the server and the list;
 * an album's cover shows behind its header.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumOnServerTest {
    @ClassRule
    public static final StubServerRule server = new StubServerRule();
    private static int users;

    private AppComponent app;
    private EvernetApi api;
    private CurrentUser user;

    @Before
    public void logIn() {
        app = DorvevoApp.getAppComponent();
        api = app.getHttpApiClient();
        users++;
        user = api.register(new RegistrationRequest("Ada", "L", "ada" + users + "@mail.example", "secret-1"))
                .toBlocking().single();
        app.userStore().setUser(user);
    }

    @Rule
    public final Screens screens = new Screens();

    private <A extends Activity> A open(Class<A> screen, Intent intent) {
        return screens.open(Robolectric.buildActivity(screen, intent));
    }

    /**
     * Photos of the device, known to the server and backed up to it, put in the local store as the
     * app stores them (off the main thread).
     */
    private long[] storePhotos(int count) throws Exception {
        final List<Memorable> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(DorvevoApp.getInstance().getFilesDir(), "photo" + users + "-" + i + ".gif");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a', (byte) i});
            }
            photos.add(new Memorable.Builder().setMemorableType("Item").setCapturedAt(1577934245000L + i * 1000L)
                    .setOriginalAssetQuickHash("q" + users + "-" + i).setLocalAssetUrl(file.getPath())
                    .setContentType("image/gif").setCanUpload(true).setUserId(user.getId()).build());
        }
        final long[] ids = new long[count];
        int i = 0;
        for (AssetRef ref : api.createMemorables(photos).toBlocking().single()) {
            photos.get(i).setMemorableId(ref.id);
            ids[i++] = ref.id;
        }
        OffMain.call(() -> {
            app.storeQueries().insertAlbums(photos);
            for (long id : ids) {
                app.getUploader().upload(id);
            }
            return null;
        });
        return ids;
    }

    /** The user's album of that name on the server. */
    private JsonObject albumNamed(String name) {
        for (JsonObject album : server.records("Album")) {
            if (album.get("user_id").getAsLong() == user.getId() && album.get("name").getAsString().equals(name)) {
                return album;
            }
        }
        return null;
    }

    private static int photosIn(JsonObject album) {
        int count = 0;
        for (JsonObject link : server.records("AlbumMemorable")) {
            if (link.get("album_id").getAsLong() == album.get("id").getAsLong()) {
                count++;
            }
        }
        return count;
    }

    /** Home's albums tab, once it shows one album: that album's title and photo count. */
    private String theOnlyAlbumInTheTab() throws Exception {
        HomeActivity home = open(HomeActivity.class,
                HomeActivity.createAlbumsIntent(RuntimeEnvironment.getApplication()));
        RecyclerView albums = home.findViewById(R.id.album_grid_view);
        MainLooper.until(() -> albums.getAdapter() != null && albums.getAdapter().getItemCount() == 1);
        View shown = laidOut(albums).findViewHolderForAdapterPosition(0).itemView;
        return ((TextView) shown.findViewById(R.id.album_title)).getText() + ", "
                + ((TextView) shown.findViewById(R.id.album_photo_count)).getText();
    }

    private static String photos(int count) {
        return RuntimeEnvironment.getApplication().getResources().getQuantityString(R.plurals.photo_spec, count, count);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = editText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An album with the given photos, made on the server and stored as the app stores what it answers. */
    private Album albumOnServer(String name, long[] photos) throws Exception {
        final List<List<JsonElement[]>> pages = api.createAlbum(name, photos).toBlocking().single();
        return OffMain.call(() -> new AlbumLoader(pages).getAlbum());
    }

    /**
     * The album share tip's shapes a user sees (alpha above 0), each drawn with a drawable and a
     * size: how many there are.
     */
    private static int shapesShown(ViewGroup tip) {
        ViewGroup shapes = (ViewGroup) tip.getChildAt(0);
        int shown = 0;
        for (int i = 0; i < shapes.getChildCount(); i++) {
            View shape = shapes.getChildAt(i);
            if (shape instanceof ImageView && shape.getAlpha() > 0) {
                assertNotNull(((ImageView) shape).getDrawable());
                assertTrue(shape.getWidth() > 0 && shape.getHeight() > 0);
                shown++;
            }
        }
        return shown;
    }

    /** A view of the share tip fully faded in, reading the words of that string. */
    private static void reads(ViewGroup tip, int id, int words) {
        TextView view = tip.findViewById(id);
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(tip.getContext().getString(words), view.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anAlbumMadeWithTwoPhotosReachesTheServerTheTabAndItsDetailWithTheShareTip() throws Exception {
        long[] photos = storePhotos(2);
        AddPhotosToAlbumActivity create = open(AddPhotosToAlbumActivity.class,
                AddPhotosToAlbumActivity.createIntent(RuntimeEnvironment.getApplication(), photos));
        shadowOf(Looper.getMainLooper()).idle();
        EditText title = create.findViewById(R.id.album_title);
        title.setText("Trip");
        title.onEditorAction(EditorInfo.IME_ACTION_GO);
        MainLooper.until(create::isFinishing);

        JsonObject onServer = albumNamed("Trip");
        assertEquals(2, photosIn(onServer));
        assertEquals("Trip, " + photos(2), theOnlyAlbumInTheTab());

        Intent detailIntent = shadowOf(create).getNextStartedActivity();
        AlbumDetailActivity detail = open(AlbumDetailActivity.class, detailIntent);
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        // the contributors row and the album header, then the photos' day header and the two photos
        MainLooper.until(() -> grid.getAdapter().getItemCount() == 2 + 1 + 2);

        // the first album turns the share tip on: it is revealed with its words, the two album
        // buddies and the twelve first shapes; Sounds good brings the second step, its 22 shapes
        // and Maybe later, which closes the tip for good
        ViewGroup tip = detail.findViewById(R.id.album_share_nue);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, tip.getVisibility());
        reads(tip, R.id.you_did_it_text, R.string.share_tip_you_did_it);
        reads(tip, R.id.album_create_nue_text, R.string.share_tip_first_album);
        reads(tip, R.id.sounds_good_button, R.string.share_tip_sounds_good);
        assertEquals(2 + 12, shapesShown(tip));
        Screens.touch(tip.findViewById(R.id.sounds_good_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0f, tip.findViewById(R.id.sounds_good_button).getAlpha(), 0f);
        reads(tip, R.id.one_more_thing_text, R.string.share_tip_one_more_thing);
        reads(tip, R.id.album_create_invite_explanation, R.string.share_tip_invite);
        reads(tip, R.id.maybe_later_button, R.string.share_tip_maybe_later);
        assertEquals(2 + 22, shapesShown(tip));
        Screens.touch(tip.findViewById(R.id.maybe_later_button));
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(app.appPreferences().isShowAlbumShareNue());
    }

    /**
     * Left once the share tip's first shapes are in, before its words and Sounds good are: back on
     * the album, the tip brings them in, and Sounds good leads on to the second step.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theShareTipLeftMidwayShowsSoundsGoodOnReturn() throws Exception {
        Album album = albumOnServer("Trip", storePhotos(1));
        app.appPreferences().setShowAlbumShareNue(true);
        ActivityController<AlbumDetailActivity> screen = Robolectric.buildActivity(AlbumDetailActivity.class,
                AlbumDetailActivity.createIntent(RuntimeEnvironment.getApplication(), album));
        AlbumDetailActivity detail = screens.open(screen);
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        MainLooper.until(() -> grid.getAdapter().getItemCount() == 2 + 1 + 1);

        // frames come only as the clock moves, 10 ms at a time, until the first shapes are in
        ShadowChoreographer.setPaused(true);
        ViewGroup tip = detail.findViewById(R.id.album_share_nue);
        View shape = tip.findViewById(R.id.left_red_sparkle);
        for (int i = 0; i < 1000 && shape.getAlpha() < 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(1f, shape.getAlpha(), 0f);
        assertTrue(tip.findViewById(R.id.sounds_good_button).getAlpha() < 1);
        screen.pause();
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, tip.getVisibility());
        reads(tip, R.id.album_create_nue_text, R.string.share_tip_first_album);
        reads(tip, R.id.sounds_good_button, R.string.share_tip_sounds_good);
        Screens.touch(tip.findViewById(R.id.sounds_good_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        reads(tip, R.id.maybe_later_button, R.string.share_tip_maybe_later);
    }

    @Test
    public void removingAPhotoAndDeletingTheAlbumReachTheServerAndTheList() throws Exception {
        Album album = albumOnServer("Trip", storePhotos(2));
        JsonObject onServer = albumNamed("Trip");
        AlbumDetailActivity detail = open(AlbumDetailActivity.class,
                AlbumDetailActivity.createIntent(RuntimeEnvironment.getApplication(), album));
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        MainLooper.until(() -> grid.getAdapter().getItemCount() == 2 + 1 + 2);

        // a tap on the first photo opens it in the lightbox, whose delete button removes it from the album
        laidOut(grid).findViewHolderForAdapterPosition(3).itemView.performClick();
        LightboxActivity lightbox = open(LightboxActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView pages = lightbox.findViewById(R.id.recycler_view);
        MainLooper.until(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 2);
        lightbox.findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.until(() -> photosIn(onServer) == 1);
        MainLooper.until(() -> grid.getAdapter().getItemCount() == 2 + 1 + 1);

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete_album));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.until(detail::isFinishing);
        assertNull(albumNamed("Trip"));
        HomeActivity home = open(HomeActivity.class,
                HomeActivity.createAlbumsIntent(RuntimeEnvironment.getApplication()));
        RecyclerView albums = home.findViewById(R.id.album_grid_view);
        MainLooper.until(() -> albums.getAdapter() != null);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, albums.getAdapter().getItemCount());
    }

    /** Drawn as a user sees it, an avatar's initials (at its middle) against its circle, above them: their contrast. */
    private static double initials(Bitmap seen, View avatar) {
        int[] at = new int[2];
        avatar.getLocationInWindow(at);
        int x = at[0] + avatar.getWidth() / 2, y = at[1] + avatar.getHeight() / 2, quarter = avatar.getWidth() / 4;
        return contrast(seen, x - quarter, y - quarter, x + quarter, y + quarter, seen.getPixel(x, at[1] + avatar.getHeight() / 5));
    }

    /** A contact picked by e-mail reaches the server as an e-mail; one with a bad address is dropped. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aContributorInvitedFromTheAlbumReachesTheServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        FakeContactsProvider contacts = Robolectric.setupContentProvider(FakeContactsProvider.class, "com.android.contacts");
        contacts.addContact("1", "Bob", "bob@mail.example");
        contacts.addContact("2", "Eve", "eve.mail.example");
        Album album = albumOnServer("Trip", storePhotos(1));
        AlbumDetailActivity detail = open(AlbumDetailActivity.class,
                AlbumDetailActivity.createIntent(RuntimeEnvironment.getApplication(), album));
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        MainLooper.until(() -> grid.getAdapter().getItemCount() == 2 + 1 + 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // drawn as a user sees them, the initials of a user with no picture (the server has none)
        // read at 3:1 or more on their circle: the user's in the album's contributors row and in
        // Settings, whose circle shows on its page at 3:1 or more, and Bob's in the contact picker
        View row = grid.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(initials(Screens.drawn(detail), ((ViewGroup) row.findViewById(R.id.contributors_container)).getChildAt(0)) >= 3);
        SettingsActivity settings = open(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        View me = settings.findViewById(R.id.profile_view_image);
        Bitmap page = Screens.drawn(settings);
        int[] at = new int[2];
        me.getLocationInWindow(at);
        assertTrue(initials(page, me) >= 3);
        assertTrue(ColorUtils.calculateContrast(page.getPixel(at[0] + me.getWidth() / 2, at[1] + me.getHeight() / 5),
                page.getPixel(at[0], at[1])) >= 3);
        Screens.touch(row.findViewById(R.id.fab));
        InviteContributorActivity invite = open(InviteContributorActivity.class,
                shadowOf(detail).getNextStartedActivity());
        ListView list = invite.findViewById(android.R.id.list);
        // drawn as a user sees it, the title reads on the toolbar (4.5:1) and the white search icon
        // shows on it (3:1); a touch on the icon opens the search field
        ViewGroup bar = invite.findViewById(R.id.toolbar);
        View title = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            title = bar.getChildAt(i) instanceof TextView ? bar.getChildAt(i) : title;
        }
        assertEquals(invite.getString(R.string.action_invite_to_album), ((TextView) title).getText().toString());
        View search = invite.findViewById(R.id.action_search);
        Bitmap seen = Screens.drawn(invite);
        bar.getLocationInWindow(at);
        // the toolbar's own ground, at its top left corner
        int ground = seen.getPixel(at[0] + 1, at[1] + 1);
        assertTrue(contrast(seen, title, ground) >= 4.5);
        assertTrue(contrast(seen, search, ground) >= 3);
        Screens.touch(search);
        assertTrue(editText(bar).isShown());
        // a touch on Bob (after the B header) shows the check mark in his avatar's place and his
        // badge above the list, a second touch his avatar again; avatars and badges show 32dp or
        // more, so their initials (0.45 of that) read; the add panel for a typed address has its icon
        View bob = list.getChildAt(1);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.tv_display_name)).getText().toString());
        ImageView avatar = bob.findViewById(R.id.iv_user), check = bob.findViewById(R.id.iv_user_checked);
        float readable = 32 * invite.getResources().getDisplayMetrics().density;
        assertTrue(avatar.getHeight() >= readable && avatar.getDrawable().getIntrinsicHeight() >= readable);
        assertTrue(initials(Screens.drawn(invite), avatar) >= 3);
        Screens.touch(bob);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, check.getVisibility());
        assertNotNull(check.getDrawable());
        assertEquals(1f, check.getAlpha(), 0f);
        assertEquals(0f, avatar.getAlpha(), 0f);
        ImageView badge = ((RecyclerView) invite.findViewById(R.id.rv_badges)).getChildAt(0).findViewById(R.id.iv_user);
        Rect badgeShown = new Rect();
        assertTrue(badge.getGlobalVisibleRect(badgeShown) && badgeShown.height() >= readable
                && badge.getDrawable().getIntrinsicHeight() >= readable);
        Screens.touch(bob);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, check.getAlpha(), 0f);
        assertEquals(1f, avatar.getAlpha(), 0f);
        assertNotNull(((ImageView) invite.findViewById(R.id.iv_add_icon)).getDrawable());
        for (int i = 0; i < list.getCount(); i++) {
            list.getAdapter().getView(i, null, list).performClick();
        }
        invite.onDoneClicked();

        MainLooper.until(() -> server.records("Invite").size() == 1);
        JsonObject sent = server.records("Invite").get(0);
        assertEquals(album.getAlbumId(), sent.get("shareable_id").getAsLong());
        assertEquals("[{\"contact_info\":{\"emails\":[{\"email\":\"bob@mail.example\"}]}}]",
                sent.get("recipients").toString());
    }

    /** With Bob picked, the invite screen's own action mode is titled with one selected. */
    @Test
    public void theInviteScreensActionModeCountsAPickedContact() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        FakeContactsProvider contacts = Robolectric.setupContentProvider(FakeContactsProvider.class, "com.android.contacts");
        contacts.addContact("1", "Bob", "bob@mail.example");
        InviteContributorActivity invite = open(InviteContributorActivity.class,
                InviteContributorActivity.createIntent(RuntimeEnvironment.getApplication(), 1));
        ListView list = invite.findViewById(android.R.id.list);
        list.getAdapter().getView(1, null, list).performClick();
        ActionMode mode = invite.startSupportActionMode(invite);
        assertEquals(invite.getResources().getQuantityString(R.plurals.selected, 1, 1), mode.getTitle().toString());
    }

    @Test
    public void aNewNameAndAPickedCoverShowOnTheServerAndInTheList() throws Exception {
        long[] photos = storePhotos(2);
        Album album = albumOnServer("Trip", photos);
        JsonObject onServer = albumNamed("Trip");
        AlbumDetailActivity detail = open(AlbumDetailActivity.class,
                AlbumDetailActivity.createIntent(RuntimeEnvironment.getApplication(), album));
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        MainLooper.until(() -> grid.getAdapter().getItemCount() == 2 + 1 + 2);

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_change_title));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = editText(rename.getWindow().getDecorView());
        name.setText("  Summer trip ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.until(() -> "Summer trip".equals(onServer.get("name").getAsString()));

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_change_cover));
        Intent coverIntent = shadowOf(detail).getNextStartedActivity();
        SelectCoverPhotoActivity cover = open(SelectCoverPhotoActivity.class, coverIntent);
        RecyclerView choices = cover.findViewById(R.id.recycler_view);
        // both photos are offered: the renamed album's cover, stored from the server's answer, keeps its local file
        MainLooper.until(() -> choices.getAdapter() != null && choices.getAdapter().getItemCount() == 2);
        laidOut(choices);
        // a tap on the current cover does nothing; the other photo is picked
        for (int i = 0; i < choices.getAdapter().getItemCount() && !cover.isFinishing(); i++) {
            choices.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.image_view).performClick();
        }
        long picked = shadowOf(cover).getResultIntent().getLongExtra(ActionModeBaseActivity.EXTRA_LONG_COVER_ID, -1);
        assertTrue(picked == photos[0] || picked == photos[1]);
        shadowOf(detail).receiveResult(coverIntent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
        final long chosen = picked;
        MainLooper.until(() -> onServer.has("cover_photo_id") && onServer.get("cover_photo_id").getAsLong() == chosen);

        assertEquals("Summer trip, " + photos(2), theOnlyAlbumInTheTab());
        Album stored = OffMain.call(() -> app.storeQueries().getContributor(album.getAlbumId()));
        assertEquals(chosen, stored.getCoverPhotoId());
    }

    /**
     * At 360x640dp, drawn as the user sees it: a grey cover, then a white one, shows darkened behind
     * the toolbar and the album's header, the header's summary reads on it at 3:1 or more, the
     * album's name at 4.5:1 or more and its add-to-album button shows at 3:1 or more, and the grid's
     * white begins at the header's bottom.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAlbumsCoverShowsDownToItsHeadersBottom() throws Exception {
        java.awt.Color[] covers = {new java.awt.Color(0xADADAD), java.awt.Color.WHITE};
        long[] photos = storePhotos(covers.length);
        for (int n = 0; n < covers.length; n++) {
            long photo = photos[n];
            ImageIO.write(FakeMediaProvider.filled(covers[n], 40, 40), "png", new File(OffMain.call(() -> app.storeQueries().getMemorable(photo)).getLocalAssetUrl()));
            albumOnServer("Trip " + n, new long[]{photo});
        }
        HomeActivity home = open(HomeActivity.class, HomeActivity.createAlbumsIntent(RuntimeEnvironment.getApplication()));
        RecyclerView albums = home.findViewById(R.id.album_grid_view);
        MainLooper.until(() -> albums.getChildCount() == covers.length);
        for (int n = 0; n < covers.length; n++) {
            for (int i = 0; i < covers.length; i++) {
                if (("Trip " + n).contentEquals(((TextView) albums.getChildAt(i).findViewById(R.id.album_title)).getText())) {
                    Screens.touch(albums.getChildAt(i));
                }
            }
            AlbumDetailActivity detail = open(AlbumDetailActivity.class, shadowOf(home).getNextStartedActivity());
            RecyclerView grid = detail.findViewById(R.id.recycler_view);
            ImageView cover = detail.findViewById(R.id.backdrop);
            MainLooper.until(() -> grid.getChildCount() == 2 + 1 + 1 && cover.getDrawable() instanceof BitmapDrawable);

            Bitmap seen = Screens.drawn(detail);
            View header = grid.findViewHolderForAdapterPosition(1).itemView;
            int[] at = new int[2];
            header.getLocationInWindow(at);
            int x = seen.getWidth() / 2, bottom = at[1] + header.getHeight(), bar = detail.findViewById(R.id.toolbar).getHeight();
            // the cover under the backdrop's scrim (black at 60%)
            int dark = Color.rgb(covers[n].getRed() * 2 / 5, covers[n].getGreen() * 2 / 5, covers[n].getBlue() * 2 / 5);
            // the toolbar's middle, the back arrow (centre of its first, square button), the header's foot, then below it
            assertArrayEquals(new int[]{dark, Color.WHITE, dark, Color.WHITE}, new int[]{seen.getPixel(x, bar / 2),
                    seen.getPixel(bar / 2, bar / 2), seen.getPixel(x, bottom - 4), seen.getPixel(x, bottom + 4)});
            assertTrue(contrast(seen, header.findViewById(R.id.tap_to_edit_label_edit_text)) >= 3);
            assertTrue(contrast(seen, header.findViewById(R.id.browser_header_subtitle)) >= 4.5);
            assertTrue(contrast(seen, header.findViewById(R.id.add_to_album), dark) >= 3);
        }
    }

    /**
     * WCAG contrast of a text as drawn: its most contrasting pixel within its first line's box,
     * against the pixel at that box's top left corner (behind the glyphs).
     */
    private static double contrast(Bitmap seen, TextView text) {
        int[] at = new int[2];
        text.getLocationInWindow(at);
        int left = at[0] + text.getTotalPaddingLeft(), top = at[1] + text.getTotalPaddingTop();
        return contrast(seen, left, top, left + (int) Math.ceil(text.getLayout().getLineWidth(0)),
                top + text.getLayout().getLineBottom(0), seen.getPixel(left, top));
    }

    /** WCAG contrast of the most contrasting drawn pixel within the view's box against ground. */
    private static double contrast(Bitmap seen, View view, int ground) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return contrast(seen, at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight(), ground);
    }

    /** WCAG contrast of the most contrasting drawn pixel within the box against ground. */
    private static double contrast(Bitmap seen, int left, int top, int right, int bottom, int ground) {
        double most = 1;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                most = Math.max(most, ColorUtils.calculateContrast(seen.getPixel(x, y), ground));
            }
        }
        return most;
    }
}
