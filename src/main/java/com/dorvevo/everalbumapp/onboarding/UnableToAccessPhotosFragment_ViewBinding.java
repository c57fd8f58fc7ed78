/*
 * Connects UnableToAccessPhotosFragment to its layout. The call-to-action button and the message
 * view go into the fragment's fields, and the button and back button get listeners that call
 * onCTAClick and onBackPress. The binding keeps both clickable views so unbind can remove their
 * listeners. unbind nulls the fragment fields and throws IllegalStateException if called again.
 */
package com.dorvevo.everalbumapp.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class UnableToAccessPhotosFragment_ViewBinding implements Unbinder {
    private UnableToAccessPhotosFragment target;

    private View ctaView;
    private View backButtonView;

    public UnableToAccessPhotosFragment_ViewBinding(final UnableToAccessPhotosFragment target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.unable_to_access_cta, "field 'unableToAccessCTA' and method 'onCTAClick'");
        // One lookup serves both the field and the listener; the cast fails at bind time if the
        // view is not a Button.
        target.unableToAccessCTA = Utils.castView(view, R.id.unable_to_access_cta, "field 'unableToAccessCTA'", Button.class);
        ctaView = view;
        // Debouncing drops a repeat tap that arrives before the previous one is handled, so one
        // quick double tap gives one permission request or settings launch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCTAClick();
            }
        });

        target.unableToAccessMessage = Utils.findRequiredViewAsType(source, R.id.unable_to_access_message, "field 'unableToAccessMessage'", TextView.class);

        view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackPress'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onBackPress();
            }
        });
    }

    @Override public void unbind() {
        UnableToAccessPhotosFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.unableToAccessCTA = null;
        target.unableToAccessMessage = null;

        ctaView.setOnClickListener(null);
        ctaView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
