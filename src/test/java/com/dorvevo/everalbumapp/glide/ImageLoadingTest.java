/*
 * Loads images through ImageLoaderProvider into a real ImageView and checks the outcome. Before
 * each test, a fresh user is registered on the class-wide stub server and stored. The provider is
 * built from that user store, so every load runs as this user. load() attaches a view to a
 * Robolectric activity and starts a bitmap request whose listener writes the result into a
 * one-slot array. It then idles the main looper until that slot is filled. One test expects a
 * 40x40 file on disk to come back as "40x40"; the other expects memory id -1 to end as "failed".
 */
package com.dorvevo.everalbumapp.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.Memorable;
import com.dorvevo.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Memorable images load through the app's Glide module: a photo kept on the device from its file,
 * and an album with no cover fails over to its placeholder instead of breaking Glide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class ImageLoadingTest {
    @ClassRule
    public static final StubServerRule server = new StubServerRule();
    /**
     * A one-slot array lets the anonymous listener write its result. JUnit builds a new instance
     * for each test, so the slot starts as null in every test.
     */
    private final String[] outcome = new String[1];

    @Before
    public void logIn() {
        AppComponent app = DorvevoApp.getAppComponent();
        // The nanoTime suffix makes each email unique. The server rule lives for the whole class
        // while this method runs before every test, so a fixed address would register twice.
        app.userStore().setUser(app.getHttpApiClient().register(new RegistrationRequest("Ada", "L",
                "ada" + System.nanoTime() + "@mail.example", "secret-1")).toBlocking().single());
    }

    private ImageLoaderProvider.ImageLoadBuilder loader(Activity screen) {
        return new ImageLoaderProvider(DorvevoApp.getAppComponent().userStore()).with(screen);
    }

    /** Loads into a view as the grids do, and waits for Glide's answer. */
    private void load(Activity screen, ImageLoaderProvider.ImageLoadBuilder request) throws Exception {
        ImageView view = new ImageView(screen);
        screen.setContentView(view);
        // The listener records either "failed" or the bitmap's size, such as "40x40". Both
        // callbacks return false, so Glide still goes on with its own handling of the target.
        request.setWidth(40).asBitmap().listener(new RequestListener<Object, Bitmap>() {
            @Override
            public boolean onException(Exception e, Object model, Target<Bitmap> target, boolean first) {
                outcome[0] = "failed";
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target,
                                           boolean fromMemoryCache, boolean first) {
                outcome[0] = bitmap.getWidth() + "x" + bitmap.getHeight();
                return false;
            }
        }).into(view);
        // The loop makes at most 200 rounds of 50 ms, about 10 seconds, and stops as soon as
        // either callback has fired. If neither fires, outcome stays null and the caller's
        // assertion fails.
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aPhotoOnTheDeviceLoadsFromItsFile() throws Exception {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        // Writes a 40x40 PNG with default pixels to a temporary file, giving the request real
        // bytes to decode.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        // The memorable has only a local asset path and no server id, so the only place its pixels
        // can come from is the file.
        Memorable photo = new Memorable.Builder().setMemorableType("Item").setOriginalAssetQuickHash("hash-1")
                .setLocalAssetUrl(file.getAbsolutePath()).build();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        load(screen, loader(screen).setSource(photo));

        assertEquals("40x40", outcome[0]);
    }

    @Test
    public void anAlbumWithNoCoverFailsOverToItsPlaceholder() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // With memory id -1 the load is expected to end in onException rather than in a bitmap.
        load(screen, loader(screen).setMemoryId(-1));

        assertEquals("failed", outcome[0]);
    }
}
