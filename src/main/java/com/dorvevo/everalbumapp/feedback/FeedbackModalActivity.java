/*
 * Shows a modal dialog that first asks the user to rate their experience from 0 to 5 and then
 * switches to one of two follow-up panels: a score of 4 or 5 opens a panel offering a Play Store
 * review and possibly a Twitter or Facebook share, and 0 to 3 opens a FAQ and support-email panel.
 * The activity keeps the Dialog in a field and binds its views from the dialog's content rather
 * than from its own window. reviewChoice records which panel is showing, so the cancel listener
 * can tell whether the user left before rating or after a low rating. Cancelling the dialog and
 * each exit button finish the activity, and every step reports to analyticsTracker tagged with
 * analyticsContext, a string resource id taken from the launching intent.
 */
package com.dorvevo.everalbumapp.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.settings.SettingsActivity;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import javax.inject.Inject;

public class FeedbackModalActivity extends BaseActivity {

  /**
   * Intent extra keys: the analytics context holds a string resource id, and the freed-space extra
   * holds ready-made text that is inserted into the share message.
   */
  private static final String ANALYTICS_CONTEXT_EXTRA = "FeedbackModalActivity.analytics_context_extra";
  private static final String FREED_SPACE_EXTRA = "FeedbackModalActivity.freed_space_extra";

  /**
   * A string resource id that is used as the analytics tag and is compared against the free-space
   * and share contexts; it stays analytics_unknown when the intent lacks the extra.
   */
  int analyticsContext = R.string.analytics_unknown;
  /**
   * Selects the social buttons in the review panel (see selectReviewButtons): 0 shows none, 1
   * picks by availability, 2 shows Twitter, 3 shows Facebook and 4 shows both.
   */
  int reviewVariant;
  /**
   * Tracks the visible panel: 0 is the rating prompt, 1 is the FAQ/support panel and 2 is the
   * review panel; it is written by showPrompt and read by the cancel listener.
   */
  int reviewChoice;
  private String freedSpaceText;
  private Dialog dialog;

  @BindView(R.id.review_feedback_prompt) View reviewFeedbackPrompt;
  @BindView(R.id.faq_support_view) View faqSupportView;
  @BindView(R.id.leave_review_view) View leaveReviewView;

  @BindView(R.id.twitter_button) View twitterButton;
  @BindView(R.id.facebook_button) View facebookButton;
  @BindView(R.id.facebook_button_text) TextView facebookButtonText;

  @Inject AppPreferences feedbackPrefs;
  @Inject AnalyticsManager analyticsTracker;
  @Inject DisplayHelper displayHelper;
  @Inject CountFormatter randomSource;
  @Inject AppSettings appSettings;

  /**
   * Launches the modal for any analytics context, without freed-space text.
   */
  public static Intent createIntent(Context context, int analyticsContext) {
    Intent intent = new Intent(context, FeedbackModalActivity.class);
    intent.putExtra(ANALYTICS_CONTEXT_EXTRA, analyticsContext);
    return intent;
  }

