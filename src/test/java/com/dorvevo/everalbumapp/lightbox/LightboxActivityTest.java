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
 * The lightbox opens at the photo tapped in the photos grid (launch context 10).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GrantedDorvevoApp.class)
public class LightboxActivityTest {

    @Before
    public void logInWithThreePhotos() throws Exception {
        User2 user = new Gson().fromJson("{\"id\":7,\"auth_token\":\"token-7\",\"first_name\":\"Ada\"}", User2.class);
        DorvevoApp.getAppComponent().userStore().setUser(user);
        final OperationQueue<Memorable> queue = new OperationQueue<>();
        for (int i = 0; i < 3; i++) {
            queue.enqueue(new Memorable.Builder()
                    .setOriginalAssetQuickHash("hash-" + i)
                    .setLocalAssetUrl("/DCIM/photo" + i + ".jpg")
                    .setMemorableType("Item")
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
                LightboxActivity.createIntent(RuntimeEnvironment.getApplication(), 2, 10)).setup().get();

        SnapRecyclerView pages = lightbox.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && (pages.getAdapter() == null || pages.getAdapter().getItemCount() < 3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        RecyclerView.Adapter adapter = pages.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals(2, pages.getCurrentPosition());
    }
}
