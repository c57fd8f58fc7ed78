/*
 * Binds the list and swipe-refresh views from the inflated layout onto the fragment's fields by
 * id, using findRequiredView so a missing view fails at bind time.
 */
package com.dorvevo.everalbumapp.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class StoryFeedFragment$$ViewBinder<T extends StoryFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.story_list, "field 'feedListView'");
    target.feedListView = finder.castView(view, R.id.story_list, "field 'feedListView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'swipeRefreshLayout'");
  }

  /**
   * Clears both fields so the fragment stops referencing views from a destroyed hierarchy.
   */
  @Override public void unbind(T target) {
    target.feedListView = null;
    target.swipeRefreshLayout = null;
  }
}
