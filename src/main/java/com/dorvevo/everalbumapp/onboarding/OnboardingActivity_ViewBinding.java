/*
 * Binds OnboardingActivity.container to the content frame, failing at bind time if it is missing
 * or not a FrameLayout; unbind clears the field and throws if called a second time.
 */
package com.dorvevo.everalbumapp.onboarding;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OnboardingActivity_ViewBinding implements Unbinder {
    private OnboardingActivity target;

    public OnboardingActivity_ViewBinding(OnboardingActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'container'", FrameLayout.class);
    }

    @Override public void unbind() {
        OnboardingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
