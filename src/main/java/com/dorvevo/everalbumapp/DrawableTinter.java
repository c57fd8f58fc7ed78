/*
 * Tints a drawable with a color resource through the support library's compat wrapper and returns
 * the wrapped drawable, which callers must use in place of the original.
 */
package com.dorvevo.everalbumapp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTinter {

  public Drawable tintDrawable(Context context, Drawable drawable, int color) {
    Drawable wrapped = DrawableCompat.wrap(drawable);
    DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, color));
    return wrapped;
  }
}
