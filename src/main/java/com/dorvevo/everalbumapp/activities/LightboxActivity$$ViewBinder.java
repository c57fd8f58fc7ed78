/*
 * Wires the lightbox screen's views and white color through ButterKnife. bind looks up each view
 * by id in the source, casts it when the field has a specific type, and stores it on the target.
 * It then reads the color from the source's resources. unbind clears only the four view fields and
 * leaves colorWhite as it is.
 */
package com.dorvevo.everalbumapp.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

// Field and method binding for ButterKnife.
public class LightboxActivity$$ViewBinder<T extends com.dorvevo.everalbumapp.activities.LightboxActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so bind must run after a layout containing these ids has been set.
    view = finder.findRequiredView(source, R.id.photo_view_pager, "field 'photoPager'");
    target.photoPager = finder.castView(view, R.id.photo_view_pager, "field 'photoPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.shadowTop, "field 'shadowTop'");
    target.shadowTop = view;
    view = finder.findRequiredView(source, R.id.shadowBottom, "field 'shadowBottom'");
    target.shadowBottom = view;
    target.colorWhite = finder.getContext(source).getResources().getColor(R.color.white);
  }

  @Override public void unbind(T target) {
    target.photoPager = null;
    target.toolbar = null;
    target.shadowTop = null;
    target.shadowBottom = null;
  }
}
