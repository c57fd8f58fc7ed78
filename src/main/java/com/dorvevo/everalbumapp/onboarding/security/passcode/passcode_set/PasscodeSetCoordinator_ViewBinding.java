/*
 * Looks up the text view and the checkmark by id in the given root and stores them on the
 * coordinator. ButterKnife's lookup fails if either view is missing or the text view has the wrong
 * type. unbind clears both fields.
 */
package com.dorvevo.everalbumapp.onboarding.security.passcode.passcode_set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class PasscodeSetCoordinator_ViewBinding implements Unbinder {
  private PasscodeSetCoordinator target;

  public PasscodeSetCoordinator_ViewBinding(PasscodeSetCoordinator target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.passcode_set, "field 'textView'", TextView.class);
    target.checkmark = Utils.findRequiredView(source, R.id.checkmark, "field 'checkmark'");
  }

  @Override
  public void unbind() {
    PasscodeSetCoordinator target = this.target;
    // Clearing target on the first call is what makes a second call land here and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.checkmark = null;
  }
}
