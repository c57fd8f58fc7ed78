/*
 * Connects the memorables view holder's fields to views inside an inflated story row. Only the
 * first image is a required lookup, so binding fails for a layout that lacks it. The second to
 * fifth images and the overflow text are optional lookups and stay null when the chosen layout
 * does not contain them, which lets the one- to four-memorable layouts share one holder. unbind
 * clears every field so the holder no longer references its views.
 */
package com.dorvevo.everalbumapp.feed.adapterdelegates;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class StoryMemorablesDelegate$ViewHolder$$ViewBinder<T extends com.dorvevo.everalbumapp.feed.adapterdelegates.StoryMemorablesDelegate.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.first_memorable, "field 'firstImage'");
    target.firstImage = finder.castView(view, R.id.first_memorable, "field 'firstImage'");
    view = finder.findOptionalView(source, R.id.second_memorable, null);
    target.secondImage = finder.castView(view, R.id.second_memorable, "field 'secondImage'");
    view = finder.findOptionalView(source, R.id.third_memorable, null);
    target.thirdImage = finder.castView(view, R.id.third_memorable, "field 'thirdImage'");
    view = finder.findOptionalView(source, R.id.fourth_memorable, null);
    target.fourthImage = finder.castView(view, R.id.fourth_memorable, "field 'fourthImage'");
    view = finder.findOptionalView(source, R.id.fifth_memorable, null);
    target.fifthImage = finder.castView(view, R.id.fifth_memorable, "field 'fifthImage'");
    view = finder.findOptionalView(source, R.id.overflow_overlay, null);
    target.overflowOverlay = finder.castView(view, R.id.overflow_overlay, "field 'overflowOverlay'");
  }

  @Override public void unbind(T target) {
    target.firstImage = null;
    target.secondImage = null;
    target.thirdImage = null;
    target.fourthImage = null;
    target.fifthImage = null;
    target.overflowOverlay = null;
  }
}
