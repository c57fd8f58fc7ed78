/*
 * Binds PulsatingFabView's fab, hotspot container and both hotspot images, routes fab taps to
 * onFabClick, and loads the fab offset from resources. unbind clears those fields and the fab's
 * listener so the view can be released.
 */
package com.dorvevo.everalbumapp.home;

import android.content.res.Resources;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class PulsatingFabView_ViewBinding implements Unbinder {
    private PulsatingFabView target;

    private View fabView;

    public PulsatingFabView_ViewBinding(final PulsatingFabView target, View source) {
        this.target = target;

        // One lookup serves both the fab field and its click listener; castView then checks it is
        // a FloatingActionButton.
        View view = Utils.findRequiredView(source, R.id.floatingActionButton,
                "field 'fab' and method 'onFabClick'");
        target.fab = Utils.castView(view, R.id.floatingActionButton, "field 'fab'",
                FloatingActionButton.class);
        fabView = view;
        // Debouncing drops a second tap that arrives before the first is handled, so a double tap
        // cannot open the add-photos screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFabClick();
            }
        });
        target.hotspotContainer = Utils.findRequiredView(source, R.id.hotspot_container,
                "field 'hotspotContainer'");
        target.topHotspot = Utils.findRequiredViewAsType(source, R.id.top_hotspot, "field 'topHotspot'",
                ImageView.class);
        target.bottomHotspot = Utils.findRequiredViewAsType(source, R.id.bottom_hotspot,
                "field 'bottomHotspot'", ImageView.class);

        Resources res = source.getContext().getResources();
        // The dimension is read in pixels for the current display, matching what setTranslationX
        // expects.
        target.fabXTranslation = res.getDimension(R.dimen.fab_x_translation);
    }

    @Override
    public void unbind() {
        PulsatingFabView target = this.target;
        // Unbinding twice is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fab = null;
        target.hotspotContainer = null;
        target.topHotspot = null;
        target.bottomHotspot = null;

        // Detaching the listener drops its reference to the view that owns the binding.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
