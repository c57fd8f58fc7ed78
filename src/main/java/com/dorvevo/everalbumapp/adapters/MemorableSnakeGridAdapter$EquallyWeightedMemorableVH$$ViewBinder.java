/*
 * Fills the three image containers of an equally weighted row holder from its inflated layout, and
 * clears them again on unbind. Each id is looked up as a required view, so a layout without the
 * left, center or right view fails at bind time. unbind nulls the fields so the holder drops its
 * view references.
 */
package com.dorvevo.everalbumapp.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class MemorableSnakeGridAdapter$EquallyWeightedMemorableVH$$ViewBinder<T extends MemorableSnakeGridAdapter.EquallyWeightedMemorableVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.left, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.center, "field 'centerImage'");
    target.centerImage = finder.castView(view, R.id.center, "field 'centerImage'");
    view = finder.findRequiredView(source, R.id.right, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.right, "field 'rightImage'");
  }

  @Override public void unbind(T target) {
    target.leftImage = null;
    target.centerImage = null;
    target.rightImage = null;
  }
}
