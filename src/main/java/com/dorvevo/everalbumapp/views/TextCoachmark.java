/*
 * A wrap-content popup that shows a text message from a string resource inflated from a layout,
 * with view bindings that are released when it is dismissed. A transparent background can be
 * switched on, which also lets touches outside the popup reach it.
 */
package com.dorvevo.everalbumapp.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvevo.everalbumapp.R;

public class TextCoachmark extends PopupWindow {
    @BindDimen(R.dimen.suggest_related_photos_album_pointer) int pointerOffset;
    @BindView(R.id.coachmark_text) TextView textView;

    private Unbinder unbinder;
    private View contentView;

    public TextCoachmark(ViewGroup parent) {
        super(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initialize(parent);
    }

    private void initialize(ViewGroup parent) {
        // Inflated against the parent so layout params resolve, but not attached to it; the popup
        // owns the view.
        contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gradient_coachmark, parent, false);
        unbinder = ButterKnife.bind(this, contentView);
        setContentView(contentView);

        // Elevation is set only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(contentView.getResources().getDimensionPixelOffset(R.dimen.button_base_elevation));
        }
    }

    public void setMessage(int textResource) {
        textView.setText(textResource);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public TextCoachmark setTransparentBackground(boolean isTransparent) {
        if (isTransparent) {
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            setOutsideTouchable(false);
            setBackgroundDrawable(null);
        }
        return this;
    }

    @Override
    public void dismiss() {
        try {
            // Unbinding first clears textView, so setMessage cannot be used after dismiss.
            unbinder.unbind();
        } catch (IllegalStateException ex) {
            // Bindings may already have been cleared; ignore this.
        }
        super.dismiss();
    }
}
