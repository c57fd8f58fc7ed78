/*
 * Binds the large, top-small and bottom-small containers for holders that show one large image
 * beside two small ones, a layout that both the left-aligned and right-aligned holders inherit.
 * Each id is a required lookup, so a missing view fails during binding. unbind nulls all three
 * fields to release the views.
 */
package com.dorvevo.everalbumapp.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class MemorableSnakeGridAdapter$MemorableVHWithLargeImage$$ViewBinder<T extends MemorableSnakeGridAdapter.MemorableVHWithLargeImage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.large, "field 'largeImage'");
    target.largeImage = finder.castView(view, R.id.large, "field 'largeImage'");
    view = finder.findRequiredView(source, R.id.smallBottom, "field 'smallBottomImage'");
    target.smallBottomImage = finder.castView(view, R.id.smallBottom, "field 'smallBottomImage'");
    view = finder.findRequiredView(source, R.id.smallTop, "field 'smallTopImage'");
    target.smallTopImage = finder.castView(view, R.id.smallTop, "field 'smallTopImage'");
  }

  @Override public void unbind(T target) {
    target.largeImage = null;
    target.smallBottomImage = null;
    target.smallTopImage = null;
  }
}
