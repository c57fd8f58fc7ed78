/*
 * Connects AppLockActivity's annotated fields to views found under a source view. It looks up each
 * view by id, wires the back and use-passcode buttons to onBackClicked and usePasscode, and
 * resolves the gray and red colors. unbind reverses this by clearing the fields and click
 * listeners, and it may be called only once.
 */
package com.dorvevo.everalbumapp.security.applock;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.passcode.PasscodeView;

public class AppLockActivity_ViewBinding implements Unbinder {
  private AppLockActivity target;

  /**
   * Kept so that unbind can remove the click listeners even after the activity's fields are
   * cleared.
   */
  private View backButtonView;

  private View usePasscodeView;

  public AppLockActivity_ViewBinding(final AppLockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so every listed id must
    // exist.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onBackClicked'");
    target.backButton = view;
    backButtonView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onBackClicked();
      }
    });
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleView'", TextView.class);
    target.fingerprintView = Utils.findRequiredViewAsType(source, R.id.fingerprint, "field 'fingerprintView'", ImageView.class);
    target.passcodeView = Utils.findRequiredViewAsType(source, R.id.passcode, "field 'passcodeView'", PasscodeView.class);
    view = Utils.findRequiredView(source, R.id.use_passcode, "field 'usePasscodeInstead' and method 'usePasscode'");
    // castView throws if the view found under this id is not a TextView.
    target.usePasscodeInstead = Utils.castView(view, R.id.use_passcode, "field 'usePasscodeInstead'", TextView.class);
    usePasscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.usePasscode();
      }
    });
    final Context context = source.getContext();
    target.subtitleColor = ContextCompat.getColor(context, R.color.dorvevo_gray_1);
    target.redColor = ContextCompat.getColor(context, R.color.dorvevo_red);
  }

  @Override
  public void unbind() {
    final AppLockActivity target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.backButton = null;
    target.subtitleView = null;
    target.fingerprintView = null;
    target.passcodeView = null;
    target.usePasscodeInstead = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    usePasscodeView.setOnClickListener(null);
    usePasscodeView = null;
  }
}
