/*
 * Each test builds an OnboardingStrings with two null arguments, typed as AppSettings, calls the
 * setters the debug screen uses and asserts that the paired getters, which carry different names,
 * return the same values.
 */
package com.dorvevo.everalbumapp.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OnboardingStringsTest {

    @Test
    public void freeSpaceVariantsSetFromTheDebugScreenAreTheOnesTheFreeSpaceScreenReads() {
        AppSettings settings = new OnboardingStrings(null, null);

        // Each setter gets a distinct value from 1 to 4, so a getter wired to the wrong setter
        // fails its assertion.
        settings.setFreeSpaceUiVersion(1);
        settings.setFreeSpaceTitle(2);
        settings.setFreeSpaceButtonCta(3);
        settings.setFreeSpaceFeedCta(4);

        assertEquals(1, settings.getFreeSpaceExperimentVariant());
        assertEquals(2, settings.getFreeSpaceTitleVariant());
        assertEquals(3, settings.getFreeSpaceCtaVariant());
        assertEquals(4, settings.getFreeSpaceFeedCta());
    }

    @Test
    public void stepsAndImportSourceChosenOnTheDebugScreenDriveOnboarding() {
        AppSettings settings = new OnboardingStrings(null, null);

        // The plural setImportSources feeds getOnboardingSteps, while the singular setImportSource
        // feeds getPreferredImportSource; the two setter names differ only by the plural.
        settings.setImportSources(Arrays.asList("sign_up", "tagging"));
        settings.setImportSource("google");

        assertEquals(Arrays.asList("sign_up", "tagging"), settings.getOnboardingSteps());
        assertEquals("google", settings.getPreferredImportSource());
    }
}
