/*
 * Looks up the two banner views in the source by id and stores them on the fragment after the
 * superclass binds its own views; unbind clears both references after the superclass releases its
 * fields.
 */
package com.dorvevo.everalbumapp.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class VideosFragment$$ViewBinder<T extends VideosFragment> extends BaseRefreshableMemorablesFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.upgrade_banner, "field 'upgradeBanner'");
    target.upgradeBanner = view;
    view = finder.findRequiredView(source, R.id.no_videos_banner, "field 'noVideosBanner'");
    target.noVideosBanner = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.upgradeBanner = null;
    target.noVideosBanner = null;
  }
}
