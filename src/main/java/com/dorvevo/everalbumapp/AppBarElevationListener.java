/*
 * Sets an AppBarLayout's elevation from its collapse offset: none when fully expanded, 8 dp when
 * fully collapsed, and proportional in between.
 */
package com.dorvevo.everalbumapp;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;

import com.dorvevo.everalbumapp.di.ViewsComponent;

import javax.inject.Inject;

public class AppBarElevationListener implements AppBarLayout.OnOffsetChangedListener {
  @Inject
  DisplayHelper displayHelper;

  public AppBarElevationListener() {
    // Builds a views component from the app component and asks it to inject this instance, so
    // displayHelper is available before any offset callback.
    ViewsComponent.builder().initialize(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    float verticalOffsetAbs = (float) Math.abs(verticalOffset);
    float appBarTotalScrollRange = (float) appBarLayout.getTotalScrollRange();
    // The offset is negative while collapsing, so its absolute value is compared with the total
    // range. With range 200 and offset -50, elevation is 0.25 * 8 = 2 dp. A range of 0 with offset
    // 0 matches this first branch and gives 8 dp.
    if (verticalOffsetAbs == appBarTotalScrollRange) {
      ViewCompat.setElevation(appBarLayout, displayHelper.dpToPx(8));
    } else if (verticalOffsetAbs == 0) {
      ViewCompat.setElevation(appBarLayout, 0);
    } else {
      ViewCompat.setElevation(appBarLayout, displayHelper.dpToPx((verticalOffsetAbs / appBarTotalScrollRange) * 8.0f));
    }
  }
}
