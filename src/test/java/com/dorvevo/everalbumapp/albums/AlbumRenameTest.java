package com.dorvevo.everalbumapp.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.stores.actions.network.albums.EditAlbumNameRequest;
import com.dorvevo.everalbumapp.stores.events.network.albums.EditAlbumNameResultEvent;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Renaming from the album screen sends the trimmed new name for that album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GrantedDorvevoApp.class)
public class AlbumRenameTest {

    public static class RenameResults {
        volatile EditAlbumNameResultEvent received;

        public void onEvent(EditAlbumNameResultEvent event) {
            received = event;
        }
    }

    @Test
    public void theNewNameIsSentForTheAlbum() throws Exception {
        User2 user = new Gson().fromJson("{\"id\":7,\"auth_token\":\"token-7\",\"first_name\":\"Ada\"}", User2.class);
        DorvevoApp.getAppComponent().userStore().setUser(user);
        Album album = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson("{\"id\":31,\"user_id\":7,\"name\":\"Trip\",\"memorables_count\":2}", Album.class);
        album.setCoverPhotoId(101);
        RenameResults results = new RenameResults();
        DorvevoApp.getAppComponent().eventBus().register(results);

        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class,
                AlbumDetailActivity.createIntent(RuntimeEnvironment.getApplication(), album)).setup().get();
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_change_title));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = find(dialog.getWindow().getDecorView());
        name.setText("  Summer trip ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && results.received == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull(results.received);
        EditAlbumNameRequest sent = (EditAlbumNameRequest) results.received.getAction();
        assertEquals(album.getAlbumId(), sent.getAlbumId());
        assertEquals("Summer trip", sent.getName());
    }

    private static EditText find(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
