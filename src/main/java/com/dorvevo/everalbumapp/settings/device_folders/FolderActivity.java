/*
 * Shows the media of one device folder in a three-column grid, with a switch that includes or
 * excludes the folder from automatic backup, and multi-select for sharing. onCreate reads the
 * folder key put there by createIntent, binds views, then sets up the switch, the title taken from
 * the path's last segment, and the grid. Each onStart loads one emission from each of two store
 * queries, pairs them, and hands them to the adapter and subtitle. onStop cancels that load, saves
 * the scroll state and closes the adapter. A long press starts an ActionMode; selection counts
 * arrive through the event bus, and a count of zero ends the mode.
 */
package com.dorvevo.everalbumapp.settings.device_folders;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.adapters.SelectableMemorableAdapter;
import com.dorvevo.everalbumapp.adapters.events.MemorablesSelectedEvent;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.grid.GridSpacingDecoration;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.everalbumapp.views.TextCoachmark;
import com.dorvevo.everstore.StoreQueries;

import java.lang.reflect.Field;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

/**
 * Acts as its own ActionMode callback, so the menu, the title and teardown of selection mode all
 * live in this class.
 */
public class FolderActivity extends BaseActivity implements ActionMode.Callback {
  /**
   * Shared by createIntent and onCreate; both sides must use the same key.
   */
  private static final String EXTRA_FOLDER_KEY = "folder_key";

  @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbarLayout;
  @BindView(R.id.browser_header_subtitle) TextView headerSubtitle;
  @BindView(R.id.backup_switch) SwitchCompat backupSwitch;
  @BindView(R.id.switch_container) View switchContainer;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  @Inject ImageLoaderProvider imageLoader;
  @Inject AppPreferences userPreferences;
  @Inject DisplayHelper screenMetrics;
  @Inject StoreQueries mediaStore;
  @Inject AnalyticsManager analytics;
  @Inject CrashReporter crashReporter;
  @Inject LocalFolderPreferenceManager uploadStore;
  @Inject EventBus eventBus;
  /**
   * Queries run on subscribeScheduler and results arrive on observeScheduler. The result callback
   * touches views, so observeScheduler has to deliver on the main thread.
   */
  @Inject Scheduler subscribeScheduler;
  @Inject Scheduler observeScheduler;
  @Inject MediaShareHelper shareHelper;

  private TextCoachmark coachmark;
  private String folderPath;

  /**
   * Captured in onStop and applied once, after the next cursor load, so the grid keeps its scroll
   * position across a stop and start.
   */
  private Parcelable savedLayoutState;
  private GridLayoutManager layoutManager;
  private SelectableMemorableAdapter adapter;

  private ActionMode actionMode;
  /**
   * Latest count from the event bus; onPrepareActionMode shows it as the action mode title.
   */
  private int selectedCount;

  private Subscription cursorSubscription;

