/*
 * Binds and releases the album delegate holder's cover image: bind finds the required
 * album_cover_photo view in the source and casts it into the holder's field, and unbind sets that
 * field back to null.
 */
package com.dorvevo.everalbumapp.feed.adapterdelegates;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class StoryAlbumDelegate$ViewHolder$$ViewBinder<T extends StoryAlbumDelegate.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_cover_photo, "field 'albumCoverPhoto'");
    target.albumCoverPhoto = finder.castView(view, R.id.album_cover_photo, "field 'albumCoverPhoto'");
  }

  @Override public void unbind(T target) {
    target.albumCoverPhoto = null;
  }
}
