package com.dorvevo.everalbumapp.onboarding;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dorvevo.everalbumapp.R;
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

/**
 * Forgot password, from the log-in screen, sends the reset request: the stub server mails a reset
 * token to the address.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void forgotPasswordSendsTheResetRequest() throws Exception {
        String email = "ada@mail.example";
        new OkHttpClient().newCall(new Request.Builder().url(server.getUrl() + "/users.json")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"email\":\"" + email + "\",\"password\":\"secret1\"}"))
                .build()).execute().body().close();
        ActivityController<IntroductionActivity> controller = Robolectric.buildActivity(IntroductionActivity.class).setup();
        IntroductionActivity activity = controller.get();
        activity.showForgotPassword();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.email)).setText(email);
        activity.findViewById(R.id.reset_password).performClick();

        MainLooper.until(() -> server.mailedToken(email) != null);
        assertNotNull(server.mailedToken(email));
        controller.pause().stop().destroy();
    }
}
