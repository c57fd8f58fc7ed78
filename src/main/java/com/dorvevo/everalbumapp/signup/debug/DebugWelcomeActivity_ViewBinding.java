/*
 * ButterKnife binding for DebugWelcomeActivity. The constructor looks up the three required views
 * and assigns them to the activity's fields. It also wires the save button to onSaveClick. unbind
 * reverses all of this exactly once, clearing the fields and the click listener so the activity's
 * views can be released.
 */
package com.dorvevo.everalbumapp.signup.debug;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class DebugWelcomeActivity_ViewBinding implements Unbinder {
  private DebugWelcomeActivity target;

  private View saveView;

  public DebugWelcomeActivity_ViewBinding(final DebugWelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.onboardingPagesText = Utils.findRequiredViewAsType(source, R.id.onboarding_pages_text, "field 'onboardingPagesText'", TextView.class);
    target.singleImport = Utils.findRequiredViewAsType(source, R.id.single_import_google, "field 'singleImport'", SwitchCompat.class);
    // The save view is kept only so unbind can detach its listener; findRequiredView fails with a
    // message naming onSaveClick if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    saveView = view;
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // posted, which guards against a double save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    DebugWelcomeActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.onboardingPagesText = null;
    target.singleImport = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
