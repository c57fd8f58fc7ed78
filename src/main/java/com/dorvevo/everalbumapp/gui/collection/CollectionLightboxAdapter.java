/*
 * Feeds the lightbox pager: it builds one CollectionLightboxFragment per page from the shared lazy
 * list. It records each fragment it creates by position, which lets the activity reach the current
 * page's fragment through frag().
 */
package com.dorvevo.everalbumapp.gui.collection;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.gui.LockingViewPager;

import de.greenrobot.dao.query.LazyList;

public class CollectionLightboxAdapter extends FragmentStatePagerAdapter {
    /**
     * Maps position to fragment and is filled in getItem; creating a position again replaces its
     * entry.
     */
    private SparseArray<Fragment> fragments;
	public   LazyList lazyList;
	private  Dorvevo dorvevo;
    private LockingViewPager lockingViewPager;
	
	public CollectionLightboxAdapter(FragmentManager fm, Dorvevo dorvevo, LazyList lazyList, LockingViewPager lockingViewPager) {
		super(fm);
		this.lazyList = lazyList;
		this.dorvevo = dorvevo;
        this.lockingViewPager = lockingViewPager;
        fragments = new SparseArray<Fragment>();
	}

	@Override
	public Fragment getItem(int position) {
		CollectionLightboxFragment f = new CollectionLightboxFragment();
		f.setThings(position, lazyList, lockingViewPager);
        fragments.put(position, f);
		return f;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		if (lazyList == null) return 0;
		return this.lazyList.size();
	}


    /**
     * Returns null for a position whose fragment getItem has not created.
     */
    public Fragment frag(int position) {
        return fragments.get(position);
    }
}
