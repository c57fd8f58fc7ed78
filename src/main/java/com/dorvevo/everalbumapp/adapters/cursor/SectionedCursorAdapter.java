package com.dorvevo.everalbumapp.adapters.cursor;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import com.dorvevo.everalbumapp.adapters.SectionIndex;

/**
 * Adapter class for interleaving section headers into a cursor.
 */

public abstract class SectionedCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The cursor containing the list items
     */
    private Cursor cursor;

    /**
     * Index of the section headers, built from the index cursor
     */
    private SectionIndex sectionIndex;

    /**
     * The column index handed to the section index
     */
    private int idColumn;

    /**
     * Whether the Adapter should consider itself "invalid" when either cursor is null
     */
    private boolean invalidateOnNull;

    /**
     * invalidateOnNull must be set before setCursors, which reads it.
     */
    public SectionedCursorAdapter(Cursor indexCursor,
                                  Cursor cursor,
                                  int idColumn) {
        setInvalidateOnNull(true);
        setCursors(indexCursor, cursor, idColumn);
    }

    /**
     * A function to set the cursors for this class. If {@link #invalidateOnNull} is true,
     * then null cursor(s) will invalidate the Adapter.
     *
     * @param indexCursor The cursor describing item ids and position for each header
     * @param cursor      The cursor describing additional list items
     */
    private void setCursors(Cursor indexCursor, Cursor cursor, int column) {
        // In invalidating mode, a null in either cursor drops both. idColumn is still stored so
        // the two-argument changeCursor can reuse it.
        if (invalidateOnNull && (cursor == null || indexCursor == null)) {
            this.sectionIndex = null;
            this.cursor = null;
        } else {
            this.sectionIndex = new SectionIndex(indexCursor, column);
            this.cursor = cursor;
        }
        idColumn = column;
    }

    private int countItems(boolean includeHeaders) {
        int itemCount = 0;
        // Headers count only while both cursors are present. An empty item cursor returns 0 even
        // when headers exist. For example, 3 headers and 10 rows give 13, but 3 headers and 0 rows
        // give 0.
        if (hasCursors() && includeHeaders) {
            itemCount += sectionIndex.getCount();
        }
        int cursorCount = getCursorCount();
        if (hasCursors()) {
            if (cursorCount > 0) {
                itemCount += cursorCount;
            } else {
                return 0;
            }
        }
        return itemCount;
    }

    /**
     * Provides a safe way to get the count of items in the cursor
     *
     * @return The total number of items in the cursor
     */
    private int getCursorCount() {
        if (cursor != null && !cursor.isClosed()) {
            return cursor.getCount();
        }
        return 0;
    }

    /**
     * Requires a section index. After null cursors invalidate the adapter, sectionIndex is null
     * and this call throws.
     */
    public SectionIndex.SectionHeader getHeader(int rootPosition) {
        return sectionIndex.getHeader(rootPosition);
    }

    /**
     * Converts a raw root cursor position into a "cursor" position
     * where item 0 is the first item in the cursor
     *
     * @param adapterPosition The raw root cursor item position
     * @return The "cursor" position for this item
     */
    public int toCursorPosition(int adapterPosition) {
        if (hasCursors() && hasSections()) {
            return sectionIndex.toCursorPosition(adapterPosition);
        }
        return adapterPosition;
    }

    /**
     * Retrieves the adapter position of the first item in the section
     * header preceding this one
     *
     * @param adapterPosition The adapter position of the header to find the preceding header
     * @return The position of the preceding header, or -1 if there are no sections
     */
    public int getPrecedingSectionStart(int adapterPosition) {
        // hasCursors guarantees sectionIndex is non-null before it is queried.
        if (hasCursors() && sectionIndex.hasSections()) {
            return sectionIndex.getPrecedingSectionStart(adapterPosition);
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasCursors() && hasSections()) {
            if (sectionIndex.isHeader(position)) {
                // View type 0 is a header and 1 is a list item. Without sections every position is
                // type 1.
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return countItems(true);
    }

    public void changeCursor(Cursor indexCursor, Cursor cursor) {
        changeCursor(indexCursor, cursor, idColumn);
    }

    public void changeCursor(Cursor indexCursor, Cursor cursor, int idColumn) {
        // The old item cursor is closed before the new cursors are applied. The index cursor is
        // only passed to a new SectionIndex and is not closed here.
        final Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
        setCursors(indexCursor, cursor, idColumn);
        if (cursor != null && this.cursor == null) {
            cursor.close();
        }
        notifyDataSetChanged();
    }

    private Cursor swapCursor(Cursor newCursor) {
        Cursor old = null;
        if (newCursor != cursor) {
            old = cursor;
            cursor = newCursor;
        }
        return old;
    }

    public void close() {
        // The closed cursor stays referenced. getCursorCount reports 0 for a closed cursor, so
        // getItemCount becomes 0.
        if (cursor != null) {
            cursor.close();
            notifyDataSetChanged();
        }
    }

    public void moveCursorTo(int cursorPosition) throws IllegalStateException {
        // A closed cursor is treated the same as a missing one.
        if (cursor == null || cursor.isClosed()) {
            throw new IllegalStateException("cursor is null");
        }
        if (!cursor.moveToPosition(cursorPosition)) {
            throw new IllegalStateException("position is invalid: " + cursorPosition);
        }
    }

    public void setInvalidateOnNull(boolean invalidate) {
        invalidateOnNull = invalidate;
    }

    private boolean hasCursors() {
        return cursor != null && sectionIndex != null;
    }

    private boolean hasSections() {
        return hasCursors() && sectionIndex.hasSections();
    }

    public Cursor getCursor() {
        return cursor;
    }

    public SectionIndex getSectionIndex() {
        return sectionIndex;
    }
}
