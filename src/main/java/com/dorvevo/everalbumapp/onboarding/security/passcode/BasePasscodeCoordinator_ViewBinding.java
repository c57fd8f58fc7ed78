/*
 * Binds the five shared fields of BasePasscodeCoordinator from a root view and nulls them again on
 * unbind. The constructor looks up each view by id, and ButterKnife's required lookups throw if a
 * view is missing or has the wrong type. unbind may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.dorvevo.everalbumapp.onboarding.security.passcode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.passcode.PasscodeView;

public class BasePasscodeCoordinator_ViewBinding implements Unbinder {
  private BasePasscodeCoordinator target;

  public BasePasscodeCoordinator_ViewBinding(BasePasscodeCoordinator target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.onboarding_passcode_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.onboarding_passcode_subtitle, "field 'subtitleView'", TextView.class);
    target.promptView = Utils.findRequiredViewAsType(source, R.id.onboarding_passcode_prompt, "field 'promptView'", TextView.class);
    target.passcodeView = Utils.findRequiredViewAsType(source, R.id.passcode, "field 'passcodeView'", PasscodeView.class);
    target.backButton = Utils.findRequiredView(source, R.id.back_button, "field 'backButton'");
  }

  @Override
  public void unbind() {
    BasePasscodeCoordinator target = this.target;
    // target doubles as the "still bound" flag and is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.subtitleView = null;
    target.promptView = null;
    target.passcodeView = null;
    target.backButton = null;
  }
}
