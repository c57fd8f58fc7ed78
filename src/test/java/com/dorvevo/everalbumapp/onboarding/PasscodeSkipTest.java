/*
 * Runs onboarding with the step list narrowed to the passcode step alone and covers two paths.
 * Pressing Skip must end onboarding by starting Home with no passcode stored. Closing the screen
 * while the confirmation checkmark shows must let the timed continuation come due later without
 * anything throwing. The first test opens the screen through the Screens rule, while the second
 * builds its own controller so it can destroy it mid-step.
 */
package com.dorvevo.everalbumapp.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.testing.Screens;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The onboarding passcode step offers Skip (the layout allows it), and skipping ends the step with
 * no passcode kept.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeSkipTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void skipLeavesThePasscodeStepWithoutAPasscode() throws Exception {
        // With a one-step list, finishing that step ends onboarding, so the next started activity
        // is expected to be Home.
        DorvevoApp.getAppComponent().appSettings().setStepNames(Collections.singletonList("passcode"));
        OnboardingActivity activity = screens.open(Robolectric.buildActivity(OnboardingActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        View skip = activity.findViewById(R.id.skip);
        assertTrue(skip.isShown());
        skip.performClick();
        Intent next = null;
        // At most 20 looks, each advancing the looper one second, so the start of Home has 20
        // seconds of looper time to show up.
        for (int i = 0; i < 20 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Skipping must leave no stored passcode behind.
        assertFalse(DorvevoApp.getAppComponent().appPreferences().hasPasscode());
    }

    @Test
    public void leavingWhileThePasscodeSetIsShownLeavesNoContinueBehind() throws Exception {
        DorvevoApp.getAppComponent().appSettings().setStepNames(Collections.singletonList("passcode"));
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Stops as soon as the checkmark view exists, with a cap of 20 presses.
        for (int i = 0; i < 20 && activity.findViewById(R.id.checkmark) == null; i++) {
            activity.findViewById(R.id.button1).performClick(); // one digit a look: create, then confirm
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertNotNull(activity.findViewById(R.id.checkmark));
        // the screen goes (as on a rotation) before its timed continue, which must not run on its released views
        controller.pause().stop().destroy();
        // The real 2500 ms sleep followed by 3 seconds of looper time lets any pending
        // continuation come due, whether it is timed by wall clock or by the looper; the test
        // passes if nothing throws.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
    }
}
