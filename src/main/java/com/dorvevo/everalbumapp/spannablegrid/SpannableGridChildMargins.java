/*
 * Sets the spacing around each grid cell by asking a SpannableGridLookup where the position sits.
 * Full-span items get no side spacing, edge columns get half the margin on their inner side, and
 * middle columns get the full margin on both sides. The last row and the grid header get no bottom
 * spacing.
 */
package com.dorvevo.everalbumapp.spannablegrid;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvevo.everalbumapp.Utils;

/**
 * An {@link RecyclerView.ItemDecoration} for adding margins to all children of a grid
 * laid out with a {@link SpannableGridLookup}. Only allows for uniform margins.
 */
public class SpannableGridChildMargins extends RecyclerView.ItemDecoration {
    private final int margin;
    private final SpannableGridLookup spannableGridLookup;

    public SpannableGridChildMargins(final SpannableGridLookup sgl) {
        // The default margin is 1dp, converted to pixels.
        this(Utils.convertDpToPixel(1), sgl);
    }

    public SpannableGridChildMargins(final float margin, final SpannableGridLookup sgl) {
        // The cast drops any fractional pixels, so 2.75 becomes 2.
        this.margin = (int)margin;
        spannableGridLookup = sgl;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view,
                               final RecyclerView parent, final RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final boolean fullSpan = spannableGridLookup.isFullSpan(position);
        if (!fullSpan) {
            // A right-column cell takes half the margin on its left and its left neighbour takes
            // the other half on its right, so together they make one full gap.
            if (spannableGridLookup.isInRightColumn(position)) {
                outRect.left = margin / 2;
            } else if (spannableGridLookup.isInLeftColumn(position)) {
                outRect.right = margin / 2;
            } else {
                outRect.right = margin;
                outRect.left = margin;
            }
        }

        // first row top margin
        if (position == 0) {
            outRect.top = 0;
        }

        // last row
        final int itemCt = parent.getAdapter().getItemCount();
        // A full-span item is the last row only if it is the final item; otherwise the last two
        // positions count. With 10 items, positions 8 and 9 get no bottom margin.
        final boolean isInLastRow = position >= itemCt - (fullSpan ? 1 : 2);
        outRect.bottom = isInLastRow ? 0 : margin;

        // The header check runs last, so it overrides any top or bottom spacing set above.
        if (spannableGridLookup.isGridHeader(position)) {
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }

}
