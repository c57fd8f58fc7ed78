/*
 * Binds the container field of a SignUpActivity to the view with id container when bind runs,
 * failing if that view is absent, and sets the field back to null when unbind runs.
 */
package com.dorvevo.everalbumapp.signup;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(final T target) {
    target.container = null;
  }
}
