/*
 * Links SingleImportCoordinator's bound fields and click methods to the views of an inflated
 * layout, and undoes the link in unbind(). Each lookup fails at once, quoting the field
 * description, when a required id is missing or has another type. The click listeners are
 * debouncing ones. The two clicked views are kept so unbind() can detach their listeners.
 */
package com.dorvevo.everalbumapp.onboarding.backup.single_import;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class SingleImportCoordinator_ViewBinding implements Unbinder {
  private SingleImportCoordinator target;

  private View skipView;

  private View importSwitchView;

  public SingleImportCoordinator_ViewBinding(final SingleImportCoordinator target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.onboarding_facebook_import_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.onboarding_facebook_import_subtitle, "field 'subtitleView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.skip, "field 'skipButton' and method 'onSkipClick'");
    target.skipButton = Utils.castView(view, R.id.skip, "field 'skipButton'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.import_source, "field 'importSwitch' and method 'onImportClick'");
    target.importSwitch = Utils.castView(view, R.id.import_source, "field 'importSwitch'", SwitchCompat.class);
    importSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImportClick();
      }
    });
  }

  @Override
  public void unbind() {
    SingleImportCoordinator target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.subtitleView = null;
    target.skipButton = null;
    target.importSwitch = null;

    // Removing the listeners stops the layout from holding a reference to the coordinator after
    // unbinding.
    skipView.setOnClickListener(null);
    skipView = null;
    importSwitchView.setOnClickListener(null);
    importSwitchView = null;
  }
}
