package com.dorvevo.everalbumapp.lightbox;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Horizontal RecyclerView that moves one page per fling and reports the settled page to its
 * listeners.
 */
public class SnapRecyclerView extends RecyclerView {
  private int currentPosition;
  private List<OnPositionChangedListener> positionListeners;
  private LinearLayoutManager layoutManager;

  public SnapRecyclerView(Context context) {
    super(context);
    initialize(context, null, 0);
  }

  public SnapRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context, attrs, 0);
  }

  public SnapRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize(context, attrs, defStyleAttr);
  }

  /**
   * Initializes all snappy behavior
   */
  private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
    resetState();
    setLayoutManager(context);
    // Paging touch slop needs a longer drag before scrolling starts, which suits full-page swipes.
    setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING);
    setUpSnapHelper();
    addOnScrollListener(new ScrollListener());
  }

  /**
   * Attaches the snap helper and also uses it as the fling listener.
   */
  private void setUpSnapHelper() {
    PagingSnapHelper helper = new PagingSnapHelper();
    helper.attachToRecyclerView(this);
    setOnFlingListener(helper);
  }

  /**
   * Create the {@link LinearLayoutManager} to handle horizontal scrolling
   */
  private void setLayoutManager(Context context) {
    // Reverses the layout in right-to-left locales, so swiping follows the reading direction.
    layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, isRtlLayout());
    setLayoutManager(layoutManager);
  }

  private boolean isRtlLayout() {
    // Layout direction of the default locale
    return (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
        == ViewCompat.LAYOUT_DIRECTION_RTL);
  }

  /**
   * Reset variables to their default settings
   */
  private void resetState() {
    currentPosition = 0;
    positionListeners = new ArrayList<>();
  }

  // region Position listener methods
  public int getCurrentPosition() {
    return currentPosition;
  }

  public void setCurrentPosition(int position) {
    // Scrolls without notifying listeners. Listeners are told only when scrolling goes idle on a
    // new page.
    if (currentPosition != position) {
      currentPosition = position;
      scrollToPosition(currentPosition);
    }
  }

  private void notifyPositionChanged(int position) {
    for (OnPositionChangedListener listener : positionListeners) {
      listener.onPositionChanged(position);
    }
  }

  public void addPositionListener(OnPositionChangedListener listener) {
    positionListeners.add(listener);
  }

  public void removePositionListener(OnPositionChangedListener listener) {
    positionListeners.remove(listener);
  }
  // endregion

  /**
   * Snaps to at most one item next to the current one on a fling
   */
  private class PagingSnapHelper extends LinearSnapHelper {
    /**
     * Moves exactly one page on any fling. For example, from page 3 a negative velocity gives 2,
     * and zero or positive gives 4, the other way round when the layout is reversed. The result
     * is clamped to [0, itemCount - 1], so page 4 of 5
     * stays at 4.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                      int velocityY) {
      // -1 means no snap target when no view can be snapped.
      int finalTargetPosition = -1;
      View currentView = findSnapView(layoutManager);
      if (currentView != null) {
        int targetPosition = layoutManager.getPosition(currentView);
        if (layoutManager.canScrollHorizontally()) {
          boolean reversed = layoutManager instanceof LinearLayoutManager
              && ((LinearLayoutManager) layoutManager).getReverseLayout();
          if ((velocityX < 0) != reversed) {
            finalTargetPosition = targetPosition - 1;
          } else {
            finalTargetPosition = targetPosition + 1;
          }
        }
        // A vertical manager overrides the horizontal result; this one is horizontal, so only
        // velocityX applies.
        if (layoutManager.canScrollVertically()) {
          if (velocityY < 0) {
            finalTargetPosition = targetPosition - 1;
          } else {
            finalTargetPosition = targetPosition + 1;
          }
        }
        finalTargetPosition = Math.min(layoutManager.getItemCount() - 1,
            Math.max(finalTargetPosition, 0));
      }
      return finalTargetPosition;
    }
  }

  /**
   * Class to handle {@link RecyclerView} scrolling
   */
  private class ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      switch (newState) {
        case RecyclerView.SCROLL_STATE_IDLE:
          // Only a fully visible item counts, so a page still resting partly off screen does not
          // change the position.
          int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
          // No item may be completely visible
          if ((currentPosition != NO_POSITION)
              && (SnapRecyclerView.this.currentPosition != currentPosition)) {
            SnapRecyclerView.this.currentPosition = currentPosition;
            notifyPositionChanged(currentPosition);
          }
          break;
        case RecyclerView.SCROLL_STATE_DRAGGING:
        case RecyclerView.SCROLL_STATE_SETTLING:
        default:
          break;
      }
    }
  }

  public interface OnPositionChangedListener {
    void onPositionChanged(int position);
  }
}
