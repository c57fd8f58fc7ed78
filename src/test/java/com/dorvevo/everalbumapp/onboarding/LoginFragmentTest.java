/*
 * Drives IntroductionActivity through log in against a stub server shared by the class. The tests
 * cover a registered account reaching HomeActivity, a wrong password producing a toast, the
 * Facebook button starting FacebookActivity, back after a recreate returning to the introduction,
 * and the storage-permission path. Some tests grant storage on the application shadow up front,
 * while the storage test starts without it and grants it midway. Each test builds its own
 * controller and ends it with pause, stop and destroy.
 */
package com.dorvevo.everalbumapp.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.VideoView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.permissions.StoragePermissionModalActivity;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.stubserver.StubServerRule;
import com.facebook.FacebookActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.ClassRule;
import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in from the introduction against the stub API server: the account's password, through the
 * introduction's log-in button (under the playing video), reaches Home; a wrong one shows the
 * server's error.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    /**
     * As a ClassRule, the stub server starts once for all tests here.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void theAccountsPasswordReachesHome() throws Exception {
        // The account is created with a direct JSON POST so the form has a real password to match.
        new OkHttpClient().newCall(new Request.Builder().url(server.getUrl() + "/users.json")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"email\":\"grace@mail.example\",\"password\":\"secret1\"}"))
                .build()).execute().body().close();
        // Storage is granted before the activity starts, so the log-in tap goes on to the form
        // instead of the storage explanation seen in the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<IntroductionActivity> controller = Robolectric.buildActivity(IntroductionActivity.class).setup();
        IntroductionActivity activity = controller.get();
        // The intro video must already be playing before anything is tapped.
        assertTrue(((VideoView) activity.findViewById(R.id.intro_video_view)).isPlaying());
        // The first tap on login_button opens the form, and the one after the fields are filled
        // submits it.
        activity.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.email_text)).setText("grace@mail.example");
        ((EditText) activity.findViewById(R.id.passwordText)).setText("secret1");
        activity.findViewById(R.id.login_button).performClick();

        final Intent[] next = new Intent[1];
        // The one-slot array keeps the first started intent, which must target Home.
        MainLooper.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        ActivityController<IntroductionActivity> controller = Robolectric.buildActivity(IntroductionActivity.class).setup();
        IntroductionActivity activity = controller.get();
        // No storage is granted here, and the form is opened with showLogin rather than by a tap.
        activity.showLogin();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.email_text)).setText("nobody@mail.example");
        ((EditText) activity.findViewById(R.id.passwordText)).setText("wrong-password");
        activity.findViewById(R.id.login_button).performClick();

        MainLooper.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The exact text is the message this test expects for the stub server's rejection of an
        // unknown email.
        assertEquals("Invalid email or password.", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void theFacebookButtonStartsFacebooksSignIn() {
        // Storage is granted so the screen does not divert into the permission path before the
        // Facebook button is reached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<IntroductionActivity> controller = Robolectric.buildActivity(IntroductionActivity.class).setup();
        controller.get().findViewById(R.id.facebook_login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the started activity's class is checked; Robolectric records the start but does not
        // run the sign-in.
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /** Back from the log-in form, after the screen was rebuilt (a rotation), returns to the introduction. */
    @Test
    public void backFromTheLogInFormAfterARotationReturnsToTheIntroduction() {
        ActivityController<IntroductionActivity> controller = Robolectric.buildActivity(IntroductionActivity.class).setup();
        controller.get().showLogin();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate rebuilds the activity as a rotation does, and the form must still show
        // afterward.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is fetched again because recreate replaces the instance.
        IntroductionActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.email_text).isShown());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // Back must leave the form and return to the introduction rather than finish the activity.
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.intro_video_view).isShown());
        controller.pause().stop().destroy();
    }

    /**
     * Without storage the log-in tap ends on why it is needed, shown as the modal's deny returns;
     * storage allowed in the settings, the next return goes on to the log-in form, and a later one
     * keeps it.
     */
    @Test
    public void logInWithoutStorageShowsWhyUntilStorageIsAllowed() throws Exception {
        ActivityController<IntroductionActivity> controller = Robolectric.buildActivity(IntroductionActivity.class).setup();
        IntroductionActivity activity = controller.get();
        activity.findViewById(R.id.login_button).performClick();
        // The tap starts the storage modal for a result, and the test builds that modal itself
        // from the recorded intent.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<StoragePermissionModalActivity> modal = Robolectric.buildActivity(
                StoragePermissionModalActivity.class, ask.intent).setup();
        // The introduction is paused while the modal is up, so the result arrives before a resume,
        // in that order.
        controller.pause();
        // Deny is pressed on the modal's dialog, and the modal's result code is then delivered to
        // the introduction before it resumes.
        ShadowDialog.getLatestDialog().findViewById(R.id.deny_button).performClick();
        modal.pause().stop().destroy();
        shadowOf(activity).receiveResult(ask.intent, shadowOf(modal.get()).getResultCode(), null);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After the deny result, the resumed screen shows the reason storage is needed.
        assertTrue(activity.findViewById(R.id.unable_to_access_cta).isShown());

        // Granting storage stands for allowing it in the settings. No new tap follows; only the
        // returns below drive the change.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The loop runs two full stop-and-return cycles: the first must move on to the log-in
        // form, and the second must keep it.
        for (int comeBack = 0; comeBack < 2; comeBack++) {
            controller.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.findViewById(R.id.email_text).isShown());
        }
        controller.pause().stop().destroy();
    }
}
