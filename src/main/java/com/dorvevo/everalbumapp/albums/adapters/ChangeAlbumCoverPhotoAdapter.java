/*
 * Shows photos in a grid so the user can pick a new album cover. The injected store parses each
 * cursor row into a Memorable, which is bound to a PhotoVH. The holder loads the image as a square
 * of the grid's cell width and shows a checkmark when the photo is the current cover. Taps go to
 * the listener set by setOnPhotoSelectedListener, along with the photo last bound to that holder.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.cursor.CursorRecyclerAdapter;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.grid.GridSpanSizeLookup;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;

import rx.functions.Action1;

public class ChangeAlbumCoverPhotoAdapter extends CursorRecyclerAdapter {

  MediaUrlBuilder urlBuilder;
  StoreQueries dataStore;
  ImageLoaderProvider requestManager;

  /**
   * Fixed at construction with no setter, so the checkmark stays on the photo that was the cover
   * when the adapter was made.
   */
  private long currentCoverPhotoId;
  private final int gridWidth;
  private GridSpanSizeLookup gridLayoutHelper;
  private Action1<Memorable> onPhotoSelectedListener;

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
    bindPhotoViewHolder((PhotoVH) holder, cursor);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createPhotoViewHolder(parent, viewType);
  }

  public ChangeAlbumCoverPhotoAdapter(Cursor cursor, int gridWidth,
                                      GridSpanSizeLookup gridLayoutHelper, long currentCoverPhotoId) {
    super(cursor);
    // Builds a ViewsComponent over the app component and injects this adapter through it, inside
    // the constructor and before any holder binds.
    ViewsComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
    this.gridWidth = gridWidth;
    this.gridLayoutHelper = gridLayoutHelper;
    this.currentCoverPhotoId = currentCoverPhotoId;
  }

  public PhotoVH createPhotoViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.image_check_card_view, parent, false);
    return new PhotoVH(itemView);
  }

  public void bindPhotoViewHolder(PhotoVH holder, Cursor cursor) {
    // The cursor is expected to sit on the row being bound when this is called.
    Memorable photo = dataStore.parseCursor(cursor, Memorable.class);
    holder.bind(photo);
  }

  public void setOnPhotoSelectedListener(Action1<Memorable> listener) {
    onPhotoSelectedListener = listener;
  }

  public class PhotoVH extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_check) ImageView ivCheckmark;
    @BindView(R.id.image_view)
    ImageView imageView;
    private Memorable photo;

    public PhotoVH(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The handler is attached once per holder and reads photo when tapped, so after recycling it
      // reports the latest bound photo; taps are dropped while no listener is set.
      imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onPhotoSelectedListener != null) {
            onPhotoSelectedListener.call(photo);
          }
        }
      });
    }

    public void bind(Memorable photo) {
      this.photo = photo;

      // Integer division: a 1000 px grid with 3 spans gives 333 px cells, and the remainder is
      // dropped.
      int cellWidth = gridWidth / gridLayoutHelper.getSpanCount();

      // Clears the recycled image first so a previous photo does not show while the new one loads.
      imageView.setImageResource(android.R.color.transparent);

      long photoId = photo.getMemorableId();
      requestManager.with(imageView.getContext()).setSize(cellWidth, cellWidth)
          .setSource(photo)
          .asDrawable()
          .centerCrop()
          .placeholder(R.color.dorvevo_gray_2)
          .into(imageView);

      // Matching is by memorable id alone, so only the photo with the stored cover id gets the
      // checkmark, and the GONE branch hides it again on recycled holders.
      boolean checkChecked = photoId == currentCoverPhotoId;

      ivCheckmark.setVisibility(checkChecked ? View.VISIBLE : View.GONE);
    }
  }
}
