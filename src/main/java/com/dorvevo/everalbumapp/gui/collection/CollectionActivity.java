/*
 * Shows one album, picked by the "albumId" intent extra, as a grid of photos under a cover header
 * that holds the name, a photo count and a strip of contributors. onCreate builds everything in
 * order: the pull-to-refresh fetch, a Selectable whose "select"/"view" mode switches the bottom
 * toolbar and the action-bar title, the grid click handlers, and three LocalCache bindings that
 * reload the lazy list whenever albums, album-memorables or memorables change. Selected grid
 * positions in selections.selectionStates are turned into ids through the adapter, so items can be
 * removed from the album or given away. Title, cover-offset and delete edits go through
 * memorableManager, localCache and a PUT request. onDestroy ends the bindings and clears the
 * shared fields.
 */
package com.dorvevo.everalbumapp.gui.collection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteException;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.core.LocalCache;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;
import com.dorvevo.everalbumapp.core.lists.Selectable;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.AlbumContributor;
import com.dorvevo.everalbumapp.db.AlbumMemorable;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.gui.MemorableImageView;
import com.dorvevo.everalbumapp.gui.OffsetGridView;
import com.dorvevo.everalbumapp.gui.SwipeRefresh;

import de.greenrobot.dao.query.LazyList;

import java.util.Calendar;
import java.util.HashSet;

/**
 * Album state lives in fields shared by the listeners that onCreate creates; most methods assume
 * onCreate set album, adapter and selections, and onDestroy sets them back to null.
 */
public class CollectionActivity extends ActionBarActivity {
    public CollectionAdapter adapter = null;
    public Selectable selections = null;
    /**
     * Width in pixels kept free in the contributors strip. setContributors stops adding views once
     * the row is wider than the layout minus this value; for a 1080 px layout that limit is 780
     * px.
     */
    public static final int CONTRIBUTOR_VIEW_OFFSET_PX = 300;
    public Album album = null;

    private SwipeRefresh mRefresher;
    private OffsetGridView grid = null;
    LinearLayout coverLayout, contributorsLayout = null;
    private ImageView sendTooltipImageView = null;
    /**
     * Binding on the album itself; the two below share one binder for AlbumMemorable and Memorable
     * changes. All three are ended in onDestroy.
     */
    private LocalCache.Binding bind = null;
    private LocalCache.Binding bind_ms = null;
    private LocalCache.Binding bind_ams = null;
    private TextView selectView = null;
    /**
     * Becomes true on the first touch of the cover ScrollView. After that the measure callback
     * stops scrolling the cover to its stored centre, and onStop saves the offset the user chose.
     */
    private boolean stateCoverScrollTouched = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EAAnalytics.track("album:view");

        // Window features must be requested before setContentView, which is why this comes before
        // the layout is inflated.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // App-wide object reached through the Application; it is final so the anonymous listeners
        // below can capture it.
        final Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;

        // Get the album
        Intent i = getIntent();
        if (i != null) {
            // A missing extra gives -1. When the cache has no such album, the activity finishes
            // and returns before any view is inflated.
            album = dorvevo.localCache.albumById(i.getLongExtra("albumId", -1));
            if (album == null) {
                Log.e("utoh", "Could not find album.");
                finish();
                return;
            }
            setTitle(album.getName());
        }

        setContentView(R.layout.album);

