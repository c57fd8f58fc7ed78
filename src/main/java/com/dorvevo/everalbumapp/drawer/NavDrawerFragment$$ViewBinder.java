/*
 * Binds the fragment's menu RecyclerView from its inflated layout, failing through
 * findRequiredView when rv_menu is missing. It clears that reference on unbind.
 */
package com.dorvevo.everalbumapp.drawer;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class NavDrawerFragment$$ViewBinder<T extends NavDrawerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_menu, "field 'rvMenu'");
    target.rvMenu = finder.castView(view, R.id.rv_menu, "field 'rvMenu'");
  }

  @Override public void unbind(T target) {
    target.rvMenu = null;
  }
}
