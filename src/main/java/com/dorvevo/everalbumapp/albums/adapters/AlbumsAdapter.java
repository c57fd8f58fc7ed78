/*
 * Binds album rows from a Cursor into a RecyclerView. The constructor hands the cursor to
 * CursorRecyclerAdapter, then injects mapper and displayHelper from the app component and caches
 * the screen width. onCreateViewHolder inflates album_item and gives each AlbumsItemViewHolder
 * that width, and bindViewHolder converts the cursor into an Album with mapper before binding it.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.cursor.CursorRecyclerAdapter;
import com.dorvevo.everalbumapp.albums.viewholders.AlbumsItemViewHolder;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Album;

public class AlbumsAdapter extends CursorRecyclerAdapter<AlbumsItemViewHolder> {
  StoreQueries mapper;
  DisplayHelper displayHelper;

  /**
   * The x of displayHelper.getScreenSize(), read once at construction and passed to every holder
   * this adapter creates.
   */
  private final int thumbnailSize;

  public AlbumsAdapter(Cursor cursor) {
    super(cursor);
    // Injection must come before the next line, which reads displayHelper; otherwise it is still
    // null there.
    DorvevoApp.getInstance().getAppComponent().inject(this);
    thumbnailSize = displayHelper.getScreenSize().x;
  }

  @Override
  public AlbumsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.album_item, parent, false);
    return new AlbumsItemViewHolder(v, thumbnailSize);
  }

  @Override
  public void bindViewHolder(AlbumsItemViewHolder holder, Cursor cursor) {
    // mapper is filled by the inject call in the constructor, so it is set before any binding.
    holder.bindAlbum(mapper.parseCursor(cursor, Album.class));
  }
}
