/*
 * Runs a two-step album creation screen. Either the user picks photos in a selection fragment
 * under an action mode and then names the album, or, when the launching intent already carries
 * ids, the screen goes straight to naming. uiState records which step is showing, and
 * photoSelectionPolicy records whether going back to selection is allowed. onBackPressed reads
 * both to either undo switchToAlbumCreateFragment or finish. The create button shows a spinner and
 * dispatches a CreateAlbumCallAction, and the CreateAlbumResultEvent reply is received only while
 * the bus is registered, between onResume and onPause.
 */
package com.dorvevo.everalbumapp.albums.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.TextUtils;
import com.dorvevo.everalbumapp.albums.fragments.AlbumCreateFragment;
import com.dorvevo.everalbumapp.fragments.MemorableSelectionFragment;
import com.dorvevo.everalbumapp.stores.actions.network.albums.CreateAlbumCallAction;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.network.albums.CreateAlbumResultEvent;
import com.dorvevo.evermodels.Album;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

public class AlbumCreateActivity extends ActionModeBaseActivity {
    /**
     * Extra key for a serializable ArrayList<Long>. A missing or empty list sends the user through
     * photo selection first.
     */
    public static final String SELECTED_IDS_KEY = "AlbumCreateActivity.SELECTED_IDS_KEY";
    /**
     * Set only on the selection path, so it stays null when the activity is started with ids;
     * onActionModeDone depends on it being set.
     */
    private MemorableSelectionFragment fragMemorableSelection;
    /**
     * Fixed once in onCreate. NO_PHOTO_SELECTION makes back always finish the activity.
     */
    @PhotoSelection
    private int photoSelectionPolicy;
    /**
     * Only changed by onCreate, switchToAlbumCreateFragment and onBackPressed.
     */
    @UiState
    private int uiState;
    /**
     * Ids for the new album, taken from the intent or from the selection fragment. They are
     * cleared when the user backs out to selection.
     */
    private ArrayList<Long> selectedMemorableIds;
    private ProgressDialog progress;
    /**
     * The same instance is added in switchToAlbumCreateFragment and removed in onBackPressed, so
     * the removal finds the watcher that was added.
     */
    private ErrorClearingTextWatcher errorClearingTextWatcher = new ErrorClearingTextWatcher(this);

    @Bind(R.id.fragment_container) View fragmentContainer;
    @Bind(R.id.album_create_layout) View albumCreateLayout;
    @Bind(R.id.album_create_button) TextView albumCreateButton;
    @Bind(R.id.album_title) EditText albumTitle;
    @Bind(R.id.album_name_text_input_layout) TextInputLayout albumNameTextInput;

    /**
     * Filled in onCreate by the activity component, after ButterKnife.bind has run.
     */
    @Inject EverEventBus eventBus;
    @Inject ActionCreator actionCreator;

    @BindColor(R.color.dorvevo_gray_3) int statusBarGray;
    @BindColor(R.color.dorvevo_blue_1) int statusBarBlue;
    @BindDrawable(R.drawable.ic_action_mode_close_grey_24dp) Drawable closeButtonGrey;
    @BindDrawable(R.drawable.ic_arrow_back_white_24dp) Drawable backButton;
    @BindString(R.string.album_title_cannot_be_empty) String titleEmptyError;

    /**
     * Step markers 0 and 1, kept separate from PhotoSelection's values 2 and 3.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface UiState {
        int PHOTO_SELECTION = 0;
        int ALBUM_SELECTION = 1;
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface PhotoSelection {
        int ALLOW_PHOTO_SELECTION = 2;
        int NO_PHOTO_SELECTION = 3;
    }

    public static Intent getIntent(Context context) {
        return getIntent(context, null);
    }

    /**
     * If null is passed, getSerializableExtra returns null in onCreate and the selection path is
     * taken.
     */
    public static Intent getIntent(Context context, @Nullable ArrayList<Long> selectedMemorableIds) {
        Intent i = new Intent(context, AlbumCreateActivity.class);
        i.putExtra(SELECTED_IDS_KEY, selectedMemorableIds);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_toolbar_and_fragment);
        ButterKnife.bind(this);
        getActivityComponent().inject(this);

