/*
 * Base adapter that shows an in-memory list, with subclasses supplying the view holders.
 */
package com.dorvevo.everalbumapp.adapters.cursor;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for encapsulating statically laid out list
 */

public abstract class ListRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Starts empty, so the item count is 0 until setItems is called.
     */
    protected List<T> items = new ArrayList<>();

    public void setItems(List<T> items) {
        this.items = items;
        try {
            notifyDataSetChanged();
        } catch (NullPointerException exception) {
            // ignored
        }
    }

    public T getItem(int index) {
        // Returns null instead of throwing for any index outside the list, such as -1 or size().
        if (items.size() == 0 || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
