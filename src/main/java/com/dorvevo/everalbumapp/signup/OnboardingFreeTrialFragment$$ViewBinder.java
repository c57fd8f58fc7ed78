/*
 * Wires the free-trial fragment's views at bind time. The upgrade and skip buttons call the
 * fragment's matching methods, and the lime color field is filled from resources. Both click
 * listeners are debounced, so repeat taps in quick succession are dropped.
 */
package com.dorvevo.everalbumapp.signup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.R;

public class OnboardingFreeTrialFragment$$ViewBinder<T extends OnboardingFreeTrialFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if this id is missing from the inflated layout, and the quoted
        // text names the binding in that error.
        view = finder.findRequiredView(source, R.id.upgrade_button, "method 'onUpgradeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpgradeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.skip_upgrade, "method 'skipFreeTrial'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skipFreeTrial();
            }
        });
        target.limeColor = finder.getContext(source).getResources().getColor(R.color.dorvevo_green);
    }

    /**
     * Only listeners and an int color are set, so there is no stored view reference to clear here.
     */
    @Override
    public void unbind(T target) {
    }
}
