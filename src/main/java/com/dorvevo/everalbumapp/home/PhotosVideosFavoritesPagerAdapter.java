/*
 * Supplies the three pages of the photos/videos/favorites host: positions 0, 1 and 2 each map to a
 * newly created child fragment and to a localized title, and any other position throws. The host
 * fragment is held only to resolve title strings, while its child fragment manager owns the pages.
 * getItem, getPageTitle and getCount must keep the same position order and count.
 */
package com.dorvevo.everalbumapp.home;

import android.support.v4.app.Fragment;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment;
import com.dorvevo.everalbumapp.home.favorites.FavoritesFragment;
import com.dorvevo.everalbumapp.home.photos.PhotosFragment;
import com.dorvevo.everalbumapp.home.videos.VideosFragment;

public class PhotosVideosFavoritesPagerAdapter extends HomePagerAdapter {

    /**
     * Used only by getPageTitle to look up string resources.
     */
    private final PhotosVideosFavoritesFragment fragment;

    public PhotosVideosFavoritesPagerAdapter(PhotosVideosFavoritesFragment fragment) {
        // The child fragment manager makes the pages nested fragments of the host, which
        // PhotosFragment relies on when it casts getParentFragment().
        super(fragment.getChildFragmentManager());
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        BaseSelectableMemorableFragment result;

        // A new fragment is built on every call. The int passed is 4 columns for photos and 3
        // columns for favorites.
        switch (position) {
            case 0:
                result = PhotosFragment.createWithColumns(4);
                break;
            case 1:
                result = VideosFragment.newInstance(2);
                break;
            case 2:
                result = FavoritesFragment.newInstance(3);
                break;
            default:
                // Positions outside 0..2 fail fast, so getCount must never report more than three
                // pages.
                throw new RuntimeException("Invalid position = [" + position + "]");
        }

        return result;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String result;

        switch (position) {
            case 0:
                result = fragment.getString(R.string.menu_photos);
                break;
            case 1:
                result = fragment.getString(R.string.menu_videos);
                break;
            case 2:
                result = fragment.getString(R.string.favorites_tab_title);
                break;
            default:
                throw new RuntimeException("Invalid position = [" + position + "]");
        }

        return result;
    }

    @Override
    public int getCount() {
        // Must equal the number of switch cases in getItem and getPageTitle.
        return 3;
    }
}
