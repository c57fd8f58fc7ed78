/*
 * Shows memorables full screen in a ViewPager. onCreate picks one of three cursor sources: an
 * album's memorables, an explicit id array, or all displayable memorables, optionally limited to
 * photos or videos. Each cursor goes through updateAdapter, which builds a MemorableListAdapter on
 * the first emission and swaps cursors after that. A confirmed single tap slides the toolbar and
 * shadows in or out and switches the system bars. Delete shows a confirmation, dispatches a
 * network action through actionCreator and shows a progress dialog; the result events, received
 * only while the bus registration from onResume holds, call finishDeletion, which moves the pager
 * or closes the screen.
 */
package com.dorvevo.everalbumapp.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.DeleteMemorableStringHelper;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.adapters.MemorableListAdapter;
import com.dorvevo.everalbumapp.share.ShareManager;
import com.dorvevo.everalbumapp.stores.actions.network.albums.DeleteMemorableFromAlbumCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.memorables.HideMemorablesCallAction;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.network.albums.DeleteMemorableFromAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.memorables.HideMemorablesResultEvent;
import com.dorvevo.evermodels.AlbumMemorableRelation;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.model.MemorableType;
import com.dorvevo.everstore.EverStoreManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class LightboxActivity extends BaseActivity {
    private static final String INITIAL_MEMORABLES_KEY = "initial_memorables_key";
    private static final String INITIAL_MEMORABLES_POS_KEY = "initial_memorables_pos_key";
    /**
     * These are public extras read back in onCreate and onCreateOptionsMenu; a missing
     * POSITION_KEY reads as 0 because Bundle.getInt defaults to 0.
     */
    public static final String POSITION_KEY = "position_key";
    public static final String MEMORABLE_IDS_KEY = "memorable_ids_key";
    public static final String MEMORABLE_TYPE_KEY = "memorable_type_key";
    public static final String ALBUM_ID_KEY = "album_id_key";
    /**
     * Milliseconds for each slide of the toolbar and shadows in the single-tap toggle.
     */
    private static final int ACTIONBAR_ANIMATION_DURATION = 800;

    /**
     * ButterKnife.bind in onCreate fills these, so nothing may touch them before that call.
     */
    @Bind(R.id.photo_view_pager) ViewPager photoPager;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.shadowTop) View shadowTop;
    @Bind(R.id.shadowBottom) View shadowBottom;
    @BindColor(R.color.white) int colorWhite;

    /**
     * getActivityComponent().inject fills these at the top of onCreate, before setContentView and
     * before any of them is used.
     */
    @Inject AnalyticsManager analyticsManager;
    @Inject EverStoreManager everStoreManager;
    @Inject ActionCreator actionCreator;
    @Inject EverEventBus eventBus;
    @Inject Utils utils;
    @Inject ShareManager shareManager;
    @Inject DeleteMemorableStringHelper deleteMemorableStringHelper;

    /**
     * Starts true because the toolbar is visible on open, and each confirmed single tap flips it.
     */
    private boolean actionBarShowing = true;
    /**
     * Stays null until the first cursor arrives, which is why share and delete check it before
     * use.
     */
    private MemorableListAdapter mAdapter;
    /**
     * Holds the single store subscription opened in onCreate; onDestroy ends it so no cursor is
     * delivered once the activity is gone.
     */
    private Subscription databaseListenerSub;
    /**
     * Shown when a delete or remove action is dispatched and dismissed by either result event
     * handler.
     */
    private ProgressDialog deleteProgressDialog;
    /**
     * -1 means no album; any value above 0 switches loading, the dialog wording and the dispatched
     * action to album mode.
     */
    private long albumId = -1L;
    /**
     * This is the toolbar's resting Y offset, so it sits below the status bar while content is
     * laid out under it; the show animation returns to this value.
     */
    private int statusBarHeight;
    /**
     * This is the start page taken from POSITION_KEY, and it is applied only when the adapter is
     * first created.
     */
    private int mPosition;

    /**
     * Each null argument is left out of the extras, so onCreate falls back to position 0 and album
     * -1. For example, launch(a, 3, 42L, null, null) stores only position 3 and album 42. A null
     * albumId leads to the unfiltered all-memorables list.
     */
    public static void launch(Activity activity, Integer position, Long albumId, @Nullable ArrayList<Memorable>
            initialLoad, @Nullable Integer initialLoadStartPos) {
        Intent launchLightbox = new Intent(activity, LightboxActivity.class);
        Bundle bundle = new Bundle();
        if (position != null) {
            bundle.putInt(POSITION_KEY, position);
        }
        if (albumId != null) {
            bundle.putLong(ALBUM_ID_KEY, albumId);
        }
        if (initialLoad != null) {
            bundle.putSerializable(INITIAL_MEMORABLES_KEY, initialLoad);
        }
        if (initialLoadStartPos != null) {
            bundle.putInt(INITIAL_MEMORABLES_POS_KEY, initialLoadStartPos);
        }
        launchLightbox.putExtras(bundle);
        activity.startActivity(launchLightbox);
    }

    /**
     * Stores the type's toString under MEMORABLE_TYPE_KEY, and onCreate reads it back with
     * MemorableType.fromLabel, so the two forms must match. A null type gives the unfiltered list.
     */
    public static void launch(Activity activity, Integer position, MemorableType memorableType, @Nullable ArrayList<Memorable>
            initialLoad, @Nullable Integer initialLoadStartPos) {
        Intent launchLightbox = new Intent(activity, LightboxActivity.class);
        Bundle bundle = new Bundle();
        if (position != null) {
            bundle.putInt(POSITION_KEY, position);
        }
        if (memorableType != null) {
            bundle.putString(MEMORABLE_TYPE_KEY, memorableType.toString());
        }
        if (initialLoad != null) {
            bundle.putSerializable(INITIAL_MEMORABLES_KEY, initialLoad);
        }
        if (initialLoadStartPos != null) {
            bundle.putInt(INITIAL_MEMORABLES_POS_KEY, initialLoadStartPos);
        }
        launchLightbox.putExtras(bundle);
        activity.startActivity(launchLightbox);
    }

    /**
     * The position parameter is optional; when null, the lightbox opens at the first item.
     */
    public static void launch(Context context, Integer position, @NonNull List<Long> memorableIds) {
        // The ids are unboxed into a primitive array for putLongArray; a null element in the list
        // throws a NullPointerException here.
        long[] memIds = new long[memorableIds.size()];
        for (int i = 0; i < memIds.length; i++) {
            memIds[i] = memorableIds.get(i);
        }
        launch(context, position, memIds);
    }

    /**
     * The position parameter is optional; when null, the lightbox opens at the first item.
     */
    public static void launch(Context context, Integer position, @NonNull long[] memorableIds) {
        // No album or type is stored. A non-empty array therefore takes onCreate's id-array branch
        // and hides the delete menu item, while an empty array falls through to the all-memorables
        // list.
        Intent launchLightbox = new Intent(context, LightboxActivity.class);
        Bundle bundle = new Bundle();
        if (position != null) {
            bundle.putInt(POSITION_KEY, position);
        }
        bundle.putLongArray(MEMORABLE_IDS_KEY, memorableIds);
        launchLightbox.putExtras(bundle);
        context.startActivity(launchLightbox);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of utils and the store, and ButterKnife.bind must
        // follow setContentView so the bound ids exist.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_lightbox);
        utils.setViewLayoutFullscreen(getWindow());
        ButterKnife.bind(this);

        // It is non-cancelable, so the user cannot dismiss it while a delete request is pending;
        // only the result handlers close it.
        deleteProgressDialog = new ProgressDialog(this);
        deleteProgressDialog.setCancelable(false);
        deleteProgressDialog.setIndeterminate(true);

        // The intent must carry extras, and all four launch methods attach them. A missing album
        // key reads as -1 and a missing position as 0.
        albumId = getIntent().getExtras().getLong(ALBUM_ID_KEY, -1L);
        mPosition = getIntent().getExtras().getInt(POSITION_KEY);
        long[] memorableIds = getIntent().getLongArrayExtra(MEMORABLE_IDS_KEY);
        // An album id takes priority over an id array, and an id array takes priority over the
        // type filter.
        if (albumId > 0) {
            //There is an album ID, we must be viewing memorables from an album
            databaseListenerSub = everStoreManager.getAllMemorableRelationsFromAlbum(albumId).
                    flatMap(new Func1<List<AlbumMemorableRelation>, Observable<Cursor>>() {
                        @Override
                        public Observable<Cursor> call(List<AlbumMemorableRelation> albumMemorableRelations) {
                            return everStoreManager.getAllMemorablesFromAlbum(albumId).take(1);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<Cursor>() {
                        @Override
                        public void call(Cursor cursor) {
                            updateAdapter(cursor, mPosition);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.e(throwable, "error loading memorables for album in lightbox");
                        }
                    });
        } else if ((memorableIds != null && memorableIds.length > 0)) {
            // take(1) delivers a single cursor, so the pager shows a fixed snapshot of the
            // requested ids.
            databaseListenerSub = everStoreManager.getAllMemorablesFromIds(memorableIds).take(1).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Cursor>() {
                        @Override
                        public void call(Cursor cursor) {
                            updateAdapter(cursor, mPosition);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.e(throwable, "error loading memorables from id array in lightbox");
                        }
                    });
        } else {
            // When fromLabel gives null, or a type other than PHOTO or VIDEO, all displayable
            // memorables are listed.
            MemorableType memorableType = MemorableType.fromLabel(getIntent().getStringExtra(MEMORABLE_TYPE_KEY));
            Observable<Cursor> listObservable;
            if (memorableType == null) {
                listObservable = everStoreManager.getAllDisplayableMemorables(false);
            } else {
                switch (memorableType) {
                    case PHOTO:
                        listObservable = everStoreManager.getAllDisplayablePhotos(false);
                        break;
                    case VIDEO:
                        listObservable = everStoreManager.getAllDisplayableVideos(false);
                        break;
                    default:
                        listObservable = everStoreManager.getAllDisplayableMemorables(false);
                        break;
                }
            }
            //Standard media set view (e.g. from library)
            databaseListenerSub = listObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Cursor>() {
                        @Override
                        public void call(Cursor cursor) {
                            updateAdapter(cursor, mPosition);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.e(throwable, "error loading all memorables in lightbox");
                        }
                    });
        }

        // setSupportActionBar must run first so that getSupportActionBar returns this toolbar when
        // it is made transparent.
        setSupportActionBar(toolbar);
        utils.setTransparentActionBar(getSupportActionBar());
        // mutate keeps the white filter on this icon instance instead of on drawables that share
        // its state.
        toolbar.getNavigationIcon().mutate().setColorFilter(colorWhite, PorterDuff.Mode.SRC_ATOP);
        statusBarHeight = utils.getStatusBarHeight();
        // Content is laid out under the status bar, so the toolbar is pushed down by its height;
        // the tap handler animates back to this same offset.
        toolbar.setTranslationY(statusBarHeight);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result handlers run only between this registration and onPause.
        eventBus.register(this);
    }

    @Override
    protected void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Emissions stop before the adapter's cursor is closed, so no new cursor reaches the
        // adapter after it is closed.
        if (databaseListenerSub != null && !databaseListenerSub.isUnsubscribed()) {
            databaseListenerSub.unsubscribe();
        }
        if (mAdapter != null) {
            mAdapter.closeCursor();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish call, including the one finishDeletion makes when the last item is
        // removed.
        analyticsManager.trackSegment("lightbox:close", true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_share_media:
                // Shares the page on screen rather than mPosition, because the user may have
                // swiped. Nothing happens before the adapter exists or when that page yields no
                // memorable.
                Memorable memorable = mAdapter == null ? null : mAdapter.getMemorable(photoPager.getCurrentItem());
                if (memorable != null) {
                    shareManager.share(this, memorable);
                }
                break;
            case R.id.action_delete_media:
                onDeleteClick();

                break;
            default:
                //no operation
                break;
        }

        // Every case, handled or not, still passes the item to the superclass and returns its
        // result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.media_playback_activity_menu, menu);
        MenuItem deleteMenuItem = menu.findItem(R.id.action_delete_media);
        tintMenuIcon(deleteMenuItem);
        tintMenuIcon(menu.findItem(R.id.action_share_media));
        // Delete is hidden when the screen was opened with a non-empty id array, which is the case
        // where the list is a one-time snapshot.
        long[] memorableIds = getIntent().getLongArrayExtra(MEMORABLE_IDS_KEY);
        if (memorableIds != null && memorableIds.length > 0) {
            deleteMenuItem.setVisible(false);
        }
        return true;
    }

    private void tintMenuIcon(MenuItem item) {
        // Wrapping lets DrawableCompat tint the icon on older platform versions too; the wrapped
        // drawable must be set back for the tint to show. The item must have an icon.
        Drawable wrapDrawable = item.getIcon();
        wrapDrawable = DrawableCompat.wrap(wrapDrawable);
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(this, R.color.white));
        item.setIcon(wrapDrawable);
    }

    public void onDeleteClick() {
        // Does nothing until the first cursor has built the adapter.
        if (mAdapter == null) {
            return;
        }
        Memorable memorable = mAdapter.getMemorable(photoPager.getCurrentItem());
        if (memorable != null) {
            showDialog(memorable);
        }
    }

    private void showDialog(final Memorable memorable) {
        // Inside an album the memorable is removed from that album; otherwise a hide request is
        // sent. Both messages are worded for a count of one and the memorable's type string.
        final boolean inAlbum = albumId > 0;
        String type = memorable.getMemorableType();
        final String confirmation = inAlbum ? deleteMemorableStringHelper
                .getRemoveFromAlbumShortConfirmation(1, type)
                : deleteMemorableStringHelper.getPermanentDeleteConfirmation(1, type);
        final String progressMsg = deleteMemorableStringHelper.getDeleteProgressMessage(
                1, type);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(confirmation)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        // Only the hide request uses the id; the album request takes the whole
                        // memorable.
                        long memorableId = memorable.getMemorableId();
                        if (inAlbum) {
                            actionCreator.create("a_network_request",
                                    new DeleteMemorableFromAlbumCallAction(albumId, memorable));
                        } else {
                            actionCreator.create("a_network_request",
                                    new HideMemorablesCallAction(Collections.singletonList(memorableId)));
                        }
                        // The dialog opens after the action is dispatched, and one of the onEvent
                        // handlers closes it.
                        deleteProgressDialog.setMessage(progressMsg);
                        deleteProgressDialog.show();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * The first cursor builds the adapter and jumps to currentPos. Later cursors replace the
     * current one, and the ViewPager keeps its own page.
     */
    private void updateAdapter(Cursor cursor, int currentPos) {
        if (mAdapter == null) {
            initializeAdapter(cursor, currentPos);
        } else {
            mAdapter.swapCursorAndClose(cursor);
        }
    }

    private void initializeAdapter(Cursor cursor, int currentPos) {
        // The adapter receives this listener, which acts only on confirmed single taps; both
        // double-tap callbacks return false.
        mAdapter = new MemorableListAdapter(getLayoutInflater(), this, cursor,
                new GestureDetector.OnDoubleTapListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        toolbar.clearAnimation();
                        shadowBottom.clearAnimation();
                        shadowTop.clearAnimation();
                        // The branch is chosen from actionBarShowing, which is flipped before the
                        // animations start.
                        if (actionBarShowing) {
                            actionBarShowing = false;
                            AccelerateInterpolator interpolator = new AccelerateInterpolator(2);
                            // The toolbar slides up by its own height. For example, with a 24 px
                            // status bar and a 56 px toolbar it moves from 24 to -56. The top
                            // shadow slides up by its height, the bottom shadow slides down by its
                            // height, and then the system bars are hidden.
                            toolbar.animate().translationY(-toolbar.getHeight())
                                    .setDuration(ACTIONBAR_ANIMATION_DURATION)
                                    .setInterpolator(interpolator).start();

                            shadowTop.animate().translationY(-shadowTop.getHeight())
                                    .setDuration(ACTIONBAR_ANIMATION_DURATION)
                                    .setInterpolator(interpolator).start();
                            shadowBottom.animate().translationY(shadowBottom.getHeight())
                                    .setDuration(ACTIONBAR_ANIMATION_DURATION)
                                    .setInterpolator(interpolator).start();
                            setViewFullScreen();
                        } else {
                            // This reverses the hide: the toolbar returns to statusBarHeight, the
                            // shadows return to 0, and the window gets back the layout-fullscreen
                            // mode set in onCreate.
                            actionBarShowing = true;
                            DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2);
                            toolbar.animate()
                                    .setDuration(ACTIONBAR_ANIMATION_DURATION)
                                    .translationY(statusBarHeight)
                                    .setInterpolator(decelerateInterpolator).start();
                            shadowTop.animate().translationY(0)
                                    .setDuration(ACTIONBAR_ANIMATION_DURATION)
                                    .setInterpolator(decelerateInterpolator).start();
                            shadowBottom.animate().translationY(0)
                                    .setDuration(ACTIONBAR_ANIMATION_DURATION)
                                    .setInterpolator(decelerateInterpolator).start();
                            utils.setViewLayoutFullscreen(getWindow());

                        }
                        // Returns false even after toggling, so the tap is not reported as
                        // consumed.
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return false;
                    }
                });
        // The start page is set right after the adapter so the first page shown is the requested
        // one.
        photoPager.setAdapter(mAdapter);
        photoPager.setCurrentItem(currentPos);
    }

    /**
     * Called only when the toolbar hides; showing it restores the window through
     * utils.setViewLayoutFullscreen instead.
     */
    private void setViewFullScreen() {
        View decorView = getWindow().getDecorView();
        // Lay out behind the system bars and hide both the navigation bar and the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        // SYSTEM_UI_FLAG_IMMERSIVE exists only from KitKat, API 19, so it is added only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Keep the bars hidden while the user interacts with the content
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        decorView.setSystemUiVisibility(uiOptions);
    }

    @EventBusListener
    public void onEvent(final HideMemorablesResultEvent event) {
        deleteProgressDialog.dismiss();
        if (event.getResponse() != null) {
            finishDeletion(event.getResponse());
        } else if (event.getError() != null) {
            event.getError().printStackTrace();
        }
    }

    @EventBusListener
    public void onEvent(final DeleteMemorableFromAlbumResultEvent event) {
        deleteProgressDialog.dismiss();
        if (event.getError() != null) {
            event.getError().printStackTrace();
        } else if (event.getResponse() != null) {
            Memorable memorable = event.getResponse();
            memorable.setIsHidden((short) 1);
            finishDeletion(memorable);
        }
    }

    /**
     * Does nothing unless the memorable is hidden. With one item the activity closes; otherwise
     * the pager first moves to a neighbouring page and the adapter is reset afterwards. It depends
     * on mAdapter being set, which holds because delete requires the adapter.
     */
    private void finishDeletion(Memorable mem) {
        deleteProgressDialog.dismiss();
        if (mem.isHidden()) {
            int itemCt = mAdapter.getCount();
            if (itemCt == 1) {
                finish();
                return;
            } else {
                int currentPos = photoPager.getCurrentItem();
                // Example with 5 items: on page 4 the pager moves to 3, on page 2 it moves to 1,
                // and on page 0 it moves to 1 so the following item is on screen while the first
                // is removed.
                if (currentPos >= itemCt) {
                    // We're on end of list. Set current item to last one.
                    photoPager.setCurrentItem(itemCt - 1, true);
                } else if (currentPos == 0) {
                    // We're on first item. Set current item to where second item is now.
                    photoPager.setCurrentItem(1, true);
                } else {
                    // We're in the middle. Set current item to the previous one.
                    photoPager.setCurrentItem(currentPos - 1, true);
                }
                // Reset the adapter after a short delay so the ViewPager drops the removed page.
                final boolean firstBeingRemoved = currentPos == 0;

                // The 200 ms wait gives the smooth scroll time to run. The adapter is then
                // detached and reattached so every page is rebuilt at the chosen index.
                photoPager.postDelayed(new Runnable() {
                    @Override public void run() {
                        int i = firstBeingRemoved ? 0 : photoPager.getCurrentItem();
                        photoPager.setAdapter(null);
                        photoPager.setAdapter(mAdapter);
                        photoPager.setCurrentItem(i);
                    }
                }, 200);
            }
        }
    }
}
