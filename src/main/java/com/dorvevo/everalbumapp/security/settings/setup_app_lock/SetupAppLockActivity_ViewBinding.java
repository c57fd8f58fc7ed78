/*
 * Connects SetupAppLockActivity's views in the shape ButterKnife.bind expects. The constructor
 * finds the container and the back button in the source view and routes back-button clicks to
 * onBackClicked; unbind undoes both. Both lookups are required, so a layout missing either id
 * fails at bind time instead of leaving a null field.
 */
package com.dorvevo.everalbumapp.security.settings.setup_app_lock;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class SetupAppLockActivity_ViewBinding implements Unbinder {

    private SetupAppLockActivity target;

    private View backButtonView;

    public SetupAppLockActivity_ViewBinding(final SetupAppLockActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.navigator_content, "field 'container'", FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClicked'");
        backButtonView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not ask
        // the controller to go back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SetupAppLockActivity target = this.target;
        // Unbinding is one-shot: a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
