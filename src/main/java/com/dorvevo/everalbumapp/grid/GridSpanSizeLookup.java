/*
 * Sets how many spans each position in a GridLayoutManager takes. There is an optional header at
 * position 0 and an optional footer right after it (position 1 with a header, 0 without). The
 * header, the footer, and content items whose adjusted index falls at or past spanCount within
 * each rowSize-long cycle take the full width; all other items take one span. The edge and footer
 * checks are also used by GridItemDecoration for spacing.
 */
package com.dorvevo.everalbumapp.grid;

import android.support.v7.widget.GridLayoutManager;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final boolean hasHeader;
    private final boolean hasFooter;
    private final int spanCount;
    private final int rowSize;

    public GridSpanSizeLookup(boolean hasHeader, boolean hasFooter, int spanCount, int rowSize) {
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        this.spanCount = spanCount;
        this.rowSize = rowSize;
    }

    @Override
    public int getSpanSize(int position) {
        return isFullSpan(position) ? spanCount : 1;
    }

    public int getSpanCount() {
        return spanCount;
    }

    /**
     * Header and footer both come before the content, so one is subtracted for each and the first
     * content item gets index 0.
     */
    private int adjustPosition(int position) {
        int newPosition = position;
        if (hasHeader) {
            newPosition--;
        }
        if (hasFooter) {
            newPosition--;
        }

        return newPosition;
    }

    public boolean isFullSpan(int position) {
        // Example with spanCount 3, rowSize 4, header and footer: position 2 gives 0 % 4 = 0, one
        // span; position 5 gives 3 % 4 = 3 ≥ 3, full span. So every fourth content item fills a
        // row.
        return isHeader(position) ||
                isFooter(position) ||
                spanCount == 1 ||
                adjustPosition(position) % rowSize >= spanCount;
    }

    private int headerPosition() {
        return hasHeader ? 0 : -1;
    }

    private int footerPosition() {
        if (hasFooter) {
            return hasHeader ? 1 : 0;
        } else {
            return -1;
        }
    }

    private boolean isHeader(int position) {
        return hasHeader && position == headerPosition();
    }

    public boolean isFooter(int position) {
        return hasFooter && position == footerPosition();
    }

    public boolean isLeftEdge(int position) {
        // Full-span items count as both left and right edge. Other items use their adjusted index
        // modulo spanCount, not modulo rowSize.
        return isFullSpan(position) || adjustPosition(position) % spanCount == 0;
    }

    public boolean isRightEdge(int position) {
        return isFullSpan(position) || adjustPosition(position) % spanCount == spanCount - 1;
    }

}
