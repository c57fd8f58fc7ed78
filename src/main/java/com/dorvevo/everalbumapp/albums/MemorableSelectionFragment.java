/*
 * Shows a multi-select memorable grid under its own toolbar and drives a contextual action mode
 * from the selection. Selection changes arrive as MemorablesSelectedEvent on the event bus,
 * registered from onStart to onStop, and start, finish or refresh that mode. Its done button hands
 * the selected ids to the host activity, which must be a MemorableIdSource. Closing the mode
 * without committing clears the selection. An adapter observer switches between the grid and the
 * loading spinner as items arrive.
 */
package com.dorvevo.everalbumapp.albums;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.adapters.MemorableLoader;
import com.dorvevo.everalbumapp.adapters.events.MemorablesSelectedEvent;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment;
import com.dorvevo.everalbumapp.home.HomeTabHost;
import com.dorvevo.everalbumapp.share.MemorableIdSource;
import com.dorvevo.everstore.StoreQueries;

import rx.Observable;

public class MemorableSelectionFragment extends BaseSelectableMemorableFragment {
    /**
     * Set by injection in onCreateView. onEvent receives events only while this fragment is
     * registered on it.
     */
    protected
    EventBus eventBus;

    protected
    StoreQueries store2;

    /**
     * Backs getCursorObservable with the recent-memorables query, and stays null until
     * onCreateView injects.
     */
    protected
    MemorableLoader memorableLoader;

