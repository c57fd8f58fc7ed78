/*
 * Runs the oldest screens end to end against the stub server. Before each test, signUpAndSync
 * signs a new user up through SignupActivity. It then creates photos, albums and their links
 * straight on the server with one batch create, and runs the sync_all service command and
 * per-album fetches until the local cache holds 2 albums, 3 memorables and 3 album links. Tests
 * then drive a screen or a manager on Dorvevo and wait with MainLooper.until until the server's
 * records, read through stored and linked, or the local cache show the result. The
 * unreachable-server tests point HostSetting.PROPERTY at a closed port and restore the stub
 * server's URL in a finally block.
 */
package com.dorvevo.everalbumapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.DorvevoService;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.core.managers.data.chompers.MemorablesChomper;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.db.Story;
import com.dorvevo.everalbumapp.gui.adapters.ThrowbackAdapter;
import com.dorvevo.everalbumapp.gui.collection.CollectionActivity;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.stubserver.HostSetting;
import com.dorvevo.stubserver.StubServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The oldest screens (on core/Dorvevo) against the stub API server, for a user signed up through
 * SignupActivity whose two albums ("Trip" with photos 0 and 1, "Home" with photo 2) and three
 * photos reached the oldest cache through the oldest sync (DorvevoService's sync_all) and the
 * album fetch that opening an album starts.
 */
@RunWith(RobolectricTestRunner.class)
public class OldestScreensOnServerTest {

    /**
     * One stub server for the whole class, so its records, users included, stay from test to test.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();
    @Rule
    public final Screens screens = new Screens();

    /**
     * Static because JUnit makes a new instance per test; it counts sign-ups so each test gets an
     * email the server has not seen.
     */
    private static int signUps;
    private Application app;
    private Dorvevo dorvevo;
    private String email;
    /**
     * Filled by signUpAndSync in the order of the batch's item rows: photos 0 and 1 are in Trip,
     * photo 2 is in Home.
     */
    private final long[] photos = new long[3];
    /**
     * The ids of Trip and Home, in that order.
     */
    private final long[] albums = new long[2];

    @Before
    public void signUpAndSync() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dorvevo = ((DorvevoApp) app).dorvevo;
        email = "ada" + (++signUps) + "@mail.example";
        SignupActivity signup = signUp(email);
        // post needs the user's auth token, so the batch waits until sign-up has finished the
        // screen and Dorvevo has a user.
        MainLooper.until(() -> signup.isFinishing() && dorvevo.getUser() != null);
        // Three creates in one batch: items, albums, and album-memorable links. A link cell such
        // as "creates-1,0,id" names the id made by create 1, row 0, which is Trip;
        // "creates-0,2,id" is the third photo. Photo 0 is captured in an earlier year than photos
        // 1 and 2, which the throwback test relies on.
        JsonArray made = post("/batch/create.json", "{\"creates\": ["
                + "{\"model\": \"Item\", \"fields\": [\"original_asset_quickhash\", \"aspect_ratio\", \"captured_at\", \"has_active_asset\"],"
                + " \"rows\": [[\"qh-0\", 1.5, \"2015-06-01 12:00:00\", 1], [\"qh-1\", 1.5, \"2019-07-01 12:00:00\", 1],"
                + " [\"qh-2\", 0.75, \"2019-08-01 12:00:00\", 1]]},"
                + "{\"model\": \"Album\", \"fields\": [\"name\"], \"rows\": [[\"Trip\"], [\"Home\"]]},"
                + "{\"model\": \"AlbumMemorable\", \"fields\": [\"album_id\", \"memorable_id\"], \"rows\": ["
                + "[\"creates-1,0,id\", \"creates-0,0,id\"], [\"creates-1,0,id\", \"creates-0,1,id\"], [\"creates-1,1,id\", \"creates-0,2,id\"]]}"
                + "]}").getAsJsonArray();
        for (int i = 0; i < 3; i++) {
            // The reply holds one array per create, and each created row comes back as an object
            // with its id.
            photos[i] = made.get(0).getAsJsonArray().get(i).getAsJsonObject().get("id").getAsLong();
        }
        for (int i = 0; i < 2; i++) {
            albums[i] = made.get(1).getAsJsonArray().get(i).getAsJsonObject().get("id").getAsLong();
        }

        // syncAll only asks for the service to be started; Robolectric records that start without
        // running it, so the loop looks for the recorded intent whose action is sync_all, skipping
        // any other.
        dorvevo.syncAll();
        Intent sync;
        do {
            sync = shadowOf(app).getNextStartedService();
        } while (!"sync_all".equals(sync.getStringExtra("_ACTION")));
        // Runs the service's command by hand so the sync actually happens.
        Robolectric.buildService(DorvevoService.class, sync).create().startCommand(0, 1);
        MainLooper.until(() -> dorvevo.localCache.getRawDatabase().getAlbumDao().count() == 2
                && dorvevo.localCache.getRawDatabase().getMemorableDao().count() == 3);
        // The per-album fetches bring each album's links, so the setup waits for all 3 links only
        // after them.
        for (long album : albums) {
            dorvevo.remoteDataManager.fetch("album", album);
        }
        MainLooper.until(() -> dorvevo.localCache.getRawDatabase().getAlbumMemorableDao().count() == 3);
    }

    /**
     * Fills the sign-up form and taps the button without waiting; callers wait for the result
     * themselves.
     */
    private SignupActivity signUp(String address) {
        SignupActivity signup = screens.open(Robolectric.buildActivity(SignupActivity.class));
        ((EditText) signup.findViewById(R.id.firstname)).setText("Ada");
        ((EditText) signup.findViewById(R.id.lastname)).setText("Lovelace");
        ((EditText) signup.findViewById(R.id.email)).setText(address);
        ((EditText) signup.findViewById(R.id.password)).setText("secret1");
        signup.findViewById(R.id.signupButton).performClick();
        return signup;
    }

    /** Posts as the signed-up user, as the oldest client does (the auth token in the query). */
    private JsonElement post(String path, String json) throws Exception {
        // The auth token goes in the query string, not in a header as the newer client sends it.
        return new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder()
                .url(server.getUrl() + path + "?auth_token=" + dorvevo.getAuthToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string());
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass makes the intent target the screen, also when it comes from an intent another
        // screen started.
        return screens.open(Robolectric.buildActivity(screen, intent.setClass(app, screen)));
    }

    /** The server's record of a model with the given field values. */
    private JsonObject stored(String model, String key, Object value) {
        // Values are compared as text, so a numeric id 12 matches String.valueOf(12L); the first
        // matching record is returned, or null when none matches.
        for (JsonObject r : server.records(model)) {
            if (r.has(key) && r.get(key).getAsString().equals(String.valueOf(value))) {
                return r;
            }
        }
        return null;
    }

    private boolean linked(long album, long photo) {
        // True when any AlbumMemorable record joins this album to this photo.
        for (JsonObject link : server.records("AlbumMemorable")) {
            if (link.get("album_id").getAsLong() == album && link.get("memorable_id").getAsLong() == photo) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void addToAlbumAddsPhotosToAnAlbumAndMakesANewOne() throws Exception {
        // Adds photo 2, which is only in Home, so adding it to Trip is a real change.
        AddToAlbumActivity add = open(AddToAlbumActivity.class, new Intent().putExtra("ids", new HashSet<>(Arrays.asList(photos[2]))));
        ListView list = add.findViewById(R.id.gridview);
        // The scan starts at 1 because row 0 is the header with the new-album name field and
        // button, used below.
        int trip = 1;
        while (list.getAdapter().getItemId(trip) != albums[0]) {
            trip++;
        }
        // Clicks Trip's row with Trip's id; the server must link the photo and the cache must hold
        // 3 links for Trip, its 2 plus the new one.
        list.performItemClick(list.getChildAt(trip), trip, albums[0]);
        MainLooper.until(() -> linked(albums[0], photos[2])
                && dorvevo.localCache.albumById(albums[0]).getAlbumMemorables().size() == 3);

        // A second screen makes a new album from the header for photos 0 and 1.
        add = open(AddToAlbumActivity.class, new Intent().putExtra("ids", new HashSet<>(Arrays.asList(photos[0], photos[1]))));
        View header = ((ListView) add.findViewById(R.id.gridview)).getChildAt(0);
        ((EditText) header.findViewById(R.id.name)).setText("Beach");
        header.findViewById(R.id.button).performClick();
        MainLooper.until(() -> stored("Album", "name", "Beach") != null);
        // The new album's id is known only from the server's record.
        long beach = stored("Album", "name", "Beach").get("id").getAsLong();
        // Waits until both links are on the server and the cache has the new album with 2 photos.
        MainLooper.until(() -> linked(beach, photos[0]) && linked(beach, photos[1]) && dorvevo.localCache.albumById(beach) != null
                && dorvevo.localCache.albumById(beach).getAlbumMemorables().size() == 2);
    }

    @Test
    public void liveNewThenLiveNewDurationMakesANewAlbumLive() throws Exception {
        LiveNewActivity liveNew = open(LiveNewActivity.class, new Intent());
        ((EditText) liveNew.findViewById(R.id.albumName)).setText("Party");
        liveNew.findViewById(R.id.nextButton).performClick();
        // The duration screen is opened from the intent the first screen started, so it carries
        // the name entered there.
        LiveNewDurationActivity duration = open(LiveNewDurationActivity.class, shadowOf(liveNew).getNextStartedActivity());
        duration.findViewById(R.id.goliveButton).performClick();
        MainLooper.until(() -> stored("Album", "name", "Party") != null);
        long party = stored("Album", "name", "Party").get("id").getAsLong();
        // Going live must create the album on the server, make it the live id in liveManager and
        // store a LiveMemory for it.
        MainLooper.until(() -> dorvevo.liveManager.getLiveId() == party && stored("LiveMemory", "album_id", party) != null);
    }

    @Test
    public void anAlbumGoesLiveFromItsCollection() throws Exception {
        CollectionActivity home = open(CollectionActivity.class, new Intent().putExtra("albumId", albums[1]));
        dorvevo.liveManager.start(home, home.album); // what its go-live button does
        LiveNewDurationActivity duration = open(LiveNewDurationActivity.class, shadowOf(home).getNextStartedActivity());
        // The duration screen must be prefilled with the album's own name.
        assertEquals("Home", ((EditText) duration.findViewById(R.id.albumName)).getText().toString());
        duration.findViewById(R.id.goliveButton).performClick();
        MainLooper.until(() -> dorvevo.liveManager.getLiveId() == albums[1] && stored("LiveMemory", "album_id", albums[1]) != null);
    }

    @Test
    public void theCoverScreenSetsTheTappedPhotoAsTheCover() throws Exception {
        ActivityController<AlbumCoverPhotoActivity> controller = tapTheSecondPhotoOnTheCoverScreen();
        leaveTheCoverScreenUntilTheServerHasTheSecondPhoto(controller);
        // After the cover screen is left, the local cache must also hold photo 1 as Trip's cover.
        assertEquals(photos[1], (long) dorvevo.localCache.albumById(albums[0]).getCoverItem().getMemorableId());
    }

    @Test
    public void theCoverScreenKeepsTheTappedPhotoWhenItsWindowRegainsFocus() throws Exception {
        ActivityController<AlbumCoverPhotoActivity> controller = tapTheSecondPhotoOnTheCoverScreen();
        // a dialog or the notification shade takes the window's focus and gives it back
        controller.windowFocusChanged(false).windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        leaveTheCoverScreenUntilTheServerHasTheSecondPhoto(controller);
    }

    private ActivityController<AlbumCoverPhotoActivity> tapTheSecondPhotoOnTheCoverScreen() throws Exception {
        // The controller is returned, not only the activity, so tests can drive focus and the end
        // of its lifecycle.
        ActivityController<AlbumCoverPhotoActivity> controller = Robolectric.buildActivity(AlbumCoverPhotoActivity.class,
                new Intent(app, AlbumCoverPhotoActivity.class).putExtra("albumId", albums[0])).setup();
        controller.windowFocusChanged(true);
        GridView grid = controller.get().findViewById(R.id.photos);
        // Trip has two photos, so the grid must show two cells.
        MainLooper.until(() -> grid.getChildCount() == 2);
        // The grid's order is not fixed here, so the position holding photo 1 is found first.
        int second = ((Memorable) grid.getAdapter().getItem(0)).getMemorableId() == photos[1] ? 0 : 1;
        grid.performItemClick(grid.getChildAt(second), second, photos[1]);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private void leaveTheCoverScreenUntilTheServerHasTheSecondPhoto(ActivityController<AlbumCoverPhotoActivity> controller) throws Exception {
        // Takes the screen through pause, stop and destroy, then waits until the server's Trip
        // record has photo 1 as cover_photo_id.
        controller.pause().stop().destroy();
        MainLooper.until(() -> stored("Album", "id", albums[0]).has("cover_photo_id")
                && stored("Album", "id", albums[0]).get("cover_photo_id").getAsLong() == photos[1]);
    }

    /** Touches a list's row at its centre through its window; the list answers after the row's pressed state. */
    private static void tap(View row) {
        // Idles first so the row is laid out before it is touched.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.touch(row);
        // A second of idle time passes the row's pressed state so the list delivers the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theMusicChosenThroughAnAlbumsEditDialogIsSetOnTheAlbum() throws Exception {
        // A plain activity hosts the dialog and records the activity the dialog starts.
        Activity from = screens.open(Robolectric.buildActivity(Activity.class));
        dorvevo.screenManager.with(from).editAlbum(dorvevo.localCache.albumById(albums[0])); // what the album's Edit button does
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The edit dialog lists five options, the third being "Change music".
        MainLooper.until(() -> options.getChildCount() == 5);
        assertEquals("Change music", ((TextView) options.getChildAt(2)).getText().toString());
        tap(options.getChildAt(2));

        AlbumMusicActivity music = open(AlbumMusicActivity.class, shadowOf(from).getNextStartedActivity());
        ListView songs = music.findViewById(R.id.musicList);
        // Three song rows; tapping the second, "Road trip", must finish the screen and set Trip's
        // track id to "2".
        MainLooper.until(() -> songs.getChildCount() == 3);
        assertEquals("Road trip", ((TextView) songs.getChildAt(1).findViewById(R.id.song)).getText().toString());
        tap(songs.getChildAt(1));
        assertTrue(music.isFinishing());
        assertEquals("2", dorvevo.localCache.albumById(albums[0]).getAudioTrackId());
    }

    @Test
    public void theSongListCallbackIsCalledWhenTheServerCannotBeReached() throws Exception {
        int closedPort;
        // Port 0 lets the OS pick a free port; once the socket is closed nothing listens there, so
        // connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(HostSetting.PROPERTY, "http://127.0.0.1:" + closedPort);
        try {
            boolean[] called = new boolean[1];
            // The callback must run even when the song list cannot be fetched, or the wait below
            // never ends.
            dorvevo.musicManager.getSongList(songs -> called[0] = true);
            MainLooper.until(() -> called[0]);
        } finally {
            // Restored in finally so later tests reach the stub server again, even if the wait
            // fails.
            System.setProperty(HostSetting.PROPERTY, server.getUrl());
        }
    }

    @Test
    public void aTimelineBodyThatIsNotJsonKeepsTheSyncTime() throws Exception {
        // The setup's sync stored a per-user sync time under the key that usrpref builds.
        String synced = dorvevo.preferences.getString(dorvevo.usrpref("sync_time_all_memorables"), null);
        assertTrue(synced != null);
        boolean[] done = new boolean[1];
        // Feeds a body that is not JSON into the timeline's success path; the continuation marks
        // when handling ends, and the stored sync time must be left as it was.
        new MemorablesChomper(dorvevo.remoteDataManager).timeline().continuation(ok -> done[0] = true).succeed("<html>");
        MainLooper.until(() -> done[0]);
        assertEquals(synced, dorvevo.preferences.getString(dorvevo.usrpref("sync_time_all_memorables"), null));
    }

    private Intent photoList() {
        // A MEMORABLE_IDS list of all three photos, shared by the photo list and throwback tests.
        return new Intent().putExtra("lazylist", LazyListManager.Lazy.MEMORABLE_IDS.name())
                .putExtra("lazydata", new ArrayList<>(Arrays.asList(photos[0], photos[1], photos[2])));
    }

    @Test
    public void thePhotoListShowsThePhotosAndSelectsOne() throws Exception {
        PhotoListActivity list = open(PhotoListActivity.class, photoList().putExtra("selectable", true));
        GridView grid = list.findViewById(R.id.gridview);
        MainLooper.until(() -> grid.getChildCount() == 3);
        // In selectable mode a click on a cell must show that cell's checkmark.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.select_checkmark).getVisibility());
    }

    @Test
    public void throwbackShowsThePhotosUnderTheirYears() throws Exception {
        ListView list = open(ThrowbackActivity.class, photoList()).findViewById(R.id.gridview);
        // a year header, the two photos of 2019, a header, the one of 2015; a screen shows the first two rows
        MainLooper.until(() -> list.getChildCount() == 2);
        // Five rows: two year headers and three photos, with the headers at positions 0 and 3.
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0) instanceof ThrowbackAdapter.ThrowbackHeader);
        assertTrue(list.getAdapter().getItem(3) instanceof ThrowbackAdapter.ThrowbackHeader);
    }

    @Test
    public void aPhotoswapOpensOnItsGroupsPhotos() throws Exception {
        // One photoswap with its location, linked by its created id to all three photos.
        JsonArray made = post("/batch/create.json", "{\"creates\": ["
                + "{\"model\": \"Photoswap\", \"fields\": [\"location_name\", \"started_at\"], \"rows\": [[\"Lisbon\", \"2019-07-01 10:00:00\"]]},"
                + "{\"model\": \"PhotoswapMemorable\", \"fields\": [\"photoswap_id\", \"memorable_id\"], \"rows\": [[\"creates-0,0,id\", "
                + photos[0] + "], [\"creates-0,0,id\", " + photos[1] + "], [\"creates-0,0,id\", " + photos[2] + "]]}]}").getAsJsonArray();
        Activity from = screens.open(Robolectric.buildActivity(Activity.class));
        // Begins the photoswap from a user object and the new photoswap's id, and waits until it
        // has started the photoswap screen.
        dorvevo.photoswapManager.begin(from, new JSONObject("{\"id\": 42, \"first_name\": \"Bob\"}"), new JSONObject()
                .put("photoswap_ids", new JSONArray().put(made.get(0).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong())));
        MainLooper.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        ListView groups = open(PhotoswapActivity.class, shadowOf(from).getNextStartedActivity()).findViewById(R.id.groups);
        // One group row, whose preview must fill with the three photos and whose location must
        // read "Lisbon".
        MainLooper.until(() -> groups.getChildCount() == 1);
        GridView preview = groups.getChildAt(0).findViewById(R.id.preview);
        MainLooper.until(() -> preview.getChildCount() == 3);
        assertEquals("Lisbon", ((TextView) groups.getChildAt(0).findViewById(R.id.location)).getText().toString());
    }

    @Test
    public void aPhotoAddedWhileThePhotoUploaderRunsIsPostedAfterItFinishes() throws Exception {
        dorvevo.preferences.edit().putBoolean("allow_cellular", true).commit();
        Memorable added = new Memorable();
        added.setQuickHash("qh-added");
        added.setCapturedAt(new java.util.Date());
        dorvevo.batchUploadManager.add(added);
        // Starting the uploader with nothing queued lets it finish at once; the photo added
        // beforehand must then still reach the server as a Memorable record with its quick hash.
        dorvevo.batchUploadManager.getBatchPhotoUploadManager().start(); // nothing queued: it finishes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainLooper.until(() -> stored("Memorable", "original_asset_quickhash", "qh-added") != null);
    }

    @Test
    public void contributorsListsTheAlbumsContributors() throws Exception {
        // Fetches Trip's contributors at once; the signed-up user is the only one, so the cache
        // holds one.
        dorvevo.remoteDataManager.fetchNow("contributors", albums[0]);
        MainLooper.until(() -> dorvevo.localCache.albumById(albums[0]).getAlbumContributors().size() == 1);
        // The contributors list is the first child of the screen's content view.
        ListView list = (ListView) ((ViewGroup) open(ContributorsActivity.class, new Intent().putExtra("albumId", albums[0]))
                .findViewById(android.R.id.content)).getChildAt(0);
        MainLooper.until(() -> list.getChildCount() == 1);
        assertEquals("Ada Lovelace", ((TextView) list.getChildAt(0).findViewById(R.id.contributorNameTextView)).getText().toString());
    }

    @Test
    public void anAlbumsCollectionShowsItsName() {
        // The collection's action-bar title is the album's name.
        assertEquals("Trip", open(CollectionActivity.class, new Intent().putExtra("albumId", albums[0])).getSupportActionBar().getTitle());
    }

    @Test
    public void theOldestSyncBringsTheAlbumsWithTheirPhotosAndCovers() {
        Album trip = dorvevo.localCache.albumById(albums[0]);
        assertEquals("Trip", trip.getName());
        assertEquals(2, trip.getAlbumMemorables().size());
        // The sync must also bring Trip's cover, which is photo 0.
        assertEquals(photos[0], (long) trip.getCoverItem().getMemorableId());
        assertEquals(50f, trip.getCoverItemCenterY(), 0f);
        assertEquals("Home", dorvevo.localCache.albumById(albums[1]).getName());
    }

    @Test
    public void signUpWithATakenEmailSaysSo() throws Exception {
        // Signing up again with this test's email, already used in setup, must show the server's
        // taken-email message as a toast.
        signUp(email);
        MainLooper.until(() -> (email + " has already been taken.").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStoredLoginStaysWhenTheServerCannotBeReached() throws Exception {
        long user = dorvevo.getUserId();
        String token = dorvevo.getAuthToken();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(HostSetting.PROPERTY, "http://127.0.0.1:" + closedPort);
        try {
            // Cleared so only log lines from this login attempt are searched.
            ShadowLog.clear();
            // Logs in with the stored id and token while the server cannot be reached; the wait
            // ends at the log line reporting status code 0.
            dorvevo.accountManager.loginWithUserIdAndAuthToken(user, token);
            MainLooper.until(() -> ShadowLog.getLogsForTag("utoh").stream()
                    .anyMatch(log -> log.msg.equals("<HTTP> status code = 0")));
        } finally {
            System.setProperty(HostSetting.PROPERTY, server.getUrl());
        }
        // The failed login must keep the stored user id and auth token.
        assertEquals(user, dorvevo.preferences.getLong("user", -1));
        assertEquals(token, dorvevo.getAuthToken());
    }

    @Test
    public void aStoryKeepsItsActionablesTypeAndId() throws Exception {
        // Forges a story from JSON whose actionable is Trip, then reads it back from the cache by
        // its id.
        dorvevo.remoteDataManager.furnace.forgeStoryFromJSONObject(new JSONObject("{\"id\": \"story-1\", \"type\": \"album\","
                + " \"header\": {\"title\": \"Trip\", \"date\": \"2019-07-01T12:00:00Z\"},"
                + " \"actionable_type\": \"Album\", \"actionable\": {\"id\": " + albums[0] + "}}"));
        Story story = dorvevo.localCache.storyById("story-1");
        assertEquals("Album", story.getActionableType());
        assertEquals(Long.valueOf(albums[0]), story.getActionableId());
    }
}
