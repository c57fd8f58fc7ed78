/*
 * Connects SettingsActivity's mToolbar field to the R.id.toolbar view when bind runs, and clears
 * that field again on unbind.
 */
package com.dorvevo.everalbumapp.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class SettingsActivity$$ViewBinder<T extends com.dorvevo.everalbumapp.activities.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout has no R.id.toolbar view; the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
