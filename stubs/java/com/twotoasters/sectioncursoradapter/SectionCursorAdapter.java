// Stand-in for the SectionCursorAdapter library (not served): a CursorAdapter that puts a header
// row before each run of rows whose section (getSectionFromCursor) differs from the row before.
// Only the members the app calls.
package com.twotoasters.sectioncursoradapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionCursorAdapter extends CursorAdapter {
    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final LayoutInflater layoutInflater;
    /** One entry per row of the list: a section object, or the Integer cursor position. */
    private final List<Object> rows = new ArrayList<>();
    private final List<Boolean> isSection = new ArrayList<>();

    public SectionCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        layoutInflater = LayoutInflater.from(context);
        buildRows(cursor);
    }

    protected abstract Object getSectionFromCursor(Cursor cursor);

    protected abstract View newSectionView(Context context, Object item, ViewGroup parent);

    protected abstract void bindSectionView(View convertView, Context context, int position, Object item);

    protected abstract View newItemView(Context context, Cursor cursor, ViewGroup parent);

    protected abstract void bindItemView(View convertView, Context context, Cursor cursor);

    protected LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        buildRows(newCursor);
        return super.swapCursor(newCursor);
    }

    private void buildRows(Cursor cursor) {
        rows.clear();
        isSection.clear();
        if (cursor == null || !cursor.moveToFirst()) {
            return;
        }
        Object last = null;
        do {
            Object section = getSectionFromCursor(cursor);
            if (rows.isEmpty() || (section != null && !section.equals(last))) {
                rows.add(section);
                isSection.add(true);
                last = section;
            }
            rows.add(cursor.getPosition());
            isSection.add(false);
        } while (cursor.moveToNext());
    }

    @Override
    public int getCount() {
        return getCursor() == null ? 0 : rows.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSection.get(position) ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSection.get(position);
    }

    @Override
    public Object getItem(int position) {
        if (isSection.get(position)) {
            return rows.get(position);
        }
        getCursor().moveToPosition((Integer) rows.get(position));
        return getCursor();
    }

    @Override
    public long getItemId(int position) {
        return isSection.get(position) ? 0 : super.getItemId((Integer) rows.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (isSection.get(position)) {
            Object section = rows.get(position);
            View view = convertView != null ? convertView : newSectionView(context, section, parent);
            bindSectionView(view, context, position, section);
            return view;
        }
        Cursor cursor = getCursor();
        cursor.moveToPosition((Integer) rows.get(position));
        View view = convertView != null ? convertView : newView(context, cursor, parent);
        bindView(view, context, cursor);
        return view;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return newItemView(context, cursor, parent);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        bindItemView(view, context, cursor);
    }
}
