/*
 * Lets the user name a new album or pick an existing one to receive the photo ids passed in the
 * fragment arguments. onCreate injects dependencies and sizes thumbnails before onCreateView
 * builds the adapter, binds views and subscribes to the album store, whose cursors replace the
 * adapter's data on the main thread. Tapping an existing album dispatches an add-photos request
 * and shows a progress dialog, while a non-blank title is handed to the hosting
 * AddPhotosToAlbumActivity to create the album. onResume chooses between the album list and the
 * first-album intro from a preference, and onDestroyView releases the subscription, the adapter
 * and any showing dialog.
 */
package com.dorvevo.everalbumapp.albums.fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.albums.AlbumCreateNueView;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.albums.adapters.AddToAlbumsAdapter;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.stores.actions.network.albums.AddPhotosToAlbumRequest;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Album;
import timber.log.Timber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;

public class AlbumCreateFragment extends BaseFragment {

    public static AlbumCreateFragment newInstance() {
        return new AlbumCreateFragment();
    }

    /**
     * Created each time an existing album is picked; cancelled and cleared in onDestroyView if it
     * is still showing then.
     */
    protected ProgressDialog progressDialog;
    private AddToAlbumsAdapter albumsAdapter;
    private int thumbnailSize;
    /**
     * Photo ids read from the arguments in onCreateView and sent with every add-to-album request.
     */
    private long[] selectedMemorableIds;
    /**
     * Held so onDestroyView can unsubscribe from store updates; null when no subscription is live.
     */
    private Subscription albumsSubscription;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindColor(R.color.dorvevo_blue_1) int statusBarBlue;

