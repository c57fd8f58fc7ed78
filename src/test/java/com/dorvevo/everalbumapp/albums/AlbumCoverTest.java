package com.dorvevo.everalbumapp.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.ActionModeBaseActivity;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.albums.activities.SelectCoverPhotoActivity;
import com.dorvevo.everalbumapp.stores.actions.network.albums.EditAlbumCoverPhotoRequest;
import com.dorvevo.everalbumapp.stores.events.network.albums.EditAlbumCoverPhotoResultEvent;
import com.dorvevo.everalbumapp.testing.GrantedDorvevoApp;
import com.dorvevo.model.Album;
import com.dorvevo.model.User2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/**
 * A cover picked on the cover screen is sent as a cover change of that album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GrantedDorvevoApp.class)
public class AlbumCoverTest {

    public static class CoverResults {
        volatile EditAlbumCoverPhotoResultEvent received;

        public void onEvent(EditAlbumCoverPhotoResultEvent event) {
            received = event;
        }
    }

    @Test
    public void aPickedCoverIsSentForTheAlbum() throws Exception {
        User2 user = new Gson().fromJson("{\"id\":7,\"auth_token\":\"token-7\",\"first_name\":\"Ada\"}", User2.class);
        DorvevoApp.getAppComponent().userStore().setUser(user);
        Album album = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson("{\"id\":31,\"user_id\":7,\"name\":\"Trip\",\"memorables_count\":2}", Album.class);
        album.setCoverPhotoId(101);
        CoverResults results = new CoverResults();
        DorvevoApp.getAppComponent().eventBus().register(results);

        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class,
                AlbumDetailActivity.createIntent(RuntimeEnvironment.getApplication(), album)).setup().get();
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_change_cover));
        Intent coverScreen = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectCoverPhotoActivity.class.getName(), coverScreen.getComponent().getClassName());

        Intent picked = new Intent().putExtra(ActionModeBaseActivity.EXTRA_LONG_COVER_ID, 102L);
        shadowOf(detail).receiveResult(coverScreen, Activity.RESULT_OK, picked);
        for (int i = 0; i < 100 && results.received == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull(results.received);
        EditAlbumCoverPhotoRequest sent = (EditAlbumCoverPhotoRequest) results.received.getAction();
        assertEquals(album.getAlbumId(), sent.getAlbumId());
        assertEquals(102L, sent.getMemorableId());
    }
}
