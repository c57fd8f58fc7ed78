package com.dorvevo.everalbumapp.albums.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.albums.MemorableSelectionFragment;
import com.dorvevo.everalbumapp.albums.fragments.AlbumCreateFragment;
import com.dorvevo.everalbumapp.share.MemorableIdSource;
import com.dorvevo.everalbumapp.stores.actions.network.albums.AddPhotosToAlbumRequest;
import com.dorvevo.everalbumapp.stores.actions.network.albums.CreateAlbumRequest;
import com.dorvevo.everalbumapp.stores.events.network.albums.AddPhotosToAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.CreateAlbumResultEvent;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Album;

/**
 * Puts memorables into an album. Without ids it first shows the photo picker; with ids it goes
 * straight to naming a new album or choosing an existing one. Given an album, the picked photos
 * are added to that album instead.
 */
public class AddPhotosToAlbumActivity extends BaseActivity implements MemorableIdSource {

    public static final String SELECTED_MEMORABLES_KEY =
            "com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity.SELECTED_MEMORABLES_KEY";
    private static final String MODE_KEY = "AddPhotosToAlbumActivity.mode";
    private static final String ALBUM_KEY = "AddPhotosToAlbumActivity.album";

    /**
     * The picker's done button reads the mode: 0 adds the picked photos to the given album, 1
     * goes on to the album naming step.
     */
    private static final int MODE_ADD_TO_ALBUM = 0;
    private static final int MODE_CREATE = 1;

    StoreQueries store;
    Dispatcher eventBus;
    EventBus apiService;

    View container;

    private long[] selectedMemorableIds;
    private ProgressDialog progressDialog;

    /** Opens the photo picker, then the naming step. */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AddPhotosToAlbumActivity.class);
        intent.putExtra(MODE_KEY, MODE_CREATE);
        return intent;
    }

    /** Goes straight to the naming step with the given memorables. */
    public static Intent createIntent(Context context, long[] memorableIds) {
        Intent intent = newIntent(context);
        intent.putExtra(SELECTED_MEMORABLES_KEY, memorableIds);
        return intent;
    }

    /** Opens the photo picker, preselecting preSelectIds, and adds the picked photos to album. */
    public static Intent createIntent(Context context, int mode, long[] preSelectIds, Album album) {
        Intent intent = new Intent(context, AddPhotosToAlbumActivity.class);
        intent.putExtra(MODE_KEY, mode);
        intent.putExtra(ALBUM_KEY, album);
        intent.putExtra(SELECTED_MEMORABLES_KEY, preSelectIds);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appComponent().inject(this);
        ButterKnife.bind(this);

        selectedMemorableIds = getIntent().getLongArrayExtra(SELECTED_MEMORABLES_KEY);
        if (savedInstanceState == null) {
            if (selectedMemorableIds != null && getAlbum() == null) {
                showFragment(AlbumCreateFragment.newInstance());
            } else {
                showFragment(MemorableSelectionFragment.newInstance(3));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        apiService.register(this);
    }

    @Override
    protected void onStop() {
        apiService.unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, withIds(fragment))
                .commit();
    }

    private Album getAlbum() {
        return getIntent().getParcelableExtra(ALBUM_KEY);
    }

    @Override
    public int getCount() {
        return getIntent().getIntExtra(MODE_KEY, MODE_CREATE);
    }

    /**
     * The picker hands over its selection: either it goes into the given album, or the naming step
     * opens with it.
     */
    @Override
    public void setIds(long[] memorableIds) {
        selectedMemorableIds = memorableIds;
        Album album = getAlbum();
        if (getCount() == MODE_ADD_TO_ALBUM && album != null) {
            showProgress();
            eventBus.dispatch("a_network_request", new AddPhotosToAlbumRequest(album, memorableIds));
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, withIds(AlbumCreateFragment.newInstance()))
                    .addToBackStack(null)
                    .commit();
        }
    }

    /** Both fragments read the selection from their arguments. */
    private Fragment withIds(Fragment fragment) {
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putLongArray(SELECTED_MEMORABLES_KEY, selectedMemorableIds);
        fragment.setArguments(args);
        return fragment;
    }

    /** Called by AlbumCreateFragment once the title has passed its check. */
    public void createAlbum(String title) {
        showProgress();
        eventBus.dispatch("a_network_request", new CreateAlbumRequest(title, selectedMemorableIds));
    }

    public void onEvent(CreateAlbumResultEvent event) {
        dismissProgress();
        if (event.getAlbum() != null) {
            AlbumDetailActivity.start(this, event.getAlbum());
            setResult(RESULT_OK);
            finish();
        } else {
            showError();
        }
    }

    public void onEvent(AddPhotosToAlbumResultEvent event) {
        dismissProgress();
        if (event.getError() == null) {
            setResult(RESULT_OK);
            finish();
        } else {
            showError();
        }
    }

    private void showError() {
        Toast.makeText(this, R.string.no_connectivity, Toast.LENGTH_SHORT).show();
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
