/*
 * Shows a grid of selectable memorables fed by a pair of cursors from an observable that a
 * subclass supplies. onCreate injects the scheduler and store and reads the column count from the
 * arguments. onCreateView inflates the subclass layout, binds the fast scroller and wires the
 * adapter, layout manager, spacing and fast scroller to the RecyclerView. onViewCreated then
 * subscribes, so each cursor pair is counted upstream and handed to the adapter on the injected
 * scheduler. onDestroyView unsubscribes, closes the adapter and saves the scroll position, which
 * the next delivered pair restores once.
 */
package com.dorvevo.everalbumapp.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.SelectableMemorableAdapter;
import com.dorvevo.everalbumapp.grid.GridSpacingDecoration;
import com.dorvevo.everalbumapp.home.HomeTabFragment;
import com.dorvevo.everalbumapp.views.FastScroller;
import com.dorvevo.everstore.StoreQueries;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseSelectableMemorableFragment extends HomeTabFragment {

    /**
     * Stays 4 unless the "num_of_columns_key" argument overrides it in onCreate. It sets the
     * adapter's columns, the grid's span count and the spacing.
     */
    protected int columnCount = 4;

    protected ScrollTogglingLinearLayoutManager layoutManager;
    protected SelectableMemorableAdapter adapter;

    /**
     * Set by the members injector, which sits in the same package and so can reach these
     * package-private fields.
     */
    StoreQueries store;
    /**
     * Adapter updates are delivered on this scheduler.
     */
    Scheduler scheduler;

    /**
     * Required; binding fails if the layout has no fast_scroller view.
     */
    @BindView(R.id.fast_scroller) FastScroller fastScroller;

    /**
     * Called several times during setup, so it must return the same view each time.
     */
    protected abstract RecyclerView findRecyclerView();
    protected abstract int getLayoutResId();
    /**
     * Each emitted pair is passed to the adapter as its first and second cursor.
     */
    protected abstract Observable<Pair<Cursor, Cursor>> getCursorObservable();

    private Subscription subscription;

    /**
     * Saved in onDestroyView and consumed by the first cursor pair delivered to the next view,
     * then cleared.
     */
    private Parcelable scrollState;

    /**
     * Needs the adapter, so call it only after onCreateView has run.
     */
    public long[] getSelectedIds() {
        return adapter.getSelectedIds();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before onViewCreated, where observeMemorables uses the scheduler.
        getComponent().injectBaseSelectableMemorableFragment(this);

        readColumnCount();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        ButterKnife.bind(this, view);

        setUpRecyclerView();

        return view;
    }

    protected void observeMemorables() {
        // Kept so that onDestroyView can stop updates to the adapter.
        subscription =
                getCursorObservable()
                        .doOnNext(new Action1<Pair<Cursor, Cursor>>() {
                            @Override public void call(Pair<Cursor, Cursor> cursorPair) {
                                countCursors(cursorPair);
                            }

                            // Touches each cursor's count before the pair is delivered.
                            private void countCursors(Pair<Cursor, Cursor> cursorPair) {
                                // Either cursor may be null and is then skipped. getCount makes
                                // the query run here, ahead of the observeOn(scheduler) step, rather than
                                // in the subscriber.
                                if (cursorPair.first != null) {
                                    cursorPair.first.getCount();
                                }
                                if (cursorPair.second != null) {
                                    cursorPair.second.getCount();
                                }
                            }
                        })
                        .observeOn(scheduler)
                        .subscribe(new Action1<Pair<Cursor, Cursor>>() {
                            @Override public void call(Pair<Cursor, Cursor> cursorPair) {
                                updateAdapter(cursorPair);
                            }

                            private void updateAdapter(Pair<Cursor, Cursor> cursorPair) {
                                // The adapter is created in onCreateView, which runs before this
                                // subscription starts.
                                if (adapter != null) {
                                    adapter.changeCursor(cursorPair.first, cursorPair.second);

                                    // Restored only after changeCursor, so the grid has items to
                                    // put the saved position against.
                                    if (hasSavedScrollState()) {
                                        restoreScrollState();
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override public void call(Throwable throwable) {
                                logError(throwable);
                            }

                            private void logError(Throwable throwable) {
                                timber.log.Timber.e(throwable, "error listening for memorable updates");
                            }
                        });
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        observeMemorables();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before close stops new cursor pairs from reaching a closed adapter.
        if (subscription != null && !subscription.isUnsubscribed()) { subscription.unsubscribe(); }
        if (adapter != null) { adapter.close(); }

        // A new layout manager is built with the next view, so the state of this one is kept here
        // for it.
        scrollState = layoutManager.onSaveInstanceState();
    }

    private void readColumnCount() {
        // For example, an argument of 3 gives three columns; with no arguments or no key the count
        // stays 4.
        if (getArguments() != null && getArguments().containsKey("num_of_columns_key")) {
            columnCount = getArguments().getInt("num_of_columns_key");
        }
    }

    protected void setUpRecyclerView() {
        // Starts with null cursors; real data arrives through changeCursor.
        adapter = new SelectableMemorableAdapter(null, null, 1,
                columnCount);

        // A GridLayoutManager with one span per column, despite its name.
        layoutManager = new ScrollTogglingLinearLayoutManager(getActivity(), columnCount);

        final int gridSpacing = getActivity().getResources().getDimensionPixelSize(R.dimen.list_grid_spacing);
        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(columnCount, gridSpacing);
        // With 4 columns, view type 0 spans 4 and fills the whole row, and every other type spans
        // 1 cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                int spanSize;
                try {
                    // View type 0 takes the whole row.
                    int type = adapter.getItemViewType(position);
                    spanSize = type == 0 ? layoutManager.getSpanCount() : 1;
                }
                catch (IllegalStateException ex) {
                    // Fall back to a whole-row span.
                    spanSize = layoutManager.getSpanCount();
                }
                return spanSize;
            }
        });

        // The decoration, layout manager and adapter are all in place before the fast scroller is
        // attached.
        findRecyclerView().addItemDecoration(spacingDecoration);
        findRecyclerView().setLayoutManager(layoutManager);
        findRecyclerView().setAdapter(adapter);

        fastScroller.setRecyclerView(findRecyclerView(), adapter);
    }

    private boolean hasSavedScrollState() {
        return scrollState != null;
    }

    private void restoreScrollState() {
        layoutManager.onRestoreInstanceState(scrollState);
        scrollState = null;
    }

    public RecyclerView getRecyclerView() {
        return findRecyclerView();
    }

    /**
     * Allows scrolling only when scrollEnabled is true and the grid itself allows that direction.
     * In the shown code the flag is never changed from true.
     */
    protected static class ScrollTogglingLinearLayoutManager extends GridLayoutManager {

        private boolean scrollEnabled = true;

        public ScrollTogglingLinearLayoutManager(Context context, int columnCount) {
            super(context, columnCount);
        }

        @Override public boolean canScrollHorizontally() {
            return scrollEnabled && super.canScrollHorizontally();
        }

        @Override public boolean canScrollVertically() {
            return scrollEnabled && super.canScrollVertically();
        }

        /**
         * Turns off predictive item animations for this grid.
         */
        @Override public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }
}
