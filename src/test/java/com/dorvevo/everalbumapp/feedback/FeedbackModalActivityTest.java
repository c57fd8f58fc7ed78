/*
 * Drives the feedback survey dialog through its score buttons and then the buttons on the panel
 * that follows, and checks which Intent each press starts and that the survey finishes. The first
 * test enters through Home: the Intent Home starts is captured and used to build the survey. The
 * other test builds the survey through rateAndPress. Score button 2 leads to the FAQ and support
 * panel, and score button 5 to the review button.
 */
package com.dorvevo.everalbumapp.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.settings.SettingsActivity;
import com.dorvevo.everalbumapp.HostDorvevoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The NPS survey opened from Home: a low score leads to the FAQ and support panel, whose FAQ
 * button opens the help pages and ends the survey.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class FeedbackModalActivityTest {

    @Test
    public void aLowScoreLeadsToTheFaqAndSupport() {
        // createNpsIntent makes Home start the survey, and getNextStartedActivity hands that
        // Intent to the survey's builder, so the survey gets Home's extras.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createNpsIntent(RuntimeEnvironment.getApplication())).setup().get();
        FeedbackModalActivity survey = Robolectric.buildActivity(FeedbackModalActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The survey's controls live in a Dialog, so each lookup goes through the latest dialog
        // shown and not through the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.rate_button_2).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.review_feedback_prompt).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.faq_support_view).getVisibility());

        // ButterKnife takes the next click once the main looper has run.
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.view_faq_button).performClick();
        // The Intent is started by the survey activity, so it is read from the survey's shadow and
        // not from the dialog.
        Intent faq = shadowOf(survey).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals(SettingsActivity.HELP_URL, faq.getData());
        assertTrue(survey.isFinishing());
    }

    /** Opens the survey, gives the score and presses the button on the panel that follows. */
    private static FeedbackModalActivity rateAndPress(int score, int button) {
        // Each call builds a new survey, so getLatestDialog on the next line returns that survey's
        // dialog.
        FeedbackModalActivity survey = Robolectric.buildActivity(FeedbackModalActivity.class, FeedbackModalActivity
                .createIntent(RuntimeEnvironment.getApplication(), R.string.analytics_unknown)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(score).performClick();
        // Runs the main looper between the two clicks, as in the first test, so the panel button
        // takes the click.
        ShadowLooper.idleMainLooper();
        dialog.findViewById(button).performClick();
        // Both the review button and the support button end the survey.
        assertTrue(survey.isFinishing());
        return survey;
    }

    /** A high score's review button opens the store's page; a low score's support button, a mail. */
    @Test
    public void theReviewAndSupportButtonsStartTheirIntents() {
        // Registers an activity that accepts VIEW Intents with a market: URI, so such an Intent
        // resolves on the test's package manager.
        ComponentName store = new ComponentName("com.android.vending", "Store");
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(store);
        IntentFilter storeLinks = new IntentFilter(Intent.ACTION_VIEW);
        storeLinks.addCategory(Intent.CATEGORY_DEFAULT);
        storeLinks.addDataScheme("market");
        apps.addIntentFilterForActivity(store, storeLinks);

        Intent review = shadowOf(rateAndPress(R.id.rate_button_5, R.id.play_store_review_button)).getNextStartedActivity();
        // The review Intent points at the app's own package id through a market: URI.
        assertEquals("market://details?id=com.dorvevo.everalbumapp", review.getDataString());
        Intent support = shadowOf(rateAndPress(R.id.rate_button_2, R.id.contact_support_button)).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, support.getAction());
        // The support mail is addressed through EXTRA_EMAIL, and only its first recipient is
        // checked.
        assertEquals("support@mail.example", support.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
