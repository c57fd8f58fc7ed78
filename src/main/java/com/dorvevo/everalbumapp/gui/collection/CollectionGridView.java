/*
 * Grid whose column count follows the aspect ratio of its parent. On each measure it divides the
 * parent's measured width by its measured height and asks the CollectionView given through
 * setCollection for a column count before the normal GridView measuring runs.
 */
package com.dorvevo.everalbumapp.gui.collection;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorvevo.everalbumapp.gui.OffsetGridView;

public class CollectionGridView extends OffsetGridView {

    CollectionView collection;

    public CollectionGridView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public CollectionGridView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    public CollectionGridView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(ctx);
    }

    private void init(Context ctx) {
    }

    public void setCollection(CollectionView collection) {
        this.collection = collection;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to the grid itself when it has no parent yet.
        View parent = (View)(getParent() != null ? getParent() : this);
        float parentAspect = (float)parent.getMeasuredWidth() / (float)parent.getMeasuredHeight();
        // NaN only when both sides measure 0 (0/0); a zero height with a nonzero width gives
        // Infinity and still goes on to the column count.
        if (Float.isNaN(parentAspect)) {
            Log.e("utoh", "No aspect for collection grid.");
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Without an attached collection the column count stays as it was.
        if (collection != null) {
            setNumColumns(collection.getColumnCount(parentAspect));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
