/*
 * Adds the rvBadges binding on top of the toolbar and color bindings of
 * ActionModeBaseActivity_ViewBinding.
 */
package com.dorvevo.everalbumapp.albums.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class InviteContributorActivity_ViewBinding extends ActionModeBaseActivity_ViewBinding {
  private InviteContributorActivity target;

  public InviteContributorActivity_ViewBinding(InviteContributorActivity target, View source) {
    // The parent binds the toolbar and color first; rvBadges is bound after that.
    super(target, source);

    this.target = target;

    target.rvBadges = Utils.findRequiredViewAsType(source, R.id.rv_badges, "field 'rvBadges'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteContributorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBadges = null;

    // Clears the subclass field first, then lets the parent clear its own fields and its target.
    super.unbind();
  }
}
