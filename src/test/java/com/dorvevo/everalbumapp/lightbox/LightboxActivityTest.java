package com.dorvevo.everalbumapp.lightbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.testing.GrantedDorvevoApp;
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
 * The lightbox opens at the item tapped in a grid, and a video page plays once shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GrantedDorvevoApp.class)
public class LightboxActivityTest {

    @Before
    public void logInWithThreeMemorables() throws Exception {
        User2 user = new Gson().fromJson("{\"id\":7,\"auth_token\":\"token-7\",\"first_name\":\"Ada\"}", User2.class);
        DorvevoApp.getAppComponent().userStore().setUser(user);
        final OperationQueue<Memorable> queue = new OperationQueue<>();
        for (int i = 0; i < 3; i++) {
            queue.enqueue(new Memorable.Builder()
                    .setOriginalAssetQuickHash("hash-" + i)
                    .setLocalAssetUrl("/DCIM/photo" + i + ".jpg")
                    .setMemorableType(i == 1 ? "Video" : "Item")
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

    @Test
    public void itOpensAtTheTappedPhoto() throws Exception {
        LightboxActivity lightbox = Robolectric.buildActivity(LightboxActivity.class,
                LightboxActivity.createIntent(RuntimeEnvironment.getApplication(), 2, 0)).setup().get();

        SnapRecyclerView pages = lightbox.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && (pages.getAdapter() == null || pages.getAdapter().getItemCount() < 3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        RecyclerView.Adapter adapter = pages.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals(2, pages.getCurrentPosition());
    }

    @Test
    public void aShownVideoPlays() throws Exception {
        org.robolectric.android.controller.ActivityController<LightboxActivity> controller =
                Robolectric.buildActivity(LightboxActivity.class,
                        LightboxActivity.createIntent(RuntimeEnvironment.getApplication(), 1, 0)
                ).setup();
        LightboxActivity lightbox = controller.get();
        SnapRecyclerView pages = lightbox.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && (pages.getAdapter() == null || pages.getAdapter().getItemCount() < 3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        VideoLightboxViewHolder video = (VideoLightboxViewHolder) pages.findViewHolderForAdapterPosition(1);
        com.google.android.exoplayer2.q player =
                ((com.google.android.exoplayer2.ui.SimpleExoPlayerView) video.getVideoView()).getPlayer();
        assertEquals(true, player != null && player.b());
        assertEquals(3, player.a());
    }
}
