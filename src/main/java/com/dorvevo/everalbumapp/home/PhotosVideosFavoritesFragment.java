/*
 * Shows a nested pager of child pages (photos at 0, videos at 1) under an app bar with a tab
 * strip. While items are selected, the strip is swapped for a row of delete, share and
 * add-to-album buttons. Visibility flows downward: the home activity calls setVisibleToUser, and
 * this fragment tells each child HomeTabFragment whether it is current, both then and on every
 * page change. While shown, it listens on the event bus for selection counts, which update the
 * action-mode title or clear the selection. The action buttons reach the current child through
 * MemorableActions, and the enter and exit animations share one queue.
 */
package com.dorvevo.everalbumapp.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.animation.AnimationQueue;
import com.dorvevo.animation.AnimationSequence;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.AppBarElevationListener;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.events.MemorablesSelectedEvent;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.fragments.MemorableActions;

import java.util.List;

public class PhotosVideosFavoritesFragment extends HomeTabFragment implements HomeTabHost {
    /**
     * Every page selection in the nested pager re-sends visibility to the children.
     */
    public class FavoritesPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            notifyChildFragmentsPageChanged();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public static PhotosVideosFavoritesFragment newInstance() {
        return new PhotosVideosFavoritesFragment();
    }

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.page_title)
    TextView pageTitle;
    @BindView(R.id.photos_and_videos_tab)
    TabLayout tabLayout;
    @BindView(R.id.photos_and_videos_view_pager)
    ViewPager viewPager;
    @BindView(R.id.photos_and_videos_action_items)
    View actionItems;

    AnalyticsManager viewTracker;
    CrashReporter crashReporter;
    DisplayHelper displayHelper;
    EventBus eventBus;

    private PhotosVideosFavoritesPagerAdapter pagerAdapter;
    /**
     * Set and cleared only by enterActionMode and exitActionMode. It decides whether count events
     * change the title and whether back is consumed.
     */
    private boolean inActionMode;
    /**
     * Captured in enterActionMode; exitActionMode uses it as the distance the action row slides
     * up.
     */
    private int actionItemsHeight;
    /**
     * The latest count from the bus, stored even outside action mode so that entering action mode
     * shows the right title.
     */
    private int selectedCount;
    /**
     * Each transition cancels whatever is still playing in this queue before it starts.
     */
    private final AnimationQueue animationQueue = new AnimationQueue();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills viewTracker, crashReporter, displayHelper and eventBus; nothing may use
        // them before this.
        getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photos_videos_favorites, container, false);
        ButterKnife.bind(this, view);

        pagerAdapter = new PhotosVideosFavoritesPagerAdapter(this);
        // The listener is added before the adapter, and setupWithViewPager ties the tab titles and
        // tab clicks to the same pager.
        viewPager.addOnPageChangeListener(new FavoritesPageChangeListener());

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        appBarLayout.addOnOffsetChangedListener(new AppBarElevationListener());
        viewPager.requestDisallowInterceptTouchEvent(true);

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current page index is saved under this key across recreation.
        outState.putInt("saved_last_selected_index", viewPager.getCurrentItem());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A null bundle, as on first creation, starts on page 0. A bundle without the key also
        // gives 0.
        int lastSelectedIndex = savedInstanceState != null ? savedInstanceState.getInt("saved_last_selected_index") : 0;
        viewPager.setCurrentItem(lastSelectedIndex);
    }

    @SuppressWarnings("unused")
    public void onEvent(MemorablesSelectedEvent event){
        // The event carries the selection count.
        updateSelectionCount(event.getSelectedCount());
    }

    /**
     * Example: in action mode, a count of 3 refreshes the title, while a count of 0 clears the
     * selection in the current child. Outside action mode the count is only stored.
     */
    private void updateSelectionCount(int count){
        selectedCount = count;
        if(selectedCount == 0 && inActionMode){
            clearSelection();
        }else if(inActionMode){
            updateSelectionTitle();
        }
    }

    private void updateSelectionTitle(){
        // The count chooses the plural form and is also passed as the format argument.
        String title = getResources().getQuantityString(R.plurals.selected, selectedCount, selectedCount);
        pageTitle.setText(title);
    }

    /**
     * Returns true when back was consumed, which stops HomeActivity.onBackPressed from handling it
     * further.
     */
    public boolean exitActionModeIfActive(){
        if(inActionMode){
            clearSelection();
            return true;
        }
        return false;
    }

    @OnClick({
            R.id.action_delete,
            R.id.action_share,
            R.id.action_add_to_album
    })
    public void onActionModeClick(View v){
        // Ids other than the three buttons fall through and do nothing.
        switch(v.getId()){
            case R.id.action_delete:
                deleteSelected();
                break;

            case R.id.action_share:
                shareSelected();
                break;

            case R.id.action_add_to_album:
                addSelectedToAlbum();
                break;
        }
    }

    public void enterActionMode(){
        if(!animationQueue.isIdle()){
            animationQueue.cancel();
        }
        if(!inActionMode){
            inActionMode = true;
            updateSelectionTitle();

            // Heights are read at call time, so the views must already be laid out. The tabs slide
            // up by their own height and fade out over 150 ms, then are set gone. The action row
            // is then made visible and fades in at its resting position over another 150 ms.
            int tabsHeight = tabLayout.getHeight();
            actionItemsHeight = actionItems.getHeight();

            AnimationSequence animation = ViewAnimator.animate(tabLayout)
                    .translationY(-tabsHeight)
                    .alpha(0.0f)
                    .duration(150)
                    .onEnd(new Runnable() {
                        @Override
                        public void run() {
                            tabLayout.setVisibility(View.GONE);
                        }
                    })
                    .thenAnimate(actionItems)
                    .translationY(0)
                    .alpha(0.0f, 1.0f)
                    .duration(150)
                    .onStart(new Runnable() {
                        @Override
                        public void run() {
                            actionItems.setVisibility(View.VISIBLE);
                        }
                    })
                    .build();
            animationQueue.play(animation);
        }
    }

    public void exitActionMode(){
        if(!animationQueue.isIdle()){
            animationQueue.cancel();
        }
        if(inActionMode){
            inActionMode = false;
            // The reverse of enterActionMode: the title resets, the action row slides up by the
            // height captured on entry and fades out, and then the tabs come back to full opacity.
            pageTitle.setText(R.string.menu_memories);

            AnimationSequence animation = ViewAnimator.animate(actionItems)
                    .translationY(-actionItemsHeight)
                    .alpha(0.0f)
                    .duration(150)
                    .onEnd(new Runnable() {
                        @Override
                        public void run() {
                            actionItems.setVisibility(View.GONE);
                        }
                    })
                    .thenAnimate(tabLayout)
                    .translationY(0)
                    .alpha(0.0f, 1.0f)
                    .duration(150)
                    .onStart(new Runnable() {
                        @Override
                        public void run() {
                            tabLayout.setVisibility(View.VISIBLE);
                        }
                    })
                    .build();
            animationQueue.play(animation);
        }
    }

    public void addSelectedToAlbum(){
        // Each of these actions casts the current child to MemorableActions and does nothing when
        // there is no child. This one calls onExit; clearSelection, deleteSelected and
        // shareSelected call onPause2, onDestroy2 and onEnter.
        MemorableActions activeFragment = (MemorableActions) getCurrentChildFragment();
        if(activeFragment != null){
            activeFragment.onExit();
        }
    }

    public void clearSelection(){
        MemorableActions activeFragment = (MemorableActions) getCurrentChildFragment();
        if(activeFragment != null){
            activeFragment.onPause2();
        }
    }

    public void deleteSelected(){
        MemorableActions activeFragment = (MemorableActions) getCurrentChildFragment();
        if(activeFragment != null){
            activeFragment.onDestroy2();
        }
    }

    public void shareSelected(){
        MemorableActions activeFragment = (MemorableActions) getCurrentChildFragment();
        if(activeFragment != null){
            activeFragment.onEnter();
        }
    }

    @Override
    public void onFragmentShown() {
        // Events are received only between shown and hidden; onTabHidden undoes this. Every child
        // page shown calls this, so an existing registration is kept rather than repeated.
        if (!eventBus.hasSubscriber(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onTabHidden() {
        // Pairs with onFragmentShown, so no selection events arrive while the tab is hidden.
        eventBus.unregister(this);
    }

    @Override
    protected HomeTabHost getTabHost() {
        // The hosting activity must be HomeActivity; the cast fails for any other activity.
        return (HomeActivity) getActivity();
    }

    @Override
    public boolean isCurrentTab(Fragment fragment) {
        // A child is current only when it is the nested pager's current page and isHostVisible()
        // is true. While the host is not visible, no child counts as current.
        return getCurrentChildFragment() == fragment && isHostVisible();
    }

    @Override
    public void setVisibleToUser(boolean visible) {
        super.setVisibleToUser(visible);
        // Super runs first, and then every child is re-evaluated against the new state.
        notifyChildFragmentsPageChanged();
    }

    public void notifyChildFragmentsPageChanged(){
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // A null fragment list means there is nothing to update.
        if(fragments == null){
            return;
        }
        for(Fragment childFragment : fragments){
            if(childFragment instanceof HomeTabFragment) {
                ((HomeTabFragment) childFragment).setVisibleToUser(isCurrentTab(childFragment));
            }
        }
    }

    public HomeTabFragment getCurrentChildFragment(){
        // Null before onCreateView binds the pager.
        return viewPager == null ? null : pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
    }

    @Override
    public void onTabShown() {
        // Only the first two pages are logged and tracked; other positions send nothing.
        switch(viewPager.getCurrentItem()) {
            case 0:
                crashReporter.log(Log.DEBUG, "PhotosVideosFavoritesFragment", "Photos Viewed");
                viewTracker.trackPhotosViewed();
                break;

            case 1:
                crashReporter.log(Log.DEBUG, "PhotosVideosFavoritesFragment", "Videos Viewed");
                viewTracker.trackVideosViewed();
                break;
        }
    }
}
