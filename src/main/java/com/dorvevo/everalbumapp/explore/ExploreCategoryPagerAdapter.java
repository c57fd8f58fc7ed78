/*
 * Supplies the Explore view pager's pages: page 0 is a featured page, and each later page shows
 * the category at that index of the list. The list's size is the page count, so its element 0
 * fills the featured slot but is never read. Fragments, titles and paths all make the same split
 * at position 0.
 */
package com.dorvevo.everalbumapp.explore;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.home.HomePagerAdapter;
import com.dorvevo.everalbumapp.home.HomeTabFragment;
import com.dorvevo.model.Suggestion;

import java.util.List;

public class ExploreCategoryPagerAdapter extends HomePagerAdapter {
    private List<Suggestion> categories;
    private final ExploreFragment fragment;

    public ExploreCategoryPagerAdapter(ExploreFragment fragment, List<Suggestion> categories) {
        super(fragment.getChildFragmentManager());

        this.categories = categories;
        this.fragment = fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast requires the superclass to return a HomeTabFragment. Visibility is set from the
        // host fragment each time a page is instantiated.
        HomeTabFragment item = (HomeTabFragment) super.instantiateItem(container, position);
        item.setVisibleToUser(fragment.isCurrentTab(item));
        return item;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return ExploreFeaturedFragment.newInstance();
        }

        return ExploreCategoryFragment.newInstance(categories.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return getFeaturedTitle();
        }

        return categories.get(position).getTitle();
    }

    private String getFeaturedTitle() {
        return fragment.getString(R.string.explore_featured_title);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    public String getCategoryPath(int position) {
        // Any position out of range returns null. With three categories, positions 0 to 2 give
        // paths and position 3 gives null.
        if (position < 0 || position > categories.size() - 1) {
            return null;
        }

        if (position == 0) {
            return "/explore/featured";
        }

        return categories.get(position).getContentUrl();
    }

    public void setCategories(List<Suggestion> categories) {
        this.categories = categories;
    }
}
