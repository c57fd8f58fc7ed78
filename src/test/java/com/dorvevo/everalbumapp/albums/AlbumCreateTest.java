/*
 * Robolectric tests of the add-photos-to-album screen, run with a logged-in user who is put into
 * the app's user store before each test. Each test builds AddPhotosToAlbumActivity for photo ids
 * 11 and 12 and idles the main looper so posted work runs. It then reads views or the picker
 * fragment. The first test builds and destroys its activity by hand; the others pass the
 * controller to the Screens rule's open.
 */
package com.dorvevo.everalbumapp.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.model.Album;
import com.dorvevo.model.CurrentUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Adding photos to a new album: the title is checked before anything is sent; a user with no album
 * yet sees the create tip. The photo picker keeps its picks when it comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class AlbumCreateTest {
    @Rule
    public final Screens screens = new Screens();

    /**
     * Runs before every test, so each screen starts with user 7 already signed in.
     */
    @Before
    public void logIn() {
        // Gson fills CurrentUser from the JSON keys, so only the id, token and first name are set.
        CurrentUser user = new Gson().fromJson("{\"id\":7,\"auth_token\":\"token-7\",\"first_name\":\"Ada\"}", CurrentUser.class);
        DorvevoApp.getAppComponent().userStore().setUser(user);
    }

    @Test
    public void aBlankTitleIsRefused() {
        org.robolectric.android.controller.ActivityController<AddPhotosToAlbumActivity> screen = Robolectric.buildActivity(AddPhotosToAlbumActivity.class,
                AddPhotosToAlbumActivity.createIntent(RuntimeEnvironment.getApplication(), new long[]{11, 12}))
                .setup();
        AddPhotosToAlbumActivity activity = screen.get();
        // Idling runs whatever the activity posted while starting, so the title field is ready
        // before the test types into it.
        shadowOf(Looper.getMainLooper()).idle();

        EditText title = activity.findViewById(R.id.album_title);
        // The field holds only spaces. The test expects this to count as an empty title.
        title.setText("   ");
        // Sends the keyboard's Go action, which is the submit path under test.
        title.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);

        TextInputLayout titleLayout = activity.findViewById(R.id.album_name_text_input_layout);
        // String.valueOf turns a missing error into the text "null", so the check fails on the
        // assertion rather than throwing.
        assertEquals(activity.getString(R.string.album_title_cannot_be_empty), String.valueOf(titleLayout.getError()));
        // The screen stays open because the refused title sends nothing and starts nothing.
        assertFalse(activity.isFinishing());
        // The screen leaves the app's event bus before the next test.
        screen.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aUserWithNoAlbumSeesTheCreateTip() {
        AddPhotosToAlbumActivity activity = screens.open(Robolectric.buildActivity(AddPhotosToAlbumActivity.class,
                AddPhotosToAlbumActivity.createIntent(RuntimeEnvironment.getApplication(), new long[]{11, 12})));
        // the buddy, then the words, then the dots come in, each when the one before rests
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        TextView words = activity.findViewById(R.id.almost_done_text);
        assertEquals(activity.getString(R.string.album_create_almost_done), words.getText().toString());
        // All three must hold: the words are visible, laid out with a height, and fully faded in.
        assertTrue(words.isShown() && words.getHeight() > 0 && words.getAlpha() == 1);
        // The tip's first child holds its shapes. Only ImageView children are counted, so other
        // views in it are skipped.
        ViewGroup tip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.album_create_nue)).getChildAt(0);
        int shown = 0;
        for (int i = 0; i < tip.getChildCount(); i++) {
            if (tip.getChildAt(i) instanceof ImageView) {
                ImageView shape = (ImageView) tip.getChildAt(i);
                assertTrue(shape.getDrawable() != null && shape.getWidth() > 0 && shape.getHeight() > 0
                        && shape.getAlpha() == 1 && shape.isShown());
                shown++;
            }
        }
        // Exactly 13 shapes must be drawn, sized and fully opaque.
        assertEquals(13, shown);
    }

    /** Photos picked for an album stay picked when the picker comes back from another screen. */
    @Test
    public void picksStayWhenThePickerReturns() {
        // With this builder only fields marked @Expose are read from the JSON.
        Album album = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson("{\"id\":31,\"user_id\":7,\"name\":\"Trip\",\"memorables_count\":0}", Album.class);
        ActivityController<AddPhotosToAlbumActivity> screen = Robolectric.buildActivity(AddPhotosToAlbumActivity.class,
                AddPhotosToAlbumActivity.createIntent(RuntimeEnvironment.getApplication(), 0, new long[]{11, 12}, album));
        AddPhotosToAlbumActivity activity = screens.open(screen);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker fragment sits in the activity's root content container.
        MemorableSelectionFragment picker = (MemorableSelectionFragment)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Both photo ids passed in the intent start out picked.
        assertEquals(2, picker.getSelectedIds().length);

        // The activity is stopped and restarted without being destroyed. The same fragment
        // instance is checked again afterwards, so its picks must survive the restart.
        screen.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, picker.getSelectedIds().length);
    }
}
