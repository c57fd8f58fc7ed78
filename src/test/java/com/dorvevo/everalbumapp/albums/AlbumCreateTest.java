package com.dorvevo.everalbumapp.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.model.User2;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Adding photos to a new album: the title is checked before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class AlbumCreateTest {

    @Before
    public void logIn() {
        User2 user = new Gson().fromJson("{\"id\":7,\"auth_token\":\"token-7\",\"first_name\":\"Ada\"}", User2.class);
        DorvevoApp.getAppComponent().userStore().setUser(user);
    }

    @Test
    public void aBlankTitleIsRefused() {
        org.robolectric.android.controller.ActivityController<AddPhotosToAlbumActivity> screen = Robolectric.buildActivity(AddPhotosToAlbumActivity.class,
                AddPhotosToAlbumActivity.createIntent(RuntimeEnvironment.getApplication(), new long[]{11, 12}))
                .setup();
        AddPhotosToAlbumActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText title = activity.findViewById(R.id.album_title);
        title.setText("   ");
        title.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);

        TextInputLayout titleLayout = activity.findViewById(R.id.album_name_text_input_layout);
        assertEquals(activity.getString(R.string.album_title_cannot_be_empty), String.valueOf(titleLayout.getError()));
        assertFalse(activity.isFinishing());
        // The screen leaves the app's event bus before the next test.
        screen.pause().stop().destroy();
    }
}
