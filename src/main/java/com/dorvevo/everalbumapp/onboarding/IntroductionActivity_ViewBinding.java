/*
 * Binds the activity's content FrameLayout to its container field and clears it again in unbind,
 * which throws if called a second time.
 */
package com.dorvevo.everalbumapp.onboarding;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IntroductionActivity_ViewBinding implements Unbinder {
  private IntroductionActivity activity;

  public IntroductionActivity_ViewBinding(IntroductionActivity activity, View source) {
    this.activity = activity;

    activity.container = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    IntroductionActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.container = null;
  }
}