        // Unchecked cast of the serializable extra.
        selectedMemorableIds = (ArrayList<Long>) getIntent().getSerializableExtra(SELECTED_IDS_KEY);
        // Example: an extra of [5, 9] skips straight to naming with NO_PHOTO_SELECTION; a null or
        // empty list starts photo selection.
        if (selectedMemorableIds != null && !selectedMemorableIds.isEmpty()) {
            setupToolbar(-1, -1, -1, false);
            photoSelectionPolicy = PhotoSelection.NO_PHOTO_SELECTION;
            switchToAlbumCreateFragment();
        } else {
            photoSelectionPolicy = PhotoSelection.ALLOW_PHOTO_SELECTION;
            uiState = UiState.PHOTO_SELECTION;
            setupToolbar(R.string.title_tap_photos_to_select, R.string.next, R.plurals.selected, false);
            switchToolbarTheme(true);

            // An existing fragment restored under this tag is reused, so recreation does not add a
            // second selection fragment on top of it.
            fragMemorableSelection = (MemorableSelectionFragment) getSupportFragmentManager()
                    .findFragmentByTag("fragMemorableSelection");
            if (fragMemorableSelection == null) {
                fragMemorableSelection = MemorableSelectionFragment.newInstance(3);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, fragMemorableSelection, "fragMemorableSelection")
                        .commit();
            }

