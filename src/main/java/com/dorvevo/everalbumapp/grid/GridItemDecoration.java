/*
 * Adds equal spacing between cells of a GridLayoutManager grid, using a GridSpanSizeLookup to tell
 * full-width items, row edges and the footer apart. Horizontal spacing is split between
 * neighbouring cells so every inner gap has the full width. Vertical spacing goes below items
 * except in the bottom rows and the footer.
 */
package com.dorvevo.everalbumapp.grid;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvevo.everalbumapp.DisplayHelper;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final GridSpanSizeLookup spanSizeLookup;

    public GridItemDecoration(DisplayHelper displayHelper, GridSpanSizeLookup spanSizeLookup) {
        // The default gap is 1 dp in pixels; the float constructor truncates it to a whole pixel.
        this(displayHelper.dpToPx(1.0f), spanSizeLookup);
    }

    public GridItemDecoration(float spacing, GridSpanSizeLookup spanSizeLookup) {
        this.spacing = (int) spacing;
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final boolean fullSpan = spanSizeLookup.isFullSpan(position);

        if (!fullSpan) {
            // Edge items get spacing on their inner side only, and each column's share is sized so
            // all cells and gaps are equal. The right edge is checked first.
            final int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            if (spanSizeLookup.isRightEdge(position)) {
                // Example with spanCount 3 and spacing 10: the right edge gets left 6, the left
                // edge gets right 7, and the middle column gets left 3 and right 4. Both gaps are
                // 7+3 and 4+6 = 10. An item that counts as both edges takes this right-edge
                // branch.
                outRect.left = (spanCount - 1) * spacing / spanCount;
            } else if (spanSizeLookup.isLeftEdge(position)) {
                outRect.right = spacing - spacing / spanCount;
            } else {
                final int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }
        }

        if (position == 0) {
            outRect.top = 0;
        }

        // Full-span items count as bottom only when last. Other items count as bottom in the last
        // two positions, whatever the span count; with 10 items, those are positions 8 and 9.
        boolean isBottom = position >= parent.getAdapter().getItemCount() - (fullSpan ? 1 : 2);
        outRect.bottom = isBottom ? 0 : spacing;

        // The footer gets no vertical spacing at all, overriding the top and bottom values set
        // above.
        if (spanSizeLookup.isFooter(position)) {
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
