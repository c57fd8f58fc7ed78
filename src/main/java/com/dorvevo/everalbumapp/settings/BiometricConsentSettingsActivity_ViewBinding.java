/*
 * Binds BiometricConsentSettingsActivity's toolbar, consent switch and loading overlay in the
 * shape ButterKnife.bind expects, and routes clicks on the switch to
 * biometricConsentSwitchClicked. Required lookups make a missing id or wrong view type fail at
 * bind time, with a message naming the field. unbind nulls the three fields and removes the click
 * listener, and it may run only once.
 */
package com.dorvevo.everalbumapp.settings;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class BiometricConsentSettingsActivity_ViewBinding implements Unbinder {

    private BiometricConsentSettingsActivity target;

    private View consentSwitchView;

    public BiometricConsentSettingsActivity_ViewBinding(final BiometricConsentSettingsActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler. The same view is cast for the
        // field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.biometric_consent_switch, "field 'consentSwitch' and method 'biometricConsentSwitchClicked'");
        // Fails at bind time if the view with this id is not a SwitchCompat.
        target.consentSwitch = Utils.castView(view, R.id.biometric_consent_switch, "field 'consentSwitch'", SwitchCompat.class);
        consentSwitchView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps cannot dispatch
        // two consent changes back to back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.biometricConsentSwitchClicked();
            }
        });
        target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.loading_overlay, "field 'loadingOverlay'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BiometricConsentSettingsActivity target = this.target;
        // A second unbind throws, so the owner must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.consentSwitch = null;
        target.loadingOverlay = null;
        target.toolbar = null;

        // Clearing the listener releases the anonymous class's captured reference to the activity.
        consentSwitchView.setOnClickListener(null);
        consentSwitchView = null;
    }
}