  /**
   * Fixes the context to analytics_free_space_context, so getShareMessage embeds freedBytesAsMB
   * and initReviewState records the free-space flag.
   */
  public static Intent createFreeSpaceIntent(Context context, String freedBytesAsMB) {
    Intent intent = new Intent(context, FeedbackModalActivity.class);
    intent.putExtra(ANALYTICS_CONTEXT_EXTRA, R.string.analytics_free_space_context);
    intent.putExtra(FREED_SPACE_EXTRA, freedBytesAsMB);

    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to come first, since analyticsTracker, displayHelper and the other injected fields
    // are used below.
    appComponent().inject(this);

    // Starts on the rating prompt, so a cancel before any rating is reported as a dismissal.
    reviewChoice = 0;
    if (getIntent() != null) {
      analyticsContext = getIntent().getIntExtra(ANALYTICS_CONTEXT_EXTRA, R.string.analytics_unknown);
      freedSpaceText = getIntent().getStringExtra(FREED_SPACE_EXTRA);
    }

    // The content must be set before ButterKnife.bind, because bind looks up required views inside
    // the dialog and throws if any of them is missing.
    dialog = new Dialog(this, R.style.DorvevoTheme_ModalActivityDialog);
    dialog.setContentView(R.layout.activity_feedback_modal);
    ButterKnife.bind(this, dialog);

    facebookButtonText.setText(R.string.feedback_modal_dialog_review_us);

    // A cancel from back or an outside touch is tracked by panel: 0 counts as dismissed and 1
    // counts as declined, while the review panel (2) records no cancel event. In every case the
    // activity then finishes, so it does not outlive its dialog.
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        switch (reviewChoice) {
          case 0:
            analyticsTracker.trackFeedbackModalDismissed(analyticsContext);
            break;
          case 1:
            analyticsTracker.trackFeedbackDeclined(analyticsContext);
            break;
        }
        finish();
      }
    });
    dialog.show();

    // This runs on every onCreate, so recreating the activity sends another shown event.
    analyticsTracker.trackFeedbackModalShown(analyticsContext);

    initReviewState();
  }

  /**
   * Dismissing here keeps the dialog from outliving its activity; otherwise Android reports a
   * leaked window when the activity is destroyed.
   */
  @Override
  protected void onDestroy() {
    dialog.dismiss();
    super.onDestroy();
  }

  /**
   * Handles ratings 4 and 5: the clicked id chooses the score to track, and both scores lead to
   * the review panel.
   */
  @OnClick({R.id.rate_button_5, R.id.rate_button_4})
  public void onPositive5Click(View view) {
    switch (view.getId()) {
      case R.id.rate_button_5:
        analyticsTracker.trackExperienceRating(analyticsContext, 5);
        break;
      case R.id.rate_button_4:
        analyticsTracker.trackExperienceRating(analyticsContext, 4);
        break;
    }
    showPrompt(2);
  }

  /**
   * Handles ratings 0 to 3: each id maps to its score, and all of them lead to the FAQ/support
   * panel.
   */
  @OnClick({R.id.rate_button_3, R.id.rate_button_2, R.id.rate_button_1, R.id.rate_button_0})
  public void onNegativeExperienceClick(View view) {
    switch (view.getId()) {
      case R.id.rate_button_3:
        analyticsTracker.trackExperienceRating(analyticsContext, 3);
        break;
      case R.id.rate_button_2:
        analyticsTracker.trackExperienceRating(analyticsContext, 2);
        break;
      case R.id.rate_button_1:
        analyticsTracker.trackExperienceRating(analyticsContext, 1);
        break;
      case R.id.rate_button_0:
        analyticsTracker.trackExperienceRating(analyticsContext, 0);
        break;
    }
    showPrompt(1);
  }

  @OnClick(R.id.view_faq_button)
  public void onViewFaqClick() {
    openFaq();
  }

  @OnClick(R.id.contact_support_button)
  public void onContactSupportClick() {
    contactSupport();
  }

  /**
   * Opens SettingsActivity.HELP_URL in whatever app handles ACTION_VIEW, then closes the modal.
   */
  private void openFaq() {
    Intent launchFaq = new Intent(Intent.ACTION_VIEW, SettingsActivity.HELP_URL);
    startActivity(launchFaq);
    finish();
  }

  /**
   * The click is tracked before the email is attempted, and the modal finishes whether or not an
   * email app was launched.
   */
  private void contactSupport() {
    analyticsTracker.trackContactSupportClicked(analyticsContext);
    sendFeedbackEmail();
    finish();
  }

  /**
   * The subject nests the version string, built from displayHelper's version name, inside
   * leave_feedback_subject. The recipient goes in an array because EXTRA_EMAIL takes a String[].
   */
  private void sendFeedbackEmail() {
    if (!DorvevoApp.shouldSkipExternalIntents()) {
      Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.leave_feedback_subject, getString(R.string.version, displayHelper.getAppVersionName(this))));
      emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
      emailIntent.setType("plain/text");
      startActivity(emailIntent);
    }
  }

  /**
   * Records a decline whatever reviewChoice currently is, then closes the modal.
   */
  @OnClick(R.id.not_now_button)
  public void onNotNowClick() {
    analyticsTracker.trackFeedbackDeclined(analyticsContext);
    finish();
  }

  /**
   * finish() runs even when openPlayStore only shows the "unavailable" toast.
   */
  @OnClick(R.id.play_store_review_button)
  public void onRecommendInPlayStoreClick() {
    analyticsTracker.trackLeaveReviewClicked(analyticsContext, R.string.analytics_leave_review_play_store);
    openPlayStore();
    finish();
  }

  /**
   * The tweet text comes from getShareMessage, so it depends on the analytics context.
   */
  @OnClick(R.id.twitter_button)
  public void onTwitterClicked() {
    analyticsTracker.trackLeaveReviewClicked(analyticsContext, R.string.analytics_leave_review_twitter);
    new TweetComposer.Builder(this)
        .text(getShareMessage())
        .show();
    finish();
  }

  @OnClick(R.id.facebook_button)
  public void onFacebookClicked() {
    analyticsTracker.trackLeaveReviewClicked(analyticsContext, R.string.analytics_leave_review_facebook);
    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/exampleapp/"));
    startActivity(intent);
    finish();
  }

  /**
   * With the free-space context the message embeds freedSpaceText; for example, "120 MB" passed to
   * createFreeSpaceIntent is formatted into the free-space message. Any other context gets the
   * general message.
   */
  protected String getShareMessage() {
    return R.string.analytics_free_space_context == analyticsContext ?
        getString(R.string.feedback_modal_dialog_share_message_free_space, freedSpaceText) :
        getString(R.string.feedback_modal_dialog_share_message_general);
  }

  /**
   * Reads the button variant for later use, stores NPS share option 1, and marks the prompt as
   * shown for the free-space or share context; any other context sets neither flag.
   */
  private void initReviewState() {
    reviewVariant = appSettings.isAlwaysShowAlbumShareNux();
    feedbackPrefs.setNpsShareOptions(1);
    if (R.string.analytics_free_space_context == analyticsContext) {
      feedbackPrefs.setDisplayedPromptBeforeFreeSpace(true);
    } else if (R.string.analytics_share_context == analyticsContext) {
      feedbackPrefs.setDisplayedPromptBeforeShare(true);
    }
  }

  private void openPlayStore() {
    if (!DorvevoApp.shouldSkipExternalIntents()) {
      Uri uri = Uri.parse("market://details?id=com.dorvevo.everalbumapp");
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(uri);
      if (intent.resolveActivity(getPackageManager()) == null) {
        timber.log.Timber.d("Could not resolve an activity for the Play Store intent", new Object[0]);
        Toast.makeText(this, R.string.play_store_unavailable, Toast.LENGTH_LONG).show();
      } else {
        startActivity(intent);
      }
    }
  }

  /**
   * The choice is stored before the views change. Choices 0 to 2 leave exactly one panel visible;
   * any other value is still stored but leaves visibility as it was.
   */
  public void showPrompt(int choice) {
    reviewChoice = choice;

    switch (reviewChoice) {
      case 0:
        reviewFeedbackPrompt.setVisibility(View.VISIBLE);
        faqSupportView.setVisibility(View.GONE);
        leaveReviewView.setVisibility(View.GONE);
        break;
      case 1:
        reviewFeedbackPrompt.setVisibility(View.GONE);
        faqSupportView.setVisibility(View.VISIBLE);
        leaveReviewView.setVisibility(View.GONE);
        break;
      case 2:
        reviewFeedbackPrompt.setVisibility(View.GONE);
        faqSupportView.setVisibility(View.GONE);
        leaveReviewView.setVisibility(View.VISIBLE);

        // Buttons are picked only when the review panel appears, so the option-shown event fires
        // only for choice 2.
        selectReviewButtons();
        break;
      default:
        break;
    }
  }

  /**
   * Variant 1 defers to device availability; values outside 0 to 4 change no buttons and send no
   * option-shown event.
   */
  private void selectReviewButtons() {
    switch (reviewVariant) {
      case 2:
        showReviewButtons(true, false);
        break;
      case 3:
        showReviewButtons(false, true);
        break;
      case 4:
        showReviewButtons(true, true);
        break;
      case 1:
        chooseReviewVariant();
        break;
      case 0:
        showReviewButtons(false, false);
        break;
      default:
        break;
    }
  }

  /**
   * If both networks are available, one is picked at random. If only one is available, that one is
   * shown. If neither is, no social button appears.
   */
  private void chooseReviewVariant() {
    if (displayHelper.isTwitterAvailable() && displayHelper.isFacebookAvailable()) {
      // Both networks are available: pick one at random
      if (randomSource.randomBetween(0, 9) < 5L) {
        showReviewButtons(true, false);
      } else {
        showReviewButtons(false, true);
      }
    } else if (!displayHelper.isTwitterAvailable() && !displayHelper.isFacebookAvailable()) {
      showReviewButtons(false, false);
    } else if (displayHelper.isTwitterAvailable()) {
      showReviewButtons(true, false);
    } else if (displayHelper.isFacebookAvailable()) {
      showReviewButtons(false, true);
    }
  }

  /**
   * Hidden buttons are also disabled. Only one option-shown event is sent, and Twitter wins:
   * variant 4 shows both buttons but reports only Twitter.
   */
  private void showReviewButtons(boolean shouldShowTwitter, boolean shouldShowFacebook) {
    twitterButton.setVisibility(shouldShowTwitter ? View.VISIBLE : View.GONE);
    twitterButton.setEnabled(shouldShowTwitter);
    facebookButton.setVisibility(shouldShowFacebook ? View.VISIBLE : View.GONE);
    facebookButton.setEnabled(shouldShowFacebook);
    if (shouldShowTwitter) {
      analyticsTracker.trackLeaveReviewOptionShown(analyticsContext, R.string.analytics_leave_review_twitter);
    } else if (shouldShowFacebook) {
      analyticsTracker.trackLeaveReviewOptionShown(analyticsContext, R.string.analytics_leave_review_facebook);
    } else {
      analyticsTracker.trackLeaveReviewOptionShown(analyticsContext, R.string.analytics_leave_review_dialog_default);
    }
  }
}
