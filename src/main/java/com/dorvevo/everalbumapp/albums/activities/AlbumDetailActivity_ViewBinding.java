/*
 * Connects AlbumDetailActivity's fields to views in its layout and attaches debounced click
 * handlers for the empty-state button and the create-account call to action. Colors and a
 * dimension are resolved once, at bind time. unbind() nulls each view field and detaches both
 * click listeners, which capture target.
 */
package com.dorvevo.everalbumapp.albums.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.AlbumShareNueView;
import com.dorvevo.everalbumapp.views.ParallaxScrimmageView;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
  private AlbumDetailActivity target;

  /**
   * The two clickable views are kept here so that unbind() can remove their listeners after the
   * target's fields are cleared.
   */
  private View emptyStateButtonView;

  private View createAccountCtaView;

  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has another type, and
    // the error message names the field.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'parentLayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_and_subtitle_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_and_subtitle_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.ivCoverPhoto = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'ivCoverPhoto'", ParallaxScrimmageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the emptyStateButton field and its click handler, so the description
    // names both.
    view = Utils.findRequiredView(source, R.id.empty_state_button, "field 'emptyStateButton' and method 'emptyStateAddPhotosClicked'");
    target.emptyStateButton = Utils.castView(view, R.id.empty_state_button, "field 'emptyStateButton'", Button.class);
    emptyStateButtonView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap runs
    // emptyStateAddPhotosClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyStateAddPhotosClicked();
      }
    });
    target.createAccountCTALayout = Utils.findRequiredView(source, R.id.create_account_cta_layout, "field 'createAccountCTALayout'");
    target.albumShareNue = Utils.findRequiredViewAsType(source, R.id.album_share_nue, "field 'albumShareNue'", AlbumShareNueView.class);
    // The create-account button has no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.create_account_cta, "method 'onCreateAccountClick'");
    createAccountCtaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateAccountClick();
      }
    });
    // Colors and the soft-button clearance come from the source view's context; they are
    // primitives and are not reset on unbind.
    Context context = source.getContext();
    Resources resources = context.getResources();
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.colorGrey = ContextCompat.getColor(context, R.color.dorvevo_gray_2);
    target.statusBarGrey = ContextCompat.getColor(context, R.color.dorvevo_gray_3);
    target.clearAccountCTAClearance = resources.getDimensionPixelSize(R.dimen.full_screen_soft_button_clearance);
  }

  @Override
  public void unbind() {
    AlbumDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.toolbar = null;
    target.toolbarShadow = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.ivCoverPhoto = null;
    target.recyclerView = null;
    target.emptyStateButton = null;
    target.createAccountCTALayout = null;
    target.albumShareNue = null;

    // The listeners reference target, so they are removed before the view references are dropped.
    emptyStateButtonView.setOnClickListener(null);
    emptyStateButtonView = null;
    createAccountCtaView.setOnClickListener(null);
    createAccountCtaView = null;
  }
}
