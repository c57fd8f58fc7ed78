/*
 * Connects FeedbackModalActivity's bound fields and click methods to the views found under a
 * source view, and undoes that in unbind. The constructor looks up each required view, stores it
 * on the target, in its own field or in both, and installs a listener that forwards clicks to the
 * matching target method. unbind clears the target's fields, removes every listener and drops its
 * own references. Each rate-button group shares one handler, which receives the clicked view so it
 * can tell which score was chosen.
 */
package com.dorvevo.everalbumapp.feedback;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class FeedbackModalActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private FeedbackModalActivity target;

  /**
   * These references exist only so unbind can detach the listeners; the rate, FAQ, support,
   * not-now and Play Store buttons have no field on the target.
   */
  private View playStoreReviewButtonView;
  private View twitterButtonView;
  private View facebookButtonView;
  private View rateButton5View;
  private View rateButton4View;
  private View rateButton3View;
  private View rateButton2View;
  private View rateButton1View;
  private View rateButton0View;
  private View faqButtonView;
  private View contactSupportButtonView;
  private View notNowButtonView;

  /**
   * findRequiredView throws an IllegalStateException, whose message uses the description string,
   * when an id is missing under source.
   */
  public FeedbackModalActivity_ViewBinding(FeedbackModalActivity target, View source) {
    this.target = target;

    // A temporary that is reused for each view that needs a click listener.
    View view;
    target.reviewFeedbackPrompt = Utils.findRequiredView(source, R.id.review_feedback_prompt, "field 'reviewFeedbackPrompt'");
    target.faqSupportView = Utils.findRequiredView(source, R.id.faq_support_view, "field 'faqSupportView'");
    target.leaveReviewView = Utils.findRequiredView(source, R.id.leave_review_view, "field 'leaveReviewView'");
    // The Twitter button is both a target field and a click source, so it is stored in both
    // places.
    view = Utils.findRequiredView(source, R.id.twitter_button, "field 'twitterButton' and method 'onTwitterClicked'");
    target.twitterButton = view;
    twitterButtonView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, so one tap runs
    // onTwitterClicked, which finishes the activity, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTwitterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_button, "field 'facebookButton' and method 'onFacebookClicked'");
    target.facebookButton = view;
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFacebookClicked();
      }
    });
    // Throws if the view is missing or is not a TextView.
    target.facebookButtonText = Utils.findRequiredViewAsType(source, R.id.facebook_button_text, "field 'facebookButtonText'", TextView.class);
    // Both positive ratings route to one handler and pass clickedView, which the handler switches
    // on to tell a 5 from a 4.
    view = Utils.findRequiredView(source, R.id.rate_button_5, "method 'onPositive5Click'");
    rateButton5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPositive5Click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_button_4, "method 'onPositive5Click'");
    rateButton4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPositive5Click(clickedView);
      }
    });
    // Ratings 3 down to 0 share onNegativeExperienceClick in the same way, with the clicked view
    // identifying the score.
    view = Utils.findRequiredView(source, R.id.rate_button_3, "method 'onNegativeExperienceClick'");
    rateButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNegativeExperienceClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_button_2, "method 'onNegativeExperienceClick'");
    rateButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNegativeExperienceClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_button_1, "method 'onNegativeExperienceClick'");
    rateButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNegativeExperienceClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_button_0, "method 'onNegativeExperienceClick'");
    rateButton0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNegativeExperienceClick(clickedView);
      }
    });
    // The remaining handlers take no view, since each button has its own method.
    view = Utils.findRequiredView(source, R.id.view_faq_button, "method 'onViewFaqClick'");
    faqButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewFaqClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_support_button, "method 'onContactSupportClick'");
    contactSupportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContactSupportClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.not_now_button, "method 'onNotNowClick'");
    notNowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNotNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_store_review_button, "method 'onRecommendInPlayStoreClick'");
    playStoreReviewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRecommendInPlayStoreClick();
      }
    });
  }

  /**
   * A second call throws because target is already null; target is cleared before any other work,
   * so the check always sees the first call's result.
   */
  @Override
  public void unbind() {
    FeedbackModalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the target's view fields so it no longer holds the views.
    target.reviewFeedbackPrompt = null;
    target.faqSupportView = null;
    target.leaveReviewView = null;
    target.twitterButton = null;
    target.facebookButton = null;
    target.facebookButtonText = null;

    // The anonymous listeners capture target, so they are removed to release the activity; each
    // view reference is then dropped.
    twitterButtonView.setOnClickListener(null);
    twitterButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    rateButton5View.setOnClickListener(null);
    rateButton5View = null;
    rateButton4View.setOnClickListener(null);
    rateButton4View = null;
    rateButton3View.setOnClickListener(null);
    rateButton3View = null;
    rateButton2View.setOnClickListener(null);
    rateButton2View = null;
    rateButton1View.setOnClickListener(null);
    rateButton1View = null;
    rateButton0View.setOnClickListener(null);
    rateButton0View = null;
    faqButtonView.setOnClickListener(null);
    faqButtonView = null;
    contactSupportButtonView.setOnClickListener(null);
    contactSupportButtonView = null;
    notNowButtonView.setOnClickListener(null);
    notNowButtonView = null;
    playStoreReviewButtonView.setOnClickListener(null);
    playStoreReviewButtonView = null;
  }
}
