/*
 * Shows the user's albums in a list that switches among loading, empty, list and no-search-match
 * layouts as AlbumsPresenter calls back through the AlbumsView methods. The presenter is created
 * in onCreate, started in onStart and stopped in onStop, and every search-text change is forwarded
 * to it. Scroll and app-bar listeners raise the toolbar, the search button animates the toolbar
 * away in favour of a search view, and closing search reverses it. While the tab is shown,
 * keyboard visibility slides the home activity's bottom navigation out and back. In the empty
 * state a spring slides the create-album text in from off-screen, and the list's scroll position
 * is saved when the view is destroyed and restored on the next hideLoading.
 */
package com.dorvevo.everalbumapp.albums.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.animation.AnimationQueue;
import com.dorvevo.animation.AnimationSequence;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.AppBarElevationListener;
import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.AlbumNueView;
import com.dorvevo.everalbumapp.albums.BottomSpacingDecoration;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.albums.adapters.AlbumsAdapter;
import com.dorvevo.everalbumapp.albums.presenters.AlbumsPresenter;
import com.dorvevo.everalbumapp.albums.presenters.AlbumsView;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.home.HomeTabFragment;
import com.dorvevo.everalbumapp.home.HomeTabHost;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class AlbumsFragment extends HomeTabFragment implements AlbumsView {
    public static AlbumsFragment newInstance() {
        return new AlbumsFragment();
    }

    @BindView(R.id.album_grid_view) RecyclerView recyclerView;
    @BindView(R.id.toolbar_container) AppBarLayout toolbarContainer;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.search_view) MaterialSearchView searchView;
    @BindView(R.id.loading_state) View loadingState;
    @BindView(R.id.empty_state) AlbumNueView albumNueView;
    @BindView(R.id.create_album_text) TextView createText;
    @BindView(R.id.empty_search_result) View emptySearchView;
    @BindView(R.id.empty_search_matching) TextView emptySearchMatching;
    @BindDimen(R.dimen.general_elevation_toolbar) float searchBarElevation;
    @BindDimen(R.dimen.large_margin) int toolbarTopMargin;

    @Inject DisplayHelper screenHelper;

    private final AnimationQueue animationRunner = new AnimationQueue();  // For controlling flow of animations
    private Handler mainHandler;

    /**
     * Last applied layout state: 0 loading, 1 empty, 2 and 3 list, 4 no search match; starts at 0.
     */
    private int currentState;
    /**
     * Once true, the create-text slide-in is not scheduled again until onDestroyView resets it;
     * showing state 2 also sets it.
     */
    private boolean createTextAnimated;
    /**
     * savedToolbarHeight is taken when search opens and used by the close animation;
     * hiddenViewHeight is the bottom navigation's height taken before hiding it, used to restore
     * it.
     */
    private int savedToolbarHeight, hiddenViewHeight;
    private AlbumsPresenter albumsPresenter;
    private AlbumsAdapter albumsAdapter;

    // Animation framework
    private Spring positionSpring;
    /**
     * Added to the spring only between onResume and onPause.
     */
    private CreateTextSpringListener springListener;

    // state management
    private Parcelable savedLayoutState;
    /**
     * Used by onDestroyView to save the scroll state and by hideLoading to apply it once on the
     * next view.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Keyboard listener registration held from onTabShown until onTabHidden.
     */
    private Unregistrar promptDialog;

    public AlbumsFragment() {
        // Injection happens in the constructor, so screenHelper is available before any lifecycle
        // callback.
        getComponent().inject(this);
    }

    /* LIFECYCLE OPS */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainHandler = new Handler();
        // Created once per fragment instance, so it outlives view recreation; start and stop
        // follow onStart and onStop.
        albumsPresenter = new AlbumsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_albums, container, false);
        ButterKnife.bind(this, view);

        searchView.setOnQueryTextListener(new SearchQueryListener());
        searchView.setOnSearchViewListener(new SearchViewListener());

        int listGridSpacing = getResources().getDimensionPixelSize(R.dimen.list_grid_spacing);
        albumsAdapter = new AlbumsAdapter(null);
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.addItemDecoration(new BottomSpacingDecoration(listGridSpacing));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(albumsAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // hide keyboard on scroll
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && searchView.isSearchOpen()) {
                    // Dragging the list while search is open hides the keyboard.
                    KeyboardUtils.hideKeyboard(recyclerView);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skipped while search is open, where the search transition sets the container's
                // elevation instead.
                if (!searchView.isSearchOpen()) {
                    // raise the toolbar as the list scrolls, up to 8dp
                    float totalScroll = recyclerView.computeVerticalScrollOffset();
                    // computeVerticalScrollExtent()/100 is integer division before conversion to
                    // float. With an extent of 1000 the range is 10, so an offset of 5 gives 0.5
                    // and 4dp of elevation, and any offset of 10 or more caps at 8dp.
                    float verticalRange = recyclerView.computeVerticalScrollExtent()/100;
                    float percentage = totalScroll/verticalRange;
                    float percentageFull = Math.min(percentage, 1);
                    float elevation = screenHelper.dpToPx(percentageFull * 8);
                    ViewCompat.setElevation(toolbarContainer, elevation);
                }
            }
        });
        // Offset changes pass through ToolbarOffsetListener's filter below.
        toolbarContainer.addOnOffsetChangedListener(new ToolbarOffsetListener());

        // Set initial state (loading)
        showState(0);

        // Setup the spring
        initSpring();

        // The spring is built before returning so that onResume can attach its listener.
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached only while resumed, so spring updates do not move createText while paused.
        positionSpring.addListener(springListener);
        albumNueView.startListening();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter runs only while the fragment is started.
        albumsPresenter.start();
    }

    @Override
    public void onPause() {
        albumNueView.stopListening();
        positionSpring.removeListener(springListener);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        albumsPresenter.stop();
    }

    @Override
    public void onTabShown() {
        // Replays the empty-state entrance if the empty layout is already current, since
        // showEmptyStateAnimation does nothing while the tab is hidden.
        showEmptyStateAnimation();

        // The callback's flag is whether the keyboard is now open: opening it hides the bottom
        // navigation, closing it brings it back. The registration is kept so onTabHidden can
        // unregister it.
        promptDialog = KeyboardVisibilityEvent.registerEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean granted) {
                if (granted) {
                    hideHomeView();
                } else {
                    showHomeView();
                }
            }
        });
    }

    private void hideHomeView() {
        // getHost() is null once detached, in which case nothing is animated; a host of another
        // type would throw ClassCastException.
        HomeActivity homeActivity = (HomeActivity) getHost();
        if (homeActivity != null) {
            final View bottomTabParent = homeActivity.getBottomNavView();
            // Runs only when the navigation is not already translated down, so repeated keyboard
            // events do not restart the hide and the height recorded before the first hide is
            // kept.
            if (!(bottomTabParent.getTranslationY() > 0)) {
                hiddenViewHeight = bottomTabParent.getHeight();

                // After a 350 ms delay the navigation slides down by its own height, collapses and
                // fades over 350 ms, then is set GONE at the end.
                AnimationSequence hideTabSequence = ViewAnimator.animate(bottomTabParent)
                        .translationY(hiddenViewHeight)
                        .height(0)
                        .alpha(0)
                        .duration(350)
                        .startDelay(350)
                        .runOnEnd(new Runnable() {
                            @Override
                            public void run() {
                                bottomTabParent.setVisibility(View.GONE);
                            }
                        })
                        .start();

                animationRunner.add(hideTabSequence);
            }
        }
    }

    private void showHomeView() {
        HomeActivity homeActivity = (HomeActivity) getHost();
        if (homeActivity != null) {
            final View bottomTabParent = homeActivity.getBottomNavView();

            // Runs only once the navigation is no longer VISIBLE, e.g. after the hide sequence's
            // end action set it GONE.
            if (bottomTabParent.getVisibility() != View.VISIBLE) {

                // Mirrors the hide: the view is made VISIBLE at start, then slid back to 0,
                // restored to hiddenViewHeight and faded from 0 to 1.
                AnimationSequence showTabSequence = ViewAnimator.animate(bottomTabParent)
                        .translationY(0)
                        .height(hiddenViewHeight)
                        .alpha(0, 1)
                        .duration(350)
                        .startDelay(350)
                        .runOnStart(new Runnable() {
                            @Override
                            public void run() {
                                bottomTabParent.setVisibility(View.VISIBLE);
                            }
                        })
                        .start();

                animationRunner.add(showTabSequence);
            }
        }
    }

    @Override
    public void onTabHidden() {
        // Assumes onTabShown ran since the last hide; promptDialog is null otherwise.
        promptDialog.unregister();
        promptDialog = null;
    }

    @Override
    protected HomeTabHost getTabHost() {
        // Requires the activity to be a HomeActivity.
        return (HomeActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets so the create-text slide-in can play again on the next view; the list's layout
        // state is then saved after the adapter is closed, for hideLoading to restore.
        createTextAnimated = false;
        if (albumsAdapter != null) {
            albumsAdapter.close();
        }
        // save layout data
        savedLayoutState = layoutManager.onSaveInstanceState();
    }

    /* VIEW INTERFACE METHODS */

    @Override
    public void showState(int newState) {
        // Same as showEmptyResult with an empty search term.
        showEmptyResult(newState, "");
    }

    @Override
    public void showEmptyResult(int newState, String searchTerm) {
        // The no-match text is refreshed on every call, even when the state does not change.
        emptySearchMatching.setText(getString(R.string.no_albums_found_matching, searchTerm));
        // Layouts change only when the state differs. Since currentState starts at 0, the
        // showState(0) in onCreateView changes nothing on the first view and the inflated
        // visibilities stand.
        if (currentState != newState) {
            currentState = newState;
            switch (newState) {
                case 0: // loading
                    recyclerView.setVisibility(View.GONE);
                    albumNueView.setVisibility(View.GONE);
                    createText.setVisibility(View.GONE);
                    loadingState.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    emptySearchView.setVisibility(View.GONE);
                    break;
                case 1: // empty
                    recyclerView.setVisibility(View.GONE);
                    albumNueView.setVisibility(View.VISIBLE);
                    // INVISIBLE until the scheduled slide-in sets it VISIBLE.
                    createText.setVisibility(View.INVISIBLE);
                    loadingState.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                    emptySearchView.setVisibility(View.GONE);
                    // animate the empty state
                    showEmptyStateAnimation();
                    break;
                case 2:
                    recyclerView.setVisibility(View.VISIBLE);
                    albumNueView.setVisibility(View.GONE);
                    createText.setVisibility(View.GONE);
                    loadingState.setVisibility(View.GONE);
                    // The toolbar stays hidden while the search view is open.
                    toolbar.setVisibility(searchView.isSearchOpen() ? View.GONE : View.VISIBLE);
                    emptySearchView.setVisibility(View.GONE);
                    // Marks the slide-in as done, so returning to the empty state later does not
                    // schedule it.
                    createTextAnimated = true;
                    break;
                case 3:
                    recyclerView.setVisibility(View.VISIBLE);
                    albumNueView.setVisibility(View.GONE);
                    createText.setVisibility(View.GONE);
                    loadingState.setVisibility(View.GONE);
                    toolbar.setVisibility(searchView.isSearchOpen() ? View.GONE : View.VISIBLE);
                    emptySearchView.setVisibility(View.GONE);
                    break;
                case 4: // no search results
                    recyclerView.setVisibility(View.GONE);
                    // State 4 changes only the list and the no-match view; the other views keep
                    // whatever the previous state set.
                    emptySearchView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void showAlbums(Cursor albumsCursor) {
        albumsAdapter.changeCursor(albumsCursor);
    }

    @Override
    public void hideLoading() {
        // Restores the scroll position saved in onDestroyView once, then clears it so later loads
        // keep the user's current position.
        if (hasSavedLayoutState()) {
            restoreLayoutState();
        }
    }

    /* INTERNAL METHODS */
    private void showEmptyStateAnimation() {
        // Plays only in the empty state while the tab is visible; the flag limits the delayed text
        // slide to once per view.
        if (currentState == 1 && isTabVisible()) {
            // animate the entire layout
            albumNueView.playEntrance();
            // animate the create album text
            if (!createTextAnimated) {
                createTextAnimated = true;
                scheduleCreateTextAnimation();
            }
        }
    }

    /**
     * Builds the spring and its listener but attaches neither; onResume adds the listener and
     * scheduleCreateTextAnimation drives the value.
     */
    private void initSpring() {
        // Create a system to run the physics loop for a set of springs.
        SpringSystem springSystem = SpringSystem.create();

        // Add a spring to the system.
        positionSpring = springSystem.createSpring();

        // Add a listener to observe the motion of the spring.
        springListener = new CreateTextSpringListener();

        // tension of 200 and a friction of 10
        positionSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200, 10));
    }

    /**
     * After 2250 ms, createText is made visible and the spring is reset to 0 and sent to 1, so the
     * listener slides the text in.
     */
    private void scheduleCreateTextAnimation() {
        // Start the create text animation after a delay
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createText.setVisibility(View.VISIBLE);
                positionSpring.setCurrentValue(0);
                positionSpring.setEndValue(1);
            }
        }, 2250);
    }

    private class CreateTextSpringListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            // Map the spring's 0 to 1 range onto a horizontal offset, sliding the create text
            // in from off-screen to its resting position.
            float mappedValue = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, screenHelper.getScreenSize().x + createText.getWidth(), 0);
            // E.g. with a 1080px screen and 300px text, 0 maps to 1380 (fully off the right edge),
            // 0.5 to 690 and 1 to 0.
            createText.setTranslationX(mappedValue);
        }
    }

    /* PUBLIC METHODS */

    public boolean closeSearchIfOpen() {
        // Returns whether search was open and is now closed, so a caller can treat a back press as
        // handled.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
            return true;
        } else {
            return false;
        }
    }

    /* EVENT LISTENERS */

    @OnClick(R.id.search_button)
    public void onSearchClick() {
        // Stored before animating so onSearchViewClosed can restore the toolbar from this height.
        savedToolbarHeight = toolbar.getHeight();
        // The toolbar collapses, fades and slides up by its own height over 350 ms, with the
        // search view shown at the start and the container raised; then the search view scales to
        // 1.02 over 300 ms.
        AnimationSequence searchTransformation = ViewAnimator.animate(toolbar)
                .heightUpdate(savedToolbarHeight, 0, 0)
                .alpha(0)
                .translationY(- savedToolbarHeight)
                .duration(350)
                .runOnStart(new Runnable() {
                    @Override
                    public void run() {
                        searchView.setVisibility(View.VISIBLE);
                        searchView.showSearch(true);
                    }
                })
                // raise the toolbar container and scale up the search view
                .andAnimate(toolbarContainer)
                .elevation(searchBarElevation)
                .thenAnimate(searchView)
                .scaleX(1.02f)
                .scaleY(1.02f)
                .duration(300)
                .start();

        animationRunner.add(searchTransformation);
    }

    @OnClick({R.id.create_album, R.id.empty_state})
    public void onCreateAlbumClick() {
        // The presenter decides, calling openCreateAlbum back through AlbumsView.
        albumsPresenter.openCreateAlbum();
    }

    @Override
    public void openCreateAlbum() {
        startActivity(AddPhotosToAlbumActivity.newIntent(getContext()));
    }

    /* STATE MANAGEMENT HELPERS */

    private boolean hasSavedLayoutState() {
        return savedLayoutState != null;
    }

    private void restoreLayoutState() {
        layoutManager.onRestoreInstanceState(savedLayoutState);
        savedLayoutState = null;
    }

    private class ToolbarOffsetListener extends AppBarElevationListener {
        /**
         * Lowest offset passed on so far; starts at 0.
         */
        int lastOffset = 0;

        // only passes on offsets that are at or below the lowest offset seen so far,
        // and none while the search view is open
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            // While search is open, offsets are dropped and lastOffset is left unchanged.
            if (!searchView.isSearchOpen()) {
                // E.g. offsets 0 then -10 are passed on, but a later -5 is ignored because it is
                // above -10; lastOffset is never raised again for this listener.
                if (offset <= lastOffset) {
                    lastOffset = offset;
                    super.onOffsetChanged(appBarLayout, offset);
                }
            }
        }
    }

    private class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // do nothing
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Every text change sends the string to the presenter. A submit does nothing but
            // still returns true.
            albumsPresenter.loadAlbums(s);
            return true;
        }
    }

    private class SearchViewListener implements MaterialSearchView.SearchViewListener {
        @Override
        public void onSearchViewShown() {
            // do nothing
        }

        @Override
        public void onSearchViewClosed() {
            // Reverses onSearchClick: the search view scales back to 1, then the container drops
            // to 0 elevation while the toolbar is made VISIBLE, slid back to 0, faded in and has
            // its height updated from savedToolbarHeight and toolbarTopMargin.
            ViewAnimator.animate(searchView)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .thenAnimate(toolbarContainer)
                    .elevation(0)
                    .andAnimate(toolbar)
                    .heightUpdate(savedToolbarHeight, toolbarTopMargin, 0)
                    .translationY(0)
                    .alpha(0, 1)
                    .duration(350)
                    .runOnStart(new Runnable() {
                        @Override
                        public void run() {
                            toolbar.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
        }
    }

}
