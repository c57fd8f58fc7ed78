package com.dorvevo.everalbumapp.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.AlbumLoader;
import com.dorvevo.everalbumapp.stores.sync.services.GetAllMemorablesIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.LocalSyncIntentService;
import com.dorvevo.everalbumapp.stores.upload.FakeMediaProvider;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.everalbumapp.testing.OffMain;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.Memorable;
import com.dorvevo.stubserver.StubServerRule;
import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Memories tab of a user who logs in on a new device shows the photos backed up from another. */
@RunWith(RobolectricTestRunner.class)
public class MemoriesOnServerTest {
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Rule
    public final Screens screens = new Screens();

    /**
     * A red photo uploaded from another device; this device logs in, the app's sync job pulls the
     * photo list, and the Memories grid, drawn at 360x640dp, shows the server's red in its cell.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoOnlyOnTheServerShowsItsPixelsInTheGrid() throws Exception {
        logInWithAPhotoOnTheServer("ada@mail.example");
        pullThePhotoList();
        HomeActivity home = screens.open(Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createFragmentIntent(RuntimeEnvironment.getApplication(), 4, null)));
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // the day header, then the photo, whose cell Glide fills from the server
        MainLooper.until(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(1)
                .findViewById(R.id.memorable_image_view)).getDrawable() instanceof BitmapDrawable);

        View cell = grid.getChildAt(1);
        Bitmap seen = Screens.drawn(home);
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        assertEquals(Color.RED, seen.getPixel(at[0] + cell.getWidth() / 2, at[1] + cell.getHeight() / 2));
    }

    /**
     * With the Memories tab open before the sync, the grid fills by itself: with the server's photo
     * after the job that pulls the photo list, then with a photo of this device after the local scan;
     * the Albums tab, open before a server album is stored, lists it then.
     */
    @Test
    public void theOpenGridShowsWhatTheSyncStores() throws Exception {
        long onServer = logInWithAPhotoOnTheServer("bo@mail.example");
        HomeActivity home = screens.open(Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createFragmentIntent(RuntimeEnvironment.getApplication(), 4, null)));
        MainLooper.until(() -> home.findViewById(R.id.null_state).isShown());
        RecyclerView grid = home.findViewById(R.id.recycler_view);

        pullThePhotoList();
        // the day header, then the photo
        MainLooper.until(() -> grid.getChildCount() == 2);

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        FakeMediaProvider.addPhoto(home, new File(home.getFilesDir(), "DCIM/Camera/0.gif"), 1577934246000L);
        LocalSyncIntentService scan = Robolectric.buildService(LocalSyncIntentService.class).create().get();
        OffMain.run(() -> scan.handleLocalSync(new Intent()));
        MainLooper.until(() -> grid.getChildCount() == 3);

        Screens.touch(home.findViewById(R.id.albums_button));
        List<List<JsonElement[]>> album = DorvevoApp.getAppComponent().getHttpApiClient()
                .createAlbum("Trip", new long[]{onServer}).toBlocking().single();
        OffMain.call(() -> new AlbumLoader(album).getAlbum());
        RecyclerView albums = home.findViewById(R.id.album_grid_view);
        MainLooper.until(() -> albums.getChildCount() == 1);
    }

    /**
     * The account of email (one per test: the server lives for the class), the red photo and its
     * upload, as another device made them; this device logs in. The photo's server id.
     */
    private static long logInWithAPhotoOnTheServer(String email) throws Exception {
        EvernetApi api = DorvevoApp.getAppComponent().getHttpApiClient();
        api.register(new RegistrationRequest("Ada", "L", email, "secret-1")).toBlocking().single();
        Memorable photo = new Memorable.Builder().setMemorableType("Item").setCapturedAt(1577934245000L)
                .setOriginalAssetQuickHash("q1").setContentType("image/png").build();
        long id = api.createMemorables(Collections.singletonList(photo)).toBlocking().single().iterator().next().id;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(FakeMediaProvider.filled(java.awt.Color.RED, 40, 40), "png", png);
        api.postRawStream(id, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "red.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                .build());

        DorvevoApp.getAppComponent().userStore()
                .setUser(api.login(new LoginRequest(email, "secret-1")).toBlocking().single());
        return id;
    }

    /** The app's sync job that pulls the photo list. */
    private static void pullThePhotoList() throws Exception {
        GetAllMemorablesIntentService sync =
                Robolectric.buildService(GetAllMemorablesIntentService.class).create().get();
        OffMain.run(() -> sync.handleGetAllMemorables(new Intent()));
    }
}
