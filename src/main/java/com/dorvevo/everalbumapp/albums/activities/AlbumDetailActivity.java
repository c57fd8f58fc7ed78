/*
 * Shows one album as a three-column photo grid under a parallax cover image, and serves as the
 * AlbumDetailView for an AlbumDetailPresenter that is built in onCreate, started in onStart and
 * stopped in onStop. The presenter calls back through the view methods: showAlbum fills the
 * toolbar, header and cover, and showPhotos hands cursors to the adapter. ToolbarScrollListener
 * sums scroll deltas into an offset that drives the cover parallax, the toolbar fade and a status
 * bar blend starting from a colour PaletteListener picks off the cover bitmap. Selection runs
 * inside a support action mode whose status bar colour is cached and restored when it ends. Child
 * screens are started for a result, and onActivityResult routes their results by request code.
 */
package com.dorvevo.everalbumapp.albums.activities;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.graphics.Palette;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.albums.AlbumGridDecoration;
import com.dorvevo.everalbumapp.albums.AlbumShareNueView;
import com.dorvevo.everalbumapp.albums.adapters.AlbumDetailAdapter;
import com.dorvevo.everalbumapp.albums.presenters.AlbumDetailPresenter;
import com.dorvevo.everalbumapp.albums.presenters.AlbumDetailView;
import com.dorvevo.everalbumapp.albums.viewholders.AlbumHeaderViewHolder;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.share.ShareSignupPromptModalActivity;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.views.ParallaxScrimmageView;
import com.dorvevo.evernet.response.ShareInvitation;
import com.dorvevo.model.Album;
import com.dorvevo.model.User;

import java.util.List;

import rx.functions.Action2;

public class AlbumDetailActivity extends BaseActivity implements ActionMode.Callback, AlbumDetailView {

  /**
   * Puts the album straight on the intent under the same key that resolveAlbum reads through
   * getExtras, so this and createIntent open the screen the same way.
   */
  public static void start(Context context, Album album) {
    Intent intent = new Intent(context, AlbumDetailActivity.class);
    intent.putExtra("AlbumDetailActivity.album_key", album);
    context.startActivity(intent);
  }

