/*
 * Links the shared-memorables activity's grid, toolbar and call-to-action layout to views under a
 * root, wires the call-to-action button to onCreateAccountClick, and resolves a colour and a pixel
 * dimension. unbind reverses the view links, and may run only once.
 */
package com.dorvevo.everalbumapp.share;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ViewSharedMemorablesActivity_ViewBinding implements Unbinder {
  private ViewSharedMemorablesActivity target;

  private View createAccountCtaView;

  public ViewSharedMemorablesActivity_ViewBinding(final ViewSharedMemorablesActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The layout is kept as a plain View, since only its visibility is changed.
    target.createAccountCTALayout = Utils.findRequiredView(source, R.id.create_account_cta_layout, "field 'createAccountCTALayout'");
    view = Utils.findRequiredView(source, R.id.create_account_cta, "method 'onCreateAccountClick'");
    createAccountCtaView = view;
    // Debouncing keeps a quick double tap from logging the event and opening the introduction
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateAccountClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the colour in the same way across API levels.
    target.statusBarGray = ContextCompat.getColor(context, R.color.dorvevo_gray_3);
    target.clearAccountCTAClearance = res.getDimensionPixelSize(R.dimen.full_screen_soft_button_clearance);
  }

  @Override
  public void unbind() {
    ViewSharedMemorablesActivity target = this.target;
    // Calling unbind a second time throws; the colour and dimension fields are left unchanged.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.createAccountCTALayout = null;

    createAccountCtaView.setOnClickListener(null);
    createAccountCtaView = null;
  }
}
