/*
 * Lists albums below a fixed first row in a picker for adding items to an album. Positions are
 * shifted by one: getItemCount adds one to the cursor count, getItemViewType gives 0 for the first
 * row and 1 for the rest, createAlbumViewHolder inflates the matching layout, and onBindViewHolder
 * passes position minus one to the holder. Album rows read the shared cursor, parse an Album
 * through the injected store and report taps to the listener set by setOnAlbumClickListener.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.cursor.CursorRecyclerAdapter;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Album;

import rx.functions.Action1;

public class AddToAlbumsAdapter extends CursorRecyclerAdapter {
  ImageLoaderProvider requestManager;
  DisplayHelper dimensionUtil;
  StoreQueries dataStore;
  private int placeholderResId;
  /**
   * Optional; taps are ignored while it is null.
   */
  private Action1<Album> albumClickListener;

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
    bindEmptyCursor((AddToAlbumsViewHolder) holder, cursor);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindAlbumViewHolder((AddToAlbumsViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createAlbumViewHolder(parent, viewType);
  }

  public AddToAlbumsAdapter(int placeholderResId, Cursor cursor) {
    super(cursor);
    // Injection runs inside the constructor, so requestManager, dimensionUtil and dataStore are
    // filled before any holder can bind.
    DorvevoApp.getInstance().getAppComponent().inject(this);
    this.placeholderResId = placeholderResId;
  }

  public AddToAlbumsViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
    // Type 1 gets the album cell layout; any other type, which is 0 from getItemViewType, gets a
    // plain AddToAlbumsViewHolder whose bind does nothing.
    if (viewType == 1) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_cell, parent, false);
      return new AlbumViewHolder(view);
    }
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_to_existing_album, parent, false);
    return new AddToAlbumsViewHolder(view);
  }

  // Position 0 is the "add to existing album" row, albums follow it
  public void bindAlbumViewHolder(AddToAlbumsViewHolder holder, int position) {
    if (position == 0) {
      return;
    }
    // Converts the adapter position to a cursor row: adapter position 3 reads cursor row 2.
    holder.bind(position - 1);
  }

  public void bindEmptyCursor(AddToAlbumsViewHolder holder, Cursor cursor) {
  }

  @Override
    public int getItemCount() {
    // Adds one item for the leading row, so 5 albums give 6 items.
    return super.getItemCount() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      return 0;
    }
    return 1;
    }

  public void setOnAlbumClickListener(Action1<Album> listener) {
    albumClickListener = listener;
  }

  public class AddToAlbumsViewHolder extends RecyclerView.ViewHolder {

    public AddToAlbumsViewHolder(View view) {
      super(view);
    }

    public void bind(int position) {
    }
  }

  public class AlbumViewHolder extends AddToAlbumsViewHolder {
    @BindView(R.id.album_image_view) ImageView albumCoverImageView;
    @BindView(R.id.album_name_text_view) TextView albumName;
    @BindView(R.id.num_photos) TextView numPhotos;

    public AlbumViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @Override
    public void bind(int position) {
      // Rows the cursor cannot reach are hidden rather than left showing content from a recycled
      // view.
      if (cursor.moveToPosition(position)) {
        // Visibility is reset because a recycled holder may have been hidden by the else branch.
        itemView.setVisibility(View.VISIBLE);
        final Album album = dataStore.parseCursor(cursor, Album.class);
        numPhotos.setText(album.formatMemorablesCount(itemView.getContext(), R.plurals.photo_spec));
        albumName.setText(album.getName());
        // The cover is loaded by the album's cover photo id, and the second size argument is 64 dp
        // rounded to pixels, for example 168 px at a density of 2.625.
        requestManager.with(itemView.getContext())
          .setSize(placeholderResId, Math.round(dimensionUtil.dpToPx(64.0F)))
            .setMemoryId(album.getCoverPhotoId())
            .asDrawable()
            .dontAnimate()
            .dontAnimate()
            .into(albumCoverImageView);
        // The handler captures this row's album and is replaced on each bind, so a recycled holder
        // reports the album it now shows; albumClickListener is read at tap time, so a later
        // setter call still takes effect.
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (albumClickListener != null) {
              albumClickListener.call(album);
            }
          }
        });
      } else {
        itemView.setVisibility(View.GONE);
      }
    }
  }
}
