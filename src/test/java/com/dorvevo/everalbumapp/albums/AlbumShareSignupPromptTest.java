/*
 * Drives a guest's path from an album to the sign-up prompt under Robolectric.
 * promptFromASharedAlbum stores a disabled guest user and an accepted album share in the app
 * component, opens the album screen, and returns the intent that screen started. Each test then
 * builds the prompt activity from that intent. The album screen is kept in detailScreen so
 * closeScreen can end it after each test, and the first test feeds the prompt's result code back
 * to it.
 */
package com.dorvevo.everalbumapp.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.share.ShareSignupPromptModalActivity;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.evernet.response.ShareInvitation;
import com.dorvevo.model.Album;
import com.dorvevo.model.CurrentUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * An album shared with someone who has no account yet opens the sign-up prompt, which names the
 * inviter and leads to the introduction (Not now only closes it); back on the album, the
 * create-account bar shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AlbumShareSignupPromptTest {
    /**
     * Set by promptFromASharedAlbum, which each test calls, so it is non-null when closeScreen
     * runs.
     */
    private ActivityController<AlbumDetailActivity> detailScreen;

    /** Ends the album screen, so its presenter leaves the app's event bus as the app ends it. */
    @After
    public void closeScreen() {
        // Steps the controller through pause, stop and destroy in lifecycle order, from the
        // resumed state that setup left it in.
        detailScreen.pause().stop().destroy();
    }

    /** The album shared with a guest, opened: the prompt it starts. */
    private Intent promptFromASharedAlbum() {
        // a guest, as a verification token makes one: not enabled until signed up
        CurrentUser guest = new Gson().fromJson("{\"id\":8,\"auth_token\":\"token-8\",\"first_name\":\"Bo\"}", CurrentUser.class);
        guest.setEnabled(false);
        DorvevoApp.getAppComponent().userStore().setUser(guest);
        // Parsed with the app component's Gson and saved in app preferences as the accepted share;
        // its user, id 7 named Ada, is the inviter the prompt must name.
        ShareInvitation accepted = DorvevoApp.getAppComponent().getGson().fromJson("{\"shareable_type\":\"Album\",\"accept_token\":\"t\","
                + "\"user\":{\"id\":7,\"first_name\":\"Ada\"},\"shareable\":{\"id\":31,\"name\":\"Trip\"}}",
                ShareInvitation.class);
        DorvevoApp.getAppComponent().appPreferences().setShareAcceptedResponse(accepted);
        // This Gson reads only fields marked with Gson's Expose annotation; the album's user_id 7
        // is the inviter's id, not the guest's 8.
        Album album = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson("{\"id\":31,\"user_id\":7,\"name\":\"Trip\",\"memorables_count\":1}", Album.class);

        detailScreen = Robolectric.buildActivity(AlbumDetailActivity.class,
                AlbumDetailActivity.createIntent(RuntimeEnvironment.getApplication(), album)).setup();
        // setup runs the album screen through create, start and resume; the prompt is the next
        // activity it asked to start, which Robolectric records rather than launches.
        Intent promptIntent = shadowOf(detailScreen.get()).getNextStartedActivity();
        assertEquals(ShareSignupPromptModalActivity.class.getName(), promptIntent.getComponent().getClassName());
        return promptIntent;
    }

    @Test
    public void aSharedAlbumPromptsToSignUp() throws Exception {
        Intent promptIntent = promptFromASharedAlbum();
        AlbumDetailActivity detail = detailScreen.get();

        ShareSignupPromptModalActivity prompt = Robolectric.buildActivity(ShareSignupPromptModalActivity.class,
                promptIntent).setup().get();
        // The prompt's views are read from the latest dialog Robolectric saw shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView inviterUsage = dialog.findViewById(R.id.inviter_usage);
        assertEquals(prompt.getString(R.string.inviter_wants_you_to_add_photos, "Ada"), inviterUsage.getText().toString());
        assertTrue(inviterUsage.getText().toString().contains("Ada"));
        Screens.touch(dialog.findViewById(R.id.next));
        assertEquals("com.dorvevo.everalbumapp.onboarding.IntroductionActivity",
                shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, prompt.isFinishing());

        // Robolectric does not return results by itself, so the prompt's result code is handed to
        // the album screen with the same intent and no data.
        shadowOf(detail).receiveResult(promptIntent, shadowOf(prompt).getResultCode(), null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.create_account_cta_layout).getVisibility());
    }

    @Test
    public void notNowClosesThePromptAndStartsNothing() throws Exception {
        ShareSignupPromptModalActivity prompt = Robolectric.buildActivity(ShareSignupPromptModalActivity.class,
                promptFromASharedAlbum()).setup().get();
        // Not now is judged only by its effects: the prompt finishes and no activity is started.
        Screens.touch(ShadowDialog.getLatestDialog().findViewById(R.id.not_now));

        assertTrue(prompt.isFinishing());
        assertNull(shadowOf(prompt).getNextStartedActivity());
    }
}
