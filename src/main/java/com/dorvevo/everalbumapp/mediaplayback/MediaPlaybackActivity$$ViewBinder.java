/*
 * Binds MediaPlaybackActivity's toolbar view and white color resource onto its fields. Unbind
 * clears only the toolbar, because the color is held as a plain int.
 */
package com.dorvevo.everalbumapp.mediaplayback;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class MediaPlaybackActivity$$ViewBinder<T extends MediaPlaybackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, citing the field description, if the layout has no view with the
    // toolbar id.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    target.colorWhite = finder.getContext(source).getResources().getColor(R.color.white);
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
