/*
 * Supplies the five fragments for the home screen's tab pager, one per page position. The pager
 * asks for a fragment only when it has no saved one for that position, and each page is a
 * HomeTabFragment so the base adapter can cache it.
 */
package com.dorvevo.everalbumapp.home;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.albums.fragments.AlbumsFragment;
import com.dorvevo.everalbumapp.explore.ExploreFragment;
import com.dorvevo.everalbumapp.feed.FeedFragment;
import com.dorvevo.everalbumapp.friends.FriendsFragment;

public class HomeFragmentAdapter extends HomePagerAdapter {
    HomeFragmentAdapter(HomeActivity activity) {
        super(activity.getSupportFragmentManager());
        // Must run after super() because injection targets this fully constructed adapter through
        // the application-wide component.
        DorvevoApp.getInstance().getAppComponent().inject(this);
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment; position 0 gives the feed, 4 gives the photos, videos
        // and favorites page.
        HomeTabFragment fragment;
        switch (position) {
            case 0:
                fragment = FeedFragment.newInstance();
                break;
            case 1:
                fragment = FriendsFragment.newInstance();
                break;
            case 2:
                fragment = ExploreFragment.newInstance();
                break;
            case 3:
                fragment = AlbumsFragment.newInstance();
                break;
            case 4:
                fragment = PhotosVideosFavoritesFragment.newInstance();
                break;
            default:
                // Positions outside 0 to 4 fail loudly instead of handing the pager a null
                // fragment.
                throw new RuntimeException("Invalid position = [" + position + "]");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getItem, or the pager will request a position
        // that throws.
        return 5;
    }
}
