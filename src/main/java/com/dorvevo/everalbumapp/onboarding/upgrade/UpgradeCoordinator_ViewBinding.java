/*
 * Connects the upgrade screen's layout to UpgradeCoordinator's fields. It looks up each view under
 * source and fails on a missing id. It gathers the five feature views, in order, into one array,
 * resolves the call-to-action color, and routes skip and start-trial clicks to the coordinator's
 * handlers. unbind clears every view field and both listeners, and throws if run twice.
 */
package com.dorvevo.everalbumapp.onboarding.upgrade;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class UpgradeCoordinator_ViewBinding implements Unbinder {
  private UpgradeCoordinator target;

  /**
   * Held only so unbind can detach the click listeners after the coordinator's fields are nulled.
   */
  private View skipView;
  private View startTrialView;

  public UpgradeCoordinator_ViewBinding(final UpgradeCoordinator target, View source) {
    this.target = target;

    View view;
    // The skip view is both a field and a click target, so it is found once, cast to TextView, and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onSkipClick'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_trial, "field 'startTrial' and method 'onStartTrialButtonClick'");
    target.startTrial = Utils.castView(view, R.id.start_trial, "field 'startTrial'", Button.class);
    startTrialView = view;
    // Debounced like skip, so a quick double tap starts one purchase rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTrialButtonClick();
      }
    });
    target.topCard = Utils.findRequiredView(source, R.id.top_card, "field 'topCard'");
    target.rightCard = Utils.findRequiredView(source, R.id.right_card, "field 'rightCard'");
    target.bottomLeftCard = Utils.findRequiredView(source, R.id.bottom_left_card, "field 'bottomLeftCard'");
    target.bottomCard = Utils.findRequiredView(source, R.id.bottom_card, "field 'bottomCard'");
    target.leftLeaf = Utils.findRequiredView(source, R.id.leaf_left, "field 'leftLeaf'");
    target.rightLeaf = Utils.findRequiredView(source, R.id.leaf_right, "field 'rightLeaf'");
    // Order matters: setFeatures fills index i from list entry i, so the first setting goes to
    // feature_1 and the fifth to feature_5.
    target.features = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.feature_1, "field 'features'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.feature_2, "field 'features'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.feature_3, "field 'features'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.feature_4, "field 'features'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.feature_5, "field 'features'", TextView.class));
    // ContextCompat.getColor resolves the color against source's context on every API level. The
    // int is not cleared in unbind because it holds no view reference.
    Context context = source.getContext();
    target.subtitleCTATextColor = ContextCompat.getColor(context, R.color.dorvevo_gray_1);
  }

  @Override
  public void unbind() {
    UpgradeCoordinator target = this.target;
    // A second unbind finds target null and throws rather than touching listeners that were
    // already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skip = null;
    target.title = null;
    target.subtitle = null;
    target.startTrial = null;
    target.topCard = null;
    target.rightCard = null;
    target.bottomLeftCard = null;
    target.bottomCard = null;
    target.leftLeaf = null;
    target.rightLeaf = null;
    target.features = null;

    skipView.setOnClickListener(null);
    skipView = null;
    startTrialView.setOnClickListener(null);
    startTrialView = null;
  }
}
