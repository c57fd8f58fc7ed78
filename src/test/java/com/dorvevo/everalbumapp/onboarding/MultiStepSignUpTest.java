/*
 * Drives the onboarding screen in Robolectric past the name step into the email step, then checks
 * two things: a malformed email is refused in place, and a full name, email and password
 * submission leads the stub server to report a token for that address. Each test builds its own
 * activity through openOnEmailStep, which stores the controller that the @After method later tears
 * down. Both waitFor and the token loop use the same pattern: idle the main looper in one-second
 * steps until a condition holds or ten wall-clock seconds pass.
 */
package com.dorvevo.everalbumapp.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.stubserver.StubServerRule;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Sign-up as a new user reaches it: onboarding opens on the name step, then email, then password,
 * against the stub API server.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiStepSignUpTest {

    /**
     * Started once for the whole class, so both tests talk to the same server instance.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    private ActivityController<OnboardingActivity> controller;

    /** Ends the screen, so its steps leave the app's event bus as the app ends them. */
    @After
    public void closeScreen() {
        // Every test must call openOnEmailStep first, because controller is assigned only there.
        controller.pause().stop().destroy();
    }

    private OnboardingActivity openOnEmailStep() {
        // setup() runs create, start and resume in order.
        controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        // The 200 ms of looper time lets posted work that shows the name step run before its
        // fields are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        OnboardingActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.first_name_text)).setText("Ada");
        ((EditText) activity.findViewById(R.id.last_name_text)).setText("Lovelace");
        activity.findViewById(R.id.next).performClick();
        // idleFor advances the paused looper's clock by five seconds rather than waiting in real
        // time, giving the step change to the email view room to run.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        return activity;
    }

    /**
     * Returns silently on timeout; the caller then fails when findViewById gives null.
     */
    private static void waitFor(OnboardingActivity activity, int viewId) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (activity.findViewById(viewId) == null && System.currentTimeMillis() < deadline) {
            // Each pass moves the looper one virtual second, and the 20 ms sleep gives other
            // threads real time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void malformedEmailIsRefusedWithItsMessageAndTheStepStays() {
        OnboardingActivity activity = openOnEmailStep();

        ((EditText) activity.findViewById(R.id.email_text)).setText("ada@");
        activity.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        TextInputLayout emailLayout = activity.findViewById(R.id.email_text_input_layout);
        // getError returns a CharSequence, and String.valueOf turns it into a String so equals can
        // match the resource text.
        assertEquals(activity.getString(R.string.invalid_email), String.valueOf(emailLayout.getError()));
        // The email field still being present shows that the step did not move on.
        assertNotNull(activity.findViewById(R.id.email_text));
    }

    @Test
    public void nameEmailAndPasswordCreateTheAccountOnTheServer() throws Exception {
        OnboardingActivity activity = openOnEmailStep();

        ((EditText) activity.findViewById(R.id.email_text)).setText("ada@mail.example");
        activity.findViewById(R.id.next).performClick();
        waitFor(activity, R.id.password_text);
        ((EditText) activity.findViewById(R.id.password_text)).setText("secret1");
        activity.findViewById(R.id.sign_up).performClick();

        long deadline = System.currentTimeMillis() + 10000;
        // Same deadline loop as waitFor, but polling the server rather than a view.
        while (server.mailedToken("ada@mail.example") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        assertNotNull(server.mailedToken("ada@mail.example"));
    }
}
