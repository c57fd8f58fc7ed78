package com.dorvevo.everalbumapp.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.dorvevo.everalbumapp.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-up as a new user reaches it: onboarding opens on the name step, then the email step.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiStepSignUpTest {

    @Test
    public void malformedEmailIsRefusedWithItsMessageAndTheStepStays() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.first_name_text)).setText("Ada");
        ((EditText) activity.findViewById(R.id.last_name_text)).setText("Lovelace");
        activity.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        ((EditText) activity.findViewById(R.id.email_text)).setText("ada@");
        activity.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        TextInputLayout emailLayout = activity.findViewById(R.id.email_text_input_layout);
        assertEquals(activity.getString(R.string.invalid_email), String.valueOf(emailLayout.getError()));
        assertNotNull(activity.findViewById(R.id.email_text));
    }
}