  public static Intent createIntent(@NonNull Context context, @NonNull String folderKey) {
    Intent intent = new Intent(context, FolderActivity.class);
    intent.putExtra(EXTRA_FOLDER_KEY, folderKey);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come first, because updateBackupSwitch already reads uploadStore and
    // userPreferences.
    appComponent().inject(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    setContentView(R.layout.activity_folder);
    // Binding only works after setContentView, since the bound views come from that layout.
    ButterKnife.bind(this);

    folderPath = getIntent().getStringExtra(EXTRA_FOLDER_KEY);

    // Only enforced when assertions are enabled; otherwise a missing extra fails on the contains
    // call in updateBackupSwitch.
    assert folderPath != null;

    updateBackupSwitch();

    setupToolbar();
    initTitle();

    setupRecyclerView();
  }

  private void updateBackupSwitch() {

    // Any path containing "/DCIM/Camera" gets no switch and no coachmark, so onBackupSwitchClicked
    // cannot run for it.
    if (folderPath.contains("/DCIM/Camera")) {
      switchContainer.setVisibility(View.GONE);
    } else {
      backupSwitch.setChecked(uploadStore.isFolderBackedUp(folderPath));
      updateSwitchColors();

      // The coachmark is built here only until the preference is set; showing it waits for
      // onAttachedToWindow, when the switch can be measured.
      if (!userPreferences.hasShownToggleCoachmark()) {
        coachmark = new TextCoachmark(appBarLayout);
        coachmark.setMessage(R.string.toggle_automatic_backup);
      }
    }
  }

  private void updateSwitchColors() {
    // mutate gives this switch its own drawable state, so the tint does not spread to other views
    // sharing it. Checked gives a black thumb on a gray track; unchecked uses the translucent
    // grays.
    backupSwitch.getThumbDrawable().mutate().setColorFilter(ContextCompat.getColor(this,
        backupSwitch.isChecked() ? R.color.dorvevo_black : R.color.dorvevo_gray_2_40_opacity),
        PorterDuff.Mode.SRC_ATOP);
    backupSwitch.getTrackDrawable().mutate().setColorFilter(ContextCompat.getColor(this,
        backupSwitch.isChecked() ? R.color.dorvevo_gray_2 : R.color.dorvevo_gray_3_60_opacity),
        PorterDuff.Mode.SRC_ATOP);
  }

  @OnClick(R.id.backup_switch) public void onBackupSwitchClicked() {
    // By the time the click handler runs, the switch has already toggled, so isChecked is the new
    // value the user chose.
    if (backupSwitch.isChecked()) {
      uploadStore.includeFolder(folderPath);
    } else {
      uploadStore.excludeFolder(folderPath);
    }

    analytics.trackBackupToggled(backupSwitch.isChecked());
    updateSwitchColors();
  }

  @Override protected void onStart() {
    super.onStart();
    eventBus.register(this);

    // take(1) on each query makes zip emit one pair and complete. The first query's cursor goes to
    // the adapter as the cursor; the second becomes memorableCursor and drives the subtitle count.
    cursorSubscription = Observable.zip(
        mediaStore.queryUserByToken(folderPath).take(1),
        mediaStore.queryByToken(folderPath).take(1),
        new Func2<Cursor, Cursor, Pair<Cursor, Cursor>>() {
          @Override
          public Pair<Cursor, Cursor> call(Cursor cursor, Cursor cursor2) {
            return Pair.create(cursor, cursor2);
          }
        })
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .subscribe(new Action1<Pair<Cursor, Cursor>>() {
          @Override
          public void call(Pair<Cursor, Cursor> cursorCursorPair) {
            onCursorsLoaded(cursorCursorPair.first, cursorCursorPair.second);
            int count = cursorCursorPair.second.getCount();
            // The count picks the plural form and also fills the text. A count of 1 selects the
            // singular form, and 0 or 5 the plural.
            String subtitle = getResources().getQuantityString(R.plurals.photo_spec, count, count);
            headerSubtitle.setText(subtitle);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // Errors are only logged and reported; the grid and subtitle keep whatever they showed
            // before.
            timber.log.Timber.e(throwable, "error listening for memorable updates");
            crashReporter.logException(throwable);
          }
        });
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (coachmark != null) {
      // The preference is set as soon as the show is scheduled, so the coachmark is not built
      // again even if it never gets drawn.
      userPreferences.setHasShownToggleCoachmark();
      backupSwitch.getViewTreeObserver().addOnPreDrawListener(
          new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
              // The listener removes itself so the coachmark is placed only once, on the first
              // draw after layout, when the switch has real bounds.
              backupSwitch.getViewTreeObserver().removeOnPreDrawListener(this);
              Rect rect = getSwitchBounds(backupSwitch);
              coachmark.setTransparentBackground(true)
                  .showAtLocation(appBarLayout, Gravity.TOP | Gravity.END, rect.right - rect.left,
                      switchContainer.getBottom());
              return true;
            }
          });
    }
  }

  @Override protected void onStop() {
    eventBus.unregister(this);
    // Unsubscribing before the adapter is closed keeps a late result from handing cursors to a
    // closed adapter.
    if (cursorSubscription != null) {
      cursorSubscription.unsubscribe();
      cursorSubscription = null;
    }
    if (adapter != null) {
      // The scroll state is saved before close, while the adapter still holds its data.
      savedLayoutState = layoutManager.onSaveInstanceState();
      adapter.close();
    }
    super.onStop();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @SuppressWarnings("deprecation")
  private void setupToolbar() {
    setSupportActionBar(toolbar);

    collapsingToolbarLayout
        .setExpandedTitleTextColor(ContextCompat.getColorStateList(this, R.color.dorvevo_black));
    collapsingToolbarLayout.setStatusBarScrimResource(R.color.dorvevo_gray_2);
  }

  private void initTitle() {
    setTitleFromFolder();
  }

  private void setTitleFromFolder() {
    // get last segment of folder path as string
    String[] folderArray = folderPath.split("/");
    String folderName = folderArray[folderArray.length - 1];
    // Update toolbar title
    collapsingToolbarLayout.setTitle(folderName);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        handled = true;
        break;
      default:
        handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  public void enterSelectionMode() {
    adapter.setSelectionMode(true);
    // startSupportActionMode calls onCreateActionMode and onPrepareActionMode on this activity.
    actionMode = startSupportActionMode(this);
    setStatusBarColor5(R.color.dorvevo_gray_1);
  }

  private void setStatusBarColor5(int colorId) {
    // Below Lollipop the status bar color is left as is.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      int color = ContextCompat.getColor(this, colorId);
      getWindow().setStatusBarColor(color);
    }
  }

  public void exitSelectionMode() {
    if (adapter != null) {
      adapter.setSelectionMode(false);
      adapter.clearSelection();
    }

    // onDestroyActionMode clears actionMode before calling back here, so that path does not finish
    // the mode a second time.
    if (actionMode != null) {
      actionMode.finish();
    }

    setStatusBarColor5(android.R.color.transparent);
  }

  public void openLightbox(int position) {
    startActivity(LightboxActivity.createIntentForDeviceFolder(this, position, folderPath));
  }

  public void shareMemorables(long[] memorableIds) {
    shareHelper.shareMediaIds(this, memorableIds, R.string.analytics_device_folder_context);
  }

  public void onCursorsLoaded(@Nullable Cursor cursor, @Nullable Cursor memorableCursor) {
    // The adapter starts with null cursors from setupRecyclerView, and they are replaced on every
    // load.
    adapter.changeCursor(cursor, memorableCursor);
    // Restoring only after data is present lets the grid return to a position that exists;
    // clearing the field makes it a one-time restore.
    if (savedLayoutState != null) {
      layoutManager.onRestoreInstanceState(savedLayoutState);
      savedLayoutState = null;
    }
  }

  public void onSelectedCountChanged(int count) {
    selectedCount = count;
    // A count of zero ends selection. Any other count re-runs onPrepareActionMode through
    // invalidate, which refreshes the title.
    if (count == 0 && actionMode != null) {
      exitSelectionMode();
    } else if (actionMode != null) {
      actionMode.invalidate();
    }
  }

  private void setupRecyclerView() {
    adapter = new SelectableMemorableAdapter(null, null, 1, 3);
    adapter.setOnItemClickListener(new Action2<Long, Integer>() {
      @Override public void call(Long aLong, Integer position) {
        // Outside selection mode a tap opens the lightbox at the tapped adapter position; during
        // selection the tap is left to the adapter.
        if (!adapter.isSelectionMode()) {
          openLightbox(position);
        }
      }
    });
    adapter.setOnItemLongClickListener(new Action2<Long, Integer>() {
      @Override public void call(Long aLong, Integer integer) {
        enterSelectionMode();
      }
    });
    layoutManager = new GridLayoutManager(this, 3);
    int spacing = getResources().getDimensionPixelSize(R.dimen.list_grid_spacing);
    GridSpacingDecoration grid = new GridSpacingDecoration(3, spacing);
    // A span size of 3 makes an item fill the whole row, while 1 gives a single grid cell.
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int position) {
        try {
          // view type 0 spans the full row
          return adapter.getItemViewType(position) == 0
              ? layoutManager.getSpanCount()
              : 1;
        } catch (IllegalStateException e) {
          // If the adapter throws IllegalStateException for a position, the item is given the full
          // row rather than failing layout.
          return layoutManager.getSpanCount();
        }
      }
    });

    // The decoration gets the same column count, 3, as the layout manager, so spacing lines up
    // with the cells.
    recyclerView.addItemDecoration(grid);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
  }

  @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    getMenuInflater().inflate(R.menu.menu_explore_collection_browser_action_mode, menu);
    return true;
  }

  @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    // The title is just the number, so selecting 4 items shows "4".
    mode.setTitle(Integer.toString(selectedCount));
    return true;
  }

  @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    // Only the share action is handled; every other item returns false and is left to the
    // framework.
    boolean handled = false;
    switch (item.getItemId()) {
      case R.id.action_share:
        shareSelected();
        handled = true;
    }
    return handled;
  }

  @Override public void onDestroyActionMode(ActionMode mode) {
    // Cleared first so the exitSelectionMode call that follows does not finish this mode again.
    actionMode = null;
    onActionModeEnded();
  }

  public void onActionModeEnded() {
    exitSelectionMode();
  }

  public void shareSelected() {
    shareMemorables(adapter.getSelectedIds());
  }

  // Retrieves switch rect for fine control of coachmark placement
  // This is a pretty big hack
  private Rect getSwitchBounds(SwitchCompat switchView) {
    // Reads the switch's private bound fields by reflection. If one is missing or unreadable, the
    // stack trace is printed, and that field and any later ones stay 0 in the returned Rect.
    Class switchClass = switchView.getClass();
    Rect rect = new Rect();
    try {
      Field top = switchClass.getDeclaredField("mSwitchTop");
      Field right = switchClass.getDeclaredField("mSwitchRight");
      Field left = switchClass.getDeclaredField("mSwitchLeft");
      Field bottom = switchClass.getDeclaredField("mSwitchBottom");

      top.setAccessible(true);
      right.setAccessible(true);
      left.setAccessible(true);
      bottom.setAccessible(true);

      rect.top = top.getInt(switchView);
      rect.right = right.getInt(switchView);
      rect.left = left.getInt(switchView);
      rect.bottom = bottom.getInt(switchView);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return rect;
  }

  // Called by the event bus
  @SuppressWarnings("unused")
  public void onEvent(MemorablesSelectedEvent event) {
    // The bus delivers the selection count from the adapter, and it is handled like any other
    // count change.
    onSelectedCountChanged(event.getSelectedCount());
  }
}
