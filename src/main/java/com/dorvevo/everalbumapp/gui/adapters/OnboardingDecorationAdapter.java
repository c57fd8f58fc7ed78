/*
 * Provides a decoration fragment for each onboarding page, with the same count as the page list.
 */
package com.dorvevo.everalbumapp.gui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorvevo.everalbumapp.gui.fragments.OnboardingDecorationFragment;

public class OnboardingDecorationAdapter extends FragmentStatePagerAdapter {

    public OnboardingDecorationAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        OnboardingDecorationFragment f = new OnboardingDecorationFragment();
        // Each decoration is told which page class it stands for, by matching position.
        f.represents(OnboardingAdapter.pages[position]);
        return f;
    }

    @Override
    public int getCount() {
        return OnboardingAdapter.pages.length;
    }
}