    @BindView(R.id.mem_selection_recycler_view)
    RecyclerView memorableGridView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.loading_state)
    ProgressBar loadingState;

    /**
     * Gray is the resting status-bar color, and blue marks an open action mode.
     */
    @BindColor(R.color.dorvevo_gray_3)
    int statusBarGray;

    @BindColor(R.color.dorvevo_blue_1)
    int statusBarBlue;


    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode. onEvent and onResume check it
     * so a second mode is never started.
     */
    private ActionMode actionMode;
    /**
     * Set when the done button commits so onDestroyActionMode keeps the selection. Reset at the
     * end of every destroy.
     */
    private boolean actionCommitted;
    /**
     * Kept so onDestroyView unregisters the same instance that onViewCreated registered.
     */
    private AdapterChangeObserver adapterObserver;

    private class SelectionActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            // Fails with ClassCastException if the host isn't a MemorableIdSource. count below is
            // read once and stays fixed for this mode's life.
            final MemorableIdSource source = (MemorableIdSource) getActivity();
            getActivity().getMenuInflater().inflate(R.menu.menu_single_action, menu);
            final MenuItem menuItem = menu.findItem(R.id.action_done);
            TextView tv = (TextView) menuItem.getActionView().findViewById(R.id.tv_title);

            // Example: count 0 shows done, 3 shows share, and any other value, such as 1 or 2,
            // shows next.
            final int count = source.getCount();
            if (count == 0) {
                tv.setText(R.string.done);
            } else {
                if (count == 3) {
                    tv.setText(R.string.share);
                } else {
                    tv.setText(R.string.next);
                }
            }

            setStatusBarColor(statusBarBlue);

            menuItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For count 2 the flag is set before finish(), so the destroy callback sees a
                    // commit and keeps the selection. For count 3 the mode stays open, but a later
                    // close also keeps it. Other counts only pass the ids.
                    if (count == 2) {
                        actionCommitted = true;
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                    } else if (count == 3) {
                        actionCommitted = true;
                    }
                    // Runs for every count, after any finish() above.
                    source.setIds(getSelectedIds());
                }
            });
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Recomputed on each invalidate from onEvent; with 3 selected it gives the plural form
            // for 3.
            mode.setTitle(getResources().getQuantityString(R.plurals.selected, getSelectedCount(), getSelectedCount()));
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Menu clicks go unhandled here; the done item works through the click listener on its
            // action view.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            setStatusBarColor(statusBarGray);
            // Example: two items picked and the mode dismissed with back leaves actionCommitted
            // false, so the selection is cleared.
            if (onSelectionStarted() && !actionCommitted) {
                showShareLimitMessage();
            }
            actionCommitted = false;

        }
    }

    /**
     * Only the column count goes into the arguments. Preselected ids must be added under the
     * long-array key that onCreateView reads.
     */
    public static MemorableSelectionFragment newInstance(final int numColumns) {
        MemorableSelectionFragment memFrag = new MemorableSelectionFragment();

        Bundle args = new Bundle();
        args.putInt("num_of_columns_key", numColumns);
        memFrag.setArguments(args);

        return memFrag;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_memorables_selection;
    }

    @Override
    protected RecyclerView findRecyclerView() {
        return memorableGridView;
    }

    @Override
    protected Observable<Pair<Cursor, Cursor>> getCursorObservable() {
        return memorableLoader.loadRecent();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Injection comes before the base view is built, so the injected fields are in place for
        // it.
        getComponent().inject(this);

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // If sync already finished, the spinner is hidden up front. Otherwise updateVisibility
        // decides once the adapter reports data.
        if (DorvevoApp.isInitialSyncComplete()) {
            loadingState.setVisibility(View.GONE);
        }

        adapter.setSelectionMode(true);

        // When this key is absent, as with newInstance alone, the selection starts empty.
        if (getArguments().getLongArray("com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity.SELECTED_MEMORABLES_KEY") != null) {
            adapter.setSelectedIds(getArguments().getLongArray("com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity.SELECTED_MEMORABLES_KEY"));
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapterObserver = new AdapterChangeObserver();
        // Paired with the unregister in onDestroyView, so the observer never outlives the views it
        // toggles.
        adapter.registerAdapterDataObserver(adapterObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.unregisterAdapterDataObserver(adapterObserver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers on start and unregisters in onStop before super, so onEvent fires only while
        // the fragment is started.
        eventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();

        // Reopens the action mode on return, or opens it for ids preselected through the
        // arguments.
        if (getSelectedCount() > 0 && actionMode == null) {
            ((BaseActivity) getActivity()).startSupportActionMode(new SelectionActionModeCallback());
        }
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    public void showShareLimitMessage() {
        // Clears the adapter selection; onDestroyActionMode calls this when the mode closes
        // uncommitted.
        adapter.clearSelection();
    }

    @Override
    public void onTabShown() {

    }

    @Override
    public void onTabHidden() {

    }

    @Override
    protected HomeTabHost getTabHost() {
        return null;
    }

    /**
     * Runs on every resume, restoring the gray status bar and the white toolbar.
     */
    private void setupToolbar() {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        final ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            setStatusBarColor(statusBarGray);
            toolbar.setBackgroundColor(Color.WHITE);
            toolbar.setTitleTextColor(Color.BLACK);
            ab.setHomeAsUpIndicator(R.drawable.ic_close_gray);
            ab.setDisplayHomeAsUpEnabled(true);
            // The title comes from showProgressDialog, which subclasses can override to give
            // another string resource.
            ab.setTitle(showProgressDialog());
            ab.show();
        }
    }

    protected int showProgressDialog() {
        return R.string.title_tap_photos_to_select;
    }

    private void setStatusBarColor(final int color) {
        // Setting the status-bar color needs API 21 or later; on older versions, or when detached,
        // this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(color);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The done item is hidden in the normal menu; the visible one belongs to the action mode's
        // copy of this menu.
        inflater.inflate(R.menu.menu_single_action, menu);
        menu.findItem(R.id.action_done).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onEvent(MemorablesSelectedEvent event) {
        // Example: the first pick (1 selected, no mode) starts the mode, and the last deselect (0,
        // mode open) finishes it. Any other change refreshes the title through invalidate.
        if (getSelectedCount() > 0 && actionMode == null) {
            ((BaseActivity) getActivity()).startSupportActionMode(new SelectionActionModeCallback());
        } else if (getSelectedCount() == 0 && actionMode != null) {
            actionMode.finish();
        } else if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    public boolean onSelectionStarted() {
        long[] selectedIds = getSelectedIds();
        return ((selectedIds != null) && (selectedIds.length > 0));
    }

    public int getSelectedCount() {
        long[] selectedIds = getSelectedIds();
        // Null ids count as zero selected.
        return (selectedIds == null) ? 0 : selectedIds.length;
    }

    private class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            updateVisibility(adapter.getItemCount());
        }
    }

    private void updateVisibility(int itemCount) {
        // With items the grid shows. With none, the spinner shows only while initial sync is still
        // running; after sync the views keep their current visibility.
        if (itemCount > 0) {
            loadingState.setVisibility(View.GONE);
            memorableGridView.setVisibility(View.VISIBLE);
        } else {
            if (!DorvevoApp.isInitialSyncComplete()) {
                memorableGridView.setVisibility(View.GONE);
                loadingState.setVisibility(View.VISIBLE);
            }
        }
    }
}
