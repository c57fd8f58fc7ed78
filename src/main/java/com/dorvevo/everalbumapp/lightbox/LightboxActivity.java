/*
 * Full-screen pager that shows memorables one page at a time under an overlaid toolbar, metadata
 * panel and action buttons. A LightboxPresenter built from the launch intent drives it: loading
 * starts in onStart, the cursor arrives in showMemorables, and results come back through
 * LightboxView callbacks such as showMemorableMetadata and updateFavorite. currentPosition is the
 * shared index of the visible page. SnapRecyclerView scroll events update it, and every button
 * handler reads it. Single taps toggle the overlays, while a zoom listener keeps pinch and pan
 * gestures on the image rather than the pager.
 */
package com.dorvevo.everalbumapp.lightbox;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DrawableTinter;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.views.TouchImageView;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.User;

public class LightboxActivity extends BaseActivity implements LightboxView {

  /**
   * Keys for extras written by the createIntent factories; onCreate reads POSITION_KEY and
   * setUpAdapter reads LAUNCH_CONTEXT_KEY.
   */
  private static final String LAUNCH_CONTEXT_KEY = "launch_context";
  private static final String POSITION_KEY = "position_key";
  private static final String MEMORABLE_IDS_KEY = "memorable_ids_key";
  private static final String DEVICE_FOLDER_KEY = "device_folder_key";
  /**
   * Result code that onAlbumDeleted hands back to the caller before finishing.
   */
  private static final int RESULT_DELETED = 997;

