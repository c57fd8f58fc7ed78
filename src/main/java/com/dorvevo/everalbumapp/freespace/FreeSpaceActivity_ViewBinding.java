/*
 * Connects a FreeSpaceActivity to its inflated layout for ButterKnife: the constructor looks up
 * every view field by id, casting where a specific type is declared, wires both delete buttons to
 * onClickFreeSpace, and loads the nine translation dimensions. It keeps the target and the two
 * clickable views so unbind can clear the view fields and detach the listeners, and bindings can
 * be cleared only once.
 */
package com.dorvevo.everalbumapp.freespace;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.roliedex.RoliedexLayout;

public class FreeSpaceActivity_ViewBinding implements Unbinder {
  private FreeSpaceActivity target;

  /**
   * Held only so unbind can remove the listeners set on these views.
   */
  private View ctaView;
  private View freeSpaceButtonView;

  /**
   * ButterKnife.bind(activity) calls this with the window's decor view as source. Each required
   * lookup throws if the id is missing or, for typed fields, the view has another type, so a
   * layout mismatch surfaces when the screen opens.
   */
  public FreeSpaceActivity_ViewBinding(final FreeSpaceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // These fields are declared as plain View, so no cast is needed.
    target.freeSpaceDefaultView = Utils.findRequiredView(source, R.id.free_space_default, "field 'freeSpaceDefaultView'");
    target.freeSpaceExperimentView = Utils.findRequiredView(source, R.id.free_space_experiment, "field 'freeSpaceExperimentView'");
    target.freeSpaceProgressBar = Utils.findRequiredViewAsType(source, R.id.free_space_progress_bar, "field 'freeSpaceProgressBar'", ProgressBar.class);
    target.afterFreeSpaceContainer = Utils.findRequiredViewAsType(source, R.id.after_free_space_container, "field 'afterFreeSpaceContainer'", TextView.class);
    target.noClutterContainer = Utils.findRequiredViewAsType(source, R.id.no_clutter_container, "field 'noClutterContainer'", LinearLayout.class);
    target.topSmallBalloons = Utils.findRequiredViewAsType(source, R.id.top_small_ballon, "field 'topSmallBalloons'", ImageView.class);
    target.topStars = Utils.findRequiredViewAsType(source, R.id.top_stars, "field 'topStars'", ImageView.class);
    target.largeBalloons = Utils.findRequiredViewAsType(source, R.id.large_balloon, "field 'largeBalloons'", ImageView.class);
    target.bottomStarts = Utils.findRequiredViewAsType(source, R.id.bottom_stars, "field 'bottomStarts'", ImageView.class);
    target.bottomSmallBalloons = Utils.findRequiredViewAsType(source, R.id.bottom_small_ballon, "field 'bottomSmallBalloons'", ImageView.class);
    target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", RoliedexLayout.class);
    target.availableToFreeTV = Utils.findRequiredViewAsType(source, R.id.available_text_view, "field 'availableToFreeTV'", TextView.class);
    target.freeSpaceTitle = Utils.findRequiredViewAsType(source, R.id.free_space_title, "field 'freeSpaceTitle'", TextView.class);
    target.freeSpaceSecondaryText = Utils.findRequiredViewAsType(source, R.id.free_space_secondary_text, "field 'freeSpaceSecondaryText'", TextView.class);
    target.freeSpaceDialogIcon = Utils.findRequiredView(source, R.id.dialog_icon, "field 'freeSpaceDialogIcon'");
    target.freeSpaceSweepIcon = Utils.findRequiredView(source, R.id.sweeping_icon, "field 'freeSpaceSweepIcon'");
    target.freeSpaceBulletPoints = Utils.findRequiredView(source, R.id.bullet_points, "field 'freeSpaceBulletPoints'");
    // The CTA is both a field and a click target, so one lookup feeds the cast and the listener.
    view = Utils.findRequiredView(source, R.id.free_space_cta, "field 'freeSpaceCTA' and method 'onClickFreeSpace'");
    target.freeSpaceCTA = Utils.castView(view, R.id.free_space_cta, "field 'freeSpaceCTA'", Button.class);
    ctaView = view;
    // Debounced listeners share one enabled flag, so a second tap on either button before the next
    // frame is dropped and onClickFreeSpace runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFreeSpace();
      }
    });
    // This button has no field; the view is kept only in freeSpaceButtonView for unbinding.
    view = Utils.findRequiredView(source, R.id.free_space_button, "method 'onClickFreeSpace'");
    freeSpaceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFreeSpace();
      }
    });

    // getDimension returns pixels for the current display, which is what the float @BindDimen
    // fields hold.
    Resources res = source.getContext().getResources();
    target.topStarYTranslation = res.getDimension(R.dimen.free_space_top_star_y_translation);
    target.topStarXTranslation = res.getDimension(R.dimen.free_space_top_star_x_translation);
    target.topBalloonYTranslation = res.getDimension(R.dimen.free_space_top_balloon_y_translation);
    target.topBalloonXTranslation = res.getDimension(R.dimen.free_space_top_balloon_x_translation);
    target.bigBalloonYTranslation = res.getDimension(R.dimen.free_space_large_icon_translation);
    target.bottomStarYTranslation = res.getDimension(R.dimen.free_space_bottom_star_y_translation);
    target.bottomStarXTranslation = res.getDimension(R.dimen.free_space_bottom_star_x_translation);
    target.bottomBalloonYTranslation = res.getDimension(R.dimen.free_space_bottom_balloon_y_translation);
    target.bottomBalloonXTranslation = res.getDimension(R.dimen.free_space_bottom_balloon_x_translation);
  }

  @Override
  public void unbind() {
    FreeSpaceActivity target = this.target;
    // A second unbind fails fast instead of touching already cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this binding no longer refers to the activity.
    this.target = null;

    target.toolbar = null;
    target.coordinatorLayout = null;
    target.freeSpaceDefaultView = null;
    target.freeSpaceExperimentView = null;
    target.freeSpaceProgressBar = null;
    target.afterFreeSpaceContainer = null;
    target.noClutterContainer = null;
    target.topSmallBalloons = null;
    target.topStars = null;
    target.largeBalloons = null;
    target.bottomStarts = null;
    target.bottomSmallBalloons = null;
    target.counter = null;
    target.availableToFreeTV = null;
    target.freeSpaceTitle = null;
    target.freeSpaceSecondaryText = null;
    target.freeSpaceDialogIcon = null;
    target.freeSpaceSweepIcon = null;
    target.freeSpaceBulletPoints = null;
    target.freeSpaceCTA = null;

    // Removing the listeners breaks the path from the views back to the target through the
    // anonymous listeners; the float dimension fields are left as they are.
    ctaView.setOnClickListener(null);
    ctaView = null;
    freeSpaceButtonView.setOnClickListener(null);
    freeSpaceButtonView = null;
  }
}
