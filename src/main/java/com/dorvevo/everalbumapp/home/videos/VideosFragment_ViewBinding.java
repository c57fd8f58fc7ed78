/*
 * Binds VideosFragment's views by id from an inflated source view and wires the free-trial button
 * to onStartFreeTrialClick, after the base binding handles its own views; unbind reverses this.
 */
package com.dorvevo.everalbumapp.home.videos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment_ViewBinding;

public class VideosFragment_ViewBinding extends BaseSelectableMemorableFragment_ViewBinding {
  private VideosFragment target;

  private View startFreeTrialButton;

  public VideosFragment_ViewBinding(final VideosFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout and names the field in the
    // message, so a layout mismatch shows up at bind time.
    target.memorableGridView = Utils.findRequiredViewAsType(source, R.id.videos_recycler_view, "field 'memorableGridView'", RecyclerView.class);
    target.loadingState = Utils.findRequiredViewAsType(source, R.id.loading_state, "field 'loadingState'", ProgressBar.class);
    target.paidNullState = Utils.findRequiredView(source, R.id.videos_paid_null_state, "field 'paidNullState'");
    target.freeUpgradeOverlay = Utils.findRequiredView(source, R.id.videos_free_upgrade_overlay, "field 'freeUpgradeOverlay'");
    view = Utils.findRequiredView(source, R.id.start_free_trial_button, "method 'onStartFreeTrialClick'");
    startFreeTrialButton = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a burst of
    // taps calls onStartFreeTrialClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartFreeTrialClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideosFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memorableGridView = null;
    target.loadingState = null;
    target.paidNullState = null;
    target.freeUpgradeOverlay = null;

    startFreeTrialButton.setOnClickListener(null);
    startFreeTrialButton = null;

    // The base binding is cleared last, after this class's fields and listener.
    super.unbind();
  }
}
