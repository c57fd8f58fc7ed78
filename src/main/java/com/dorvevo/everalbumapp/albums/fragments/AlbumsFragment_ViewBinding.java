/*
 * Connects an AlbumsFragment to its layout. The constructor stores the toolbar, search view, album
 * grid and state views on the fragment. Three views get click handlers: create_album_text and
 * create_abum_button both call onCreateAlbumClick, and search_button calls onSearchClick. It also
 * reads a margin and an elevation from resources. unbind clears the view fields and all three
 * listeners, and a second unbind call throws.
 */
package com.dorvevo.everalbumapp.albums.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.AlbumNueView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class AlbumsFragment_ViewBinding implements Unbinder {
  private AlbumsFragment target;

  /**
   * The create, search and create-button views are held here so unbind can detach their listeners.
   * Only createText among them also has a fragment field.
   */
  private View createAlbumTextView;

  private View searchButtonView;

  /**
   * Bound to the id create_abum_button, spelled that way in the layout ids.
   */
  private View createAlbumButtonView;

  public AlbumsFragment_ViewBinding(final AlbumsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the layout lacks the id or the view has another
    // type, so a layout change must keep these ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", AppBarLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.album_grid_view, "field 'recyclerView'", RecyclerView.class);
    target.albumNueView = Utils.findRequiredViewAsType(source, R.id.empty_state, "field 'albumNueView'", AlbumNueView.class);
    // The quoted text lists both the field and the handler, so a lookup failure names everything
    // that depends on this view.
    view = Utils.findRequiredView(source, R.id.create_album_text, "field 'createText' and method 'onCreateAlbumClick'");
    target.createText = Utils.castView(view, R.id.create_album_text, "field 'createText'", TextView.class);
    createAlbumTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateAlbumClick();
      }
    });
    target.loadingState = Utils.findRequiredView(source, R.id.loading_state, "field 'loadingState'");
    target.emptySearchView = Utils.findRequiredView(source, R.id.empty_search_result, "field 'emptySearchView'");
    target.emptySearchMatching = Utils.findRequiredViewAsType(source, R.id.empty_search_matching, "field 'emptySearchMatching'", TextView.class);
    // Only a click target; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.search_button, "method 'onSearchClick'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    // A second entry point to onCreateAlbumClick. Both create views lead to the same handler, so
    // changing it affects both.
    view = Utils.findRequiredView(source, R.id.create_abum_button, "method 'onCreateAlbumClick'");
    createAlbumButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateAlbumClick();
      }
    });

    // Resource values are read after all views are bound. They stay on the fragment after unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize gives an int pixel count, rounded from the dimension.
    target.toolbarTopMargin = res.getDimensionPixelSize(R.dimen.large_margin);
    // getDimension keeps the float pixel value unrounded, which suits an elevation.
    target.searchBarElevation = res.getDimension(R.dimen.general_elevation_toolbar);
  }

  @Override
  public void unbind() {
    AlbumsFragment target = this.target;
    // Guards against double unbind; the target reference is cleared before the fragment fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarContainer = null;
    target.searchView = null;
    target.recyclerView = null;
    target.albumNueView = null;
    target.createText = null;
    target.loadingState = null;
    target.emptySearchView = null;
    target.emptySearchMatching = null;

    // Each saved view loses its listener before its reference is dropped, so later clicks do not
    // reach the unbound fragment.
    createAlbumTextView.setOnClickListener(null);
    createAlbumTextView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    createAlbumButtonView.setOnClickListener(null);
    createAlbumButtonView = null;
  }
}
