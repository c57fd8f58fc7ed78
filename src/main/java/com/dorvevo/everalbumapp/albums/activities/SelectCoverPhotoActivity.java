/*
 * Shows an album's photos in a two-column grid and returns the tapped photo as the new cover. The
 * album arrives as a Parcelable extra, and onCreate rejects intents that lack it. setUpGrid then
 * builds the grid, adapter and toolbar, and loads the album's photos from the store once. Tapping
 * a photo other than the current cover sets RESULT_OK with its id under
 * ActionModeBaseActivity.EXTRA_LONG_COVER_ID and finishes. onDestroy closes the adapter.
 */
package com.dorvevo.everalbumapp.albums.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.albums.adapters.ChangeAlbumCoverPhotoAdapter;
import com.dorvevo.everalbumapp.grid.GridItemDecoration;
import com.dorvevo.everalbumapp.grid.GridSpanSizeLookup;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Album;
import com.dorvevo.model.Memorable;

public class SelectCoverPhotoActivity extends BaseActivity {
    public static Intent createIntent(Context context, Album album) {
        Intent intent = new Intent(context, SelectCoverPhotoActivity.class);
        intent.putExtra(BUNDLE_KEY, album);
        return intent;
    }

    private static final String BUNDLE_KEY = "SelectCoverPhotoActivity.album_key";

    @BindView(R.id.recycler_view) RecyclerView vRecycler;
    @BindView(R.id.toolbar) Toolbar toolbar;
    UserStore userStore;
    StoreQueries store;
    DisplayHelper deviceInfo;

    private Album album;
    private ChangeAlbumCoverPhotoAdapter coverAdapter;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        appComponent().inject(this);
        setContentView(R.layout.activity_select_cover_photo);
        ButterKnife.bind(this);

        album = getIntent().getExtras().getParcelable(BUNDLE_KEY);
        // Fails fast, because setUpGrid and onCoverSelected read ids from this album.
        if(album == null) {
            throw new IllegalArgumentException("Intent must have an album.");
        }

        setUpGrid();

    }

    private void setUpGrid() {
        Point screenSize = deviceInfo.getScreenSize();

        int spanCount = 2;
        // Two columns; one span lookup drives both the layout manager and the spacing decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        GridSpanSizeLookup spanSizeLookup = new GridSpanSizeLookup(false, false, spanCount, 2);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        vRecycler.setLayoutManager(layoutManager);
        vRecycler.addItemDecoration(new GridItemDecoration(deviceInfo, spanSizeLookup));

        // The adapter starts with no cursor until the query below delivers one; it also receives
        // the screen width and the current cover id.
        coverAdapter = new ChangeAlbumCoverPhotoAdapter(
                null, screenSize.x, spanSizeLookup, album.getCoverPhotoId());

        coverAdapter.setOnPhotoSelectedListener(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                Memorable memorable = (Memorable) o;
                onCoverSelected(memorable);
            }
        });
        vRecycler.setAdapter(coverAdapter);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_tap_new_cover_photo);
            actionBar.show();
        }

        // take(1) keeps only the first cursor the query emits, so later store changes don't reach
        // this grid. The cursor is delivered on the main thread because changeCursor updates the
        // RecyclerView.
        store.queryMemorablesInAlbum(album.getAlbumId())
                .take(1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        Cursor cursor = (Cursor)o;
                        coverAdapter.changeCursor(cursor);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        Throwable e = (Throwable) o;
                        // A query error is only logged, and the grid stays empty.
                        timber.log.Timber.e(e, "err: " + e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // coverAdapter is null only if onCreate threw before setUpGrid ran.
        if(coverAdapter != null){
            coverAdapter.close();
        }
    }

    private void onCoverSelected(Memorable memorable) {
        long memorableId = memorable.getMemorableId();
        // Tapping the current cover does nothing, and the screen stays open.
        if(memorableId != album.getCoverPhotoId()) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(ActionModeBaseActivity.EXTRA_LONG_COVER_ID, memorableId);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_action, menu);

        MenuItem item = menu.findItem(R.id.action_done);
        // The shared single-action menu is inflated but its done item is hidden, because tapping a
        // photo already completes the choice.
        item.setVisible(false);

        return true;
    }
}
