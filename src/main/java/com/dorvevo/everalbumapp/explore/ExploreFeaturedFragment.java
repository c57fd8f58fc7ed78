/*
 * Shows featured explore collections as a two-column grid inside the explore tab. The presenter is
 * built in onCreate and is started and stopped as the tab is shown or hidden. It reports back
 * through onFeedLoaded, which hands the suggested collections to the adapter created when the view
 * is built.
 */
package com.dorvevo.everalbumapp.explore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.grid.GridSpacingDecoration;
import com.dorvevo.everalbumapp.home.HomeTabFragment;
import com.dorvevo.everalbumapp.home.HomeTabHost;
import com.dorvevo.evernet.response.CategoriesResponse;

public class ExploreFeaturedFragment extends HomeTabFragment implements ExploreFeedView {

  @BindView(R.id.collections) RecyclerView collections;
  private ExploreFeaturedAdapter adapter;
  private ExploreFeedPresenter presenter;

  public static ExploreFeaturedFragment newInstance() {
    return new ExploreFeaturedFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.presenter = new ExploreFeedPresenter(this);
  }

  @Override
  public void onTabShown() {
    presenter.start();
  }

  @Override
  public void onTabHidden() {
    presenter.stop();
  }

  @Override
  protected HomeTabHost getTabHost() {
    // The parent fragment must be an ExploreFragment, or this cast throws.
    return (ExploreFragment) getParentFragment();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
  ) {
    View root = inflater.inflate(R.layout.fragment_explore_category, container, false);
    ButterKnife.bind(this, root);
    setupGrid();
    return root;
  }

  private void setupGrid() {
    // The span count here and in the spacing decoration are both 2, so the spacing lines up with
    // the columns; change them together.
    GridLayoutManager grid = new GridLayoutManager(getActivity(), 2);
    collections.setLayoutManager(grid);
    int gridSpacing = getResources().getDimensionPixelSize(R.dimen.explore_feature_list_grid_spacing);
    collections.addItemDecoration(new GridSpacingDecoration(2, gridSpacing));
    adapter = new ExploreFeaturedAdapter();
    collections.setAdapter(adapter);
  }

  @Override
  public void onFeedLoaded(CategoriesResponse response) {
    // A response without suggestions leaves the grid's current items in place rather than emptying
    // it.
    if (response.hasSuggested()) {
      adapter.setItems(response.getSuggested());
    }
  }
}