  @BindView(R.id.recycler_view) SnapRecyclerView recyclerView;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.metadata_container) View metadataContainer;
  @BindView(R.id.actions_layout) View actionsLayout;

  @BindView(R.id.date) TextView dateTaken;
  @BindView(R.id.user_info) TextView userInfo;

  @BindView(R.id.delete_button) AppCompatImageButton deleteButton;
  @BindView(R.id.favorite_heart) FavoriteHeart favoriteHeart;
  @BindView(R.id.share_button) ImageButton shareButton;

  /**
   * Extra pixels added to the metadata panel's own height when TapGestureListener slides it off
   * screen.
   */
  @BindDimen(R.dimen.lightbox_shadow_ht) int metadataExtraHeight;

  @Inject DisplayHelper displayHelper;
  @Inject MediaShareHelper shareHelper;

  /**
   * Built lazily from the first cursor in setUpAdapter, so it is null until loading finishes;
   * lifecycle methods and getCurrentMemorable check for that.
   */
  private LightboxAdapter adapter;
  /**
   * Overlay state shared by both TapGestureListener instances, since they are inner classes of
   * this activity; starts true because the toolbar and panel begin on screen.
   */
  private boolean uiVisible = true;
  /**
   * Adapter index of the page on screen, seeded from POSITION_KEY (default 0) and afterwards
   * changed only in moveToPosition.
   */
  private int currentPosition;
  private ProgressDialog progressDialog;
  private LightboxPresenter presenter;
  private PositionListener positionListener;
  /**
   * Created together with the adapter and null before that, which onResume checks.
   */
  private VisibleVideoScrollListener scrollListener;
  private DrawableTinter iconTinter;

  // region Creation Intents
  public static Intent createIntent(Context context, int position, int launchContext) {
    // Packs launch context and start position into one bundle; each factory below calls this and
    // only adds its own source extra.
    Intent intent = new Intent(context, LightboxActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt(LAUNCH_CONTEXT_KEY, launchContext);
    bundle.putInt(POSITION_KEY, position);
    intent.putExtras(bundle);
    return intent;
  }

  /**
   * Opens a single memorable at position 0 with launch context 20, the one value setUpAdapter
   * treats as isFromDevice.
   */
  public static Intent createIntentForMemorable(Context context, long memorableId) {
    long[] memorableIds = new long[]{memorableId};
    Intent intent = createIntent(context, 0, 20);
    intent.putExtra(MEMORABLE_IDS_KEY, memorableIds);
    return intent;
  }

  /**
   * The list factories differ only in launch context (60, 70 or 80) and extra; the device-folder
   * variant sends a path string instead of an id array.
   */
  public static Intent createIntentForMemorables(Context context, int position,
                                                 long[] memorableIds) {
    Intent intent = createIntent(context, position, 60);
    intent.putExtra(MEMORABLE_IDS_KEY, memorableIds);
    return intent;
  }

  public static Intent createIntentForMemorableSelection(Context context, int position,
                                                         long[] memorableIds) {
    Intent intent = createIntent(context, position, 70);
    intent.putExtra(MEMORABLE_IDS_KEY, memorableIds);
    return intent;
  }

  public static Intent createIntentForDeviceFolder(Context context, int position,
                                                   String deviceFolderPath) {
    Intent intent = createIntent(context, position, 80);
    intent.putExtra(DEVICE_FOLDER_KEY, deviceFolderPath);
    return intent;
  }
  // endregion

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection must run before displayHelper is used, and ButterKnife.bind must follow
    // setContentView because it looks views up in the inflated layout; the setup helpers below all
    // rely on the bound views.
    super.onCreate(savedInstanceState);
    appComponent().inject(this);
    setContentView(R.layout.activity_lightbox);
    displayHelper.setFullscreenLayout(getWindow());
    ButterKnife.bind(this);
    iconTinter = new DrawableTinter();
    presenter = new LightboxPresenter(this, getIntent());
    currentPosition = getIntent().getIntExtra(POSITION_KEY, 0);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(0x80000000);
    }
    setUpToolbar();
    updateMetadataMargin();
    setUpRecyclerView();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Rotation changes which branch updateMetadataMargin takes, so the margin is recomputed.
    updateMetadataMargin();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Loading is requested on every onStart and cancelled in onStop, so a later cursor goes to
    // showMemorables and is swapped into the existing adapter.
    presenter.loadMemorables();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The presenter's onStart and onStop are paired with the activity's onResume and onPause, not
    // with its onStart and onStop.
    presenter.onStart();
    if (scrollListener != null) {
      scrollListener.playMostVisibleVideo(recyclerView);
    }
  }

  @Override
  protected void onPause() {
    // Playback pauses here and the player is released in onStop; the adapter is null if nothing
    // ever loaded.
    presenter.onStop();
    if (adapter != null) {
      adapter.pausePlayback();
    }
    super.onPause();
  }

  @Override
  protected void onStop() {
    presenter.cancelLoad();
    if (adapter != null) {
      adapter.releasePlayer();
    }
    super.onStop();
  }

  @Override
  public void finish() {
    // Tracked in finish so that every path through it in this class, including onAlbumDeleted and
    // closeLightbox, records the view.
    presenter.trackScreenView();
    super.finish();
  }

  @Override
  protected void onDestroy() {
    // Detaches the listeners added in setUpRecyclerView and setUpAdapter before the presenter's
    // final refresh.
    recyclerView.removePositionListener(positionListener);
    recyclerView.removeOnScrollListener(scrollListener);
    presenter.refreshLightbox();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
      // The toolbar's up arrow behaves like the back button.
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

  @OnClick(R.id.delete_button)
  public void onDeleteClicked() {
    // Does not delete anything itself: it hands the current memorable (null if nothing has loaded)
    // to the presenter. Within this class, removeMemorable is called only from the confirm button
    // in showCaption.
    presenter.showMemorableCaption(getCurrentMemorable());
  }

  @OnClick(R.id.favorite_heart)
  public void onFavoriteClicked() {
    // Sends the heart's current isFavorited state with the memorable; if saving fails,
    // showSaveFailed flips the displayed status back.
    presenter.setFavorite(getCurrentMemorable(), favoriteHeart.isFavorited());
  }

  @OnClick(R.id.share_button)
  public void onShareClicked() {
    presenter.onMemorableChanged(getCurrentMemorable());
  }

  /**
   * At 90 or 270 degrees of display rotation the panel's bottom margin is 0; otherwise it is
   * displayHelper's soft-key height.
   */
  private void updateMetadataMargin() {
    int orientation = ((WindowManager)getSystemService(WINDOW_SERVICE))
            .getDefaultDisplay().getRotation();
    ViewGroup.MarginLayoutParams metaParams =
            (ViewGroup.MarginLayoutParams)metadataContainer.getLayoutParams();
    if (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) {
      metaParams.bottomMargin = 0;
    } else {
      metaParams.bottomMargin = displayHelper.getSoftKeyHeight(this);
    }
  }

  @Override
  public void hideOwnerActions() {
    deleteButton.setVisibility(View.GONE);
    deleteButton.setEnabled(false);
  }

  @Override
  public void showOwnerActions() {
    deleteButton.setVisibility(View.VISIBLE);
    deleteButton.setEnabled(true);
  }

  @Override
  public void onUserSynced() {
    // The heart is shown and enabled only while the user is synced; onUserNotSynced hides and
    // disables it again.
    favoriteHeart.setVisibility(View.VISIBLE);
    favoriteHeart.setEnabled(true);
  }

  @Override
  public void onUserNotSynced() {
    favoriteHeart.setVisibility(View.GONE);
    favoriteHeart.setEnabled(false);
  }

  // Lightbox setup helpers
  private void setUpToolbar() {
    setSupportActionBar(toolbar);
    displayHelper.configureActionBar(getSupportActionBar());
    // Shift the toolbar down below the status bar
    toolbar.setTranslationY(displayHelper.getStatusBarHeight());
    // The status-bar offset set just above is the value TapGestureListener restores when it shows
    // the toolbar again.
    Drawable navigationIcon = toolbar.getNavigationIcon();
    assert navigationIcon != null;
    iconTinter.tintDrawable(this, navigationIcon, R.color.white);
  }

  private void setUpRecyclerView() {
    // The zoom listener is registered before the tap listener, so RecyclerView offers it each
    // gesture first and it can claim multi-touch and zoomed pans before paging.
    positionListener = new PositionListener();
    recyclerView.addPositionListener(positionListener);
    recyclerView.addOnItemTouchListener(new ZoomTouchListener());
    recyclerView.addOnItemTouchListener(new GestureTouchListener(this));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  @Override
  public void onAlbumDeleted() {
    // The progress dialog is dismissed first because the user cannot cancel it. The caller gets
    // its own request_data_story_id extra back with RESULT_DELETED.
    dismissProgress();
    Intent intent = new Intent();
    intent.putExtra("request_data_story_id",
        getIntent().getStringExtra("request_data_story_id"));
    setResult(RESULT_DELETED, intent);
    finish();
  }

  @Override
  public void showMemorable(Memorable memorable) {
    shareHelper.shareMediaItem(this, memorable, R.string.analytics_lightbox_context);
  }

  @Override
  public void showCaption(final Memorable memorable, String capsuleName) {
    // Confirmation dialog with capsuleName as its message. Only the delete button calls
    // removeMemorable; cancel just closes the dialog.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(capsuleName)
        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            presenter.removeMemorable(memorable);
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .show();
  }

  @Override
  public void showRemovedMessage(String stringText) {
    // Reuses the single non-cancelable dialog with the new text. It stays up until
    // dismissProgress, which the error, delete and close callbacks call.
    getProgressDialog(stringText).show();
  }

  /**
   * Toggles the overlays on a confirmed single tap. Two instances exist, one given to the adapter
   * and one inside GestureTouchListener, but both flip the activity's shared uiVisible flag.
   */
  private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private int statusBarHeight;

    TapGestureListener(int statusBarHeight) {
      this.statusBarHeight = statusBarHeight;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      toolbar.clearAnimation();
      metadataContainer.clearAnimation();

      // Hiding slides the toolbar up by its own height and the panel down by its height plus
      // metadataExtraHeight, so a 300 px panel with 20 px extra moves 320 px. Showing returns them
      // to statusBarHeight and 0.
      if (uiVisible) {
        uiVisible = false;

        toolbar.animate()
                .translationY(-toolbar.getHeight())
                .setDuration(800)
                .setInterpolator(new AccelerateInterpolator(2))
                .start();
        metadataContainer.animate()
                .translationY(metadataContainer.getHeight() + metadataExtraHeight)
                .setDuration(800)
                .setInterpolator(new AccelerateInterpolator(2))
                .start();

        // System UI flags change only on the hide branch; the show branch restores the fullscreen
        // layout through displayHelper instead.
        toggleSystemUi();
      } else {
        uiVisible = true;

        toolbar.animate()
                .setDuration(800)
                .translationY(statusBarHeight)
                .setInterpolator(new DecelerateInterpolator(2))
                .start();
        metadataContainer.animate()
                .translationY(0)
                .setDuration(800)
                .setInterpolator(new DecelerateInterpolator(2))
                .start();

        displayHelper.setFullscreenLayout(getWindow());
      }
      return false;
    }

    /**
     * Picks one of two system UI flag sets, one for KitKat and above and one for older SDK levels.
     */
    private void toggleSystemUi() {
      getWindow().getDecorView()
          .setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 3846 : 1798);
    }

  }

  @Override
  public void refresh() {
    if (adapter != null) {
      adapter.stopPlayer();
    }
  }

  public void dismissProgress() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void showSaveFailed(long memorableId) {
    Toast.makeText(this, "Could not update favorite status", Toast.LENGTH_LONG).show();
    // Reverts the heart after a failed save. A tag of 1 becomes status 0, any other value becomes
    // 1, and markedAsFavorite is passed as false.
    setFavoriteStatus((Integer) favoriteHeart.getTag() == 1 ? 0 : 1, false);
  }

  private ProgressDialog getProgressDialog(String message) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setCancelable(false);
      progressDialog.setIndeterminate(true);
    }
    progressDialog.setMessage(message);
    return progressDialog;
  }

  @Override
  public void showMemorables(Cursor cursor) {
    // The first cursor builds the adapter and its scroll listener. Later cursors are swapped in
    // with changeCursor, so the adapter and its listeners stay in place.
    if (adapter == null) {
      setUpAdapter(cursor);
    } else {
      adapter.changeCursor(cursor, false);
    }
  }

  private void setUpAdapter(Cursor cursor) {
    TapGestureListener tapGestureListener = new TapGestureListener(displayHelper.getStatusBarHeight());
    // True only when launch context is 20, as set by createIntentForMemorable; a missing extra
    // reads as 10, which gives false.
    boolean isFromDevice = getIntent() != null
        && getIntent().getIntExtra(LAUNCH_CONTEXT_KEY, 10) == 20;
    adapter = new LightboxAdapter(cursor, tapGestureListener, metadataContainer.getHeight(),
        isFromDevice);

    scrollListener = new VisibleVideoScrollListener(adapter);
    recyclerView.addOnScrollListener(scrollListener);
    recyclerView.setAdapter(adapter);
    // SnapRecyclerView notifies position listeners only after a scroll settles on a new page, so
    // the presenter calls for the first page are made here rather than through moveToPosition.
    recyclerView.setCurrentPosition(currentPosition);

    // The tag records which position metadata is being loaded for; showMemorableMetadata compares
    // it with currentPosition.
    dateTaken.setTag(currentPosition);
    Memorable memorable = getCurrentMemorable();
    if (memorable != null) {
      presenter.onMemorableLoaded(memorable);
      presenter.loadMetadata(memorable);
      presenter.loadFavoriteState(memorable);
    }
  }

  @Override
  public void updateFavorite(long memorableId, int status, boolean markedAsFavorite) {
    setFavoriteStatus(status, markedAsFavorite);
  }

  @Override
  public void showMemorableCount(int memorableCount) {
    favoriteHeart.setFavoritesCount(memorableCount);
  }

  // UI helper
  private void setFavoriteStatus(int status, boolean markedAsFavorite) {
    favoriteHeart.setFavoriteStatus(status, markedAsFavorite);
  }

  @Override
  public void showMemorableMetadata(Pair<Memorable, User> metadataPair) {
    // Only show the metadata if it still belongs to the image being viewed
    if ((int) dateTaken.getTag() == currentPosition) {
      // A pair with no user leaves name null, which hides userInfo below.
      Memorable memorable = metadataPair.first;
      User user = metadataPair.second;
      String name = (user == null) ? null : user.getFullName();

      dateTaken.setText(DateUtils.formatDateTime(this, memorable.getCapturedAt(),
          DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
      if (name != null) {
        String s = getString(R.string.taken_by, name);
        userInfo.setVisibility(View.VISIBLE);
        userInfo.setText(s);
      } else {
        // INVISIBLE rather than GONE keeps the line's space, so the layout does not shift between
        // pages.
        userInfo.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override
  public void hideMemorableDetails() {
    actionsLayout.setVisibility(View.GONE);
  }

  @Override
  public void showMemorableDetails() {
    actionsLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void showNetworkError(EvernetError evernetError) {
    // All three error callbacks go through showToast, so a pending progress dialog closes before
    // the message appears.
    showToast(evernetError.getLocalizedMessage());
  }

  @Override
  public void showDeleteError(EvernetError evernetError) {
    showToast(evernetError.getLocalizedMessage());
  }


  @Override
  public void showAlbumError(EvernetError evernetError) {
    showToast(evernetError.getLocalizedMessage());
  }

  private void showToast(String message) {
    dismissProgress();
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void closeLightbox() {
    dismissProgress();
    // With no items left the lightbox finishes. Otherwise the removed page is announced and the
    // view moves to the previous one, clamped at 0: removing page 3 moves to 2, and removing page
    // 0 stays at 0.
    if (adapter.getItemCount() < 1) {
      finish();
    } else {
      int position = currentPosition;
      adapter.notifyItemRemoved(position);
      moveToPosition(Math.max(position - 1, 0));
    }
  }

  // UI helper
  private Memorable getCurrentMemorable() {
    // Null until the adapter exists; the click handlers pass that null straight on to the
    // presenter.
    return (adapter == null) ? null : adapter.getMemorable(currentPosition);
  }

  /**
   * Multi-touch always goes to the image. A single-finger drag is claimed only while the image
   * under the finger is zoomed, so unzoomed drags still page.
   */
  private class ZoomTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Image found under the latest intercepted event, reused by onTouchEvent for the rest of a
     * claimed gesture.
     */
    private TouchImageView touchImageView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
      boolean shouldInterceptMotionEvent = true;
      if (motionEvent.getPointerCount() > 1) {
        // Claimed at once without a new lookup, so onTouchEvent keeps using the image found on the
        // earlier down event.
        return true;
      }
      touchImageView = findTouchImageView(recyclerView, motionEvent);
      // The down event is forwarded by hand so the image sees the start of every gesture. It is
      // not claimed, so RecyclerView can still start a scroll.
      if (touchImageView != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        touchImageView.dispatchTouchEvent(motionEvent);
        shouldInterceptMotionEvent = false;
      } else if (touchImageView != null && touchImageView.isZoomed()) {
        shouldInterceptMotionEvent = true;
      } else {
        shouldInterceptMotionEvent = false;
      }

      return shouldInterceptMotionEvent;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
      // Events reach the image only once it has a drawable loaded.
      if (touchImageView != null && touchImageView.getDrawable() != null) {
        touchImageView.dispatchTouchEvent(motionEvent);
      }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {

    }

    // Helper to find which page is viewable and then find the TouchImageView for that page, if any
    private TouchImageView findTouchImageView(RecyclerView recyclerView, MotionEvent event) {
      // Finds the page under the touch point; a page without that image id gives null.
      View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
      if (view != null) {
        return (TouchImageView) view.findViewById(R.id.lightbox_adapter_touch_image_view);
      } else {
        return null;
      }
    }
  }

  private class GestureTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;

    public GestureTouchListener(Context context) {
      gestureDetector = new GestureDetectorCompat(context,
              new TapGestureListener(displayHelper.getStatusBarHeight()));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
      // Only down events reach the detector here. Returning false never claims the stream, so
      // paging and the zoom listener are unaffected.
      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        gestureDetector.onTouchEvent(motionEvent);
      }
      return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
      gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {

    }
  }

  private class PositionListener implements SnapRecyclerView.OnPositionChangedListener {
    /**
     * Called by SnapRecyclerView when scrolling settles on a new fully visible page.
     */
    @Override public void onPositionChanged(int position) {
      moveToPosition(position);
    }
  }

  private void moveToPosition(int position) {
    // The shared index and the metadata tag change together before the presenter is told about the
    // new memorable.
    currentPosition = position;
    dateTaken.setTag(currentPosition);
    presenter.onMemorableLoaded(getCurrentMemorable());
    favoriteHeart.restartSound();
  }
}
