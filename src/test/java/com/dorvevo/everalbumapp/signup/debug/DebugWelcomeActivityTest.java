/*
 * One test types a comma-separated list of onboarding step names into the debug welcome screen and
 * saves it. It then checks that the app settings now hold that list and that IntroductionActivity
 * was started next.
 */
package com.dorvevo.everalbumapp.signup.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity;

import java.util.Arrays;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The debug welcome screen edits the onboarding steps and restarts the introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugWelcomeActivityTest {

    @Test
    public void savedStepListBecomesTheOnboardingSteps() {
        DebugWelcomeActivity activity = Robolectric.buildActivity(DebugWelcomeActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.onboarding_pages_text)).setText("sign_up, tagging");
        activity.findViewById(R.id.save).performClick();
        // Idling runs any work that the save click posted before the settings and the started
        // intent are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("sign_up", "tagging"), DorvevoApp.getAppComponent().appSettings().getOnboardingSteps());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
    }
}
