/*
 * Pages the onboarding screens, creating each page's fragment by reflection from a fixed class
 * list. It remembers the last fragment made for each position, so callers can reach a live page
 * through frag().
 */
package com.dorvevo.everalbumapp.gui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.dorvevo.everalbumapp.gui.fragments.CarouselAutomaticFragment;
import com.dorvevo.everalbumapp.gui.fragments.CarouselPrivateFragment;
import com.dorvevo.everalbumapp.gui.fragments.CarouselSecureFragment;
import com.dorvevo.everalbumapp.gui.fragments.CarouselUnlimitedFragment;
import com.dorvevo.everalbumapp.gui.fragments.SourcesFragment;
import com.dorvevo.everalbumapp.gui.fragments.UpgradeFragment;

public class OnboardingAdapter extends FragmentStatePagerAdapter {
    public static final Class pages[] = {
            CarouselPrivateFragment.class, CarouselUnlimitedFragment.class, CarouselAutomaticFragment.class, CarouselSecureFragment.class, SourcesFragment.class, UpgradeFragment.class
    };

    public static final int LOCK_NUM = 3;
    /**
     * The index of the last page, the upgrade screen, which is 5 for six pages.
     */
    public static final int PRO_NUM = pages.length - 1;

    /**
     * Holds the most recent fragment created per position; entries are overwritten on recreation
     * and never removed.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public OnboardingAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;

        try {
            // Each page class needs a public no-argument constructor; if creation fails, null is
            // stored and returned.
            f = (Fragment) pages[position].newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }

        fragments.put(position, f);
        return f;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /**
     * Returns null for a position whose fragment has not been created yet.
     */
    public Fragment frag(int pos) {
        return fragments.get(pos);
    }
}
