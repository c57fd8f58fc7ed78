package com.dorvevo.everalbumapp;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls onLoadMore with the next page number when a downward scroll brings the last visible item
 * within mThreshold of the end. Subclasses must call setIsLoadingMore(false) when a page finishes,
 * or no later page is requested.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * With 5 and 50 items, loading starts once position 45 or later is visible.
     */
    private final static int DEFAULT_THRESHOLD = 5;

    /**
     * Used to determine when we should begin loading next page
     */
    private final int mThreshold;

    /**
     * Page 1 counts as already loaded, so the first onLoadMore call receives 2.
     */
    private int currentPage = 1;
    /**
     * Nothing here clears this, so after preventLoading the listener stays inert.
     */
    private boolean loadNoMore = false;
    private boolean isLoadingMore = false;

    RecyclerViewPositionHelper mRecyclerViewHelper;

    public LoadMoreScrollListener() {
        this(DEFAULT_THRESHOLD);
    }

    public LoadMoreScrollListener(int threshold) {
        mThreshold = threshold;
    }

    public abstract void onLoadMore(int page);

    public void preventLoading() {
        loadNoMore = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        /*
         * Ignore callbacks without vertical movement, e.g. when there are no items.
         */
        if (dy == 0) {
            return;
        }

        /*
         * If preventLoading was invoked we should avoid executing onLoadMore
         */
        if (loadNoMore) {
            return;
        }

        // Built from the first RecyclerView seen and reused afterwards, so the listener stays tied
        // to that view.
        if (mRecyclerViewHelper == null) {
            mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
        }

        int totalItemCount = mRecyclerViewHelper.getItemCount();
        // NO_POSITION (-1) when nothing is visible, which only passes the check below if the item
        // count is within the threshold.
        int lastVisibleItem = mRecyclerViewHelper.findLastVisibleItemPosition();

        // Upward scrolls never trigger loading.
        if (dy > 0) {
            // With fewer items than the threshold, e.g. 3 items and threshold 5, any downward
            // scroll qualifies (3 - 5 = -2). The flag is set before onLoadMore so a reset made
            // inside that call is not overwritten.
            if (lastVisibleItem >= totalItemCount - mThreshold && !isLoadingMore) {
                currentPage++;
                isLoadingMore = true;
                onLoadMore(currentPage);
            }
        }
    }

    public void setIsLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

    /**
     * Visible-position lookups for any LayoutManager. getItemCount tolerates a missing layout
     * manager; the find methods require one.
     */
    private static class RecyclerViewPositionHelper {

        final RecyclerView recyclerView;
        final RecyclerView.LayoutManager layoutManager;
        private OrientationHelper orientationHelper;

        RecyclerViewPositionHelper(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            // Captured once; a layout manager set on the view later is not seen.
            this.layoutManager = recyclerView.getLayoutManager();
        }

        public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
            if (recyclerView == null) {
                throw new NullPointerException("Recycler View is null");
            }

            return new RecyclerViewPositionHelper(recyclerView);
        }

        /**
         * @return the number of items known to the layout manager, or 0 if there is none.
         */
        public int getItemCount() {
            return layoutManager == null ? 0 : layoutManager.getItemCount();
        }

        /**
         * Returns the adapter position of the first visible view.
         *
         * @return The adapter position of the first visible item or
         * {@link RecyclerView#NO_POSITION} if there aren't any visible items.
         * @see #findFirstCompletelyVisibleItemPosition()
         * @see #findLastVisibleItemPosition()
         */
        public int findFirstVisibleItemPosition() {
            View child = findOneVisibleChild(0, layoutManager.getChildCount(), true);
            return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        }

        /**
         * Returns the adapter position of the first fully visible view.
         * <p>
         * Note that bounds check is only performed in the current orientation. That means, if
         * LayoutManager is horizontal, it will only check the view's left and right edges.
         *
         * @return The adapter position of the first fully visible item or
         * {@link RecyclerView#NO_POSITION} if there aren't any visible items.
         * @see #findFirstVisibleItemPosition()
         * @see #findLastCompletelyVisibleItemPosition()
         */
        public int findFirstCompletelyVisibleItemPosition() {
            View child = findOneVisibleChild(0, layoutManager.getChildCount(), false);
            return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        }

        /**
         * Returns the adapter position of the last visible view.
         *
         * @return The adapter position of the last visible view or
         * {@link RecyclerView#NO_POSITION} if there aren't any visible items.
         * @see #findLastCompletelyVisibleItemPosition()
         * @see #findFirstVisibleItemPosition()
         */
        public int findLastVisibleItemPosition() {
            // Searches from the last child down to index 0; toIndex -1 is exclusive.
            View child = findOneVisibleChild(layoutManager.getChildCount() - 1, -1, true);
            return child != null ? recyclerView.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
        }

        /**
         * Returns the adapter position of the last fully visible view.
         * <p>
         * Note that bounds check is only performed in the current orientation. That means, if
         * LayoutManager is horizontal, it will only check the view's left and right edges.
         *
         * @return The adapter position of the last fully visible view or
         * {@link RecyclerView#NO_POSITION} if there aren't any visible items.
         * @see #findLastVisibleItemPosition()
         * @see #findFirstCompletelyVisibleItemPosition()
         */
        public int findLastCompletelyVisibleItemPosition() {
            View child = findOneVisibleChild(layoutManager.getChildCount() - 1, -1, false);
            return child != null ? recyclerView.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
        }

        /**
         * Convenience method to find the visible child depending on the bounds requirements for the
         * current layout.
         *
         * @param fromIndex        The child view index to start the search from.
         * @param toIndex          The child view index to end the search at.
         * @param acceptPartiallyVisible whether a partially visible child is accepted
         * @return The first child in search order that meets the requirements for its
         * visibility, or null.
         */
        View findOneVisibleChild(int fromIndex, int toIndex, boolean acceptPartiallyVisible) {
            // Orientation is chosen once, at first use, from canScrollVertically.
            if (orientationHelper == null) {
                if (layoutManager.canScrollVertically()) {
                    orientationHelper = OrientationHelper.createVerticalHelper(layoutManager);
                } else {
                    orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                }
            }

            int start = orientationHelper.getStartAfterPadding();
            int end = orientationHelper.getEndAfterPadding();
            // Steps toward toIndex, which is exclusive in either direction.
            final int next = toIndex > fromIndex ? 1 : -1;
            for (int i = fromIndex; i != toIndex; i += next) {
                final View child = layoutManager.getChildAt(i);
                int childStart = orientationHelper.getDecoratedStart(child);
                int childEnd = orientationHelper.getDecoratedEnd(child);
                // Overlap with the padded area is strict: a child whose end equals start does not
                // count as visible.
                if (childStart < end && childEnd > start) {
                    if (acceptPartiallyVisible) {
                        return child;
                    } else if (childStart >= start && childEnd <= end) {
                        return child;
                    }
                }
            }

            return null;
        }

    }
}
