/*
 * Binds the explore fragment's app bar, tab layout, view pager and null-state view to its fields,
 * and clears them on unbind.
 */
package com.dorvevo.everalbumapp.explore;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  /**
   * Each id must exist in the source view; the three typed lookups also throw, naming the field,
   * if the view there has another type.
   */
  public ExploreFragment_ViewBinding(ExploreFragment target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.explore_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.explore_view_pager, "field 'viewPager'", ViewPager.class);
    // The null-state view is kept as a plain View, so it is looked up without a type check.
    target.nullState = Utils.findRequiredView(source, R.id.explore_null_state, "field 'nullState'");
  }

  @Override
  public void unbind() {
    ExploreFragment target = this.target;
    // Clearing the stored target first means a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.nullState = null;
  }
}
