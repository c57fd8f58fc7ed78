/*
 * Binds ActionModeBaseActivity's toolbar field to the view with id toolbar and reads the white
 * colour once into an int field.
 */
package com.dorvevo.everalbumapp.albums.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

/**
 * Binds ActionModeBaseActivity's toolbar and white colour; subclass binders run this first.
 */
public class ActionModeBaseActivity$$ViewBinder<T extends ActionModeBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the view is absent from the layout, so the layout in use must
    // contain R.id.toolbar.
    View view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    target.colorWhite = finder.getContext(source).getResources().getColor(R.color.white);
  }

  @Override public void unbind(T target) {
    // Only the view reference is cleared; colorWhite is a plain int value.
    target.toolbar = null;
  }
}