        // refresher
        mRefresher = (SwipeRefresh) findViewById(R.id.refresher);
        // Pull-to-refresh fetches the album from the server at once. The callback only stops the
        // spinner, whether or not the fetch succeeded; it does not touch the grid itself.
        mRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dorvevo.remoteDataManager.fetchNow("album", album.getAlbumId(), new RemoteDataManager.Callback() {
                    @Override
                    public void finished(boolean succeeded) {
                        mRefresher.setRefreshing(false);
                    }
                });
            }
        });

        // Any mode other than "select" hides the bottom toolbar and puts the normal action-bar
        // title back; "select" shows the toolbar and the custom "select photos" title.
        selections = new Selectable() {
            @Override
            public void onModeChange(String mode) {
                int visibility = View.GONE;
                if (mode.equals("select")) {
                    visibility = View.VISIBLE;
                }

                // findViewById returns null when the layout has no toolbar. The resulting
                // NullPointerException is printed rather than thrown, and the action bar is still
                // updated.
                try {
                    LinearLayout toolbar = (LinearLayout) findViewById(R.id.toolbar);
                    toolbar.setVisibility(visibility);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                makeCustomView(visibility == View.VISIBLE);
            }
        };
        final View rootView = findViewById(android.R.id.content);

        if (rootView != null) {

            // Remove only opens a confirmation dialog; the deletion happens in deletePhotos'
            // positive button.
            Button buttonRemove = (Button) rootView.findViewById(R.id.remove);
            if (buttonRemove != null) {
                buttonRemove.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        deletePhotos();
                    }
                });
            }

            Button buttonSend = (Button) rootView.findViewById(R.id.share);
            if (buttonSend != null) {

                final Activity activity = this;
                buttonSend.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;
                        // Gives the memorable ids behind the selected positions, then drops back
                        // to view mode; refreshToolbar disables the buttons again.
                        dorvevo.giveManager.givePhotos(activity, selectedMemorableIds());
                        selections.setMode("view");
                        refreshToolbar();
                    }
                });
            }

            // Set up photo list
            grid = (OffsetGridView) rootView.findViewById(R.id.openAlbum);
            grid.setNumColumns(2, 3);

            coverLayout = (LinearLayout) rootView.findViewById(R.id.coverLayout);
            contributorsLayout = (LinearLayout) rootView.findViewById(R.id.contributorsLayout);
            // Sizes the cover to 30% of screen height before the grid is told about coverLayout.
            setCoverAspect();
            grid.setCoverLayout(coverLayout);

            grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Parallax for the cover header. The loop finds the smallest child top,
                    // meaning how far the first row has scrolled above the grid's top, and adds
                    // the grid's content offset. Example: smallest top -40 with offset 0 gives
                    // height 40; coverLayout moves up 40 px, the cover image moves down 20 px
                    // (half speed, integer division) and the info alpha is 1 - 40/128 = 0.6875.
                    // Once the first visible item is past 0, the whole cover is hidden.
                    if (view.getChildCount() >= 1) {
                        RelativeLayout.LayoutParams params = null;
                        MemorableImageView cover = (MemorableImageView) rootView.findViewById(R.id.cover);
                        LinearLayout info = (LinearLayout) rootView.findViewById(R.id.info);

                        if (firstVisibleItem > 0) {
                            coverLayout.setVisibility(View.GONE);
                            cover.setVisibility(View.GONE);
                        } else {
                            coverLayout.setVisibility(View.VISIBLE);
                            cover.setVisibility(View.VISIBLE);
                            int totalHeight = 0;
                            for (int i = 0; i < view.getChildCount(); i++) {
                                int top = view.getChildAt(i).getTop();
                                // i == 0 seeds the minimum with the first child's top, even when
                                // that top is positive.
                                if (top < totalHeight || i == 0) {
                                    totalHeight = top;
                                }
                            }
                            int height = -totalHeight + grid.getContentOffsetPx();

                            params = (RelativeLayout.LayoutParams) coverLayout.getLayoutParams();
                            params.topMargin = -height;
                            coverLayout.setLayoutParams(params);
                            cover.setTranslationY(height / 2);
                            info.setAlpha(1 - (height / 128f));
                        } // <-- else
                    }
                }
            });

            // The adapter is built only when the grid has none yet. The lazy list is loaded before
            // setAdapter, so the grid starts with data; later code such as adapter.getCount()
            // relies on this branch having run.
            if (grid.getAdapter() == null) {
                getFragmentManager();

                // Shares the same selections object that the click handlers below change.
                adapter = new CollectionAdapter(this, dorvevo, selections, LazyListManager.Lazy.ALBUM_MEMORABLES);
                refreshLazyList();
                grid.setAdapter(adapter);

                final Activity activity = this;
                // A long press outside select mode enters select mode and selects the pressed
                // item. Inside select mode it returns false and leaves the event unconsumed.
                grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        boolean consumed = false;
                        if (!selections.getMode().equals("select")) {
                            selections.setMode("select");
                            selections.select(position, view);
                            refreshToolbar();
                            consumed = true;
                        }
                        return consumed;
                    }
                });
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // In select mode a tap changes the selection of that position; otherwise
                        // it opens the photo viewer at that position within this album.
                        if (selections.getMode().equals("select")) {
                            selections.select(position, view);
                            refreshToolbar();
                        } else {
                            dorvevo.screenManager.with(activity).showMemorable(position, album);
                        }
                    }
                });
            } // <-- if

        } else {
            Log.e("utoh", "No viewpager to adapt.");
        }

        // A final local copy of the same cover layout, needed because the anonymous measure
        // callback cannot capture the non-final field.
        final LinearLayout coverLayout = (LinearLayout) rootView.findViewById(R.id.coverLayout);

        final MemorableImageView image = (MemorableImageView) coverLayout.findViewById(R.id.cover);
        if (image != null) {
            image.lockAspect();
        }

        final ScrollView coverScroll = (ScrollView) coverLayout.findViewById(R.id.coverScroll);
        if (coverScroll != null) {
            // Returns false so the ScrollView still scrolls normally; the listener only records
            // that the user touched it.
            coverScroll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    stateCoverScrollTouched = true;
                    return false;
                }
            });

            if (image != null) {
                // Each time the cover image is measured, and only until the user touches the
                // scroll, the view scrolls to the position Utils.coverHeight computes from the
                // image height, the layout height and the album's stored cover centre Y (0 when
                // none is stored).
                image.setOnMeasureCallback(new MemorableImageView.OnMeasureCallback() {
                    @Override
                    public void onMeasure() {
                        if (album != null && !stateCoverScrollTouched) {
                            coverScroll.scrollTo(0, Utils.coverHeight(image.getHeight(), coverLayout.getHeight(), album.getCoverItemCenterY() == null ? 0 : album.getCoverItemCenterY().floatValue()));
                        }
                    }
                });
            }
        }

        Button golivebutton = (Button) coverLayout.findViewById(R.id.goliveButton);
        // The label depends on whether this album's id equals the current live id. A click either
        // stops the stream and resets the label, or starts one for this album.
        if (album.getAlbumId() == dorvevo.liveManager.getLiveId()) {
            golivebutton.setText(R.string.stoplivestream);
        } else {
            golivebutton.setText(R.string.startlive);
        }
        final Activity activity = this;
        golivebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (album.getAlbumId() == dorvevo.liveManager.getLiveId()) {
                    dorvevo.liveManager.stop();
                    ((Button) v).setText(R.string.startlive);
                } else {
                    dorvevo.liveManager.start(activity, album);
                }
            }
        });
        golivebutton.setVisibility(View.GONE);

        TextView albumName = (TextView) coverLayout.findViewById(R.id.albumName);
        if (albumName != null) {
            albumName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTitle();
                }
            });
            albumName.setText("");
            albumName.setText(album.getName());
        }

        // Show the number of photos immediately
        int num = adapter.getCount();
        if (num == 0) {
            num = album.getMemorablesCount();
        }
        setAlbumDesc(num);

        // Cleared here; the real cover is set by setCoverImage once the cover layout has a
        // measured width.
        if (image != null) {
            image.setImageDrawable(null);
        }

        if (album != null) {
            // Refreshes are handled on the UI thread. Only the first DELETED or UPDATED entry in a
            // batch is acted on, and other actions are skipped. DELETED closes the activity;
            // UPDATED redraws the header, cover and contributors and reloads the grid.
            bind = dorvevo.localCache.bind(album, new LocalCache.Binding() {
                @Override
                public void refresh_yourself(final HashSet<LocalCache.Refresh> refreshes) {
                    // Run on UI thread
                    runOnUiThread(new Runnable() {
                        public void run() {
                            boolean done_refreshing = false;
                            for (LocalCache.Refresh who : refreshes) {
                                if (done_refreshing) {
                                    break;
                                }

                                LocalCache.BindingAction action = who.action;
                                // The refreshed Album supplies the name and count, while
                                // setCoverImage and setContributors read the album field.
                                Album album = (Album) who.object;
                                switch (action) {
                                    case DELETED:
                                        finish();
                                        done_refreshing = true;
                                        break;

                                    case UPDATED:
                                        TextView tv = (TextView) findViewById(R.id.albumName);
                                        tv.setText(album.getName());
                                        setTitle(album.getName());
                                        setAlbumDesc(album.getMemorablesCount());

                                        View cl = findViewById(R.id.coverLayout);
                                        // Uses the cover layout's last measured width as the cover
                                        // image width.
                                        setCoverImage(cl.getMeasuredWidth());
                                        setContributors();
                                        refreshLazyList();
                                        hideLoadingOnceFilled();
                                        done_refreshing = true;
                                        break;
                                }
                            }
                        }
                    });
                }
            });

            // Any UPDATED, CREATED or DELETED entry for either bound class reloads the lazy list
            // once per batch. The shown code does not check which album the change belongs to.
            final LocalCache.Binding binder = new LocalCache.Binding() {
                @Override
                public void refresh_yourself(final HashSet<LocalCache.Refresh> refreshes) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean done_refreshing = false;
                            for (LocalCache.Refresh who : refreshes) {
                                if (done_refreshing) {
                                    break;
                                }

                                LocalCache.BindingAction action = who.action;
                                switch (action) {
                                    case UPDATED:
                                    case CREATED:
                                    case DELETED:
                                        refreshLazyList();
                                        hideLoadingOnceFilled();
                                        done_refreshing = true;
                                        break;
                                }
                            }
                        }
                    });
                }
            };

            bind_ams = dorvevo.localCache.bind(AlbumMemorable.class, binder);
            bind_ms = dorvevo.localCache.bind(Memorable.class, binder);
        }

        // Same view as the grid field, looked up again by the same id.
        OffsetGridView agv = (OffsetGridView) rootView.findViewById(R.id.openAlbum);
        selections.setGridView(agv);

        // Hides the spinner only if data is already present; otherwise the binders hide it once a
        // refresh fills the list.
        hideLoadingOnceFilled();
    }

    /**
     * In select mode, replaces the action-bar title with a centred "select photos" TextView, built
     * once and reused. invalidateOptionsMenu makes onCreateOptionsMenu run again so the menu
     * matches the new mode.
     */
    public void makeCustomView(boolean isActivated) {
        Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;

        ActionBar actionbar = getSupportActionBar();
        if (isActivated) {
            if (selectView == null) {
                selectView = new TextView(dorvevo.app);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                p.addRule(RelativeLayout.CENTER_IN_PARENT);
                selectView.setLayoutParams(p);
                selectView.setGravity(Gravity.CENTER);
                selectView.setTextSize(18);
                selectView.setTextColor(getResources().getColor(R.color.white));
                selectView.setText(R.string.select_photos);
            }

            actionbar.setDisplayShowTitleEnabled(false);
            actionbar.setDisplayShowCustomEnabled(true);
            actionbar.setCustomView(selectView);
        } else {
            actionbar.setDisplayShowTitleEnabled(true);
            actionbar.setDisplayShowCustomEnabled(false);
        }
        invalidateOptionsMenu();
    }

    /**
     * Runs only for configuration changes the activity handles itself. It reapplies the 30% cover
     * height from the new display size and rebuilds contributors, because the available width has
     * changed.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setCoverAspect();
        setContributors();
        grid.forceLayout();
    }

    /**
     * On "yes" the album is deleted through memorableManager and the activity closes; "no" or
     * cancelling leaves everything unchanged.
     */
    public void deleteAlbum() {
        final Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;
        // ask user if they are sure?
        new AlertDialog.Builder(CollectionActivity.this)
                .setTitle(R.string.delete_album)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dorvevo.memorableManager.deleteAlbum(album);
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.no), null)
                .setCancelable(true)
                .show();
    }

    /**
     * Passes AlbumMemorable ids, the rows linking this album to its photos, rather than memorable
     * ids, then leaves select mode.
     */
    public void deletePhotos() {
        new AlertDialog.Builder(CollectionActivity.this)
                .setTitle(R.string.remove_from_album)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;
                        dorvevo.memorableManager.deleteAlbumMemorables(selectedAlbumMemorableIds());
                        selections.setMode("view");
                        refreshToolbar();
                    }
                })
                .setNegativeButton(getString(R.string.no), null)
                .setCancelable(true)
                .show();
    }

    /**
     * The offset comes from the cover ScrollView's position relative to the inner ImageView. It
     * stays 0 when the raw view is not an ImageView, and is stored with the current cover item.
     */
    public void saveCoverScroll() {
        ScrollView coverScroll = (ScrollView) findViewById(R.id.coverScroll);
        MemorableImageView image = (MemorableImageView) findViewById(R.id.cover);
        if (coverScroll != null && image != null) {
            float offset = 0f;
            if (image.getRawView() instanceof ImageView) {
                ImageView iv = (ImageView) image.getRawView();
                offset = (float) Utils.getCoverOffsetFromView(coverScroll, iv);
            }

            Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;
            dorvevo.memorableManager.setCoverPhoto(album, album.getCoverItem(), offset);
        }
    }

    /**
     * Height is round(heightPixels * 0.30); on a 1920 px tall screen that is 576. The cast
     * requires the layout's parent to be a LinearLayout, and forceLayout makes the next layout
     * pass use the new height.
     */
    private void setCoverAspect() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.coverPhotoRelativeLayout);
        if (rl != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl.getLayoutParams();
            params.height = (int) Math.round(getResources().getDisplayMetrics().heightPixels * .30);
            rl.setLayoutParams(params);
            rl.forceLayout();
            rl.invalidate();
            coverLayout.forceLayout();
        }
    }

    /**
     * The width comes from the cover layout's measured width, which is 0 before the first layout
     * pass; this is why onWindowFocusChanged calls it again.
     */
    public void setCoverImage(int w) {
        MemorableImageView mimage = (MemorableImageView) findViewById(R.id.cover);
        if (mimage != null) {
            mimage.setImageWidth(w);
            mimage.setMemorable(album.getCoverItem());
        }
    }

    /**
     * Rebuilds the contributor strip from the album's cached contributors and hides the strip when
     * there are none.
     */
    public void setContributors() {
        ViewGroup contributorsLayout = (ViewGroup) findViewById(R.id.contributorsLayout);
        ViewGroup contributorItemsLayout = (ViewGroup) findViewById(R.id.contributorItemsLayout);

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (album.getAlbumContributors().size() > 0) {
            contributorsLayout.setVisibility(View.VISIBLE);
            // Cleared first so repeated calls, from focus changes, updates or rotation, do not
            // stack duplicate views.
            contributorItemsLayout.removeAllViews();
            for (AlbumContributor contributor : album.getAlbumContributors()) {
                try {
                    View contributorView = inflater.inflate(R.layout.album_contributor, null);
                    // Measures the row with unspecified size (0, 0). Because this happens before
                    // the current contributor is added, the row can end up one view past the
                    // limit.
                    contributorItemsLayout.measure(0, 0);
                    if (contributorItemsLayout.getMeasuredWidth() > (contributorsLayout.getMeasuredWidth() - CONTRIBUTOR_VIEW_OFFSET_PX)) {
                        break;
                    }

                    ((TextView) contributorView.findViewById(R.id.contributorNameTextView)).setText(contributor.getUser().getFirstName() + " " + contributor.getUser().getLastName().substring(0, 1) + ".");
                    String numContributions = contributor.getContributions() + " " + getString(R.string.photo) + Utils.pluralSuffix(contributor.getContributions());
                    ((TextView) contributorView.findViewById(R.id.numContributionsTextView)).setText(numContributions);
                    ImageView imageView = (ImageView) contributorView.findViewById(R.id.contributorImageView);
                    LFunc.loadUserPictureIntoImageViewWithCaching(imageView, contributor.getUser().getUserId());

                    // Inserting at index 0 puts each later contributor before the earlier ones.
                    contributorItemsLayout.addView(contributorView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        } else {
            contributorsLayout.setVisibility(View.GONE);
        }
        // Both layouts are marked for layout because the strip's visibility and height may have
        // changed.
        coverLayout.forceLayout();
        grid.forceLayout();
    }

    /**
     * Fades the tooltip out over 500 ms, then sets it GONE. The end action checks for null because
     * onDestroy clears the field.
     */
    private void hideSendTooltip() {
        if (sendTooltipImageView.getVisibility() == View.VISIBLE) {
            ViewPropertyAnimator animation = sendTooltipImageView.animate();
            if (animation != null) {
                animation.alpha(0).setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (sendTooltipImageView != null) {
                            sendTooltipImageView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    private void setAlbumDesc(int num) {
        // Set album description text
        TextView albumDetails = (TextView) findViewById(R.id.albumDetails);
        if (albumDetails != null) {
            if (album != null) {
                albumDetails.setText("");
                // Text is the localized plural photo count, a bullet, then the album start date as
                // a human string, or the "Unknown" string when there is none.
                String albumDetailsText = getResources().getQuantityString(R.plurals.num_photo, num, num) + " \u2022 " + Utils.dateToHumanString(album.getStartedAt(), getString(R.string.Unknown));
                albumDetails.setText(albumDetailsText);
            }
        }
    }

    /**
     * Queries the album-memorables lazy list by album id and hands it to the adapter. An SQLite
     * failure closes the activity, and nothing happens before the adapter exists.
     */
    public void refreshLazyList() {
        if (adapter != null) {
            LazyList<Memorable> ll = null;
            try {
                Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;
                ll = dorvevo.getLazyListManager().get(LazyListManager.Lazy.ALBUM_MEMORABLES, album.getAlbumId());
            } catch (SQLiteException e) {
                e.printStackTrace();
                finish();
                return;
            }
            adapter.setLazyList(ll);
        }
    }

    public void refreshToolbar() {
        // Share and remove are enabled only while at least one position is selected.
        boolean en = selections.selectionStates.size() > 0;
        findViewById(R.id.share).setEnabled(en);
        findViewById(R.id.remove).setEnabled(en);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                // From Lollipop on, the action bar has no elevation in select mode and 8 dp
                // otherwise.
                bar.setElevation("select".equals(selections.getMode()) ? 0 : Utils.dpToPx(getBaseContext(), 8f));
            }
        }
    }

    /**
     * Maps selected positions to AlbumMemorable ids through the adapter, skipping positions that
     * give no item. The set drops duplicates, and the cast assumes adapter items are
     * AlbumMemorable.
     */
    public HashSet<Long> selectedAlbumMemorableIds() {
        HashSet<Long> memorableIds = new HashSet<Long>();
        for (int state : selections.selectionStates) {

            AlbumMemorable am = (AlbumMemorable) adapter.getItem(state);
            if (am != null) {
                memorableIds.add(am.getAlbumMemorableId());
            }
        }
        return memorableIds;
    }

    /**
     * Same mapping, but collects the ids of the linked memorables and skips links whose memorable
     * is missing.
     */
    public HashSet<Long> selectedMemorableIds() {
        HashSet<Long> memorableIds = new HashSet<Long>();
        for (int state : selections.selectionStates) {

            AlbumMemorable am = (AlbumMemorable) adapter.getItem(state);
            if (am != null) {
                Memorable memorable = am.getMemorable();
                if (memorable != null) {
                    memorableIds.add(memorable.getMemorableId());
                }
            }
        }
        return memorableIds;
    }

    public void selectActivated() {
        selections.setMode(selections.getMode().equals("select") ? "view" : "select");
        refreshToolbar();
    }

    /**
     * The loading view is only ever hidden here, once the adapter holds at least one item.
     */
    private void hideLoadingOnceFilled() {
        if (adapter.getCount() > 0) {
            findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }

    /**
     * Gives the whole album: a one-element id set sent with the "albums" type.
     */
    public void giveActivated() {
        Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;
        HashSet<Long> albumIds = new HashSet<Long>();
        albumIds.add(album.getAlbumId());
        dorvevo.giveManager.chooseWhoToGiveTo(this, "albums", albumIds);
    }

    /**
     * Renames locally first: the album entity and its cache row are updated, then a PUT to
     * albums/{id} sends the body built by the formatter. A failure is only logged, and the local
     * name keeps the new value.
     */
    public void changeTitle(String new_title) {
        Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;
        long albumId = album.getAlbumId();
        album.setName(new_title);
        dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getAlbumDao(), album);
        dorvevo.client.doPut(String.format("albums/%d", albumId), dorvevo.remoteDataManager.formatter.update_album_title(new_title), new DorvevoResponseHandler() {
            @Override
            public void succeed(String response) {
            }

            @Override
            public void fail(String response) {
                Log.e("utoh", "Set title failed: " + response);
            }
        }, true);
    }

    /**
     * The dialog starts filled with the current name, fully selected. OK passes the edited text to
     * changeTitle(String).
     */
    public void changeTitle() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout input = (LinearLayout) inflater.inflate(R.layout.album_change_title, null);
        final EditText title = (EditText) input.findViewById(R.id.title);
        title.setText(album.getName());

        // The built dialog is kept because getButton below only works on a dialog that has been
        // shown.
        final AlertDialog dialog = new AlertDialog.Builder(CollectionActivity.this)
                .setTitle(getString(R.string.title))
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        EditText albumTitle = (EditText) input.findViewById(R.id.title);
                        changeTitle(albumTitle.getText().toString());
                    }
                }).show();

        // Accept with enter
        title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Enter, or the IME done action, presses the positive button, so both take the
                // same path as tapping OK.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
                return handled;
            }
        });
        title.selectAll();
        title.requestFocus();

        // Showing the keyboard is posted to a later pass of the main loop instead of being called
        // straight away.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;
                KeyboardUtils.showKeyboard(title);
            }
        }, 1);
    }

    /**
     * Runs on both gaining and losing focus. By now the cover layout has a measured width, so the
     * cover image can be sized.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        LinearLayout cl = (LinearLayout) findViewById(R.id.coverLayout);
        if (cl != null) {
            setCoverImage(cl.getMeasuredWidth());
        }

        final Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;

        // Fetch contributors at most every 30 seconds
        String key = "lastContributorFetch" + album.getAlbumId();
        Long lastContributorFetch = getPreferences(0).getLong(key, 0);
        if (Calendar.getInstance().getTimeInMillis() - lastContributorFetch > 30000) {
            getPreferences(0).edit().putLong(key, Calendar.getInstance().getTimeInMillis()).commit();
            dorvevo.remoteDataManager.fetchNow("contributors", album.getAlbumId());
        }
        // Redraws from cached contributors right away; fetched ones arrive later through the album
        // binding.
        setContributors();

        if (album.getAlbumContributors().size() == 0) {
            contributorsLayout.setVisibility(View.GONE);
        }

        final Activity activity = this;
        // The click listener is set again on each focus change and replaces the previous one.
        contributorsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dorvevo.screenManager.with(activity).showContributors(album.getAlbumId());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.album, menu);
        MenuItem menuItem = menu.findItem(R.id.action_select);
        if (menuItem != null) {
            // The select item's title reads "stop selecting" while in select mode.
            if (selections != null && selections.getMode() != null) {
                menuItem.setTitle(selections.getMode().equals("select") ? R.string.stopselecting : R.string.select);
            }
        }

        boolean selection = selections != null && selections.getMode() != null && selections.getMode().equals("select");
        for (int i = 0; i < menu.size(); i++) {
            // In select mode every item except action_select is hidden.
            if (selection) {
                menu.getItem(i).setVisible(menu.getItem(i).getItemId() == R.id.action_select);
            }

            if (menu.getItem(i).getIcon() != null) {
                // mutate gives each icon its own drawable state, so the white tint does not spread
                // to other users of the same drawable.
                menu.getItem(i).getIcon().mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each case starts its own flow; home goes through onBackPressed, so it leaves select mode
     * before it leaves the screen. The superclass is always called afterwards.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_give:
                giveActivated();
                break;

            case R.id.action_add:
                dorvevo.screenManager.with(this).newAlbum(album);
                break;

            case R.id.action_select:
                selectActivated();
                break;

            case R.id.action_change_cover_photo:
                dorvevo.screenManager.with(this).showCoverSelection(album.getAlbumId());
                break;

            case R.id.action_change_title:
                changeTitle();
                break;

            case R.id.action_delete:
                deleteAlbum();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        // The cover offset is saved only after the user has scrolled the cover by hand.
        if (stateCoverScrollTouched) {
            saveCoverScroll();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // In select mode, back leaves select mode instead of closing the activity.
        if (selections.getMode().equals("select")) {
            selections.setMode("view");
            refreshToolbar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks cover onCreate having finished early, before the bindings were made.
        if (bind != null) {
            bind.slaughter();
        }

        if (bind_ams != null) {
            bind_ams.slaughter();
        }

        if (bind_ms != null) {
            bind_ms.slaughter();
        }

        if (adapter != null) {
            adapter.setLazyList(null);
        }

        album = null;
        grid = null;
        coverLayout = contributorsLayout = null;
        sendTooltipImageView = null;
        selections = null;
        adapter = null;

        super.onDestroy();
    }
}
