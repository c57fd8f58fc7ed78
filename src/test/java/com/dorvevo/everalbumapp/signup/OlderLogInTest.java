/*
 * Robolectric tests drive SignUpActivity's login form against a stub API server, which the class
 * rule shares across all three tests. The logIn helper opens the login form, fills it and submits,
 * then returns without waiting. Each test then polls the main looper through MainLooper.until
 * until the asynchronous outcome appears: a started HomeActivity intent or a toast. The last test
 * needs no server; it checks that the login form survives a recreate and that back returns to the
 * sign-up fragment.
 */
package com.dorvevo.everalbumapp.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.HomeActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in on the older sign-up screen against the stub API server: the account's password reaches
 * the older home, a wrong one shows the server's error.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderLogInTest {

    /**
     * As a class rule it is built once for the class and shared by every test; the first two tests
     * send requests to it.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /**
     * The first click opens the login form. The main looper is idled so the form's views exist
     * before findViewById looks up the fields. The second click submits the form. The activity is
     * returned before the server has answered, so callers must wait for the result themselves.
     */
    private static SignUpActivity logIn(ActivityController<SignUpActivity> controller, String email, String password) {
        SignUpActivity activity = controller.get();
        activity.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.email_text)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordText)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void theAccountsPasswordReachesTheOlderHome() throws Exception {
        // Creates the account on the stub server directly over HTTP so that a later login can
        // succeed; the body is closed only to release the connection, and the response is not
        // checked.
        new OkHttpClient().newCall(new Request.Builder().url(server.getUrl() + "/users.json")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"email\":\"ada@mail.example\",\"password\":\"secret1\"}"))
                .build()).execute().body().close();
        // Grants both storage permissions before the activity is built, so any permission check
        // made during the flow sees them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        SignUpActivity activity = logIn(controller, "ada@mail.example", "secret1");

        // A one-element array lets the lambda below store the intent, since a captured local must
        // be effectively final.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is saved in the same
        // step that checks for it.
        MainLooper.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        logIn(controller, "nobody@mail.example", "wrong-password");

        // Waits for any toast to appear; the expected text is the message the server sent back for
        // the unknown account.
        MainLooper.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password.", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void backFromTheLoginScreenAfterARotationReturnsToSignUp() {
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        controller.get().findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate stands in for a rotation, so the login form has to be restored from saved state
        // rather than built again by the click.
        controller.recreate();
        SignUpActivity activity = controller.get();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // The back press must pop the login form rather than finish the activity, leaving
        // SignUpFragment found by its tag.
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(SignUpFragment.TAG));
        controller.pause().stop().destroy();
    }
}
