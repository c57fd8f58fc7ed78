/*
 * Container that tells tab pages which one is current and hears when one is shown.
 */
package com.dorvevo.everalbumapp.home;

import android.support.v4.app.Fragment;

public interface HomeTabHost {
    boolean isCurrentTab(Fragment fragment);

    void onFragmentShown();
}
