package com.dorvevo.everalbumapp.onboarding;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.onboarding.multistep.MultiStepRegistrationNavigator;
import com.dorvevo.everalbumapp.onboarding.tagging.TaggingCoordinator;
import com.dorvevo.everalbumapp.onboarding.valueprop.ValuePropCoordinator;

import java.util.Arrays;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A new user's onboarding walks the steps in the order the settings give; the upgrade step needs
 * a signed-in social account and is left out without one.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingNavigatorTest {

    @Test
    public void stepsFollowTheSettingsOrderAndSkipUpgradeWhenNotSignedIn() {
        DorvevoApp.getAppComponent().appSettings().setStepNames(Arrays.asList("sign_up", "value_prop", "upgrade", "tagging"));
        OnboardingNavigator navigator = new OnboardingNavigator();

        assertTrue(navigator.next() instanceof MultiStepRegistrationNavigator);
        assertTrue(navigator.next() instanceof ValuePropCoordinator);
        assertTrue(navigator.next() instanceof TaggingCoordinator);
        assertNull(navigator.next());
    }
}
