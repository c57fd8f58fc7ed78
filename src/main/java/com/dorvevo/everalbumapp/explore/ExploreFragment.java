/*
 * Hosts the explore tab: a view pager of category pages with matching tabs, filled from category
 * snapshots that a presenter delivers. The presenter loads when the tab is shown and stops when it
 * is hidden, and it calls back into onSuccess, onError and onLoadingChanged. Each page selection
 * and each visibility change runs refreshChildFragments, which tells every child tab fragment
 * whether it is now the one in front. The selected page index is written to the saved state bundle
 * and read back from it.
 */
package com.dorvevo.everalbumapp.explore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.AppBarElevationListener;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.home.HomeTabFragment;
import com.dorvevo.everalbumapp.home.HomeTabHost;
import com.dorvevo.evernet.response.CategoriesResponse;
import com.dorvevo.model.Suggestion;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

public class ExploreFragment extends HomeTabFragment
    implements ExploreCallbacks, HomeTabHost {

  @Inject DisplayHelper displayHelper;

  @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
  @BindView(R.id.explore_tab_layout) TabLayout tabLayout;
  @BindView(R.id.explore_view_pager) ViewPager viewPager;
  @BindView(R.id.explore_null_state) View nullState;

  private ExploreHomePresenter presenter;
  private ExploreCategoryPagerAdapter pagerAdapter;

  /**
   * Set only from saved state; together they decide which page the pager opens on when the view is
   * built.
   */
  private boolean hasVisitedTab;
  private int lastSelectedIndex;

  public static ExploreFragment newInstance() {
    return new ExploreFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle state) {
    super.onCreate(state);
    getComponent().injectExploreFragment(this);
    presenter = new ExploreHomePresenter(this);
    // The adapter starts with one empty suggestion, so the pager has a single page before any
    // snapshot arrives.
    List<Suggestion> categories = Lists.newArrayList(new Suggestion());
    pagerAdapter = new ExploreCategoryPagerAdapter(this, categories);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
  ) {
    View root = inflater.inflate(R.layout.fragment_explore, container, false);
    ButterKnife.bind(this, root);

    // The listener is added before the adapter is set and before the first selection, so page
    // selection already drives refreshChildFragments. With a visited flag the last saved page is
    // opened; otherwise the pager opens page 0.
    viewPager.addOnPageChangeListener(new PageChangeListener());
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);
    int selectedPage = hasVisitedTab ? lastSelectedIndex : 0;
    viewPager.setCurrentItem(selectedPage);

    appBarLayout.addOnOffsetChangedListener(new AppBarElevationListener());

    // Keep parent views from intercepting the pager's touch events.
    viewPager.requestDisallowInterceptTouchEvent(true);

    return root;
  }

  @Override
  public void onTabShown() {
    presenter.load();
  }

  @Override
  public void onTabHidden() {
    presenter.stop();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The flag is written as true every time, so any restored state counts as a visited tab; with
    // no view the saved page is 0.
    outState.putBoolean("saved_has_visited_tab", true);
    int selectedPage = viewPager == null ? 0 : viewPager.getCurrentItem();
    outState.putInt("saved_last_selected_index", selectedPage);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    // Reads back the two values written by onSaveInstanceState; a null bundle leaves both fields
    // as they are.
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      hasVisitedTab = savedInstanceState.getBoolean("saved_has_visited_tab");
      lastSelectedIndex = savedInstanceState.getInt("saved_last_selected_index");
    }
  }

  /**
   * Renders the snapshot only while this tab is visible.
   */
  @Override
  public void onSuccess(CategoriesResponse response) {
    if (isTabVisible()) {
      renderSnapshot(response);
    }
  }

  @Override
  public void onError(CategoriesResponse response) {
    // Errors are rendered the same way as successes, so whatever categories the error response
    // carries are shown; a response whose categories are null changes nothing.
    if (isTabVisible()) {
      renderSnapshot(response);
    }
  }

  private void renderSnapshot(CategoriesResponse snapshot) {
    if (snapshot.getCategories() == null) return;
    List<Suggestion> categories = toCategoryList(snapshot);
    if (displayHelper.isRtl()) {
      // Detach and reattach the adapter, keeping the current page when the page count is unchanged.
      int oldPageCount = pagerAdapter.getCount();
      int oldIndex = viewPager.getCurrentItem();
      viewPager.setAdapter(null);
      pagerAdapter.setCategories(categories);
      int newPageCount = pagerAdapter.getCount();
      viewPager.setAdapter(pagerAdapter);
      tabLayout.setupWithViewPager(viewPager);
      // For example, going from 5 pages to 5 restores a selected page 3 without animation; going
      // from 5 to 6 leaves the position to the pager.
      if (oldPageCount == newPageCount) {
        viewPager.setCurrentItem(oldIndex, false);
      }
    } else {
      // In left-to-right layouts the adapter's categories are replaced and the pager is only
      // notified.
      pagerAdapter.setCategories(categories);
      pagerAdapter.notifyDataSetChanged();
    }
    // markLoaded is called only while the presenter reports that explore data is not cached.
    if (!presenter.isExploreCached()) {
      presenter.markLoaded();
    }
  }

  private List<Suggestion> toCategoryList(CategoriesResponse snapshot) {
    // A null is inserted at index 0 of the list taken from the response, ahead of its categories,
    // so categories [A, B] become [null, A, B]: three pages, with each category one page to the
    // right of its position in the response.
    List<Suggestion> categories = snapshot.getCategories();
    //noinspection ConstantConditions
    categories.add(0, null);
    return categories;
  }

  @Override
  public void onLoadingChanged(boolean isLoading) {
    // Loading hides the tabs and shows the null-state view; when loading ends the two swap back.
    tabLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    nullState.setVisibility(isLoading ? View.VISIBLE : View.GONE);
  }

  @Override
  protected HomeTabHost getTabHost() {
    return (HomeActivity) getActivity();
  }

  @Override
  public void setVisibleToUser(boolean isVisibleToUser) {
    super.setVisibleToUser(isVisibleToUser);
    // A change in this tab's visibility is passed down, so the child pages update too.
    refreshChildFragments();
  }

  @Override
  public boolean isCurrentTab(Fragment fragment) {
    // A child counts as current only if it is the fragment on the pager's selected page and this
    // host itself is visible.
    return getCurrentFragment() == fragment && isHostVisible();
  }

  public void refreshChildFragments() {
    List<Fragment> childFragments = getChildFragmentManager().getFragments();
    // With no fragment list there is nothing to update; children that are not HomeTabFragment
    // instances are skipped.
    if (childFragments == null) return;
    for (Fragment fragment : childFragments) {
      if (!(fragment instanceof HomeTabFragment)) continue;
      ((HomeTabFragment) fragment).setVisibleToUser(isCurrentTab(fragment));
    }
  }

  @Nullable
  public HomeTabFragment getCurrentFragment() {
    // Returns null when the pager field is not bound, such as before the view is built or after
    // unbind clears it.
    if (pagerAdapter == null || viewPager == null) return null;
    return pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
  }

  @Override
  public void onFragmentShown() {
    // Looks up the category path of the selected page in the pager's adapter and passes it to the
    // presenter for screen tracking; the view must be bound when this runs.
    ExploreCategoryPagerAdapter adapter = (ExploreCategoryPagerAdapter) viewPager.getAdapter();
    String categoryPath = adapter.getCategoryPath(viewPager.getCurrentItem());
    presenter.trackScreen(categoryPath);
  }

  private class PageChangeListener implements ViewPager.OnPageChangeListener {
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
