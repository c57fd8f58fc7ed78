/*
 * Binds the views of the explore collection browser screen to fields of its activity and later
 * releases them. The constructor looks up each required view in the given source view and stores
 * it straight into the activity's fields. It then resolves two colors from the source's context.
 * The binding keeps its own reference to the activity, so unbind can clear the same view fields
 * once and can tell whether it has already run.
 */
package com.dorvevo.everalbumapp.explore;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ExploreCollectionBrowserActivity_ViewBinding implements Unbinder {
  private ExploreCollectionBrowserActivity target;

  /**
   * Each lookup throws an exception naming the field when the id is missing from the source or the
   * view has another type, so the layout must contain all ten ids.
   */
  public ExploreCollectionBrowserActivity_ViewBinding(ExploreCollectionBrowserActivity target,
      View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_and_subtitle_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_and_subtitle_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.browser_header_container, "field 'header'", RelativeLayout.class);
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.browser_header_icon, "field 'headerIcon'", ImageView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.browser_header_title, "field 'headerTitle'", TextView.class);
    target.headerSubtitle = Utils.findRequiredViewAsType(source, R.id.browser_header_subtitle, "field 'headerSubtitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

    // The colors are resolved once, from the source view's context, so the activity gets the
    // colors of the theme in effect at bind time; they are plain ints and unbind leaves them as
    // they are.
    Context context = source.getContext();
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.colorGrey = ContextCompat.getColor(context, R.color.dorvevo_gray_2);
  }

  @Override
  public void unbind() {
    ExploreCollectionBrowserActivity target = this.target;
    // Clearing the stored target before nulling the fields makes a second unbind call throw rather
    // than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.backdrop = null;
    target.header = null;
    target.headerIcon = null;
    target.headerTitle = null;
    target.headerSubtitle = null;
    target.recyclerView = null;
  }
}
