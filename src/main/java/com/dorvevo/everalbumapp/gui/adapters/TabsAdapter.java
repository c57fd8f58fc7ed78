/*
 * Pages the home screen tabs, creating a fragment for each position according to HomeActivity's
 * tabType. Until setThings supplies the Dorvevo instance, every page gets a blank Fragment. After
 * that, the home tab gets the feed fragment by class name, and the albums, photos and videos tabs
 * each get a CollectionFragment pointed at a different LazyListManager list. Each fragment created
 * after setup is recorded under its position in the caller's SparseArray. The page count is the
 * number of HomeActivity.Tabs values.
 */
package com.dorvevo.everalbumapp.gui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.dorvevo.everalbumapp.activities.HomeActivity;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.gui.collection.CollectionFragment;

public class TabsAdapter extends FragmentPagerAdapter {
    private Dorvevo dorvevo;
    /**
     * Owned by the caller; when it is null, created fragments are not recorded.
     */
    SparseArray<Fragment> fragmentTracker;

    public TabsAdapter(FragmentManager fm){
        super(fm);
    }

    /**
     * Must run before the pager asks for pages. FragmentPagerAdapter calls getItem only for
     * positions it has no fragment for, so blank pages created earlier can remain.
     */
    public void setThings(Dorvevo dorvevo, SparseArray<Fragment> fragmentTracker){
        this.dorvevo = dorvevo;
        this.fragmentTracker = fragmentTracker;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        if(dorvevo == null) {
            fragment = new Fragment(); // tabs not ready yet
        } else {

            // HomeActivity decides which tab type sits at each position.
            switch (dorvevo.homeActivity.tabType(position)) {
                case TAB_HOME:
                    // The current feed (feed.FeedFragment) stands in for the oldest one.
                    fragment = Fragment.instantiate(dorvevo.app, "com.dorvevo.everalbumapp.feed.FeedFragment");
                    break;
                case TAB_ALBUMS:
                    fragment = new CollectionFragment();
                    ((CollectionFragment) fragment).lazy = LazyListManager.Lazy.ALL_ALBUMS;
                    break;
                case TAB_PHOTOS:
                    fragment = new CollectionFragment();
                    ((CollectionFragment) fragment).lazy = LazyListManager.Lazy.USER_TIMELINE;
                    break;
                case TAB_VIDEOS:
                    fragment = new CollectionFragment();
                    ((CollectionFragment) fragment).lazy = LazyListManager.Lazy.ALL_VIDEOS;
                    break;
                // An unmatched tab type returns null at once and is never recorded in the tracker.
                default:
                    return null;
            }

            if(fragmentTracker != null) {
                // A later fragment for the same position replaces the earlier entry.
                fragmentTracker.put(position, fragment);
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed by the enum's size, whether or not setThings has run.
        return HomeActivity.Tabs.values().length;
    }
}
