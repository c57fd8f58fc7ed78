package com.dorvevo.everalbumapp.spannablegrid;

import android.support.v7.widget.GridLayoutManager;

public class SpannableGridLookup extends GridLayoutManager.SpanSizeLookup {

    private final boolean hasCoverPhoto;
    private final boolean hasGridHeader;
    private final int totalSpans;
    private final int repeatAfter;

    /**
     * An implementation of {@link GridLayoutManager.SpanSizeLookup} to be used with a set
     * of adapters that should have every {@code repeatAfter} item break to span all columns.
     * For example,
     *
     * +-----+-----+-----+-----+
     * |  1  |  2  |  3  |  4  |   totalSpans = 4, repeatAfter = 5
     * +-----+-----+-----+-----+
     * |           5           |
     * +-----+-----+-----+-----+
     * |  6  |  7  |  8  |  9  |
     * +-----+-----+-----+-----+
     * |          10           |
     * +-----+-----+-----+-----+
     * | 11  | 12  | 13  | 14  |
     * +-----+-----+-----+-----+
     * |          15           |
     * +-----+-----+-----+-----+
     *
     * @param hasCoverPhoto set to {@code true} if your adapter set includes a cover photo
     *                      in position 0. It always spans all columns.
     * @param hasGridHeader set to {@code true} if your adapter set includes a grid header
     *                      in the first (0 or 1) position(s). This header always spans all
     *                      columns.
     * @param totalSpans the number of spans in your {@link GridLayoutManager}
     * @param repeatAfter an {@code int} >= {@code totalSpans}, the items after which you'd like
     *                    to dedicate a full row span to one item
     */
    public SpannableGridLookup(boolean hasCoverPhoto, boolean hasGridHeader, int totalSpans, int repeatAfter) {
        this.hasCoverPhoto = hasCoverPhoto;
        this.hasGridHeader = hasGridHeader;
        this.totalSpans = totalSpans;
        this.repeatAfter = repeatAfter;
    }

    @Override
    public int getSpanSize(int position) {
        return isFullSpan(position) ? totalSpans : 1;
    }

    public int getTotalSpans() {
        return totalSpans;
    }

    /**
     * Counts positions from the first item after the cover photo and header. With both present,
     * adapter position 2 becomes 0.
     */
    private int getHeaderAwarePosition(int position) {
        int actualPosition = position;
        if (hasCoverPhoto) {
            actualPosition--;
        }
        if (hasGridHeader) {
            actualPosition--;
        }
        return actualPosition;
    }

    public boolean isFullSpan(int position) {
        // The cover photo and header return before the modulo, so their negative shifted positions
        // are never used. With totalSpans 4 and repeatAfter 5, shifted 4 gives 4 % 5 = 4 >= 4,
        // which is full span. Shifted 5 gives 0, a grid cell. If repeatAfter < totalSpans, no item
        // is ever full span through this test. With totalSpans 1, it returns before dividing by
        // repeatAfter.
        return isCoverPhoto(position) || isGridHeader(position) || totalSpans == 1 || getHeaderAwarePosition(position) % repeatAfter >= totalSpans;
    }

    private int getCoverPhotoPosition() {
        // -1 matches no adapter position, so an absent item is never detected.
        return hasCoverPhoto ? 0 : -1;
    }

    private int getGridHeaderPosition() {
        // The header follows the cover photo when both exist.
        return hasGridHeader ? (hasCoverPhoto ? 1 : 0) : -1;
    }

    private boolean isCoverPhoto(int position) {
        return hasCoverPhoto && position == getCoverPhotoPosition();
    }

    public boolean isGridHeader(int position) {
        return hasGridHeader && position == getGridHeaderPosition();
    }

    private int getColumn(int position) {
        int actualPosition = getHeaderAwarePosition(position);
        return repeatAfter >= totalSpans ? actualPosition % repeatAfter : actualPosition % totalSpans;
    }

    public boolean isInLeftColumn(int position) {
        // Full-span items count as being in both the left and right columns.
        return isFullSpan(position) || getColumn(position) == 0;
    }

    public boolean isInRightColumn(int position) {
        return isFullSpan(position) || getColumn(position) == totalSpans - 1;
    }

}