            colorStatusBar(statusBarGray);
        }
    }

    /**
     * true gives a white toolbar with the grey close icon for selection; false gives a blue
     * toolbar with the back arrow for naming.
     */
    private void switchToolbarTheme(boolean isWhite) {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        if (isWhite) {
            toolbar.setBackgroundColor(Color.WHITE);
            toolbar.setTitleTextColor(Color.BLACK);

            actionBar.setHomeAsUpIndicator(closeButtonGrey);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.dorvevo_blue));
            toolbar.setTitleTextColor(Color.WHITE);
            actionBar.setHomeAsUpIndicator(backButton);
        }
    }

    /**
     * Window.setStatusBarColor exists only from API 21, so older devices keep their default status
     * bar.
     */
    private void colorStatusBar(int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The single-action menu's done item is hidden; progress happens through the action mode's
        // done and the create button instead.
        getMenuInflater().inflate(R.menu.menu_single_action, menu);

        // Action bar actions
        // "Done" Action
        menu.findItem(R.id.action_done).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home icon is treated as back, so it follows the same selection-or-finish logic
            // before the call also reaches super.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with onPause, so CreateAlbumResultEvent is delivered only while
        // the activity is in the foreground.
        eventBus.register(this);
    }

    @Override
    protected void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the activity is torn down.
        stopSpinner();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back returns to selection only from the naming step when selection is allowed. With
        // preselected ids the policy is NO_PHOTO_SELECTION, so back finishes.
        if (uiState == UiState.ALBUM_SELECTION && photoSelectionPolicy == PhotoSelection.ALLOW_PHOTO_SELECTION) {
            toolbar.setTitle(R.string.title_tap_photos_to_select);

            // Pops the AlbumCreateFragment that switchToAlbumCreateFragment added to the back
            // stack.
            getSupportFragmentManager().popBackStack();
            switchToolbarTheme(true);

            albumCreateLayout.setVisibility(View.GONE);
            startActionMode();

            uiState = UiState.PHOTO_SELECTION;
            selectedMemorableIds = null;
            // Restores the flag that onActionModeDone cleared before it ended the action mode.
            finishUponActionModeDestroy = true;
            // Both listeners are detached here so that the next switchToAlbumCreateFragment does
            // not stack a second pair.
            albumTitle.setOnEditorActionListener(null);
            albumTitle.removeTextChangedListener(errorClearingTextWatcher);
        } else {
            finish();
        }
    }

    /**
     * Sets up the naming step. The fragment is added to the back stack so onBackPressed can pop
     * it; selectedMemorableIds must already be set.
     */
    private void switchToAlbumCreateFragment() {
        uiState = UiState.ALBUM_SELECTION;
        switchToolbarTheme(false);
        colorStatusBar(statusBarBlue);

        albumCreateLayout.setVisibility(View.VISIBLE);
        toolbar.setTitle(null);

        albumCreateButton.setText(R.string.create);
        albumTitle.addTextChangedListener(errorClearingTextWatcher);
        albumTitle.setOnEditorActionListener(new EditorActionListener(this));

        AlbumCreateFragment fragAlbumCreate = AlbumCreateFragment.newInstance(selectedMemorableIds);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragAlbumCreate)
                .addToBackStack("fragAlbumCreate")
                .commit();
    }

    /**
     * The status bar is blue while the action mode shows and returns to gray when it ends.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        colorStatusBar(statusBarBlue);
        return super.onCreateActionMode(mode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        colorStatusBar(statusBarGray);
    }

    /**
     * Reached from the action mode's done; it uses fragMemorableSelection, which exists only on
     * the selection path.
     */
    @Override
    public void onActionModeDone() {
        if (fragMemorableSelection.getSelectedMemorableIds().size() > 0) {
            selectedMemorableIds = fragMemorableSelection.getSelectedMemorableIds();
            // Cleared before actionMode.finish() so that ending the action mode here moves on to
            // naming instead of finishing.
            finishUponActionModeDestroy = false;
            actionMode.finish();
            switchToAlbumCreateFragment();
        } else {
            // With no photos picked, the user stays in selection and is shown a snackbar.
            Snackbar.make(toolbar, R.string.snack_please_select_one_or_more_photos, Snackbar.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.album_create_button)
    void onAlbumCreateClick() {
        String albumTitle = this.albumTitle.getText().toString();

        // A title of "   " trims to empty, so the error is shown and no request is sent. A
        // non-blank title is sent untrimmed.
        if (TextUtils.isEmpty(albumTitle) || TextUtils.isEmpty(albumTitle.trim())) {
            albumNameTextInput.setError(titleEmptyError);
            return;
        }

        // Clears any error left by an earlier failed attempt.
        albumNameTextInput.setErrorEnabled(false);

        showSpinner();
        // The reply comes back asynchronously as a CreateAlbumResultEvent, handled in onEvent.
        actionCreator.create("a_network_request", new CreateAlbumCallAction(albumTitle, selectedMemorableIds));
    }

    /**
     * The spinner stops in every case. On error only a stack trace is printed, and the user stays
     * on this screen.
     */
    @EventBusListener
    public void onEvent(CreateAlbumResultEvent event) {
        stopSpinner();
        if (event.getResponse() != null) {
            startAlbumDetailActivity(event.getResponse());
        } else if (event.getError() != null) {
            event.getError().printStackTrace();
        }

    }

    /**
     * CLEAR_TOP plus finish() removes this screen, so back from the detail screen does not return
     * here. The album travels under "album_key".
     */
    private void startAlbumDetailActivity(Album album) {
        Intent intent = new Intent(this, AlbumDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("album_key", album);
        startActivity(intent);
        finish();
    }

    /**
     * A static class holding a weak reference, so the listener kept by the EditText does not keep
     * the activity reachable.
     */
    private static final class EditorActionListener implements TextView.OnEditorActionListener {
        private final WeakReference<AlbumCreateActivity> activityWeakReference;

        public EditorActionListener(AlbumCreateActivity albumCreateActivity) {
            this(new WeakReference<>(albumCreateActivity));
        }

        public EditorActionListener(WeakReference<AlbumCreateActivity> activityWeakReference) {
            this.activityWeakReference = activityWeakReference;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            AlbumCreateActivity activity = activityWeakReference.get();
            if (activity != null) {
                // GO on an empty title shows the error; any other action, or a non-empty title,
                // clears it. Returning true consumes every action.
                if (actionId == EditorInfo.IME_ACTION_GO && activity.shouldShowError()) {
                    activity.showError();
                } else {
                    activity.hideError();
                }
            }

            return true;
        }
    }

    /**
     * Clears the error once the text is non-empty. Deleting back to empty leaves the current error
     * state unchanged.
     */
    private static final class ErrorClearingTextWatcher implements TextWatcher {
        private final WeakReference<AlbumCreateActivity> activityWeakReference;

        public ErrorClearingTextWatcher(AlbumCreateActivity albumCreateActivity) {
            this(new WeakReference<>(albumCreateActivity));
        }

        public ErrorClearingTextWatcher(WeakReference<AlbumCreateActivity> activityWeakReference) {
            this.activityWeakReference = activityWeakReference;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            AlbumCreateActivity activity = this.activityWeakReference.get();
            if (activity != null) {
                if (s.length() > 0) {
                    activity.hideError();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Unlike onAlbumCreateClick, a whitespace-only title counts as non-empty here.
     */
    private boolean shouldShowError() {
        return TextUtils.isEmpty(albumTitle.getText());
    }

    private void showError() {
        albumNameTextInput.setError(titleEmptyError);
    }

    private void hideError() {
        albumNameTextInput.setError(null);
    }

    public MemorableSelectionFragment getSelectionFrag() {
        return fragMemorableSelection;
    }

    /**
     * Each call creates a new dialog and replaces the reference, and stopSpinner dismisses
     * whichever dialog progress points to.
     */
    public void showSpinner() {
        progress = new ProgressDialog(this);
        progress.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void stopSpinner() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            progress = null;
        }
    }
}
