/*
 * Contract for one kind of list row: a delegate decides from the item list whether it claims an
 * adapter position, reports its view type, recognizes that type again, and creates and binds its
 * own holder.
 */
package com.dorvevo.everalbumapp.feed.adapterdelegates;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public interface AdapterDelegate<T, VH extends RecyclerView.ViewHolder> {
    public static final int INVALID_VIEW_TYPE = -1;

    int getItemViewType(@NonNull List<T> items, int position);

    boolean canHandlePosition(@NonNull List<T> items, int position);

    boolean isForViewType(int viewType);

    @NonNull
    VH onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(@NonNull List<T> items, int position, @NonNull VH holder);

}
