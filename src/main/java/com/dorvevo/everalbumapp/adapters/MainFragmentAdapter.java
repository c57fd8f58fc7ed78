/*
 * Supplies the four main tabs to a ViewPager. getItem builds the fragment for a position, and
 * getPageTitle maps the same positions to string resources. getFragmentAtPosition finds an already
 * added page through the fragment manager by the tag the pager adapter assigns. The activity is
 * held through a WeakReference so the adapter does not keep it alive.
 */
package com.dorvevo.everalbumapp.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.fragments.AlbumsFragment;
import com.dorvevo.everalbumapp.feed.StoryFeedFragment;
import com.dorvevo.everalbumapp.fragments.PhotosFragment;
import com.dorvevo.everalbumapp.fragments.VideosFragment;

import java.lang.ref.WeakReference;

public class MainFragmentAdapter extends FragmentPagerAdapter {

    private static final String TAG = MainFragmentAdapter.class.getSimpleName();

    /**
     * Tab positions; TAB_CT is the count, so valid positions run from 0 to 3.
     */
    public static class MainTabs {
		public static final int HIGHLIGHTS = 0;
		public static final int ALBUMS = 1;
		public static final int PHOTOS = 2;
		public static final int VIDEOS = 3;

		public static final int TAB_CT = 4;
	}

	private final int tabCount;
	private WeakReference<Activity> context;
    private final FragmentManager fragManager;

    public MainFragmentAdapter(FragmentManager fragmentManager, Activity context) {
		super(fragmentManager);
        this.context = new WeakReference<>(context);
        fragManager = fragmentManager;
		tabCount = MainTabs.TAB_CT;
	}

	/**
	 * The pager calls this only when it has no fragment for the position yet. An unknown position
	 * falls back to an empty Fragment, and so does a null result, which is also logged.
	 */
	@Override
	public Fragment getItem(int i) {
        Fragment f;

        switch (i) {
            case MainTabs.HIGHLIGHTS:
                f = StoryFeedFragment.newInstance();
                break;
            case MainTabs.ALBUMS:
                f = Fragment.instantiate(context.get(), AlbumsFragment.class.getName());
                break;
            case MainTabs.PHOTOS:
                f = PhotosFragment.newInstance(4);
                break;
            case MainTabs.VIDEOS:
                f = VideosFragment.newInstance(2);
                break;
            default:
                f = new Fragment();
                break;
        }

        if (f == null) {
            f = new Fragment();
            Log.e(TAG, "Fragment was empty");
        }
        return f;
	}

    /**
     *
     * @param viewId the id of the viewpager that is hooking everything up
     * @param pos position of the fragment
     * @return the fragment
     */
    public Fragment getFragmentAtPosition(int viewId, int pos) {
        // Returns null when no fragment with that tag has been added, for example a tab the pager
        // has not created yet.
        return fragManager.findFragmentByTag(getFragmentTag(viewId, pos));
    }

    /**
     * Builds the tag FragmentPagerAdapter gives to the fragment at the given position.
     */
    private String getFragmentTag(int viewId, int pos) {
        return "android:switcher:" + viewId + ":" + pos;
    }

    @Override
	public CharSequence getPageTitle(int position) {
		// Zero marks an unmatched position, which yields the literal title "error" instead of a
		// resource lookup.
		int resIdTitle = 0;

		switch (position) {
            case MainTabs.ALBUMS: resIdTitle = R.string.menu_albums; break;
			case MainTabs.HIGHLIGHTS: resIdTitle = R.string.menu_home; break;
			case MainTabs.PHOTOS: resIdTitle = R.string.menu_photos; break;
			case MainTabs.VIDEOS: resIdTitle = R.string.menu_videos; break;
		}
        return resIdTitle == 0 ? "error" : context.get().getString(resIdTitle);
	}

	@Override
	public int getCount() {
		return tabCount;
	}

	/**
	 * Delegates to the default, which reports every page as unchanged, so notifyDataSetChanged
	 * keeps existing fragments rather than recreating them.
	 */
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
