/*
 * Builds the introduction screen from a VIEW intent that carries a reset link, then checks that
 * the fragment found under PasswordResetFragment.TAG is that fragment and that its arguments hold
 * the link's token query value.
 */
package com.dorvevo.everalbumapp.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dorvevo.everalbumapp.onboarding.passwordreset.PasswordResetFragment;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A reset-token link opens the introduction on the password reset screen, holding the token.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetLinkTest {

    @Test
    public void resetLinkOpensPasswordResetWithItsToken() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://api.photoapp.example/reset_password?token=abc123"));
        IntroductionActivity activity = Robolectric.buildActivity(IntroductionActivity.class, link).setup().get();
        // Running the queued main-looper work lets the fragment transaction commit before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(PasswordResetFragment.TAG);
        assertTrue(shown instanceof PasswordResetFragment);
        // The argument key is written here as a literal, so it must match the key the fragment
        // stores under.
        assertEquals("abc123", shown.getArguments().getString("PasswordResetFragment.ARG_TOKEN"));
    }
}
