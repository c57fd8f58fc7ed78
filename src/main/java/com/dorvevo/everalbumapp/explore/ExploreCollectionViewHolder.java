/*
 * Base holder for explore collection tiles: it remembers the bound collection and, when its item
 * is tapped, opens ExploreCollectionBrowserActivity with that collection and an analytics context
 * string as intent extras.
 */
package com.dorvevo.everalbumapp.explore;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvevo.model.MemorableCategory;

public abstract class ExploreCollectionViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {
  private final String analyticsContext;
  private MemorableCategory collection;

  public ExploreCollectionViewHolder(View itemView, String analyticsContext) {
    super(itemView);
    this.analyticsContext = analyticsContext;
    // The holder listens to the whole item view, so subclasses get tap handling without wiring it.
    itemView.setOnClickListener(this);
  }

  public void setCollection(MemorableCategory collection) {
    this.collection = collection;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(v.getContext(), ExploreCollectionBrowserActivity.class);
    // The collection is whatever was bound last, possibly null.
    intent.putExtra("explore_collection_key", collection);
    intent.putExtra("analytics_open_context", analyticsContext);

    v.getContext()
     .startActivity(intent);
  }

}
