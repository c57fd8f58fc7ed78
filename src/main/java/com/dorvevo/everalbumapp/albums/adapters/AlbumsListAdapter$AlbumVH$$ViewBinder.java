/*
 * Looks up each child view of an album row by resource id inside the given source and stores it in
 * the matching AlbumVH field. findRequiredView fails at bind time if a view is absent. unbind
 * clears the same seven references.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class AlbumsListAdapter$AlbumVH$$ViewBinder<T extends com.dorvevo.everalbumapp.albums.adapters.AlbumsListAdapter.AlbumVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's declared type; the quoted field description
    // is only used to label an error.
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.title_text_view, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_text_view, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.album_photo_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.album_photo_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.album_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.album_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.album_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.album_status, "field 'tvStatus'");
    // The divider and the information layout are declared as plain View, so the found view is
    // assigned without a cast.
    view = finder.findRequiredView(source, R.id.divider, "field 'vDivider'");
    target.vDivider = view;
    view = finder.findRequiredView(source, R.id.information_layout, "field 'informationLayout'");
    target.informationLayout = view;
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the row's views be released once the target no longer needs them.
    target.imageView = null;
    target.titleTextView = null;
    target.tvCount = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.vDivider = null;
    target.informationLayout = null;
  }
}
