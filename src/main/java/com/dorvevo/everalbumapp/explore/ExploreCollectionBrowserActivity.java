/*
 * Shows the photos and videos of one explore collection in a three-column grid under a collapsing
 * header, and lets the user select items and share them. onCreate reads the collection from the
 * intent, records the open, and builds the toolbar, header and grid. The presenter is started and
 * stopped along with the activity. Item clicks and long clicks go to the presenter together with
 * the adapter's selection mode. enterSelectionMode, showSelection and clearSelection keep the
 * action mode, the adapter's selection state and the status bar colour in step.
 */
package com.dorvevo.everalbumapp.explore;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.adapters.SelectableMemorableAdapter;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.grid.GridSpacingDecoration;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.model.MemorableCategory;

public class ExploreCollectionBrowserActivity extends BaseActivity 
        implements ActionMode.Callback, ExploreCollectionView {
    @BindColor(R.color.dorvevo_gray_2) int colorGrey;
    @BindColor(R.color.white) int colorWhite;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title_and_subtitle_title) TextView toolbarTitle;
    @BindView(R.id.toolbar_title_and_subtitle_subtitle) TextView toolbarSubtitle;
    @BindView(R.id.browser_header_container) RelativeLayout header;
    @BindView(R.id.browser_header_title) TextView headerTitle;
    @BindView(R.id.browser_header_subtitle) TextView headerSubtitle;
    @BindView(R.id.browser_header_icon) ImageView headerIcon;
    @BindView(R.id.backdrop) ImageView backdrop;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    AnalyticsManager analytics;
    ImageLoaderProvider imageLoader;
    MediaShareHelper shareHelper;
    DisplayHelper displayHelper;

    private ActionMode actionMode;
    private GridLayoutManager gridLayoutManager;
    /**
     * Grid scroll position captured in onStop and applied once when the next cursors arrive, then
     * cleared.
     */
    private Parcelable scrollState;
    private ExploreIconMapper iconMapper;
    private MemorableCategory collection;
    private String analyticsContext;
    /**
     * Held so onDestroy can remove the same listener from the app bar.
     */
    private ToolbarFadeListener appBarListener;
    /**
     * Last count passed to showSelection, read by onPrepareActionMode for the action mode title.
     */
    private int selectedCount;

    private ExploreCollectionPresenter presenter;
    private SelectableMemorableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appComponent().inject(this);
        setContentView(R.layout.activity_explore_collection_browser);

        ButterKnife.bind(this);

        iconMapper = new ExploreIconMapper();
        // The collection extra is required; the assert only checks it when assertions are enabled,
        // and otherwise a missing extra fails at first use.
        collection = getIntent().getParcelableExtra("explore_collection_key");
        assert collection != null;

        analyticsContext = getIntent().getStringExtra("analytics_open_context");
        presenter = new ExploreCollectionPresenter(this, collection);

        trackOpen();

        setUpToolbar();
        bindViews();
        setUpRecycler();
    }

    private void trackOpen() {
        // A collection with 8 memorables reports 8, and one without memorables reports 0 instead
        // of reading a missing array.
        int count = collection.hasMemorables() ? collection.getMemorables().length : 0;
        analytics.trackCollectionOpened(count, analyticsContext);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void onStop() {
        // adapter is assigned only in setUpRecycler. Scroll state is taken before close so that
        // showCursors can restore it later.
        if (adapter != null) {
            scrollState = gridLayoutManager.onSaveInstanceState();
            adapter.close();
        }

        presenter.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in setUpToolbar so the app bar no longer refers to this
        // activity.
        appBarLayout.removeOnOffsetChangedListener(appBarListener);
        super.onDestroy();
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        displayHelper.configureActionBar(getSupportActionBar());

        appBarListener = new ToolbarFadeListener(toolbar, header);
        appBarLayout.addOnOffsetChangedListener(appBarListener);
    }

    private void bindViews() {
        loadBackdrop();
        bindHeaderIcon();
        bindHeaderText();
    }

    private void loadBackdrop() {
        imageLoader
            .with(this)
            .setWidth(displayHelper.getScreenSize().x)
            .setMemoryId(collection.getThumbnailId())
            .asBitmap()
            .into(backdrop);
    }

    private void bindHeaderText() {
        toolbarTitle.setText(collection.getTitle());
        headerTitle.setText(collection.getTitle());

        // With no memorables, both subtitles keep whatever text the layout gives them.
        if (collection.hasMemorables()) {
            int count = collection.getMemorables().length;
            String info = getResources().getQuantityString(R.plurals.photo_spec, count, count);
            toolbarSubtitle.setText(info);
            headerSubtitle.setText(info);
        }
    }

    private void bindHeaderIcon() {
        headerIcon.setImageResource(iconMapper.iconForPath(collection.getContentUrl()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar's home button behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void enterSelectionMode() {
        adapter.setSelectionMode(true);
        // Passing this as the callback means onCreateActionMode and onPrepareActionMode run for
        // the new mode.
        actionMode = startSupportActionMode(this);
        setStatusBarColor(R.color.dorvevo_gray_1);
    }

    private void setStatusBarColor(int colorRes) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = ContextCompat.getColor(this, colorRes);
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * When it finishes an open mode it is entered twice. finish leads to onDestroyActionMode,
     * which nulls actionMode and calls onExit, which calls back here. The inner pass finds
     * actionMode null and does not finish again.
     */
    public void clearSelection() {
        if (adapter != null) {
            adapter.setSelectionMode(false);
            adapter.clearSelection();
        }

        if (actionMode != null) {
            actionMode.finish();
        }

        setStatusBarColor(android.R.color.transparent);
    }

    @Override
    public void openLightbox(int position) {
        Intent intent = LightboxActivity.createIntentForMemorableSelection(this, position, collection.getMemorables());
        startActivity(intent);
    }

    @Override
    public void shareMemorables(long[] memorableIds) {
        shareHelper.shareMediaIds(this, memorableIds, R.string.analytics_explore_collection_context);
    }

    @Override
    public void showCursors(Cursor photoCursor, Cursor videoCursor) {
        // The adapter gets both cursors first; a pending scroll state is applied only once there
        // is data to position.
        adapter.changeCursor(photoCursor, videoCursor);

        if (scrollState != null) {
            gridLayoutManager.onRestoreInstanceState(scrollState);
            scrollState = null;
        }
    }

    @Override
    public void showSelection(int selectedItems) {
        selectedCount = selectedItems;

        // Dropping to zero selected items leaves selection mode entirely. Otherwise invalidate
        // reruns onPrepareActionMode, so the title shows the new count, for example "3".
        if (selectedItems == 0 && actionMode != null) {
            clearSelection();
        } else if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    private void setUpRecycler() {
        adapter = new SelectableMemorableAdapter(null, null, 2, 3);
        adapter.setOnItemClickListener(new rx.functions.Action2<Long, Integer>() {
            @Override
            public void call(final Long memorableId, final Integer i) {
                // The presenter gets the adapter's current selection mode and the position; the
                // memorable id is not forwarded.
                presenter.onItemClicked(adapter.isSelectionMode(), i);
            }
        });

        adapter.setOnItemLongClickListener(new rx.functions.Action2<Long, Integer>() {
            @Override
            public void call(Long memorableId, Integer integer) {
                presenter.onItemLongClicked(adapter.isSelectionMode());
            }
        });

        gridLayoutManager = new GridLayoutManager(this, 3);
        int decorationSpacing = getResources().getDimensionPixelSize(R.dimen.list_grid_spacing);
        GridSpacingDecoration decoration = new GridSpacingDecoration(3, decorationSpacing);

        // With three spans, view type 0 fills a whole row and every other type takes one cell, so
        // three such items share a row. If the adapter throws IllegalStateException for a
        // position, that item also gets a full row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    return adapter.getItemViewType(position) == 0
                            ? gridLayoutManager.getSpanCount()
                            : 1;
                } catch (IllegalStateException e) {
                    return gridLayoutManager.getSpanCount();
                }
            }
        });

        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        getMenuInflater().inflate(R.menu.menu_explore_collection_browser_action_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The title is the plain selected count, for example "5" for five items.
        mode.setTitle(Integer.toString(selectedCount));
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_share:
                onShareSelected();
                result = true;
                break;
            default:
                // Returning false leaves any other menu item unhandled by this mode.
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Nulled before onExit so that the clearSelection reached from it does not call finish
        // again.
        actionMode = null;
        onExit();
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
        clearSelection();
    }

    @Override
    public void onPause2() {
    }

    @Override
    public void onDestroy2() {
    }

    public void onShareSelected() {
        // Hands the adapter's selected ids to the presenter.
        presenter.share(adapter.getSelectedIds());
    }
}
