package com.dorvevo.everalbumapp.adapters.base;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import com.dorvevo.everalbumapp.adapters.cursor.CursorRecyclerAdapter;

/**
 * A cursor-backed adapter whose subclasses bind each holder from the cursor moved to its row.
 */
public abstract class CursorAdapter<VH extends RecyclerView.ViewHolder> extends CursorRecyclerAdapter<VH> {

    public CursorAdapter(Cursor cursor) {
        super(cursor);
    }

    @Override
    public void bindViewHolder(VH holder, Cursor cursor) {
        onBindViewHolder(holder, cursor);
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);
}
