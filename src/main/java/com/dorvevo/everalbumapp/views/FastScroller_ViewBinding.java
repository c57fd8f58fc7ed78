/*
 * Fills a FastScroller's view fields from an inflated view tree and reads one dimension resource
 * into it, then clears the view fields again on unbind.
 */
package com.dorvevo.everalbumapp.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class FastScroller_ViewBinding implements Unbinder {
  private FastScroller target;

  public FastScroller_ViewBinding(FastScroller target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // a layout without these ids fails here.
    target.bubble = Utils.findRequiredViewAsType(source, R.id.fastscroller_bubble, "field 'bubble'", TextView.class);
    target.handle = Utils.findRequiredViewAsType(source, R.id.fastscroller_handle, "field 'handle'", Button.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.handleXTranslation = res.getDimension(R.dimen.fast_scroller_handle_x_translation);
  }

  @Override
  public void unbind() {
    FastScroller target = this.target;
    // Unbinding twice throws; handleXTranslation is a plain float and is left in place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bubble = null;
    target.handle = null;
  }
}