  /**
   * Builds the intent without starting it, for callers that start it themselves, for example for a
   * result; the album goes into an extras bundle under the same key start uses.
   */
  public static Intent createIntent(Context context, Album album) {
    Intent intent = new Intent(context, AlbumDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("AlbumDetailActivity.album_key", album);
    intent.putExtras(bundle);
    return intent;
  }

  /**
   * Read in onResume and updateStatusBar: when either share flag is on, the status bar is set to
   * blue and scrolling no longer blends its colour.
   */
  @Inject AppPreferences featureFlags;

  @Inject DisplayHelper displayHelper;

  @Inject AnalyticsManager analytics;

  @Inject ImageLoaderProvider imageLoader;

  @Inject MediaShareHelper shareHelper;

  @Inject UserStore userStore;

  /**
   * Extra bottom padding added to the recycler once the create-account call to action is shown, so
   * the last rows can scroll clear of it.
   */
  @BindDimen(R.dimen.full_screen_soft_button_clearance) int clearAccountCTAClearance;

  @BindView(R.id.create_account_cta_layout) View createAccountCTALayout;
  @BindView(R.id.coordinator_layout) CoordinatorLayout parentLayout;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.toolbar_shadow) View toolbarShadow;
  @BindView(R.id.toolbar_title_and_subtitle_title) TextView toolbarTitle;
  @BindView(R.id.toolbar_title_and_subtitle_subtitle) TextView toolbarSubtitle;
  @BindView(R.id.backdrop) ParallaxScrimmageView ivCoverPhoto;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.empty_state_button) Button emptyStateButton;
  @BindView(R.id.album_share_nue) AlbumShareNueView albumShareNue;

  @BindColor(R.color.white) int colorWhite;
  @BindColor(R.color.dorvevo_gray_2) int colorGrey;
  @BindColor(R.color.dorvevo_gray_3) int statusBarGrey;

  /**
   * Holds no per-activity state, so one static instance serves both the icon tint and the status
   * bar blend.
   */
  private static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

  private ToolbarScrollListener scrollListener;

  private AlbumDetailPresenter presenter;
  private Snackbar snackbar;
  /**
   * Offset captured in onStop and reapplied by the next showPhotos, which then sets it to -1 so
   * later cursor updates don't reset the scroll position.
   */
  private int savedScrollOffset = 0;
  private AlbumDetailAdapter adapter;
  private GridLayoutManager gridLayoutManager;
  /**
   * Layout manager state saved in onStop and restored once, after the next cursor swap in
   * showPhotos, so the positions it refers to exist again.
   */
  private Parcelable recyclerState;
  /**
   * Passed to the adapter constructor, so computeVisibleRows must run before setupRecycler.
   */
  private int visibleRowCount;
  /**
   * Until showAlbum sets this, onCreateOptionsMenu returns false and no menu is shown.
   */
  private boolean albumLoaded = false;
  /**
   * Set by showLoading; while true the menu is built empty but still reported as shown.
   */
  private boolean menuDisabled = false;
  private ActionMode actionMode;
  private int selectedCount;
  private ProgressDialog progressDialog;
  /**
   * Start colour of the status bar blend; it stays 0 until a palette arrives, and is also 0 when
   * pickPaletteColor finds no swatch.
   */
  private int paletteColor;
  /**
   * Id of the cover image last requested, so showing the same album again doesn't reload the
   * bitmap.
   */
  private long coverPhotoId;
  private boolean createAccountCtaPadded;

  /**
   * Order matters: injection must run before analytics is used, views must be bound before the
   * presenter and setup touch them, and the share view stays hidden until onResume finds the user
   * synced.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appComponent().inject(this);
    analytics.trackAlbumDetailViewed();
    setContentView(R.layout.activity_album_detail);
    ButterKnife.bind(this);

    // Saved state wins over the intent because onSaveInstanceState stores the presenter's current
    // album, not the one the screen was launched with.
    Album album = resolveAlbum(savedInstanceState, getIntent());
    // The new-album success flag is read only from the launching intent and defaults to false when
    // absent.
    boolean showCreateAlbumSuccess = getIntent() != null
        && getIntent().getBooleanExtra("AlbumDetailActivity.new_user_created_album_key", false);
    presenter = new AlbumDetailPresenter(this, album, showCreateAlbumSuccess);

    setupToolbar();
    computeVisibleRows();
    setupRecycler();

    albumShareNue.hide();
  }

  /**
   * Fails fast with IllegalArgumentException when no album is found, since every later step relies
   * on the presenter holding one.
   */
  private Album resolveAlbum(Bundle savedInstanceState, Intent intent) {
    Album album = savedInstanceState != null
        ? savedInstanceState.getParcelable("AlbumDetailActivity.album_key")
        : intent.getExtras().getParcelable("AlbumDetailActivity.album_key");
    if (album == null) {
      throw new IllegalArgumentException("Album cannot be null");
    }
    return album;
  }

  @Override protected void onStart() {
    super.onStart();
    // Paired with presenter.stop in onStop, so presenter callbacks arrive only while the activity
    // is visible.
    presenter.start();
  }

  @Override public void onResume() {
    super.onResume();
    // updateStatusBar skips its blend under the same two flags, so the blue set here isn't
    // overwritten by scrolling.
    if (featureFlags.isShowAlbumShareNue() || featureFlags.isAlwaysShowAlbumShareNux()) {
      setStatusBarColorRes(R.color.dorvevo_blue);
    }
    if (userStore.isUserSynced()) {
      albumShareNue.show();
    }
  }

  @Override public void onPause() {
    // Share view animations stop before the activity pauses; onResume shows the view again when
    // the user is synced.
    albumShareNue.stopAnimations();
    super.onPause();
  }

  @Override protected void onStop() {
    // The offset is read before the adapter is closed; setupRecycler always creates scrollListener
    // in onCreate, so it is non-null here.
    savedScrollOffset = scrollListener.getScrollOffset();
    if (adapter != null) {
      recyclerState = gridLayoutManager.onSaveInstanceState();
      adapter.close();
    }
    if (snackbar != null) {
      // Clearing the action drops the snackbar's reference to the retry listener while the screen
      // is stopped.
      snackbar.setAction(null, null);
    }
    presenter.stop();
    super.onStop();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putParcelable("AlbumDetailActivity.album_key", presenter.getAlbum());
    super.onSaveInstanceState(outState);
  }

  /**
   * Estimates how many grid rows fill the screen: screen width over three plus four is taken as a
   * dp height and converted to pixels. For example, a width of 1080 and height of 1920 at density
   * 3 give (360 + 4) dp = 1092 px, and ceil(1920 / 1092) = 2 rows.
   */
  private void computeVisibleRows() {
    Resources r = getResources();
    float photoHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        displayHelper.getScreenSize().x / 3 + 4, r.getDisplayMetrics());
    visibleRowCount = (int) Math.ceil(displayHelper.getScreenSize().y / photoHeight);
    supportInvalidateOptionsMenu();
  }

  /**
   * Returning false hides the menu until the album has loaded; once loaded, the full-access menu
   * is used only when the presenter reports the album is owned by the current user.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    if (!menuDisabled) {
      if (!albumLoaded) {
        return false;
      }
      int menuId = presenter.isOwnedByCurrentUser()
          ? R.menu.menu_album_detail_full_access
          : R.menu.menu_album_detail_limited_access;
      getMenuInflater().inflate(menuId, menu);
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The presenter gets the first chance at every item; unhandled ones, such as home, fall
    // through to the base class.
    return presenter.onOptionsItemSelected(item.getItemId()) || super.onOptionsItemSelected(item);
  }

  @Override public void onBackPressed() {
    // Any edit in progress in the header is closed before the activity leaves.
    resetHeaderHolder();
    super.onBackPressed();
  }

  private void resetHeaderHolder() {
    AlbumHeaderViewHolder holder = findHeaderViewHolder();
    if (holder != null) {
      holder.exitEditMode();
    }
  }

  private AlbumHeaderViewHolder findHeaderViewHolder() {
    // The header sits at adapter position 1, while position 0 is refreshed separately for
    // contributor changes; the result is null when that row isn't laid out.
    return (AlbumHeaderViewHolder) recyclerView.findViewHolderForAdapterPosition(1);
  }

  /**
   * Request codes match the starters below: 149 from showNetworkError, 100 from showSyncError,
   * 1234 from openChangeCover and 555 from showContributorRemoved.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 149:
        // The call to action is shown whatever the result code of the signup prompt was.
        showCreateAccountCta();
        break;
      case 100:
        // Result code 997 from the lightbox is passed on unchanged to this screen's caller, and
        // the screen closes.
        if (resultCode == 997) {
          finishWithResult(data);
        }
        break;
      case 1234:
        if (resultCode == RESULT_OK) {
          // A missing extra reads as 0, which the check below skips; the cover is updated on
          // screen first and then saved through the presenter.
          long photoId = data.getLongExtra(ActionModeBaseActivity.EXTRA_LONG_COVER_ID, 0);
          if (photoId > 0) {
            updateCoverPhoto(photoId);
            presenter.updateCoverPhoto(photoId);
          }
        }
        break;
      case 555:
        adapter.clearContributorsMode();
        // Row 0 is rebound so it drops the contributors mode the adapter just cleared.
        adapter.notifyItemChanged(0);
        break;
    }
  }

  private void showCreateAccountCta() {
    createAccountCTALayout.setVisibility(View.VISIBLE);
    // The clearance is added only on the first call, so the bottom padding grows once.
    if (createAccountCtaPadded) {
      return;
    }
    createAccountCtaPadded = true;
    recyclerView.setPadding(
        recyclerView.getPaddingLeft(),
        recyclerView.getPaddingTop(),
        recyclerView.getPaddingRight(),
        recyclerView.getPaddingBottom() + clearAccountCTAClearance
    );
  }

  /**
   * Uses the same result code 997 that the request-code-100 case treats as a close request.
   */
  private void finishWithResult(Intent data) {
    setResult(997, data);
    finish();
  }

  private void setupToolbar() {
    setSupportActionBar(toolbar);
    displayHelper.configureActionBar(getSupportActionBar());
  }

  /**
   * Each value is applied only when non-null and different from what is shown, and the flag
   * collects those changes so header row 1 is rebound at most once per call.
   */
  private void updateHeader(String title, String subTitle, String albumStatus) {
    boolean newHeaderInfoAvailable = false;
    if (title != null && !title.equals(toolbarTitle.getText().toString())) {
      toolbarTitle.setText(title);
      adapter.setAlbumName(title);
      newHeaderInfoAvailable = true;
    }
    if (subTitle != null && !subTitle.equals(toolbarSubtitle.getText().toString())) {
      toolbarSubtitle.setText(subTitle);
      adapter.setOwnerName(subTitle);
      newHeaderInfoAvailable = true;
    }
    // headerMatches also answers true when the status is null or the header row isn't bound, so
    // the description is pushed only when a bound header shows a different status.
    if (!headerMatches(albumStatus)) {
      adapter.setDescription(albumStatus);
      newHeaderInfoAvailable = true;
    }

    // For an album the current user doesn't own, the adapter's edit flag is set once; later calls
    // find it already set and add no rebind.
    if (!presenter.isOwnedByCurrentUser()) {
        if (!adapter.isCanEdit()) {
            adapter.setCanEdit(true);
            newHeaderInfoAvailable = true;
        }
    }

    if (newHeaderInfoAvailable) {
      adapter.notifyItemChanged(1);
    }
  }

  /**
   * True when the status is null, when no header holder is bound, or when the holder already shows
   * that status.
   */
  private boolean headerMatches(String status) {
    AlbumHeaderViewHolder holder = findHeaderViewHolder();
    return status == null || holder == null || status.equals(holder.getAlbumStatus());
  }

  /**
   * The adapter starts with no cursors; showPhotos fills it later. One span lookup is shared by
   * the layout manager and the decoration, so spacing follows the same full-width rows the grid
   * lays out.
   */
  private void setupRecycler() {
    adapter = new AlbumDetailAdapter(null, null, 2, 3, visibleRowCount);
    adapter.setOnItemClickListener(new Action2<Long, Integer>() {
      // Forwards the tap with the adapter's current selection mode and the item position; the
      // memorable id isn't passed on.
      @Override public void call(Long memorableId, Integer position) {
        presenter.onSyncComplete(adapter.isSelectionMode(), position);
      }
    });
    adapter.setOnItemLongClickListener(new Action2<Long, Integer>() {
      @Override public void call(Long memorableId, Integer position) {
        // A long press forwards only the current selection mode to the presenter.
        presenter.onRefreshComplete(adapter.isSelectionMode());
      }
    });

    gridLayoutManager = new GridLayoutManager(this, 3);

    int dimension = getResources().getDimensionPixelSize(R.dimen.list_grid_spacing);
    AlbumSpanSizeLookup spanSizeLookup = new AlbumSpanSizeLookup();
    AlbumGridDecoration decoration = new AlbumGridDecoration(3, dimension, spanSizeLookup);

    gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
    recyclerView.addItemDecoration(decoration);
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.setAdapter(adapter);
    scrollListener = new ToolbarScrollListener();
    recyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * Treats the list as header-only when either cursor is null or both are empty; scrolling is then
   * frozen so the header stays in place. The empty-state button needs the presenter's photo count
   * to be 0 as well, so 0 memorables, 0 pending and a count of 5 freeze the grid but keep the
   * button hidden.
   */
  @Override public void showPhotos(Cursor memorables, Cursor pending) {
    boolean onlyEmptyHeader  = (memorables == null || pending == null)
        || (memorables.getCount() == 0 && pending.getCount() == 0);

    recyclerView.setNestedScrollingEnabled(!onlyEmptyHeader);
    recyclerView.setLayoutFrozen(onlyEmptyHeader);

    adapter.changeCursor(memorables, pending);
    boolean showEmptyState = onlyEmptyHeader && presenter.getPhotoCount() == 0;
    emptyStateButton.setVisibility(showEmptyState ? View.VISIBLE : View.GONE);

    // Only the first showPhotos after onStop applies the saved offset; setting it to -1 makes
    // later calls skip this step.
    if (savedScrollOffset > -1) {
      scrollListener.setScrollOffset(savedScrollOffset);
    }
    savedScrollOffset = -1;
    // The toolbar text is copied back into the adapter so the header rebuilt from new cursors
    // keeps the current name and owner line.
    if (toolbarTitle.getText() != null) {
      adapter.setAlbumName(toolbarTitle.getText().toString());
    }
    if (toolbarSubtitle.getText() != null) {
      adapter.setOwnerName(toolbarSubtitle.getText().toString());
    }
    if (recyclerState != null) {
      gridLayoutManager.onRestoreInstanceState(recyclerState);
      recyclerState = null;
    }
  }

  @OnClick(R.id.empty_state_button) public void emptyStateAddPhotosClicked() {
    presenter.onAddPhotos();
  }

  @OnClick(R.id.create_account_cta) public void onCreateAccountClick() {
    // Routed through showToast, which records the tap and opens the introduction screen; the
    // argument is a string resource id used as the analytics label.
    showToast(R.string.analytics_album_share_create_account_cta);
  }

  @Override public void showContributors(List<User> contributors) {
    adapter.setContributors(contributors);
  }

  @Override public void showMissingAlbum() {
    // Turns the contributors display on in the adapter; showAlbum turns it off again.
    adapter.setShowContributors(true);
  }

  @Override public void showLoading() {
    // Only sets the flag here; the rebuilt menu comes out empty because onCreateOptionsMenu checks
    // menuDisabled first.
    menuDisabled = true;
    invalidateOptionsMenu();
  }

  @Override public void showSelectedMemorables(long[] memorableIds) {
    shareHelper.shareMediaIds(this, memorableIds, R.string.analytics_album_details_context);
  }

  /**
   * A count of 0 ends the selection mode; any other count invalidates the mode so
   * onPrepareActionMode shows the new number. With no mode open, the count is only stored.
   */
  @Override public void updateState(int selectedCount) {
    this.selectedCount = selectedCount;
    if (selectedCount == 0 && actionMode != null) {
      endSelectionMode();
    } else if (actionMode != null) {
      actionMode.invalidate();
    }
  }

  @Override public void showContributorRemoved(long id) {
    // The contributor id goes to the invite screen; its result, under 555, resets the contributors
    // row.
    Intent intent = InviteContributorActivity.createIntent(this, id);
    startActivityForResult(intent, 555);
  }

  @Override
  public void showToast(int integer) {
    // Records the tap with the given label and the "Album" context, then opens
    // IntroductionActivity.
    analytics.trackCreateAccountTapped(integer, "Album");
    startActivity(new Intent(this, IntroductionActivity.class));
  }

  @Override
  public void showMessage(int message) {
    // Only message 1 is handled: it posts selection event 1 to the adapter and rebinds row 0;
    // other values are ignored.
    switch (message) {
      case 1:
        adapter.postSelectionEvent(1);
        adapter.notifyItemChanged(0);
        break;
    }
  }

  @Override public void closeAlbum() {
    // Returns the launching intent itself as the result data, under code 997.
    finishWithResult(getIntent());
  }

  @Override
  public void showSyncError(int position) {
    // Opens the lightbox at the tapped position with this album's id, and forwards the story id
    // extra from the launching intent; its result comes back under 100.
    Intent intent = LightboxActivity.createIntent(this, position, 40);
    intent.putExtra("album_id_key", presenter.getAlbumId());
    intent.putExtra("request_data_story_id",
        getIntent().getStringExtra("request_data_story_id"));
    startActivityForResult(intent, 100);
  }

  @Override
  public void onSyncComplete() {
    // The current status bar colour is cached before the action mode and the grey bar replace it,
    // so endSelectionMode can put it back. Below Lollipop the cache isn't written, but status bar
    // colour changes do nothing there either.
    adapter.setSelectionMode(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      scrollListener.cachedStatusBarColor = getWindow().getStatusBarColor();
    }
    actionMode = startSupportActionMode(this);
    setStatusBarColorRes(R.color.dorvevo_gray_1);
  }

  /**
   * Reached from updateState and from onDestroyActionMode. The latter clears actionMode first,
   * so finish() is not called twice.
   */
  public void endSelectionMode() {
    if (adapter != null) {
      adapter.setSelectionMode(false);
      adapter.clearSelection();
    }
    if (actionMode != null) {
      actionMode.finish();
    }
    // While the mode was open, updateStatusBar kept this cache current with scrolling, so the
    // restored colour matches the current scroll position.
    setStatusBarColor(scrollListener.getCachedStatusBarColor());
  }

  @Override public void showNetworkError(ShareInvitation shareInvitation) {
    // Opens the share signup prompt for the invitation; its result, under 149, shows the
    // create-account call to action.
    Intent shareSignupIntent = ShareSignupPromptModalActivity.createIntent(this, shareInvitation);
    startActivityForResult(shareSignupIntent, 149);
  }

  @Override public void showDeleteAlbum() {
    // Asks for confirmation first; the positive button calls presenter.syncAlbum and shows a
    // progress dialog that hideProgress later dismisses, and cancel does nothing.
    new AlertDialog.Builder(this)
        .setTitle(R.string.are_you_sure)
        .setMessage(R.string.delete_album_confirmation)
        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            presenter.syncAlbum();
            showProgress();
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .show();
  }

  /**
   * The old snackbar's action is cleared before a new one replaces it; the new one stays until
   * dismissed or until retry runs onRetry.
   */
  @Override public void showError(String messageText, View.OnClickListener onRetry) {
    if (snackbar != null) {
      snackbar.setAction(null, null);
    }
    snackbar = Snackbar.make(parentLayout, messageText, Snackbar.LENGTH_INDEFINITE);
    snackbar.setAction(R.string.retry, onRetry);
    snackbar.show();
  }

  public void showProgress() {
    // Each call creates a new dialog, and hideProgress dismisses only the most recent one.
    progressDialog = new ProgressDialog(this);
    progressDialog.show();
  }

  @Override
  public void hideProgress() {
    // Does nothing when no dialog is showing; the field is cleared so a later call doesn't dismiss
    // it twice.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * Window.setStatusBarColor exists only from Lollipop, so below it both colour helpers do
   * nothing.
   */
  private void setStatusBarColorRes(@ColorRes int colorRes) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      int color = ContextCompat.getColor(this, colorRes);
      getWindow().setStatusBarColor(color);
    }
  }

  private void setStatusBarColor(@ColorInt int color) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(color);
    }
  }

  @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    getMenuInflater().inflate(R.menu.menu_album_detail_action_mode, menu);
    return true;
  }

  @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    // The title is the selection count most recently passed to updateState.
    mode.setTitle(Integer.toString(selectedCount));
    return true;
  }

  @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_share:
        // Share hands the selected ids to the presenter through onDestroy2; other action items
        // return false.
        onDestroy2();
        return true;
    }
    return false;
  }

  @Override public void onDestroyActionMode(ActionMode mode) {
    actionMode = null;
    onExit();
  }

  @Override
  public void onEnter() {
    // Opens the add-photos screen for the presenter's current album.
    openAddPhotos(presenter.getAlbum());
  }

  @Override
  public void onExit() {
    endSelectionMode();
  }

  @Override
  public void onPause2() {

  }

  @Override
  public void onDestroy2() {
    // Reads the selected ids from the adapter and passes them to the presenter to share.
    long[] memorableIds = adapter.getSelectedIds();
    presenter.showSelectedMemorables(memorableIds);
  }

  /**
   * -1 shows a plain grey placeholder; an id equal to the one last requested is skipped, so
   * showing album cover 42 twice loads its bitmap once. Otherwise the bitmap is loaded at screen
   * width, and PaletteListener derives the status bar colour from it.
   */
  private void updateCoverPhoto(long coverMemorableId) {
    if (coverMemorableId == -1) {
      ivCoverPhoto.setImageResource(R.color.dorvevo_gray_2);
    } else if (coverMemorableId != coverPhotoId) {
      coverPhotoId = coverMemorableId;
      imageLoader.with(this)
          .setWidth(displayHelper.getScreenSize().x)
          .setMemoryId(coverMemorableId)
          .asBitmap()
          .listener(new PaletteListener())
          .into(ivCoverPhoto);
    }
  }

  /**
   * Tries the swatches in a fixed order, from dark muted down to light vibrant, using 0 as
   * "missing". If only dark vibrant exists, that colour wins; if none exist, 0 is returned.
   */
  private int pickPaletteColor(Palette palette) {
    int color = palette.getDarkMutedColor(0);
    if (color == 0) {
      color = palette.getDarkVibrantColor(0);
    }

    if (color == 0) {
      color = palette.getMutedColor(0);
    }

    if (color == 0) {
      color = palette.getVibrantColor(0);
    }

    if (color == 0) {
      color = palette.getLightMutedColor(0);
    }

    if (color == 0) {
      color = palette.getLightVibrantColor(0);
    }

    return color;
  }

  @Override
  public void openAddPhotos(Album album) {
    addPhotosToAlbum(album, null);
  }

  public void addPhotosToAlbum(Album album, long[] preSelectIds) {
      // preSelectIds is null when reached through openAddPhotos; request code 201 has no case in
      // onActivityResult.
      Intent intent = AddPhotosToAlbumActivity.createIntent(this, 0, preSelectIds, presenter.getAlbum());
      startActivityForResult(intent, 201);
  }

  /**
   * The listener is added after setText, so the prefilled title triggers no check and Done starts
   * enabled; the watcher and the Done handler both require trimmed text that is non-empty and
   * differs from the old title, so " Trip " for "Trip" is not saved.
   */
  @Override
  public void showTitle(String title) {
    TitleTextWatcher titleTextWatcher = new TitleTextWatcher(title);
    final EditText editText = new EditText(this);
    editText.setInputType(InputType.TYPE_CLASS_TEXT);
    editText.setText(title);
    editText.addTextChangedListener(titleTextWatcher);
    editText.selectAll();

    AlertDialog.Builder textEntryDialog = new AlertDialog.Builder(this);
    textEntryDialog.setView(editText)
        .setTitle(R.string.action_change_title)
        .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            String newTitle = editText.getText().toString().trim();
            if (!newTitle.isEmpty() && !newTitle.equals(title)) {
              adapter.setAlbumName(newTitle);
              presenter.renameAlbum(newTitle);
            }
            KeyboardUtils.hideKeyboard(editText);
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            analytics.trackRenameCancelled(R.string.analytics_context_overflow_menu);
            KeyboardUtils.hideKeyboard(editText);
          }
        })
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialogInterface) {
            analytics.trackRenameCancelled(R.string.analytics_context_overflow_menu);
            KeyboardUtils.hideKeyboard(editText);
          }
        });
    final AlertDialog alertDialog = textEntryDialog.show();
    // The watcher gets the dialog only after show, because AlertDialog creates its buttons when
    // shown; until then afterTextChanged does nothing.
    titleTextWatcher.setDialog(alertDialog);
    KeyboardUtils.showKeyboardDelayed(editText);
  }

  @Override
  public void openChangeCover(Album album) {
    Intent intent = SelectCoverPhotoActivity.createIntent(this, album);
    // The chosen cover comes back under 1234 as an id extra.
    startActivityForResult(intent, 1234);
  }

  @Override
  public void showAlbum(Album album) {
    // Marking the album loaded and invalidating the menu lets onCreateOptionsMenu pick the owned
    // or limited menu.
    albumLoaded = true;
    supportInvalidateOptionsMenu();
    updateHeader(
        album.getName(),
        album.formatSummary(this, R.plurals.album_detail_sub_title_date_and_photo_count, R.plurals.photo_spec),
        album.getStatus());
    updateCoverPhoto(album.getCoverPhotoId());

    boolean hasPhotos = album.getMemorablesCount() != 0;
    // This visibility comes from the album's memorable count, whereas showPhotos sets it from the
    // cursors, so the later of the two calls decides.
    emptyStateButton.setVisibility(hasPhotos ? View.GONE : View.VISIBLE);
    adapter.setShowContributors(false);
  }

  /**
   * RecyclerView reports only deltas, so the listener keeps a running vertical offset, which
   * drives the cover parallax, the toolbar fade and the status bar blend.
   */
  private class ToolbarScrollListener extends RecyclerView.OnScrollListener {

    private int scrollOffset = 0;
    private ValueAnimator toolbarAnimator;
    /**
     * Stays -1 until the first scroll computes it; at -1, alpha goes straight to the toolbar only
     * when it isn't increasing.
     */
    private float scrollThreshold = -1;
    private int itemCount = 0;
    /**
     * Alpha from the previous update; a value at or below it, as when scrolling back up, is
     * applied directly instead of animated.
     */
    private float lastFraction = 0;
    /**
     * Written directly by onSyncComplete and kept current by updateStatusBar while an action mode
     * is open.
     */
    private int cachedStatusBarColor;

    ToolbarScrollListener() {}

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // The threshold is recomputed only when the item count changes. With 30 items, a screen
      // height of 1920, 2 section headers and a scroll extent of 1500, it is 30 * 1920 / (16 * 6 *
      // 1500) = 0.4.
      if (itemCount != adapter.getItemCount()) {
        itemCount = adapter.getItemCount();
        int headerCount = adapter.getSectionIndex() != null ? adapter.getSectionIndex().getCount() : 0;
        scrollThreshold = itemCount * displayHelper.getScreenSize().y /
            ((18.0f - headerCount) * (6.0f * recyclerView.computeVerticalScrollExtent()));
      }

      // dy is negative when scrolling up, so the sum tracks the distance from the top.
      scrollOffset += dy;

      updateParallax(scrollOffset);
    }

    int getScrollOffset() {
      return scrollOffset;
    }

    void setScrollOffset(int scrollOffset) {
      this.scrollOffset = scrollOffset;
      updateParallax(this.scrollOffset);
    }

    private void updateParallax(int scrollOffset) {
      // parallax the cover photo
      ivCoverPhoto.setOffset(-scrollOffset);
      // update the toolbar alpha + status bar color
      float fraction = (float) Math.abs(scrollOffset) /
          (recyclerView.computeVerticalScrollExtent() - toolbar.getMeasuredHeight());

      float toolbarPercent = Math.max(0, fraction - 0.2f);
      float statusBarPercent = Math.min(fraction, 1);
      float alphaPercent = Math.min(toolbarPercent, 1);
      // past the threshold while scrolling down, animate the toolbar to fully opaque
      if (alphaPercent <= scrollThreshold || alphaPercent <= lastFraction) {
        applyToolbarAlpha(alphaPercent);
      } else if (toolbarAnimator == null || !toolbarAnimator.isRunning()) {
        if (toolbarTitle.getAlpha() < 1) {
          toolbarAnimator = ValueAnimator.ofFloat(alphaPercent, 1).setDuration(250);
          toolbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
              float value = (float) animation.getAnimatedValue();
              applyToolbarAlpha(value);
            }
          });
          toolbarAnimator.start();
        }
      }
      updateStatusBar(statusBarPercent);
      lastFraction = alphaPercent;
    }

    private void applyToolbarAlpha(float fraction) {
      // Drawables are mutated before their alpha or filter changes, so other users of the same
      // drawable aren't affected; icons shift from white to grey as the toolbar becomes opaque.
      toolbar.getBackground().mutate().setAlpha((int) (fraction * 255));
      toolbarTitle.setAlpha(fraction);
      toolbarSubtitle.setAlpha(fraction);
      toolbarShadow.setAlpha(fraction);

      int color = (int) argbEvaluator.evaluate(fraction, colorWhite, colorGrey);
      if (toolbar.getNavigationIcon() != null) {
        toolbar.getNavigationIcon().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
      }
      if (toolbar.getOverflowIcon() != null) {
        toolbar.getOverflowIcon().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
      }
    }

    /**
     * Used after a new palette arrives: it reblends only the status bar at the current offset and
     * leaves the toolbar alone.
     */
    void refreshFromScroll() {
      float fraction = (float) Math.abs(scrollOffset) /
          (recyclerView.computeVerticalScrollExtent() - toolbar.getMeasuredHeight());
      fraction = Math.min(fraction, 1);
      updateStatusBar(fraction);
    }

    /**
     * Blends from the palette colour to grey; while an action mode is open the result goes only
     * into the cache, so the grey selection bar stays until endSelectionMode restores it.
     */
    private void updateStatusBar(float fraction) {
      if (!featureFlags.isShowAlbumShareNue() && !featureFlags.isAlwaysShowAlbumShareNux()) {
        int statusBarColor = (int) argbEvaluator.evaluate(fraction, paletteColor, statusBarGrey);
        if (actionMode != null) {
          cachedStatusBarColor = statusBarColor;
        } else {
          setStatusBarColor(statusBarColor);
        }
      }
    }

    int getCachedStatusBarColor() {
      return cachedStatusBarColor;
    }
  }

  /**
   * Both callbacks return false, so the bitmap is still set into the cover view; the palette is
   * generated asynchronously and its colour is applied when ready.
   */
  private class PaletteListener implements RequestListener<Object, Bitmap> {
    @Override
    public boolean onException(Exception e, Object model, Target<Bitmap> target, boolean isFirstResource) {
      return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
      Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
        @Override
        public void onGenerated(Palette palette) {
          paletteColor = pickPaletteColor(palette);
          scrollListener.refreshFromScroll();
        }
      });
      return false;
    }
  }

  private class TitleTextWatcher implements TextWatcher {

    private final String originalTitle;
    private AlertDialog dialog;

    TitleTextWatcher(String originalTitle) {
      this.originalTitle = originalTitle;
    }

    public void setDialog(AlertDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Done is enabled only while the trimmed text is non-empty and differs from the original
     * title.
     */
    @Override
    public void afterTextChanged(Editable s) {
      if (dialog != null) {
        String newTitle = s.toString().trim();
        if (!newTitle.isEmpty() && !newTitle.equals(originalTitle)) {
          dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        } else {
          dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }
      }
    }
  }

  private class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
      try {
        // these view types span the full width
        int viewType = adapter.getItemViewType(position);
        boolean isFullWidth = false;
        isFullWidth |= viewType == 0;
        isFullWidth |= viewType == 4;
        isFullWidth |= viewType == 2;
        isFullWidth |= viewType == 3;
        return isFullWidth ? gridLayoutManager.getSpanCount() : 1;
      } catch (IllegalStateException e) {
        // fall back to full width
        return gridLayoutManager.getSpanCount();
      }
    }
  }
}
