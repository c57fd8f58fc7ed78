/*
 * Adds equal horizontal gaps to a grid with a fixed column count and a fixed gap below every item.
 * It mirrors left and right when the default locale reads right-to-left. For a
 * SelectableMemorableAdapter, the column is counted from the item's cursor position instead of its
 * raw adapter position.
 */
package com.dorvevo.everalbumapp.grid;

import android.graphics.Rect;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvevo.everalbumapp.adapters.SelectableMemorableAdapter;

import java.util.Locale;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position

        // For the selectable memorable adapter, shift the item position by the adapter's cursor position
        if (parent.getAdapter() instanceof SelectableMemorableAdapter) {
            // Example: if position 7 has cursor position 4, it becomes 7 - 4 - 1 = 2, so its
            // column is 2 % spanCount. A result of -1 leaves the position as is.
            int cursorPosition = ((SelectableMemorableAdapter) parent.getAdapter()).getCursorPositionOf(position);
            if (cursorPosition > -1) {
                position = position - cursorPosition - 1;
            }
        }

        int column = position % spanCount; // item column

        Locale locale = Locale.getDefault();
        if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
            // RTL orientation
            outRect.right = spacing * column / spanCount;
            // Example with spanCount 3 and spacing 12 in LTR: column 0 gets left 0 and right 8,
            // column 1 gets 4 and 4, and column 2 gets 8 and 0, so each gap is 12. In RTL the left
            // and right values swap.
            outRect.left = spacing - (column + 1) * spacing / spanCount;
        } else {
            // LTR orientation
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        // Every item, the last row included, gets the gap below it, and none above.
        outRect.bottom = spacing;
    }
}
