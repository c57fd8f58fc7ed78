/*
 * Connects the header delegate's holder to its layout: bind looks up four required views by id
 * (icon, actor profile picture, title, time) and casts each into the matching holder field, and
 * unbind sets all four fields back to null.
 */
package com.dorvevo.everalbumapp.feed.adapterdelegates;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class StoryHeaderDelegate$ViewHolder$$ViewBinder<T extends StoryHeaderDelegate.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, with a label naming its target field, and then cast to
   * that field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.story_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.story_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.actor_profile_picture_view, "field 'actorProfilePictureView'");
    target.actorProfilePictureView = finder.castView(view, R.id.actor_profile_picture_view, "field 'actorProfilePictureView'");
    view = finder.findRequiredView(source, R.id.story_title, "field 'storyTitleView'");
    target.storyTitleView = finder.castView(view, R.id.story_title, "field 'storyTitleView'");
    view = finder.findRequiredView(source, R.id.story_time, "field 'storyTimeView'");
    target.storyTimeView = finder.castView(view, R.id.story_time, "field 'storyTimeView'");
  }

  @Override public void unbind(T target) {
    target.iconView = null;
    target.actorProfilePictureView = null;
    target.storyTitleView = null;
    target.storyTimeView = null;
  }
}
