/*
 * Binds ActionModeBaseActivity's toolbar and white color from the inflated layout, and clears the
 * toolbar reference on unbind.
 */
package com.dorvevo.everalbumapp.albums.activities;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ActionModeBaseActivity_ViewBinding implements Unbinder {
  private ActionModeBaseActivity target;

  public ActionModeBaseActivity_ViewBinding(ActionModeBaseActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no Toolbar with this id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.colorWhite = ContextCompat.getColor(source.getContext(), R.color.white);
  }

  @Override
  public void unbind() {
    ActionModeBaseActivity target = this.target;
    // A second unbind throws; colorWhite is an int and is left unchanged.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
