/*
 * Shows one square thumbnail per cursor row in a RecyclerView, each item being a bare ImageView.
 * createThumbnailViewHolder sizes the view from the two dimension fields and reads them from
 * resources when they hold -1. bindThumbnail takes memorableId, memorableType and localUrl from
 * the current row and hands them to the injected image loader, so requestManager has to be set
 * before binding starts.
 */
package com.dorvevo.everalbumapp.albums.activities;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.cursor.CursorRecyclerAdapter;
import com.dorvevo.model.MemorableType;

public class UploadThumbnailAdapter extends CursorRecyclerAdapter {
  ImageLoaderProvider requestManager;

  /**
   * The width is used for both sides of the cell and of the requested bitmap; the padding is
   * applied only at the start and end.
   */
  int thumbnailWidth;
  int thumbnailPadding;

  @Override public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
    bindThumbnail((ThumbnailViewHolder) holder, cursor);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createThumbnailViewHolder(parent, viewType);
  }

  public void bindThumbnail(ThumbnailViewHolder holder, Cursor cursor) {
    long memorableId = getMemorableId(cursor);
    // A row counts as video only when memorableType equals the VIDEO name exactly; any other
    // value, including null, is loaded as an image.
    boolean isVideo = MemorableType.VIDEO.toString().equals(cursor.getString(cursor.getColumnIndex("memorableType")));
    String localUrl = cursor.getString(cursor.getColumnIndex("localUrl"));

    requestManager.with(holder.itemView.getContext())
        .setSize(thumbnailWidth, thumbnailWidth)
        .setMemoryId(memorableId, localUrl, isVideo)
        .asBitmap()
        .centerCrop()
        .dontAnimate()
        .into((ImageView)holder.itemView);
  }

  private long getMemorableId(Cursor cursor) {
    return cursor.getLong(cursor.getColumnIndex("memorableId"));
  }

  public ThumbnailViewHolder createThumbnailViewHolder(ViewGroup parent, int viewType) {
    ImageView imageView = new ImageView(parent.getContext());

    // -1 marks a dimension that still has to be read from the resources
    if (thumbnailWidth == -1) {
      thumbnailWidth = parent.getContext().getResources().getDimensionPixelSize(R.dimen.upload_thumbnail_width);
    }
    if (thumbnailPadding == -1) {
      thumbnailPadding = parent.getContext().getResources().getDimensionPixelSize(R.dimen.half_list_grid_spacing);
    }
    imageView.setPaddingRelative(thumbnailPadding, 0, thumbnailPadding, 0);
    // Cells are thumbnailWidth square and the padding sits inside that square, so the image area
    // is narrower than the cell by twice the padding.
    imageView.setLayoutParams(new ViewGroup.LayoutParams(thumbnailWidth, thumbnailWidth));

    return new ThumbnailViewHolder(imageView);
  }

  /**
   * Starts with a null cursor and leaves requestManager for an injector to fill.
   */
  protected UploadThumbnailAdapter() {
    super(null);
  }

  static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public ThumbnailViewHolder(View view) {
      super(view);
    }
  }
}
