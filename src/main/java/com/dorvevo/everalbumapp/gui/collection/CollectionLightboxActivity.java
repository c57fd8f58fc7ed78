/*
 * Shows a swipeable full-screen viewer over a LazyList of photo items. onCreate reads the intent
 * extras and waits for the Dorvevo core to be ready. It then resolves the album and the lazy list
 * through the LazyListManager, attaches a CollectionLightboxAdapter to the LockingViewPager and
 * opens the starting page, which a quickhash match picks when one is given. Each page change
 * pauses the old fragment, resumes the new one and sends its Memorable to the cast manager. The
 * shared ui flag drives both the action bar and the system UI flags: toggleUi flips it and
 * updateViewFlags applies it.
 */
package com.dorvevo.everalbumapp.gui.collection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.MediaRouteActionProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.DorvevoService;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.AlbumMemorable;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.gui.LockingViewPager;

import de.greenrobot.dao.query.LazyList;

import java.util.HashSet;

public class CollectionLightboxActivity extends ActionBarActivity {
    Dorvevo dorvevo;
    LockingViewPager viewpager;
    CollectionLightboxAdapter adapter;
    Collection collection;
    /**
     * Backs the pager and comes from LazyListManager. The adapter holds the same reference.
     * onDestroy hands it back through free().
     */
    LazyList lazyList;
    /**
     * Null when the intent has no albumId (-1). It decides whether delete() removes the photo from
     * the album or deletes the photo itself.
     */
    Album album;
    Uri editingUri;
    /**
     * Index of the page on screen. It is -1 until the ready callback sets it, which tells
     * onPageSelected that there is no earlier fragment to pause.
     */
    int position = -1;
    /**
     * True while the action bar and system bars are shown. toggleUi and the system UI listener
     * write it, and it decides where each page's menu view sits.
     */
    private boolean ui;

    /**
     * Height of the on-screen navigation buttons, recomputed on configuration change. While the UI
     * is visible, menu views are lifted by this amount so they clear the navigation bar.
     */
    int softButtonsHeight = 0;
    @Override
    public void onResume() {
        super.onResume();
        // Starts a scan for cast routes each time the activity comes to the front.
        dorvevo.castManager.scan();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make sure to set up the ActionBar properly
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.lightbox);

        // So we can see user behavior with the lightbox
        EAAnalytics.track("lightbox:open");

        dorvevo = ((DorvevoApp) this.getApplication()).dorvevo;

