/*
 * ButterKnife binding for ContactViewHolder: it looks up the holder's four views and resolves its
 * two colors once, and unbind clears the view references.
 */
package com.dorvevo.everalbumapp.contacts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.ProfileImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactViewHolder_ViewBinding implements Unbinder {
  private ContactViewHolder target;

  public ContactViewHolder_ViewBinding(ContactViewHolder target, View source) {
    this.target = target;

    // Required views throw when the layout lacks the id.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ProfileImageView.class);
    // Optional lookups leave the field null, which ContactViewHolder checks before using it.
    target.ivCheckMark = Utils.findOptionalViewAsType(source, R.id.iv_user_checked, "field 'ivCheckMark'", CircleImageView.class);
    target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_display_name, "field 'tvDisplayName'", TextView.class);
    target.tvMatchedSearchQuery = Utils.findOptionalViewAsType(source, R.id.tv_matched_data, "field 'tvMatchedSearchQuery'", TextView.class);

    Context context = source.getContext();
    // The colors are resolved once from the item view's context.
    target.colorLtGray = ContextCompat.getColor(context, R.color.dorvevo_gray_3);
    target.colorMedGray = ContextCompat.getColor(context, R.color.dorvevo_gray_2);
  }

  @Override
  public void unbind() {
    ContactViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target makes a second unbind throw. The color ints aren't reset.
    this.target = null;

    target.ivUser = null;
    target.ivCheckMark = null;
    target.tvDisplayName = null;
    target.tvMatchedSearchQuery = null;
  }
}
