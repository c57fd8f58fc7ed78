/*
 * Fills ContactBadgeAdapter's two colors and badge size from a Context's resources; the View
 * constructor just passes on the view's context. No views or listeners are held, so unbind has
 * nothing to clear.
 */
package com.dorvevo.everalbumapp.contacts;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.dorvevo.everalbumapp.R;

public class ContactBadgeAdapter_ViewBinding implements Unbinder {
  @Deprecated public ContactBadgeAdapter_ViewBinding(ContactBadgeAdapter target, View source) {
    this(target, source.getContext());
  }

  public ContactBadgeAdapter_ViewBinding(ContactBadgeAdapter target, Context context) {
    Resources res = context.getResources();
    target.colorInitialsBkgd = ContextCompat.getColor(context, R.color.dorvevo_gray_3);
    target.colorInitialsText = ContextCompat.getColor(context, R.color.dorvevo_gray_1);
    // getDimensionPixelSize rounds the dimension to whole pixels, giving at least 1 for any
    // nonzero size.
    target.profileDim = res.getDimensionPixelSize(R.dimen.contact_badge_icon_dim);
  }

  @Override public void unbind() { }
}
