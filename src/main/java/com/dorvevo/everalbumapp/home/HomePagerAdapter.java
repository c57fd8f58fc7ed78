/*
 * Keeps a weak reference to each tab fragment the pager has live, keyed by position, so callers
 * can reach the fragment behind a tab without keeping it in memory. Entries are added when the
 * pager instantiates a page and dropped when it destroys one.
 */
package com.dorvevo.everalbumapp.home;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class HomePagerAdapter extends FragmentStatePagerAdapter {

    private SparseArray<WeakReference<HomeTabFragment>> fragmentRefs = new SparseArray<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a restored fragment rather than calling getItem, so caching
        // here covers both paths; the cast requires every page to be a HomeTabFragment.
        final HomeTabFragment fragment = (HomeTabFragment) super.instantiateItem(container, position);
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass saves and detaches the fragment, so getFragmentAt never
        // returns a page being torn down.
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    public HomeTabFragment getFragmentAt(int position) {
        final WeakReference<HomeTabFragment> tabFragmentWeakReference = fragmentRefs.get(position);
        // Null both for a position never instantiated or already destroyed and for a fragment
        // already garbage collected.
        return tabFragmentWeakReference == null ? null : tabFragmentWeakReference.get();
    }
}
