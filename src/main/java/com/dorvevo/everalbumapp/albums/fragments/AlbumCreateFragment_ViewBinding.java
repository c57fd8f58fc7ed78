/*
 * Wires an AlbumCreateFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the fragment. It hooks the create button to
 * onAlbumCreateClick and reads a color and an error string from resources. unbind reverses this
 * exactly once: it nulls the view fields and detaches the click listener, while the resource
 * values stay set.
 */
package com.dorvevo.everalbumapp.albums.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.AlbumCreateNueView;

public class AlbumCreateFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null and uses that as its
   * already-cleared marker.
   */
  private AlbumCreateFragment target;

  /**
   * Kept so unbind can remove the click listener, because target.albumCreateButton is nulled
   * first.
   */
  private View albumCreateButtonView;

  public AlbumCreateFragment_ViewBinding(final AlbumCreateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view is not of the given class; the quoted text names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.existingAlbumsList = Utils.findRequiredView(source, R.id.existing_albums_view, "field 'existingAlbumsList'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.albumCreateNue = Utils.findRequiredViewAsType(source, R.id.album_create_nue, "field 'albumCreateNue'", AlbumCreateNueView.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'albumTitle'", EditText.class);
    // Looked up as a plain View first so the same object can serve as the click source and then be
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.album_create_button, "field 'albumCreateButton' and method 'onAlbumCreateClick'");
    target.albumCreateButton = Utils.castView(view, R.id.album_create_button, "field 'albumCreateButton'", TextView.class);
    albumCreateButtonView = view;
    // A debouncing listener drops repeated taps that arrive before it re-enables itself, so a
    // double tap calls onAlbumCreateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlbumCreateClick();
      }
    });
    target.albumNameTextInput = Utils.findRequiredViewAsType(source, R.id.album_name_text_input_layout, "field 'albumNameTextInput'", TextInputLayout.class);

    // Resources come from the layout's context, so theme and configuration match the inflated
    // views.
    Context context = source.getContext();
    Resources res = context.getResources();
    // A resolved color int, not a resource id.
    target.statusBarBlue = ContextCompat.getColor(context, R.color.dorvevo_blue_1);
    target.titleEmptyError = res.getString(R.string.album_title_cannot_be_empty);
  }

  @Override
  public void unbind() {
    AlbumCreateFragment target = this.target;
    // A second unbind call fails here instead of touching already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.existingAlbumsList = null;
    target.recyclerView = null;
    target.albumCreateNue = null;
    target.albumTitle = null;
    target.albumCreateButton = null;
    target.albumNameTextInput = null;

    // Detaching the listener keeps the view from calling back into a fragment whose fields are now
    // null.
    albumCreateButtonView.setOnClickListener(null);
    albumCreateButtonView = null;
  }
}
