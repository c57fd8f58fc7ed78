/*
 * Binds eight fields of DeactivateAccountActivity and the deactivate button's click, in the shape
 * ButterKnife.bind expects. The constructor uses required lookups for every view, so a missing id
 * or wrong type fails at bind time with a message naming the field or method. Button clicks pass
 * through a debouncing listener to onDeactivateAccountClicked. unbind nulls each bound field,
 * detaches the click listener and may run only once.
 */
package com.dorvevo.everalbumapp.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class DeactivateAccountActivity_ViewBinding implements Unbinder {

    private DeactivateAccountActivity target;

    private View deactivateButtonView;

    public DeactivateAccountActivity_ViewBinding(final DeactivateAccountActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.photoCountText = Utils.findRequiredViewAsType(source, R.id.photo_count, "field 'photoCountText'", TextView.class);
        target.videoCountText = Utils.findRequiredViewAsType(source, R.id.video_count, "field 'videoCountText'", TextView.class);
        target.albumCountText = Utils.findRequiredViewAsType(source, R.id.album_count, "field 'albumCountText'", TextView.class);
        target.photoFullResText = Utils.findRequiredViewAsType(source, R.id.photo_full_res_text, "field 'photoFullResText'", TextView.class);
        target.videoFullResText = Utils.findRequiredViewAsType(source, R.id.video_full_res_text, "field 'videoFullResText'", TextView.class);
        // Plain View lookups with no cast, because these two fields are typed View and the
        // activity only changes their visibility.
        target.deactivationWarning = Utils.findRequiredView(source, R.id.deactivate_account_warning, "field 'deactivationWarning'");
        target.deactivationInProgress = Utils.findRequiredView(source, R.id.deactivation_in_progress, "field 'deactivationInProgress'");
        // The button is not stored on the activity. The binding keeps it only so unbind can detach
        // the listener.
        view = Utils.findRequiredView(source, R.id.deactivate_account_button, "method 'onDeactivateAccountClicked'");
        deactivateButtonView = view;
        // Debouncing helps keep a quick double tap from opening two confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeactivateAccountClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DeactivateAccountActivity target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.photoCountText = null;
        target.videoCountText = null;
        target.albumCountText = null;
        target.photoFullResText = null;
        target.videoFullResText = null;
        target.deactivationWarning = null;
        target.deactivationInProgress = null;

        // Removing the listener frees the anonymous class's reference to the activity.
        deactivateButtonView.setOnClickListener(null);
        deactivateButtonView = null;
    }
}
