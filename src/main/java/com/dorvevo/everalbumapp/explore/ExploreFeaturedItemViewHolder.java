/*
 * Fills one featured tile in the explore grid from a collection: its title, category title, a
 * photo count and a thumbnail. Dependencies are injected when the holder is built, and then the
 * views are bound. setCollection sets every one of these views each time, so a reused holder does
 * not keep text from an earlier collection.
 */
package com.dorvevo.everalbumapp.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.glide.transformations.ThumbnailTransformation;
import com.dorvevo.model.MemorableCategory;

import javax.inject.Inject;

public class ExploreFeaturedItemViewHolder extends ExploreCollectionViewHolder {

  private final int thumbnailSize;
  @BindView(R.id.featured_tile) ImageView tile;
  @BindView(R.id.featured_title) TextView title;
  @BindView(R.id.featured_photo_count) TextView photoCount;
  @BindView(R.id.featured_category) TextView category;
  @Inject ImageLoaderProvider glide;

  public ExploreFeaturedItemViewHolder(View itemView, int thumbnailSize) {
    super(itemView, "featured_category");
    // Injection runs before binding, so the image loader is ready by the time setCollection can be
    // called.
    ViewsComponent.builder()
        .appComponent(DorvevoApp.getInstance().getAppComponent())
        .build()
        .inject(this);
    ButterKnife.bind(this, itemView);
    this.thumbnailSize = thumbnailSize;
  }

  /**
   * The thumbnail is requested thumbnailSize wide and twice that high, so a size of 200 asks for a
   * 200 by 400 bitmap; it is loaded without animation and put through the thumbnail
   * transformation.
   */
  @Override
  public void setCollection(MemorableCategory collection) {
    super.setCollection(collection);
    title.setText(collection.getTitle());
    // Without memorables the count text is cleared.
    if (collection.hasMemorables()) {
      // The count is the number of memorables, passed both as the plural quantity and as the
      // format argument; 3 memorables pick the plural form for 3 with 3 filled in.
      int photoCountValue = collection.getMemorables().length;
      String photoCountString =
          itemView.getContext()
              .getResources()
              .getQuantityString(R.plurals.photo_spec, photoCountValue, photoCountValue);
      photoCount.setText(photoCountString);
    } else {
      photoCount.setText("");
    }

    //noinspection SuspiciousNameCombination
    glide.with(itemView.getContext())
        .setSize(thumbnailSize, thumbnailSize * 2)
        .setMemoryId(collection.getThumbnailId())
        .asBitmap()
        .dontAnimate()
        .transform(new ThumbnailTransformation(itemView.getContext()))
        .into(tile);
    category.setText(collection.getCategoryTitle());
  }
}
