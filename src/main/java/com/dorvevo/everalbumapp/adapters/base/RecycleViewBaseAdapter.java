package com.dorvevo.everalbumapp.adapters.base;

import android.os.Build;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecycleViewBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH>
{

    /**
     * The shorter delay applies on API 21 and above.
     */
    protected static final int NOTIFY_CHANGE_DELAY_TIME = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                                          ? 50 : 150;

    //access to the list items given T.
    protected List<T> mItems = new ArrayList<>();

    //sets all the items to the new list and updates the datasets
    public void setItems(List<T> items) {
        // The caller's list is kept by reference, so later outside changes skip notification.
        mItems = items;
        notifyDataSetChanged();
    }

    //the old size is where the inserted range starts.
    public void addItems(List<T> items) {
        // Reading the size before addAll gives the insert start; a null list throws at addAll.
        final int oldStart = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(oldStart, items.size());
    }

    public void addItem(T item) {
        int oldStart = mItems.size(); //<note: this is the count (where we want to start adding)
        mItems.add(item);
        notifyItemInserted(oldStart);
    }

    public void addItem(int position, T item) {
        // position == size is allowed and appends.
        if(position < 0 || position > mItems.size()) throw new IndexOutOfBoundsException();
        mItems.add(position, item);
        notifyItemInserted(position);
    }

    public T getFirst() {
        return getItem(0);
    }

    public T getLast() {
        // Returns null on an empty list, since getItem(-1) is out of range.
        return getItem(mItems.size()-1);
    }

    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return (mItems.size() == 0 || position < 0 || position >= mItems.size())
               ? null : mItems.get(position);
    }

    public int getItemPos(T item) {
        // Matches by equals(); returns -1 when absent.
        return mItems.indexOf(item);
    }

    public void clearItems() {
        // Notify before clear, while the size still holds the removed count.
        notifyItemRangeRemoved(0, mItems.size());
        mItems.clear();
    }

    public List<T> getItems() {
        // This is the live list; changing it directly sends no notifications.
        return mItems;
    }

    public boolean contains(T item) {
        return mItems.contains(item);
    }

    @Override public int getItemCount() {
        return mItems.size();
    }
}
