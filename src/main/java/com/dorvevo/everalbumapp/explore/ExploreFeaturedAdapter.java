/*
 * Feeds a horizontal list of featured collections, sizing each tile to half the screen width. The
 * display helper is injected in the constructor and used right away to work out that width.
 * setItems replaces the list and triggers a full rebind.
 */
package com.dorvevo.everalbumapp.explore;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.model.MemorableCategory;

import java.util.ArrayList;
import java.util.List;

public class ExploreFeaturedAdapter extends RecyclerView.Adapter<ExploreFeaturedItemViewHolder> {
  DisplayHelper display;

  private List<MemorableCategory> items;
  private final float tileWidth;

  public ExploreFeaturedAdapter() {
    // Injection must come first, since the next lines read display.
    DorvevoApp.getInstance()
                .getComponent()
                .inject(this);

    this.items = new ArrayList<>();
    // A screen 1080 pixels wide gives tiles 540 wide.
    this.tileWidth = display.getScreenSize().x/2;
  }

  @Override public ExploreFeaturedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v =
        LayoutInflater.from(parent.getContext())
                      .inflate(R.layout.explore_featured_item, parent, false);
    return new ExploreFeaturedItemViewHolder(v,
        (int) tileWidth);
  }

  @Override public void onBindViewHolder(ExploreFeaturedItemViewHolder holder, int position) {
    // Positions stay below items.size because getItemCount returns that size.
    holder.setCollection(items.get(position));
  }

  @Override public int getItemCount() {
    return items.size();
  }

  /**
   * Stores the caller's list itself, not a copy.
   */
  public void setItems(List<MemorableCategory> items) {
    this.items = items;
    notifyDataSetChanged();
  }
}
