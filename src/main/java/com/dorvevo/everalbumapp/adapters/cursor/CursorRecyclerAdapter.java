/*
 * Adapts a database Cursor to a RecyclerView by treating each cursor row as one list item, with
 * stable ids read from the row's "_id" column. Subclasses implement bindViewHolder, and
 * onBindViewHolder calls it only after moving the cursor to the bound position. changeCursor
 * replaces the cursor, closes the previous one and by default refreshes the list. Passing null
 * empties the list.
 */
package com.dorvevo.everalbumapp.adapters.cursor;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * Turns a cursor into a list recycler similar to {@link android.widget.CursorAdapter}
 */

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Cursor cursor;
    /**
     * True only while a non-null cursor is held; onBindViewHolder throws when it is false.
     */
    protected boolean valid;
    /**
     * Index of the "_id" column, or -1 when there is no cursor.
     */
    protected int idColumn;

    public CursorRecyclerAdapter(Cursor c) {
        setCursor(c);
    }

    private void setCursor(Cursor newCursor) {
        cursor = newCursor;
        valid = (cursor != null);
        // Throws if a non-null cursor has no "_id" column.
        idColumn = valid ? cursor.getColumnIndexOrThrow("_id") : -1;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        if (valid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // An out-of-range position makes moveToPosition return false, so the id falls back to 0.
        if (valid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumn);
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!valid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        bindViewHolder(holder, cursor);
    }

    public abstract void bindViewHolder(VH holder, Cursor cursor);

    public void changeCursor(Cursor cursor) {
        changeCursor(cursor, true);
    }

    /**
     * Passing false swaps and closes without refreshing, leaving the caller to notify later.
     */
    public void changeCursor(Cursor cursor, boolean notifyDataSetChanged) {
        Cursor old = swapCursor(cursor, notifyDataSetChanged);
        if (old != null) {
            old.close();
        }
    }

    public void close() {
        // Closes the current cursor and leaves the adapter invalid, so getItemCount returns 0.
        changeCursor(null);
    }

    private Cursor swapCursor(Cursor newCursor, boolean notifyDataSetChanged) {
        Cursor old = null;
        // Passing the cursor already held returns null, so the caller does not close it and no
        // refresh is sent.
        if (newCursor != cursor) {
            old = cursor;
            cursor = newCursor;
            if (newCursor != null) {
                idColumn = cursor.getColumnIndexOrThrow("_id");
                valid = true;
            } else {
                idColumn = -1;
                valid = false;
            }

            if (notifyDataSetChanged) {
                notifyDataSetChanged();
            }
        }
        return old;
    }
}
