/*
 * Lays views from a second adapter over the cells of an OffsetGridView, one per adapter position,
 * and keeps each pinned to the top of its cell while the grid scrolls. Decorations are siblings of
 * the grid in this layout and are tracked in a SparseArray keyed by position. The grid's scroll
 * and measure callbacks both lead to updateDecorations, which creates views for newly visible
 * positions, drops those whose cells left the screen, pads each cell's top by its decoration's
 * height and moves the decoration with translationY so it sticks at the top until its cell scrolls
 * away.
 */
package com.dorvevo.everalbumapp.gui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.dorvevo.everalbumapp.core.Utils;

public class DecoratedGridView extends SRelativeLayout {
    private OffsetGridView mGridView;
    private Adapter mDecorationsAdapter;
    /**
     * Holds a decoration only for positions that were in the grid's visible range at the last
     * update.
     */
    private SparseArray<View> mDecorationViews;

    public DecoratedGridView(Context context) {
        super(context);
        init();
    }

    public DecoratedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DecoratedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mDecorationViews = new SparseArray<View>();

        mGridView = new OffsetGridView(getContext()) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                updateDecorations();
            }

            @Override
            public void onMeasure(int w, int h) {
                super.onMeasure(w, h);

                // Removing any pending run before posting folds several measure passes into a
                // single decoration update after measuring ends.
                removeCallbacks(mRedrawRunnable);
                post(mRedrawRunnable);
            }
        };
        mGridView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int margin = Utils.dpToPx(getContext(), 4f);
        mGridView.setOuterMargins(margin);
        addView(mGridView);
    }

    private Runnable mRedrawRunnable = new Runnable() {
        @Override
        public void run() {
            updateDecorations();
        }
    };

    public void setDecorationsAdapter(Adapter adapter) {
        this.mDecorationsAdapter = adapter;
        // Posted, so old decorations are removed and new ones built on a later message-loop turn
        // rather than inside this call; removing index 0 repeatedly empties the array.
        post(new Runnable() {
            @Override
            public void run() {
                while (mDecorationViews.size()>0) {
                    removeView(mDecorationViews.valueAt(0));
                    mDecorationViews.removeAt(0);
                }
                updateDecorations();
            }
        });
    }

    public OffsetGridView getGridView() {
        return mGridView;
    }

    private void updateDecorations() {
        if (mGridView == null) {return;}   // This is required because the -onScrollChanged method is setup before the constructor finishes, which calls it.

        // Make certain DECORATIONS are associated correctly with their backdrop
        int first = mGridView.getFirstVisiblePosition();
        int last = mGridView.getLastVisiblePosition();

        // Add and measure decoration views
        if (mDecorationsAdapter != null) {
            for (int pos = first; pos <= last; pos++) {
                View decoration = mDecorationViews.get(pos);
                if (decoration == null) {
                    // A null convertView asks for a fresh view each time a position becomes
                    // visible; it is measured at this layout's full width with unbounded height so
                    // its measured height can serve as the cell's top padding below.
                    decoration = mDecorationsAdapter.getView(pos, null, this);
                    if (decoration != null) {
                        addView(decoration);
                        decoration.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        mDecorationViews.put(pos, decoration);
                    }
                }
            }
        }

        // translate the views
        for (int i=0; i<mDecorationViews.size(); i++) {
            int pos = mDecorationViews.keyAt(i);
            final View decor = mDecorationViews.valueAt(i);
            View cell = null;
            if (pos < first || pos > last) {
                // do nothing
            } else {
                // Grid children are indexed from the first visible position, so position first
                // maps to child 0.
                cell = mGridView.getChildAt(pos-first);
            }

            // An off-screen cell loses its decoration: the view is hidden at once, its removal is
            // posted for later, and i steps back because removing from the SparseArray shifts the
            // next entry into index i.
            if (cell == null) {
                mDecorationViews.remove(pos);
                decor.setVisibility(GONE);
                i--;
                post(new Runnable(){
                    @Override
                    public void run() {
                        removeView(decor);
                    }
                });
                continue;
            }

            int downShift = 0;
            int upShift = 0;

            // Get the margins of the image
            if (cell instanceof ViewGroup && ((ViewGroup)cell).getChildCount()==1) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)((ViewGroup) cell).getChildAt(0).getLayoutParams();
                downShift += lp.topMargin;
                upShift += lp.bottomMargin;
            }

            if (cell.getBackground() instanceof android.graphics.drawable.NinePatchDrawable) {
                android.graphics.drawable.NinePatchDrawable drawable = (android.graphics.drawable.NinePatchDrawable)cell.getBackground();
                Rect padding = new Rect();
                drawable.getPadding(padding);
                downShift += padding.top;
                upShift += padding.bottom;
                // Extra top padding makes room for the decoration above the cell's content while
                // keeping the nine-patch's own padding on every side.
                cell.setPadding(padding.left, padding.top + decor.getMeasuredHeight(), padding.right, padding.bottom);
            } else {
                // Load in padding for the backdrop
                cell.setPadding(0, decor.getMeasuredHeight(), 0, 0);
            }

            // Query size/position of the backdrop
            int yMin = cell.getTop() + downShift - mGridView.getScrollY();
            int height = cell.getMeasuredHeight() - upShift - downShift;
            int yMax = yMin + height - decor.getMeasuredHeight();

            // Pins the decoration at y 0 while its cell still has room below it, then lets it
            // leave with the cell. Example: top -50, height 300, decoration 40 gives yMax 210, so
            // yMin becomes 0; top -280 gives yMax -20, so it is drawn at -20, sliding up.
            if (yMax > 0) {
                yMin = Math.max(0, yMin);
            } else {
                yMin = yMax;
            }

            // Encapsulate the decoration
            decor.setSelected(yMin == 0);
            decor.setTranslationY(yMin);
        }
    }

}
