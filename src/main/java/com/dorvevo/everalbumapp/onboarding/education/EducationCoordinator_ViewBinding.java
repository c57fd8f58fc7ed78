/*
 * Binds the coordinator's fields from a source view and that view's context. Each required view is
 * found by id and cast to its field's type. Three of them, next, skip and start free trial, also
 * get debounced click listeners that call the matching coordinator method. Eight colours, one
 * dimension and seven gradients are read from resources. unbind nulls only the view fields and
 * detaches the three listeners, leaving the resource values in place, and a second unbind throws.
 */
package com.dorvevo.everalbumapp.onboarding.education;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class EducationCoordinator_ViewBinding implements Unbinder {
  private EducationCoordinator target;

  /**
   * These three views are kept only so unbind can detach their listeners.
   */
  private View nextView;

  private View skipView;

  private View startFreeTrialView;

  public EducationCoordinator_ViewBinding(final EducationCoordinator target, View source) {
    this.target = target;

    View view;
    // A missing id fails at once, with the description naming the field that needed it.
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    target.cardsViewPager = Utils.findRequiredViewAsType(source, R.id.education_card_view_pager, "field 'cardsViewPager'", ViewPager.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'title2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = Utils.castView(view, R.id.next, "field 'nextButton'", Button.class);
    nextView = view;
    // The debouncing listener drops a rapid second tap, so onNextClick runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClick();
      }
    });
    target.whiteBackground = Utils.findRequiredView(source, R.id.white_background, "field 'whiteBackground'");
    target.buttonLayout = Utils.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.startTrialLayout = Utils.findRequiredView(source, R.id.start_trial_layout, "field 'startTrialLayout'");
    view = Utils.findRequiredView(source, R.id.skip, "field 'skipButton' and method 'onSkipClick'");
    target.skipButton = Utils.castView(view, R.id.skip, "field 'skipButton'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_free_trial_button, "field 'startFreeTrialButton' and method 'onStartTrialButtonClick'");
    target.startFreeTrialButton = Utils.castView(view, R.id.start_free_trial_button, "field 'startFreeTrialButton'", Button.class);
    startFreeTrialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartTrialButtonClick();
      }
    });
    target.startFreeTrialSubtitle = Utils.findRequiredViewAsType(source, R.id.start_trial_subtitle, "field 'startFreeTrialSubtitle'", TextView.class);
    // Resources are read through the source view's context, so that view's configuration decides
    // which values load.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.blue = ContextCompat.getColor(context, R.color.education_card_blue_starting);
    target.green = ContextCompat.getColor(context, R.color.education_card_green_starting);
    target.purple = ContextCompat.getColor(context, R.color.education_card_purple_starting);
    target.pink = ContextCompat.getColor(context, R.color.education_card_pink_starting);
    target.orange = ContextCompat.getColor(context, R.color.education_card_orange_starting);
    target.yellow = ContextCompat.getColor(context, R.color.education_card_yellow_starting);
    target.teal = ContextCompat.getColor(context, R.color.education_card_teal_starting);
    target.endStatusBarColor = ContextCompat.getColor(context, R.color.dorvevo_gray_4);
    // Converted to whole pixels to fit the int field.
    target.carouselCardMargin = res.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
    target.blueGradient = ContextCompat.getDrawable(context, R.drawable.education_card_blue_gradient);
    target.purpleGradient = ContextCompat.getDrawable(context, R.drawable.education_card_purple_gradient);
    target.pinkGradient = ContextCompat.getDrawable(context, R.drawable.education_card_pink_gradient);
    target.greenGradient = ContextCompat.getDrawable(context, R.drawable.education_card_green_gradient);
    target.orangeGradient = ContextCompat.getDrawable(context, R.drawable.education_card_orange_gradient);
    target.yellowGradient = ContextCompat.getDrawable(context, R.drawable.education_card_yellow_gradient);
    target.tealGradient = ContextCompat.getDrawable(context, R.drawable.education_card_teal_gradient);
  }

  @Override
  public void unbind() {
    EducationCoordinator target = this.target;
    // The first unbind nulls target, which is how a repeat call is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.cardsViewPager = null;
    target.title1 = null;
    target.title2 = null;
    target.nextButton = null;
    target.whiteBackground = null;
    target.buttonLayout = null;
    target.startTrialLayout = null;
    target.skipButton = null;
    target.startFreeTrialButton = null;
    target.startFreeTrialSubtitle = null;

    // Listeners are removed so these views stop referring to the coordinator after unbinding.
    nextView.setOnClickListener(null);
    nextView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    startFreeTrialView.setOnClickListener(null);
    startFreeTrialView = null;
  }
}
