/*
 * Runs the home screen: a five-page pager switched by a row of bottom buttons, with a count badge
 * on the friends button. Static factories put extras into intents, and onCreate and onNewIntent
 * read them back to open the feedback modal, have the presenter load an activity by id, or jump to
 * a page. The BiometricConsentDelegate receives the lifecycle, new-intent, key, back,
 * activity-result and permission callbacks. Two events go to the JS side: one when the friends
 * page is shown and one when a bottom button is tapped. Page selections go through the page
 * listener into refreshChildFragments, which tells each tab fragment whether it is the current
 * one, and the presenter reports back through the HomeView methods.
 */
package com.dorvevo.everalbumapp.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.albums.fragments.AlbumsFragment;
import com.dorvevo.everalbumapp.feedback.FeedbackModalActivity;
import com.dorvevo.everalbumapp.gcm.NotificationIntentFactory;
import com.dorvevo.everalbumapp.reactnative.BiometricConsentDelegate;
import com.dorvevo.everalbumapp.share.ViewSharedMemorablesActivity;
import com.dorvevo.evernet.response.SyncResponse;
import com.dorvevo.model.Album;
import com.dorvevo.model.Memorable;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.modules.core.PermissionListener;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Pager position and bottom button use one numbering: 0 feed, 1 friends, 2 explore, 3 albums, 4
 * memories. getButtonIdForPosition and onBottomNavClick must stay in step with it.
 */
