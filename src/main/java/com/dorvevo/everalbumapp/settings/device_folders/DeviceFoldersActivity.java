/*
 * Lists device folders in a two-column grid, or a no-folders message when none are returned.
 * onCreate binds views, injects dependencies and sets up the grid, its spacing and a scroll
 * listener that lifts the app bar. Each onStart subscribes to the folder token list and routes
 * every emission, or an error turned into an empty list, through showFolders. The matching onStop
 * unsubscribes, so updates reach the screen only while it is started.
 */
package com.dorvevo.everalbumapp.settings.device_folders;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.grid.GridSpacingDecoration;
import com.dorvevo.everstore.StoreQueries;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class DeviceFoldersActivity extends BaseActivity {
    @BindView(R.id.no_folders_text) TextView textView;
    @BindView(R.id.folders) RecyclerView folders;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;

    @Inject StoreQueries folderStore;
    @Inject Scheduler scheduler;
    @Inject DisplayHelper elevationCalculator;

    private DeviceFolderAdapter adapter;

    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_browser);
        // Views are bound and fields injected before anything below uses them.
        ButterKnife.bind(this);
        appComponent().inject(this);

        setSupportActionBar(toolbar);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        folders.setLayoutManager(manager);

        int spacing  = getResources().getDimensionPixelSize(R.dimen.explore_feature_list_grid_spacing);
        // The span count of 2 must match the GridLayoutManager's two columns for the spacing to
        // line up.
        folders.addItemDecoration(new GridSpacingDecoration(2, spacing));
        folders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Raise the app bar with the scroll position, capped at 8
                float scroll = recyclerView.computeVerticalScrollOffset();
                // range is one percent of the visible extent, taken with integer division before
                // the float conversion; e.g. an extent of 1500 gives 15.
                float range = recyclerView.computeVerticalScrollExtent() / 100;
                // With range 15, an offset of 6 gives 0.4 and so 3.2 dp; any offset of 15 or more
                // hits the cap of 8 dp, which dpToPx then turns into pixels.
                float elevation = Math.min(scroll / range, 1f) * 8;
                float px = elevationCalculator.dpToPx(elevation);

                ViewCompat.setElevation(appBarLayout, px);
            }
        });
        adapter = new DeviceFolderAdapter();
        folders.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new subscription is made on each start, with results handled on the injected
        // scheduler; onStop cancels it.
        subscription = folderStore.getAllTokens()
                .observeOn(scheduler)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleFolders((List<String>) o);
                    }

                    private void handleFolders(List<String> folders) {
                        showFolders(folders);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object t) {
                        handleError((Throwable) t);
                    }

                    private void handleError(Throwable e) {
                        // On failure the error is logged and the empty-state text is shown rather
                        // than leaving the screen as it was.
                        timber.log.Timber.e(e, "error getting folders");
                        showFolders(Collections.<String>emptyList());
                    }
                });
    }

    private void showFolders(List<String> folders) {
        // An empty list hides the grid and shows the no-folders text, while a non-empty list shows
        // the grid, hides the text and updates the adapter.
        if (!folders.isEmpty()) {
            textView.setVisibility(View.GONE);
            this.folders.setVisibility(View.VISIBLE);
            adapter.updateFolders(folders);
        } else {
            // The adapter is not touched in this branch, so it keeps any earlier folders behind
            // the hidden grid.
            textView.setVisibility(View.VISIBLE);
            this.folders.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Skips the unsubscribe when no subscription was made.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // The toolbar's home button acts like the back button; every other item goes to the
            // superclass.
            case android.R.id.home: {
                    onBackPressed();
                    handled = true;
                    break;
                }
            default:
                    handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