        softButtonsHeight = Utils.getSoftButtonsHeight(this);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.show();
        }

        // Set the title, if passed in, which it should be.
        final Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            if (title != null) this.setTitle(title);

            // -1 means no album was passed; the callback below then sets album to null.
            final long albumId = intent.getLongExtra("albumId", -1);

            // The pager, adapter and starting page are all set up inside this callback, because
            // they need the album and the lazy list resolved through dorvevo.
            dorvevo.onReady(new Dorvevo.ReadyListener() {
                @Override
                public void onReady() {
                    if (albumId == -1) {
                        album = null;
                    } else {
                        album = dorvevo.localCache.albumById(albumId);
                    }

                    // Check and see if position also came in.
                    // for now we assume it will.
                    position = intent.getIntExtra("position", 0);

                    // Get the quickhash from the intent parameters
                    // this is so if we reorganize (add albummemorables)
                    // we still can get to the right photo.
                    String quickhash = intent.getStringExtra("quickhash");

                    try {
                        String lazyName = intent.getStringExtra("lazylist");
                        if (lazyName != null) {
                            // The lazylist extra must name a LazyListManager.Lazy constant.
                            // valueOf throws on an unknown name, and the catch below swallows
                            // that, so lazyList stays null and the adapter reports zero pages.
                            lazyList = dorvevo.getLazyListManager().get(LazyListManager.Lazy.valueOf(lazyName), intent.getExtras().get("lazydata"));
                            // A null result ends the activity at once, before any pager setup.
                            if (lazyList == null) {
                                Log.e("utoh", "CLA: Danger! Danger! Abort(ing)! (reason = 'LazyList was too lazy to respond.')");
                                finish();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Starts with the bars visible; from here the system UI listener and toggleUi
                    // keep ui up to date.
                    ui = true;
                    updateViewFlags(ui);

                    viewpager = (LockingViewPager) findViewById(R.id.viewpager);
                    viewpager.setPageMargin(16);
                    if (viewpager != null) {
                        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int pos) {
                                if (position != -1) {
                                    // turn off previous item.
                                    Fragment f = adapter.frag(position);
                                    if (f != null) {
                                        f.setUserVisibleHint(false);
                                        f.onPause();
                                    }
                                }
                                position = pos;
                                Fragment f = adapter.frag(position);

                                if (f != null) {
                                    f.setUserVisibleHint(true);
                                    f.onResume();

                                    Memorable item = ((CollectionLightboxFragment) f).getMemorable();

                                    Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;
                                    dorvevo.castManager.send(item);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                                // Re-applies the menu position to every attached page without
                                // animation, so pages that scroll in match the current ui flag.
                                updateCurrentUi();

                            }
                        });

                        // Reuses an adapter already attached to the pager instead of creating a
                        // second one.
                        if (viewpager.getAdapter() == null) {
                            FragmentManager fm = getSupportFragmentManager();
                            if (fm != null) {
                                CollectionLightboxAdapter adapter = new CollectionLightboxAdapter(fm, dorvevo, lazyList, viewpager);
                                CollectionLightboxActivity.this.adapter = adapter;
                                viewpager.setAdapter(adapter);
                            } else {
                                Log.e("utoh", "Cannot get a support activity manager.");
                            }
                        } else {
                            adapter = (CollectionLightboxAdapter) viewpager.getAdapter();
                        }


                        // Start the Chromecast - send out the initial message.
                        try {
                            // Sends the starting item before the quickhash search, so it uses the
                            // raw position extra. An item that is not a Memorable throws
                            // ClassCastException, which is caught, and nothing is sent.
                            if (lazyList != null && position < lazyList.size()) {
                                    Memorable m = (Memorable) lazyList.get(position);

                                    dorvevo.castManager.send(m);
                            }
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }

                        Log.d("utoh", "<CLA> position = " + position);
                        // A quickhash match overrides the position extra. The scan takes the first
                        // item whose associated Memorable has the same quickhash: if the photo
                        // moved from index 3 to 5, position becomes 5. With no match, the extra
                        // stands.
                        if (quickhash != null && lazyList != null) {
                            for (int i = 0; i < lazyList.size(); i++) {
                                Memorable m = Utils.getAssociatedMemorable(lazyList.get(i));
                                if (m != null && quickhash.equals(m.getQuickHash())) {
                                    position = i;
                                    break;
                                }
                            }
                        }

                        viewpager.setCurrentItem(position);
                    } else {
                        Log.e("utoh", "No viewpager to adapt.");
                    }




                }
            });

        }

        // FULLSCREEN set (bars hidden) makes ui true, and toggleUi then inverts it to false. So
        // after this callback, ui is true exactly when the bars are showing.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Note that system bars will only be "visible" if none of the
                // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
                ui = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;

                toggleUi();

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lightbox, menu);

        MenuItem mediaRouteItem = menu.findItem(R.id.action_cast);
        if (mediaRouteItem != null) {
            MediaRouteActionProvider mediaRouteActionProvider = (MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteItem);
            Log.e("utoh", "<CAST> dorvevo.castManager.mMediaRouteSelector = " + dorvevo.castManager.mMediaRouteSelector);
            mediaRouteActionProvider.setRouteSelector(dorvevo.castManager.mMediaRouteSelector);
        }

        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_set_as_cover_photo).setVisible(false);
        if (album == null) {
            menu.findItem(R.id.action_set_as_cover_photo).setVisible(false);
        }

        // Tint the menu icons white.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getIcon() != null) {
                // mutate() gives this item its own drawable state, so the white filter does not
                // spread to other users of the same drawable resource.
                menu.getItem(i).getIcon().mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The list is freed through dorvevo, so this must run before dorvevo is set to null below.
        if (lazyList != null) {
            dorvevo.getLazyListManager().free(lazyList);
            lazyList = null;
        }
        collection = null;
        dorvevo = null;
        viewpager = null;
        adapter = null;
        editingUri = null;

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (viewpager != null) {
            // Waits 250 ms, then fake-drags the pager by one pixel to force its pages to lay out
            // again. The null check covers onDestroy running during the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewpager == null) return;
                    try {
                        // Nudge the pager so its pages re-layout.
                        viewpager.beginFakeDrag();
                        viewpager.fakeDragBy(1);
                        viewpager.endFakeDrag();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
            }, 250);
        }

        // The navigation button height can change with the new configuration, so it is measured
        // again.
        softButtonsHeight = Utils.getSoftButtonsHeight(this);
    }

    /**
     * Casts the current list item to AlbumMemorable and returns the Memorable it links to; the
     * cover-photo action uses it.
     */
    public Memorable getMemorable() {
        return ((AlbumMemorable) lazyList.get(position)).getMemorable();
    }

    /**
     * Dispatches menu item ids. Each branch catches NullPointerException, so a missing fragment,
     * album or list only logs a stack trace and the action is dropped.
     */
    public void doAction(int itemID) {
        switch (itemID) {
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_delete:
                try {
                    delete();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_share:
                try {
                    ((CollectionLightboxFragment) adapter.frag(position)).share();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_edit:
                try {
                    ((CollectionLightboxFragment) adapter.frag(position)).edit();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_set_as_cover_photo:
                try {
                    // Opens cover selection for this album with the current photo, then closes the
                    // lightbox.
                    dorvevo.screenManager.showCoverSelection(album.getAlbumId(), getMemorable().getMemorableId());
                    finish();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        doAction(item.getItemId());

        // The item always goes on to super, whether or not doAction handled it.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inside an album, confirming removes only the AlbumMemorable link, by its id in a one-element
     * set. Outside an album, it deletes the underlying Memorable. Either way the lightbox closes
     * on success, and any exception leaves it open.
     */
    public void delete() {
        if (album != null) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.remove_from_album)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                HashSet<Long> ams = new HashSet<Long>();
                                ams.add(((AlbumMemorable) lazyList.get(position)).getAlbumMemorableId());

                                dorvevo.memorableManager.deleteAlbumMemorables(ams);

                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.no), null)
                    .setCancelable(true)
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.delete_photo)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                dorvevo.memorableManager.delete(Utils.getAssociatedMemorable((lazyList.get(position))).getMemorableId());

                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.no), null)
                    .setCancelable(true)
                    .show();
        }
    }

    public void toggleUi() {
        final ActionBar actionBar = getSupportActionBar();

        // Android's standard short animation time, shared by every animation below.
        int mShortAnimationDuration = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        // Without an action bar nothing changes, not even the ui flag.
        if (actionBar != null) {
            ui = !ui;
            if (ui) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
            // Only pages currently attached to the pager are animated. Shown: the menu rises by
            // softButtonsHeight and the shadows return to 0, decelerating. Hidden: the menu and
            // bottom shadow slide down by their own measured heights and the top shadow up by its
            // height, accelerating.
            for (int i = 0; viewpager != null && i < viewpager.getChildCount(); i++) {
                View v = viewpager.getChildAt(i).findViewById(R.id.menu);
                View shadowTop = viewpager.getChildAt(i).findViewById(R.id.shadowTop);
                View shadowBottom = viewpager.getChildAt(i).findViewById(R.id.shadowBottom);
                if (v != null) {

                    if (ui) {
                        v.animate().
                                translationY(-softButtonsHeight).
                                setDuration(mShortAnimationDuration).
                                setInterpolator(new DecelerateInterpolator());

                        shadowBottom.animate().
                                translationY(0f).
                                setDuration(mShortAnimationDuration).
                                setInterpolator(new DecelerateInterpolator());

                        shadowTop.animate().
                                translationY(0f).
                                setDuration(mShortAnimationDuration).
                                setInterpolator(new DecelerateInterpolator());

                    } else {
                        v.animate().
                                translationY(v.getMeasuredHeight()).
                                setDuration(mShortAnimationDuration).
                                setInterpolator(new AccelerateInterpolator());

                        shadowBottom.animate().
                                translationY(shadowBottom.getMeasuredHeight()).
                                setDuration(mShortAnimationDuration).
                                setInterpolator(new AccelerateInterpolator());

                        shadowTop.animate().
                                translationY(-shadowTop.getMeasuredHeight()).
                                setDuration(mShortAnimationDuration).
                                setInterpolator(new AccelerateInterpolator());
                    }
                }
            }
            updateViewFlags(ui);
        }

    }

    /**
     * LAYOUT_* flags are always set so the content lays out behind the bars and does not jump when
     * they appear or vanish. Hiding adds HIDE_NAVIGATION and FULLSCREEN, and on KitKat and later
     * IMMERSIVE keeps the bars hidden while the user touches the page.
     */
    public void updateViewFlags(boolean ui) {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!ui) {
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions = uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
        }
        decorView.setSystemUiVisibility(uiOptions);
    }
    /**
     * Sets the same menu end positions as toggleUi, instantly and without the shadows; runs on
     * pager scroll-state changes.
     */
    private void updateCurrentUi() {
        for (int i = 0; i < viewpager.getChildCount(); i++) {
            View v = viewpager.getChildAt(i).findViewById(R.id.menu);
            if (v != null) {
                if (ui) {
                    v.setTranslationY(-softButtonsHeight);
                } else {
                    v.setTranslationY(v.getMeasuredHeight());
                }
            }
        }
    }

    /**
     * Single-page form of updateCurrentUi, for one page's root view.
     */
    public void updateCurrentUi(View view) {
        View v = view.findViewById(R.id.menu);
        if (v != null) {
            if (ui) {
                v.setTranslationY(-softButtonsHeight);
            } else {
                v.setTranslationY(v.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 332 with extras and RESULT_OK, points the memorable on the current page at
        // the edited file, marks it edited, saves it in the local cache and starts DorvevoService
        // with its id under editMemorable.
        if (requestCode == 332 && data != null && data.getExtras() != null) {
            Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;

            if (resultCode == RESULT_OK) {
                // The page comes from viewpager.getCurrentItem(), not from the position field.
                Memorable m = Utils.getAssociatedMemorable(lazyList.get(viewpager.getCurrentItem()));
                long mid = m.getMemorableId();

                if (editingUri == null) {
                    Log.e("utoh", "Edit failed, no editing uri.");
                } else {
                    // Update the cache object
                    String editedUrl = "file://" + editingUri.getPath();
                    m.setLocalEditedAssetURL(editedUrl);
                    m.setHasEdits(true);

                    dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getMemorableDao(), m);

                    Intent i = new Intent(dorvevo.app, DorvevoService.class);
                    i.putExtra("editMemorable", mid);
                    dorvevo.app.startService(i);
                }
            }
        }
    }
}
