/*
 * Each sync job service's onHandleWork is called directly, off the main thread, against the stub
 * server, and the test then reads the local store or the UI for the result. logIn registers a
 * fresh account before every test and makes it the store's user, so the server data a test creates
 * belongs to that account alone. The offMain helpers drain the main looper after the work returns,
 * so anything the work posted to the main thread has run before the assertions read anything.
 */
package com.dorvevo.everalbumapp.stores.sync.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.AlbumLoader;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.home.favorites.FavoritesFragment;
import com.dorvevo.everalbumapp.stores.sync.SyncProgress;
import com.dorvevo.everalbumapp.stores.upload.FakeMediaProvider;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.everalbumapp.testing.OffMain;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Album;
import com.dorvevo.model.ImportState;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.c.sharing.SharePayload;
import com.dorvevo.stubserver.HostSetting;
import com.dorvevo.stubserver.StubServerRule;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sync jobs that SyncWorkerBroadcastReceiver queues, each run against the stub server: what the
 * server (or the device's media store) holds reaches the local store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorvevo.everalbumapp.HostDorvevoApp.class)
public class SyncIntentServicesTest {
    /**
     * A single server serves the whole class, so records made by earlier tests stay on it; the
     * per-test accounts keep them apart.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();
    private static int users;

    private AppComponent app;
    private EvernetApi api;
    private CurrentUser user;

    /** A new account each test. */
    @Before
    public void logIn() {
        app = DorvevoApp.getAppComponent();
        api = app.getHttpApiClient();
        user = api.register(new RegistrationRequest("Ada", "L", "ada" + (++users) + "@mail.example", "secret-1"))
                .toBlocking().single();
        // Later requests made by the app's jobs run as this account.
        app.userStore().setUser(user);
    }

    /** Job services and the store work off the main thread. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        T result = OffMain.call(work);
        // Idling runs whatever the work posted to the main thread, such as observer callbacks,
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static void offMain(Runnable work) throws Exception {
        // Executors.callable wraps the Runnable in a Callable that returns null, so both overloads
        // go through the same idle step.
        offMain(Executors.callable(work));
    }

    @Test
    public void allAlbumsBringsTheServersAlbums() throws Exception {
        // An empty id array creates an album with no memorables.
        api.createAlbum("Trip", new long[0]).toBlocking().single();

        AllAlbumsIntentService job = Robolectric.buildService(AllAlbumsIntentService.class).create().get();
        offMain(() -> job.onHandleWork(new Intent()));

        List<Album> albums = offMain(() -> app.storeQueries().getAllLocalItems());
        // The new account owns only this album, so exactly one comes back.
        assertEquals(1, albums.size());
        assertEquals("Trip", albums.get(0).getName());
    }

    /**
     * An album kept with its photo on the device keeps it through an albums sync of more albums
     * than one save batch (4500): no batch deletes the albums of another.
     */
    @Test
    public void allAlbumsKeepsTheAlbumsOfEveryBatch() throws Exception {
        // A server-side photo whose id is put into the Trip album, so that Trip has a contributor
        // to lose.
        Memorable photo = new Memorable.Builder().setMemorableType("Item").setCapturedAt(1577934245000L)
                .setOriginalAssetQuickHash("q3").setContentType("image/jpeg").setUserId(user.getId()).build();
        long id = api.createMemorables(Collections.singletonList(photo)).toBlocking().single().iterator().next().id;
        Album trip = offMain(() -> new AlbumLoader(api.createAlbum("Trip", new long[] {id})
                .toBlocking().single()).getAlbum());
        // Builds the JSON rows ["Trip 0"],["Trip 1"],…,["Trip 4499"]; only the first row gets no
        // leading comma.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 4500; i++) {
            rows.append(i == 0 ? "" : ",").append("[\"Trip ").append(i).append("\"]");
        }
        // All 4500 albums are created in one batch request, sent over plain HTTP with the user's
        // auth_token header instead of one API call each.
        Request create = new Request.Builder().url(HostSetting.at("https://api.photos.example/batch/create"))
                .addHeader("auth_token", user.getAuthToken()).post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"creates\":[{\"model\":\"Album\",\"fields\":[\"name\"],\"rows\":[" + rows
                                + "],\"return_fields\":[\"id\"]}]}")).build();
        assertTrue(new OkHttpClient().newCall(create).execute().isSuccessful());

        AllAlbumsIntentService job = Robolectric.buildService(AllAlbumsIntentService.class).create().get();
        offMain(() -> job.onHandleWork(new Intent()));

        // 4500 batch albums plus Trip makes 4501.
        assertEquals(4501, (int) offMain(() -> app.storeQueries().getAllLocalItems().size()));
        // Trip still reports its single contributor after the sync.
        assertEquals(1, (int) offMain(() -> app.storeQueries().getAlbumContributors(trip.getAlbumId())
                .toBlocking().first().size()));
    }

    /** The server's photos reach the store, and one favorited there shows in the Favorites grid. */
    @Test
    public void getAllMemorablesBringsTheServersMemorablesAndFavorites() throws Exception {
        Memorable photo = new Memorable.Builder().setMemorableType("Item").setCapturedAt(1577934245000L)
                .setOriginalAssetQuickHash("q1").setContentType("image/jpeg").setUserId(user.getId()).build();
        final long id = api.createMemorables(Collections.singletonList(photo)).toBlocking().single().iterator().next().id;
        // Favoriting happens on the server only, so the favorite can reach the app only through
        // the sync.
        api.favoriteMemorable(id).toBlocking().single();

        GetAllMemorablesIntentService job = Robolectric.buildService(GetAllMemorablesIntentService.class).create().get();
        offMain(() -> job.onHandleWork(new Intent()));

        Memorable stored = offMain(() -> app.storeQueries().getMemorable(id));
        assertNotNull(stored);
        // The captured time must survive the round trip unchanged.
        assertEquals(1577934245000L, stored.getCapturedAt());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createFragmentIntent(DorvevoApp.getInstance(), 4, null)).setup().get();
        ((ViewPager) home.findViewById(R.id.photos_and_videos_view_pager)).setCurrentItem(2);
        // Polls the main looper until the FavoritesFragment grid exists and shows one item, the
        // favorited photo.
        MainLooper.until(() -> favorites(home) != null && favorites(home).getAdapter().getItemCount() == 1);
    }

    /**
     * Searches two levels of fragments: the child fragments of each top-level fragment. It returns
     * null until a FavoritesFragment has created its view, and the poll above relies on that.
     */
    private static RecyclerView favorites(HomeActivity home) {
        for (Fragment memories : home.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : memories.getChildFragmentManager().getFragments()) {
                if (tab instanceof FavoritesFragment && tab.getView() != null) {
                    return tab.getView().findViewById(R.id.recycler_view);
                }
            }
        }
        return null;
    }

    @Test
    public void importSourcesBringsTheServersImports() throws Exception {
        // Activates a "facebook" source on the server, so the job has exactly one import to bring
        // down.
        api.activateImportSource(new SharePayload("fb-token", "facebook")).toBlocking().single();

        ImportSourcesIntentService job = Robolectric.buildService(ImportSourcesIntentService.class).create().get();
        offMain(() -> job.onHandleWork(new Intent()));

        List<ImportState> sources = app.userStore().getImportSources();
        assertEquals(1, sources.size());
        assertEquals("facebook", sources.get(0).getSource());
    }

    @Test
    public void updateUserSendsTheDevicesLocale() throws Exception {
        UpdateUserIntentService job = Robolectric.buildService(UpdateUserIntentService.class).create().get();
        offMain(() -> job.onHandleWork(new Intent()));

        CurrentUser onServer = api.getCurrentUser().toBlocking().single();
        // The job must send the device's default locale, read here as a language tag.
        assertEquals(java.util.Locale.getDefault().toLanguageTag(), onServer.getLocale());
        // The job also records in SyncProgress that this info was sent.
        assertTrue(SyncProgress.getInstance().isAsInfoSent());
    }

    @Test
    public void uploadMemorablesGivesLocalPhotosTheirServerIds() throws Exception {
        // A local photo marked uploadable and not yet holding a server id.
        final Memorable photo = new Memorable.Builder().setMemorableType("Item").setCapturedAt(1577934245000L)
                .setOriginalAssetQuickHash("q2").setContentType("image/jpeg").setCanUpload(true)
                .setUserId(user.getId()).build();
        offMain(() -> app.storeQueries().insertAlbums(Collections.singletonList(photo)));

        UploadMemorablesIntentService job = Robolectric.buildService(UploadMemorablesIntentService.class).create().get();
        offMain(() -> job.onHandleWork(new Intent()));

        Memorable stored = offMain(() -> app.storeQueries().getMemorableByQuickHash("q2"));
        // A positive id means the job replaced the local record's id with the one the server
        // assigned.
        assertTrue(stored.getMemorableId() > 0);
        assertNotNull(api.getMemorables(new long[] {stored.getMemorableId()}).toBlocking().single());
    }

    @Test
    public void localSyncStoresTheMediaStoresPhotosAndBacksUpOnlyTheCameraFolder() throws Exception {
        // The permission and the FakeMediaProvider under the "media" authority let the local sync
        // read MediaStore URIs.
        shadowOf(DorvevoApp.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        File root = DorvevoApp.getInstance().getFilesDir();
        // One photo in DCIM/Camera and one in Pictures/Saved, taken a second apart.
        FakeMediaProvider.addPhoto(DorvevoApp.getInstance(), new File(root, "DCIM/Camera/a.gif"), 1577934245000L);
        FakeMediaProvider.addPhoto(DorvevoApp.getInstance(), new File(root, "Pictures/Saved/b.gif"), 1577934246000L);

        LocalSyncIntentService job = Robolectric.buildService(LocalSyncIntentService.class).create().get();
        offMain(() -> job.onHandleWork(new Intent()));

        List<Memorable> stored = offMain(() -> app.storeQueries().getMemorablesToUpload().toBlocking().first());
        // Only the Camera photo is queued for upload.
        assertEquals(1, stored.size());
        assertEquals(new File(root, "DCIM/Camera/a.gif").getPath(), stored.get(0).getLocalAssetUrl());
        // The Saved folder is found but is not backed up.
        assertFalse(app.getLocalFolderPreferenceManager().isFolderBackedUp(new File(root, "Pictures/Saved").getPath()));
    }
}
