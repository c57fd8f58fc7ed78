/*
 * Resolves ProfileImageView's two colour fields from resources; unbind has nothing to clear
 * because only colour ints are set.
 */
package com.dorvevo.everalbumapp.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.dorvevo.everalbumapp.R;

public class ProfileImageView_ViewBinding implements Unbinder {
  @Deprecated
  public ProfileImageView_ViewBinding(ProfileImageView target, View source) {
    // Forwards to the Context constructor, using the source view's context.
    this(target, source.getContext());
  }

  public ProfileImageView_ViewBinding(ProfileImageView target, Context context) {
    target.colorGray = ContextCompat.getColor(context, R.color.dorvevo_gray_1);
    target.colorBlue = ContextCompat.getColor(context, R.color.dorvevo_blue);
  }

  @Override
  public void unbind() {
  }
}