public class HomeActivity
        extends BaseActivity
        implements HomeView, HomeTabHost, BiometricConsentDelegate.BiometricConsentCallbacks {

    /**
     * Intent extra holding the ID of an activity to load on launch.
     */
    private static final String ACTIVITY_ID = "HomeActivity.activity_id";
    /**
     * Boolean extra; when true, onCreate opens the feedback modal and ignores every other launch
     * extra.
     */
    private static final String SHOW_NPS_SURVEY = "HomeActivity.show_nps";
    /**
     * Int extra holding a pager position, read by onCreate and by showFragmentFromIntent.
     */
    private static final String FRAGMENT_TO_DISPLAY = "HomeActivity.fragment_to_display";
    /**
     * Optional string extra, written by buildFragmentIntent only when a non-null name is given.
     */
    private static final String LAUNCH_CONTEXT_EXTRA = "HomeActivity.analytics_launch_context";

    @BindView(R.id.bottom_navigation)
    View bottomNav;
    @BindView(R.id.home_view_pager)
    HomeViewPager mainViewPager;
    @BindView(R.id.feed_button)
    ImageButton feedButton;
    @BindView(R.id.friends_button)
    ImageButton friendsButton;
    @BindView(R.id.explore_button)
    ImageButton exploreButton;
    @BindView(R.id.albums_button)
    ImageButton albumsButton;
    @BindView(R.id.memories_button)
    ImageButton memoriesButton;

    @BindView(R.id.badge_count)
    TextView friendsTabIconBadge;

    /**
     * Tint for the selected button; every other button gets gray 2. Both are applied in
     * updateTabTints.
     */
    @BindColor(R.color.dorvevo_black) int dorvevoBlack;
    @BindColor(R.color.dorvevo_gray_2) int dorvevoGray2;

    /**
     * Created in onCreate, and every delegate-forwarding callback below dereferences it.
     */
    private BiometricConsentDelegate reactDelegate;
    private HomeFragmentAdapter pagerAdapter;
    /**
     * Created after view binding and before setupViewPager, because setupViewPager asks it whether
     * a session is active.
     */
    private HomePresenter presenter;


    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * Adds the clear-top flag and the activity id. In this class the id is acted on only in
     * onCreate; a re-delivered intent goes through showFragmentFromIntent, which reads only
     * FRAGMENT_TO_DISPLAY.
     */
    public static Intent createIntentForActivity(Context context, long activityId) {
        Intent intent = createClearTopIntent(context);
        intent.putExtra(ACTIVITY_ID, activityId);
        return intent;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing home instance so that
     * instance comes back to the front. createIntent and the fragment intents set no flags.
     */
    public static Intent createClearTopIntent(Context context) {
        Intent intent = createIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Clear-top intent whose SHOW_NPS_SURVEY extra makes onCreate open the feedback modal.
     */
    public static Intent createNpsIntent(Context context) {
        Intent intent = createClearTopIntent(context);
        intent.putExtra(SHOW_NPS_SURVEY, true);
        return intent;
    }

    /**
     * Position 3 is the albums page, matching getButtonIdForPosition.
     */
    public static Intent createAlbumsIntent(Context context) {
        return buildFragmentIntent(context, 3, null);
    }

    public static Intent createFragmentIntent(Context context, int fragmentId, String launchContextName) {
        return buildFragmentIntent(context, fragmentId, launchContextName);
    }

    /**
     * The page is stored as an int. A null launch context name leaves that extra out altogether.
     */
    private static Intent buildFragmentIntent(Context context, int fragmentId, String launchContextName) {
        Intent intent = createIntent(context);
        intent.putExtra(FRAGMENT_TO_DISPLAY, fragmentId);
        if (launchContextName != null) {
            intent.putExtra(LAUNCH_CONTEXT_EXTRA, launchContextName);
        }
        return intent;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The delegate gets the first claim on the intent, and super runs only when it declines.
        // setIntent runs either way, so later getIntent calls, such as the one in onFragmentShown,
        // see this intent and not the launch one.
        if (!reactDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }

        setIntent(intent);
        showFragmentFromIntent(intent);
    }

    /**
     * Unlike onCreate, this jump uses the pager's default animated scroll. The -1 default only
     * marks an extra that could not be read as an int. A position outside 0 to 4 still goes to the
     * pager, but it yields button id 0, so the tints stay as they were.
     */
    private void showFragmentFromIntent(Intent intent) {
        if (!intent.hasExtra(FRAGMENT_TO_DISPLAY)) {
            return;
        }

        int fragmentId = intent.getIntExtra(FRAGMENT_TO_DISPLAY, -1);
        if (fragmentId != -1) {
            mainViewPager.setCurrentItem(fragmentId);
            int buttonId = getButtonIdForPosition(fragmentId);
            if (buttonId != 0) {
                updateTabTints(buttonId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reactDelegate = new BiometricConsentDelegate();
        reactDelegate.onCreate(this);

        setContentView(R.layout.activity_home);
        // Binding must happen before setupViewPager and the intent branches below, because they
        // use the bound pager and buttons.
        ButterKnife.bind(this);
        presenter = new HomePresenter(this);

        //remove title from the toolbar
        setTitle(null);

        setupViewPager();

        Intent intent = getIntent();
        if (intent != null) {
            // Extras are checked in a fixed order: NPS survey, then activity id, then page, then
            // the friends page for an active session. Only the first match acts, so an intent
            // carrying both an activity id and a page only loads the activity.
            if (intent.getBooleanExtra(SHOW_NPS_SURVEY, false)) {
                openFeedbackModal(R.string.analytics_push_message);
            } else if (intent.hasExtra(ACTIVITY_ID)) {
                long activityId = intent.getLongExtra(ACTIVITY_ID, -1);
                presenter.dispatchNetworkRequest(activityId);
            } else if (intent.hasExtra(FRAGMENT_TO_DISPLAY)) {
                // The 0 default is the feed page. This jump is not animated.
                int fragmentId = intent.getIntExtra(FRAGMENT_TO_DISPLAY, 0);
                mainViewPager.setCurrentItem(fragmentId, false);
                int buttonId = getButtonIdForPosition(fragmentId);
                if (buttonId != 0) {
                    updateTabTints(buttonId);
                }
            } else if (presenter.isSessionActive()) {
                mainViewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Bus registration lasts from onStart to onStop, so presenter events arrive only while the
        // activity is started.
        presenter.registerBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The delegate resumes after super and, in onPause, pauses before super, so the two calls
        // mirror each other.
        reactDelegate.onResume(this);
        presenter.resumeFromSession();
    }

    @Override
    protected void onPause() {
        reactDelegate.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenter.unregisterBus();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        reactDelegate.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the delegate before the base class sees them.
        reactDelegate.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isCurrentTab(Fragment fragment) {
        // Compared by identity: only the exact instance the adapter holds for the current position
        // counts.
        return getCurrentFragment() == fragment;
    }

    /**
     * Runs on every page selection. A null fragment list means there is nothing to update.
     * Fragments that are not HomeTabFragment are skipped, and each tab fragment is told whether it
     * is the one on screen.
     */
    public void refreshChildFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment childFragment : fragments) {
            if (childFragment instanceof HomeTabFragment) {
                ((HomeTabFragment) childFragment).setVisibleToUser(isCurrentTab(childFragment));
            }
        }
    }

    public HomeTabFragment getCurrentFragment(){
        // Requires the adapter set in setupViewPager. Reads the fragment at the pager's current
        // position.
        return pagerAdapter.getFragmentAt(mainViewPager.getCurrentItem());
    }

    @Override
    public void onFragmentShown() {
        int current = mainViewPager.getCurrentItem();

        // The presenter gets the position and the latest intent. Only position 1, the friends
        // page, notifies the JS side, and only once a React context exists; before that the event
        // is simply not sent.
        presenter.onTabSelected(current, getIntent());

        if (current == 1) {
            ReactContext reactContext = DorvevoApp.getInstance().getReactContext();
            if (reactContext != null) {
                RCTDeviceEventEmitter eventEmitter = reactContext.getJSModule(RCTDeviceEventEmitter.class);
                eventEmitter.emit("friends_viewed_event", null);
            }
        }
    }

    private void setupViewPager(){
        pagerAdapter = new HomeFragmentAdapter(this);
        //By default, just have the adjacent fragments created (i.e. swiping from feed to friends will not recreate the page).
        mainViewPager.setOffscreenPageLimit(1);

        mainViewPager.setAdapter(pagerAdapter);

        // Selecting a page re-sends visibility to the tab fragments through refreshChildFragments.
        HomeActivityPageChangeListener pageChangeListener = new HomeActivityPageChangeListener();
        mainViewPager.addOnPageChangeListener(pageChangeListener);

        // With an active session the pager starts on friends with that button tinted. This happens
        // before onCreate reads the launch extras, which may move the pager again.
        if (presenter.isSessionActive()) {
            mainViewPager.setCurrentItem(1, false);
            updateTabTints(R.id.friends_button);
        }
    }

    /**
     * Maps a pager position back to its button, for example 3 to the albums button. Any other
     * position returns 0, which callers treat as no button.
     */
    private static int getButtonIdForPosition(int position) {
        switch (position) {
            case 0:
                return R.id.feed_button;

            case 3:
                return R.id.albums_button;

            case 2:
                return R.id.explore_button;

            case 1:
                return R.id.friends_button;

            case 4:
                return R.id.memories_button;

            default:
                return 0;
        }
    }

    @Override
    public void setFriendsBadgeCount(int count) {
        // The badge field is null once the bindings are cleared, so late calls do nothing.
        if (friendsTabIconBadge != null) {
            if (count == 0) {
                friendsTabIconBadge.setVisibility(View.GONE);
            } else {
                friendsTabIconBadge.setVisibility(View.VISIBLE);
                // A count with two or more digits gets smaller text: 12 shows at 10sp and 7 at
                // 12sp. Any nonzero count is shown, including a negative one, which also gets
                // 12sp.
                if (count > 9) {
                    friendsTabIconBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    friendsTabIconBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                // Formatted with the default locale, so the digits follow the device's locale.
                friendsTabIconBadge.setText(String.format(Locale.getDefault(), "%d", count));
            }
        }
    }

    @OnClick({
            R.id.feed_button,
            R.id.friends_button,
            R.id.explore_button,
            R.id.albums_button,
            R.id.memories_button,
    })
    public void onBottomNavClick(View v) {
        // Each button goes to the position that getButtonIdForPosition maps back to it, without
        // animation. Tapping the tab that is already current still sends the navigate-away event
        // and re-tints.
        switch (v.getId()) {
            case R.id.feed_button:
                mainViewPager.setCurrentItem(0, false);
                break;

            case R.id.friends_button:
                mainViewPager.setCurrentItem(1, false);
                break;

            case R.id.explore_button:
                mainViewPager.setCurrentItem(2, false);
                break;

            case R.id.albums_button:
                mainViewPager.setCurrentItem(3, false);
                break;

            case R.id.memories_button:
                mainViewPager.setCurrentItem(4, false);
                break;

            default:
                break;
        }

        emitNavigateAway();
        updateTabTints(v.getId());
    }

    private void emitNavigateAway() {
        // Tells the JS side that a native bottom button was tapped. The event is dropped if no
        // React context exists yet.
        ReactContext reactContext = DorvevoApp.getInstance().getReactContext();
        if (reactContext != null) {
            RCTDeviceEventEmitter eventEmitter = reactContext.getJSModule(RCTDeviceEventEmitter.class);
            eventEmitter.emit("friends_native_navigate_away", null);
        }
    }

    /**
     * Only the button whose id matches turns black. An id that matches no button leaves all five
     * gray.
     */
    private void updateTabTints(int currentlySelectedId) {
        DrawableCompat.setTint(feedButton.getDrawable(), currentlySelectedId == R.id.feed_button ? dorvevoBlack : dorvevoGray2);
        DrawableCompat.setTint(friendsButton.getDrawable(), currentlySelectedId == R.id.friends_button ? dorvevoBlack : dorvevoGray2);
        DrawableCompat.setTint(exploreButton.getDrawable(), currentlySelectedId == R.id.explore_button ? dorvevoBlack : dorvevoGray2);
        DrawableCompat.setTint(albumsButton.getDrawable(), currentlySelectedId == R.id.albums_button ? dorvevoBlack : dorvevoGray2);
        DrawableCompat.setTint(memoriesButton.getDrawable(), currentlySelectedId == R.id.memories_button ? dorvevoBlack : dorvevoGray2);
    }

    @Override
    public void showActivityResult(final SyncResponse syncResponse) {
        // A null response does nothing. The intent is built on the IO scheduler and started on the
        // main thread. A null intent means there is nothing to open.
        if (syncResponse != null) {
            // The factory writes the album to the store, which refuses the main thread.
            Observable.fromCallable(new Callable<Intent>() {
                @Override
                public Intent call() {
                    return new NotificationIntentFactory(syncResponse).buildIntent(HomeActivity.this);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Intent>() {
                        @Override
                        public void call(Intent intent) {
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

    @Override
    public void showAlbumShare(Album album) {
        // The detail screen opens first, and the pager then scrolls to the albums page behind it,
        // so returning from the detail screen lands on albums.
        AlbumDetailActivity.start(this, album);
        mainViewPager.setCurrentItem(3);
    }

    @Override
    public void showContributors(List<Memorable> memorables) {
        startActivity(ViewSharedMemorablesActivity.createIntent(this, memorables));
    }


    private void openFeedbackModal(int pushMessageRes) {
        startActivity(FeedbackModalActivity.createIntent(this, pushMessageRes));
    }

    public View getBottomNavView() {
        return bottomNav;
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // The delegate sees the key first. The platform handler runs only when the delegate
        // returns false.
        return reactDelegate.onKeyUp(keyCode, this) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Goes straight to the platform back behaviour and skips the tab and delegate checks in
        // onBackPressed.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // the current tab and then the React delegate get the first chance to consume back
        HomeTabFragment currentFragment = getCurrentFragment();
        boolean handled = false;
        // On the photos tab a live selection mode is exited, and on the albums tab an open search
        // is closed. No other tab consumes back here.
        if (currentFragment instanceof PhotosVideosFavoritesFragment) {
            handled = ((PhotosVideosFavoritesFragment) currentFragment).exitActionModeIfActive();
        } else if (currentFragment instanceof AlbumsFragment) {
            handled = ((AlbumsFragment) currentFragment).closeSearchIfOpen();
        }

        // The delegate is asked only when the tab did not handle back. The platform default runs
        // last.
        if (!handled && !reactDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go only to the delegate, which also handles the requestPermissions calls below.
        reactDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        reactDelegate.requestPermissions(this, permissions, requestCode, listener);
    }

    /**
     * Only page selection matters here; the scroll callbacks are left empty.
     */
    private class HomeActivityPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            refreshChildFragments();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
