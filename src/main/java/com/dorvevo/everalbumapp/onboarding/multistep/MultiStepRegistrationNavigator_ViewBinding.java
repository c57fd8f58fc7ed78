/*
 * Binds MultiStepRegistrationNavigator's back button from the given view and routes its clicks to
 * onBackClick through ButterKnife's debouncing listener. unbind reverses both.
 */
package com.dorvevo.everalbumapp.onboarding.multistep;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class MultiStepRegistrationNavigator_ViewBinding implements Unbinder {
  private MultiStepRegistrationNavigator target;

  private View viewBackButton;

  public MultiStepRegistrationNavigator_ViewBinding(final MultiStepRegistrationNavigator target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string when the layout has no back_button.
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onBackClick'");
    target.backButton = view;
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    MultiStepRegistrationNavigator target = this.target;
    // Setting target to null marks the binding as spent, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;

    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
