/*
 * Connects ContactListFragment to its layout: it looks up the add panel and its icon and text
 * views by id, throwing if one is missing, and fills the fragment's colors and profile size from
 * resources. A click on the add panel reaches onAddPanelClick through a debouncing listener.
 * unbind clears the view fields and that listener, and works only once per binding.
 */
package com.dorvevo.everalbumapp.contacts;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.ProfileImageView;

public class ContactListFragment_ViewBinding implements Unbinder {
  private ContactListFragment target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's field is nulled.
   */
  private View rlAddPanelView;

  public ContactListFragment_ViewBinding(final ContactListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.rl_add_panel, "field 'rlAddPanel' and method 'onAddPanelClick'");
    target.rlAddPanel = view;
    rlAddPanelView = view;
    // DebouncingOnClickListener drops clicks until its posted reset runs, so a quick double tap
    // adds the entry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPanelClick(p0);
      }
    });
    target.ivAddIcon = Utils.findRequiredViewAsType(source, R.id.iv_add_icon, "field 'ivAddIcon'", ImageView.class);
    target.pivAddIcon = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'pivAddIcon'", ProfileImageView.class);
    target.tvAddPanelEntry = Utils.findRequiredViewAsType(source, R.id.tv_display_name, "field 'tvAddPanelEntry'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.colorLtGray = ContextCompat.getColor(context, R.color.dorvevo_gray_3);
    target.colorMedGray = ContextCompat.getColor(context, R.color.dorvevo_gray_2);
    target.contactProfileDim = res.getDimensionPixelSize(R.dimen.contact_profile_dim);
  }

  @Override
  public void unbind() {
    ContactListFragment target = this.target;
    // A second call throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAddPanel = null;
    target.ivAddIcon = null;
    target.pivAddIcon = null;
    target.tvAddPanelEntry = null;

    rlAddPanelView.setOnClickListener(null);
    rlAddPanelView = null;
  }
}