    @BindView(R.id.album_create_nue) AlbumCreateNueView albumCreateNue;
    @BindView(R.id.existing_albums_view) View existingAlbumsList;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.album_title) EditText albumTitle;
    @BindView(R.id.album_create_button) TextView albumCreateButton;
    @BindView(R.id.album_name_text_input_layout) TextInputLayout albumNameTextInput;
    @BindString(R.string.album_title_cannot_be_empty) String titleEmptyError;

    @Inject AppPreferences preferences;
    @Inject Dispatcher actionDispatcher;
    @Inject StoreQueries albumStore;
    @Inject DisplayHelper dimensionConverter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first so dimensionConverter is set before the thumbnail size is computed.
        getComponent().inject(this);
        // 80dp rounded to pixels, e.g. 160 on a 2x density screen; it must be set here because
        // onCreateView passes it to the adapter.
        thumbnailSize = Math.round(dimensionConverter.dpToPx(80));
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_create, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        // Get the memorableIds we're adding to the album
        Bundle arguments = getArguments();
        // Requires arguments to be set; Bundle.getLongArray returns null if the key is missing,
        // and that null would then go into every request.
        selectedMemorableIds = arguments.getLongArray("com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity.SELECTED_MEMORABLES_KEY");

        albumCreateButton.setText(R.string.create);
        // Starts the button in the state matching any text already in the field, since the watcher
        // only reacts to later changes.
        setCreateButtonEnabled(albumTitle.getText().toString().trim().length() > 0);
        albumTitle.addTextChangedListener(new AlbumTitleWatcher());
        albumTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // in case the user wants to submit without clicking the button
                    submitAlbum();
                }
                // Returns true for every action, so the field consumes all IME actions, not only
                // Go.
                return true;
            }
        });

        // Starts with no cursor; loadAlbums supplies one through changeCursor once the store
        // emits.
        albumsAdapter = new AddToAlbumsAdapter(thumbnailSize, null);
        albumsAdapter.setOnAlbumClickListener(new Action1() {
            @Override
            public void call(Object o) {
                // The listener is raw, so the clicked item is cast to Album here; an item of any
                // other type would throw ClassCastException.
                onAlbumSelected((Album) o);
            }

            public void onAlbumSelected(Album album) {
                // add memorable to album
                AddPhotosToAlbumRequest request = new AddPhotosToAlbumRequest(album, selectedMemorableIds);
                // The request carries the chosen album and all selected ids; the dialog below is
                // shown straight after dispatch, not after a result.
                actionDispatcher.dispatch("a_network_request", request);

                // show progress dialog
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.show();
            }
        });

        recyclerView.setAdapter(albumsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        KeyboardUtils.attachSwipeToHideListener(recyclerView);

        loadAlbums();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.showKeyboardDelayed(albumTitle);
        // setup activity toolbar
        setupToolbar();

        // check if the user has ever made an album
        if (preferences.hasCreatedFirstAlbum()) {
            // show the existing albums
            existingAlbumsList.setVisibility(View.VISIBLE);
            albumCreateNue.setVisibility(View.GONE);
        } else {
            // show the first album intro instead of the existing albums
            existingAlbumsList.setVisibility(View.GONE);
            albumCreateNue.setVisibility(View.VISIBLE);
            // Only the intro branch starts the animation, but onPause calls stop whichever branch
            // ran.
            albumCreateNue.start();
        }
    }

    @Override
    public void onPause() {
        albumCreateNue.stop();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription is made in onCreateView, so it is released here with the view rather
        // than in onDestroy.
        if (albumsSubscription != null) {
            albumsSubscription.unsubscribe();
            albumsSubscription = null;
        }
        if (albumsAdapter != null) {
            // Closed after unsubscribing, so no further cursor from the store can reach the closed
            // adapter.
            albumsAdapter.close();
        }

        // dismiss the progress dialog if it is still showing
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    private void setupToolbar() {
        // Assumes the host is AddPhotosToAlbumActivity; any other host would throw
        // ClassCastException.
        AddPhotosToAlbumActivity addPhotosToAlbumActivity = ((AddPhotosToAlbumActivity) getActivity());
        addPhotosToAlbumActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = addPhotosToAlbumActivity.getSupportActionBar();
        if (actionBar != null) {
            // setStatusBarColor exists only from API 21, so the call is guarded here and the
            // helper is marked @TargetApi(21).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                applyStatusBarColor();
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
    }

    @TargetApi(21)
    private void applyStatusBarColor() {
        if (getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(statusBarBlue);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is treated as Back, with the keyboard hidden first.
                KeyboardUtils.hideKeyboard(albumTitle);
                getActivity().onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    public void loadAlbums() {
        // Subscribes to the store's full album query; each emitted cursor is delivered on the main
        // thread and swapped into the adapter, and errors are only logged. The subscription stays
        // live until onDestroyView.
        albumsSubscription = albumStore.queryAll()
                .asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Cursor>() {
                    @Override
                    public void call(Cursor albumsCursor) {
                        showAlbums(albumsCursor);
                    }

                    public void showAlbums(Cursor albumsCursor) {
                        albumsAdapter.changeCursor(albumsCursor);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onAlbumsLoadError(throwable);
                    }

                    public void onAlbumsLoadError(Throwable throwable) {
                        Timber.e(throwable, "error grabbing albums ");
                    }
                });
    }

    @OnClick(R.id.album_create_button)
    void onAlbumCreateClick() {
        submitAlbum();
    }

    private void submitAlbum() {
        // Blank or whitespace-only titles show the error instead; a valid title is passed as
        // typed, without the trim used for this check. This also covers the IME Go path, which
        // reaches here even while the button is disabled.
        if (!StringUtils.isNullOrEmpty(albumTitle.getText().toString().trim())) {
            ((AddPhotosToAlbumActivity) getActivity()).createAlbum(albumTitle.getText().toString());
        } else {
            albumNameTextInput.setError(titleEmptyError);
        }
    }

    private void setCreateButtonEnabled(boolean enabled) {
        albumCreateButton.setEnabled(enabled);
        // A disabled button is drawn at 40% opacity.
        albumCreateButton.setAlpha(enabled ? 1.0f : 0.4f);
    }

    private void clearTitleError() {
        albumNameTextInput.setError(null);
    }

    /**
     * Only onTextChanged acts, keeping the button state and the error in step with the typed text.
     */
    private final class AlbumTitleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence newText, int i, int i1, int i2) {
            // E.g. "  " trims to empty, so the button is disabled and any error stays; "a" enables
            // it and clears the error.
            boolean enabled = newText.toString().trim().length() > 0;
            setCreateButtonEnabled(enabled);
            if (enabled) {
                clearTitleError();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
