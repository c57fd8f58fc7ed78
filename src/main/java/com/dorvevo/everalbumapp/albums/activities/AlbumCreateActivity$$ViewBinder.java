/*
 * Binds an AlbumCreateActivity to its inflated layout and resources, after the parent binder has
 * bound the inherited members. bind looks up each view with a required lookup and casts it where
 * the field has a narrower type than View. It attaches the create-button click handler and reads
 * colors, drawables and a string from the source's context. unbind clears only the view fields and
 * leaves the resource values in place.
 */
package com.dorvevo.everalbumapp.albums.activities;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.R;

public class AlbumCreateActivity$$ViewBinder<T extends AlbumCreateActivity> extends ActionModeBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The parent binder runs first, so the base-class fields such as the toolbar are set before
    // this class's views are wired.
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = view;
    view = (View) finder.findRequiredView(source, R.id.album_create_layout, "field 'albumCreateLayout'");
    target.albumCreateLayout = view;
    // This one lookup serves both the albumCreateButton field and the click listener, which is why
    // the description names both.
    view = (View) finder.findRequiredView(source, R.id.album_create_button, "field 'albumCreateButton' and method 'onAlbumCreateClick'");
    target.albumCreateButton = finder.castView(view, R.id.album_create_button, "field 'albumCreateButton'");
    // The debouncing listener sends a tap to onAlbumCreateClick, where the title is validated and
    // the create request is sent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onAlbumCreateClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.album_title, "field 'albumTitle'");
    target.albumTitle = finder.castView(view, R.id.album_title, "field 'albumTitle'");
    view = (View) finder.findRequiredView(source, R.id.album_name_text_input_layout, "field 'albumNameTextInput'");
    target.albumNameTextInput = finder.castView(view, R.id.album_name_text_input_layout, "field 'albumNameTextInput'");
    // Resources come from the source's context, and each value is read once per bind.
    Resources res = finder.getContext(source).getResources();
    target.statusBarGray = res.getColor(R.color.dorvevo_gray_3);
    target.statusBarBlue = res.getColor(R.color.dorvevo_blue_1);
    target.backButton = res.getDrawable(R.drawable.ic_arrow_back_white_24dp);
    target.closeButtonGrey = res.getDrawable(R.drawable.ic_action_mode_close_grey_24dp);
    target.titleEmptyError = res.getString(R.string.album_title_cannot_be_empty);
  }

  @Override public void unbind(T target) {
    // The parent's unbind runs first and clears the inherited view fields.
    super.unbind(target);

    target.fragmentContainer = null;
    target.albumCreateLayout = null;
    target.albumCreateButton = null;
    target.albumTitle = null;
    target.albumNameTextInput = null;
  }
}
