/*
 * Wires a DrawerImportSourcesPanelViewHolder to its layout. bind stores the disclose button and
 * the grid container, and attaches a click listener to the button that calls the target's
 * onClickHeader. It also reads the horizontal and vertical grid spacing in pixels from resources.
 * unbind clears the two view fields.
 */
package com.dorvevo.everalbumapp.drawer;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.R;

public class DrawerImportSourcesPanelViewHolder$$ViewBinder<T extends DrawerImportSourcesPanelViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_disclose, "field 'ibDisclose' and method 'onClickHeader'");
    target.ibDisclose = (ImageButton) finder.castView(view, R.id.ib_disclose, "field 'ibDisclose'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick burst of taps does not run onClickHeader repeatedly. target is final so the listener
    // can reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickHeader(view);
      }
    });
    view = finder.findRequiredView(source, R.id.import_sources_grid, "field 'importSourcesGrid'");
    target.importSourcesGrid = (ViewGroup) finder.castView(view, R.id.import_sources_grid, "field 'importSourcesGrid'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.horzGridSpacing = res.getDimensionPixelSize(R.dimen.import_grid_spacing_horz);
    target.vertGridSpacing = res.getDimensionPixelSize(R.dimen.import_grid_spacing_vert);
  }

  @Override public void unbind(T target) {
    target.ibDisclose = null;
    target.importSourcesGrid = null;
  }
}
