/*
 * Feeds a category screen's RecyclerView with collection tiles, choosing among three holder
 * layouts by position. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder hands each holder its collection. setItems swaps the backing list
 * and asks the RecyclerView to rebind everything. Holders can open the collection browser on
 * click.
 */
package com.dorvevo.everalbumapp.explore;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.model.MemorableCategory;
import com.dorvevo.model.Suggestion;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ExploreCategoryAdapter extends RecyclerView.Adapter<ExploreCollectionViewHolder> {
  /**
   * Held weakly so the adapter does not keep the fragment alive; if the fragment has been
   * collected, featured holders receive null.
   */
  private final WeakReference<ExploreCategoryFragment> fragment;
  private List<MemorableCategory> items;
  private final Suggestion category;
  /**
   * Raw pixel size from the dimension resource; it is truncated when passed on, so 120.7 becomes
   * 120.
   */
  private final float tileDimension;

  public ExploreCategoryAdapter(ExploreCategoryFragment fragment, Suggestion category) {
    this.fragment = new WeakReference<>(fragment);
    this.items = new ArrayList<>();
    this.category = category;

    Resources r = fragment.getResources();
    tileDimension = r.getDimension(R.dimen.explore_tile_dim);
  }

  @Override public ExploreCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View v;
    switch (viewType) {
      case 0:
        v = LayoutInflater.from(parent.getContext())
                          .inflate(R.layout.explore_collection_featured, parent, false);
        return new ExploreCategoryFeaturedItemViewHolder(v, fragment.get());

      case 1:
        v =
            LayoutInflater.from(parent.getContext())
                          .inflate(R.layout.explore_collection_item, parent, false);
        return new ExploreCategoryItemViewHolder(v, (int) tileDimension);

      case 2:
        v = LayoutInflater.from(parent.getContext())
                          .inflate(R.layout.explore_empty_category, parent, false);
        return new ExploreEmptyCategoryViewHolder(category, v);

      default:
        throw new RuntimeException("Illegal view type");
    }
  }

  @Override public void onBindViewHolder(ExploreCollectionViewHolder holder, int position) {
    // Positions past the list, which only the extra tile at position 1 reaches, bind a null
    // collection.
    holder.setCollection(position < items.size() ? items.get(position) : null);
  }

  // A category with a single collection gets an extra empty-category tile after it.
  @Override public int getItemCount() {
    // With one item the count is 2, with three items it is 3, and with none it is 0.
    return items.size() == 1 ? items.size() + 1 : items.size();
  }

  // 0: featured first tile, 2: empty-category tile, 1: regular tile.
  @Override public int getItemViewType(int position) {
    // One item gives types 0 then 2. Three items give types 0, 1, 1.
    return position == 0 ? 0 : position == 1 && items.size() == 1 ? 2 : 1;
  }

  /**
   * Keeps the caller's list itself rather than a copy, so later changes to it show only after the
   * next notify.
   */
  public void setItems(List<MemorableCategory> items) {
    this.items = items;
    notifyDataSetChanged();
  }
}
