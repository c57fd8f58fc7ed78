package android.support.v7.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

/**
 * RecyclerView that also hands upward flings that hit the edge to nested scrolling parents.
 */
public class FlingRecyclerView extends RecyclerView {

    /**
     * Remembers whether the last nonzero vertical fling went up, so an edge hit with zero velocity
     * right after one is still passed up.
     */
    private boolean wasLastScrollUp;

    public FlingRecyclerView(Context context) {
        this(context, null);
    }

    public FlingRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void absorbGlows(int velocityX, int velocityY) {
        // Upward (or repeated upward) flings are passed on to the nested scrolling parent
        if (velocityY < 0 || (velocityY == 0 && wasLastScrollUp)) {
            // The parent first gets a pre-fling; a regular fling is sent only when it declines.
            if (startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)) {
                if (!dispatchNestedPreFling(0.0f, velocityY)) {
                    dispatchNestedFling(0.0f, velocityY, false);
                }
            }
            wasLastScrollUp = true;
        } else if (velocityY > 0) {
            wasLastScrollUp = false;
        }
        // The edge glow is absorbed in every case.
        super.absorbGlows(velocityX, velocityY);
    }
}
