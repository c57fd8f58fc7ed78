/*
 * Creates an account on the stub server with a plain HTTP POST, then walks IntroductionActivity
 * from log in to the forgot-password form, submits the email and waits for the confirmation
 * fragment. The token that the stub server records for that email goes into a reset link, which
 * starts a second IntroductionActivity. That screen's form sets a new password and must end on the
 * log-in fragment with the success toast. The first controller stays stopped while the second runs
 * and is destroyed last.
 */
package com.dorvevo.everalbumapp.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.onboarding.passwordreset.ForgotPasswordConfirmationFragment;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.stubserver.StubServerRule;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.ClassRule;
import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgot password, from the log-in screen, sends the reset request under its progress dialog: the
 * stub server mails a reset token to the address, and the confirmation shows; the mailed link then
 * sets a new password and returns to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * As a ClassRule, the stub server starts once for the class and supplies both the API URL and
     * the mailed tokens.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void forgotPasswordMailsTheResetLinkThatSetsANewPassword() throws Exception {
        String email = "ada@mail.example";
        // The account is made directly with a JSON POST to users.json, and the response body is
        // closed so the call is released before the UI runs.
        new OkHttpClient().newCall(new Request.Builder().url(server.getUrl() + "/users.json")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"email\":\"" + email + "\",\"password\":\"secret1\"}"))
                .build()).execute().body().close();
        ActivityController<IntroductionActivity> controller = Robolectric.buildActivity(IntroductionActivity.class).setup();
        IntroductionActivity activity = controller.get();
        // showLogin opens the log-in form directly, and the idle lets its views exist before
        // forgot_password is looked up.
        activity.showLogin();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.forgot_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.email)).setText(email);
        activity.findViewById(R.id.reset_password).performClick();
        // The dialog is checked right after the click, before any idle, so it is seen while the
        // reset request is still pending.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Waits until the confirmation fragment is added under its TAG; by then the progress
        // dialog must be dismissed.
        MainLooper.until(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(ForgotPasswordConfirmationFragment.TAG) != null);
        assertFalse(progress.isShowing());
        // A non-null token shows that the stub server received the reset for this address.
        assertNotNull(server.mailedToken(email));
        // The first screen is only stopped, not destroyed, while the link opens a second one.
        controller.pause().stop();

        // The mailed link sets a new password under the reset's progress dialog, then returns to log in.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://api.photoapp.example/reset_password?token=" + server.mailedToken(email)));
        // The link is the launch intent of a new activity, carrying the recorded token as its
        // query parameter.
        ActivityController<IntroductionActivity> reset = Robolectric.buildActivity(IntroductionActivity.class, link).setup();
        ((EditText) reset.get().findViewById(R.id.passwordText)).setText("secret2");
        ((EditText) reset.get().findViewById(R.id.confirmationText)).setText("secret2");
        // The new password and its confirmation match, so the only expected outcome is success.
        reset.get().findViewById(R.id.reset_password).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The log-in fragment is looked up by the literal tag "LoginFragment", and its arrival
        // ends the wait.
        MainLooper.until(() -> reset.get().getSupportFragmentManager().findFragmentByTag("LoginFragment") != null);
        assertEquals(reset.get().getString(R.string.fragment_password_reset_reset_success), ShadowToast.getTextOfLatestToast());
        reset.pause().stop().destroy();
        // The first controller, left stopped, is destroyed only after the reset screen is gone.
        controller.destroy();
    }
}
