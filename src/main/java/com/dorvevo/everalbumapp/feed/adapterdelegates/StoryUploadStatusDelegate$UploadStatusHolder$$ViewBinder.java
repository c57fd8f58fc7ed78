/*
 * Connects the upload-status holder's five fields to views in the inflated upload status row.
 * Every lookup is required, so a layout that lacks any of these ids fails at binding time with the
 * field name in the message. This means the bind methods never meet a null field. unbind nulls
 * each field so the holder drops its references to the views.
 */
package com.dorvevo.everalbumapp.feed.adapterdelegates;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class StoryUploadStatusDelegate$UploadStatusHolder$$ViewBinder<T extends com.dorvevo.everalbumapp.feed.adapterdelegates.StoryUploadStatusDelegate.UploadStatusHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView also checks the found view against the field's type and uses the same field
    // description in its error.
    view = finder.findRequiredView(source, R.id.upload_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.upload_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.memorable_thumbnail, "field 'memorableThumbnail'");
    target.memorableThumbnail = finder.castView(view, R.id.memorable_thumbnail, "field 'memorableThumbnail'");
    view = finder.findRequiredView(source, R.id.feed_action_title, "field 'feedActionTitle'");
    target.feedActionTitle = finder.castView(view, R.id.feed_action_title, "field 'feedActionTitle'");
    view = finder.findRequiredView(source, R.id.feed_action_subtitle, "field 'feedActionSubtitle'");
    target.feedActionSubtitle = finder.castView(view, R.id.feed_action_subtitle, "field 'feedActionSubtitle'");
    view = finder.findRequiredView(source, R.id.feed_action_icon, "field 'feedActionIcon'");
    target.feedActionIcon = finder.castView(view, R.id.feed_action_icon, "field 'feedActionIcon'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.memorableThumbnail = null;
    target.feedActionTitle = null;
    target.feedActionSubtitle = null;
    target.feedActionIcon = null;
  }
}
