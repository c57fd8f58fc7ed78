/*
 * Binds the swipe_refresh view to the fragment's swipeRefreshLayout field after the parent binder
 * has bound its own fields, and clears that field after the parent unbinds. findRequiredView fails
 * when the inflated layout has no view with that id.
 */
package com.dorvevo.everalbumapp.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class BaseRefreshableMemorablesFragment$$ViewBinder<T extends BaseRefreshableMemorablesFragment> extends BaseSelectableMemorableFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.swipeRefreshLayout = null;
  }
}
