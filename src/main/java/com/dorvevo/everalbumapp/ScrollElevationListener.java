/*
 * Raises a view's elevation as a NestedScrollView scrolls: flat at the top, growing linearly over
 * the first 100 px of scroll, and fixed at 8 dp beyond that.
 */
package com.dorvevo.everalbumapp;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.dorvevo.everalbumapp.di.ViewsComponent;

import javax.inject.Inject;

public class ScrollElevationListener implements NestedScrollView.OnScrollChangeListener {
  @Inject
  DisplayHelper displayHelper;

  private final View elevatedView;

  public ScrollElevationListener(View view) {
    // Injection runs before any callback, so displayHelper is set by the time onScrollChange runs.
    ViewsComponent.builder().initialize(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
    elevatedView = view;
  }

  @Override
  public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // Examples: scrollY 50 gives 4 dp, and crossing above 100 sets 8 dp once. At exactly 100, or
    // while staying above 100, the elevation is left as it was.
    if (scrollY > 100 && oldScrollY <= 100) {
      ViewCompat.setElevation(elevatedView, displayHelper.dpToPx(8));
    } else if (scrollY > 0 && scrollY < 100) {
      ViewCompat.setElevation(elevatedView, displayHelper.dpToPx(((float)scrollY / 100) * 8));
    } else if (scrollY == 0 && oldScrollY > 0) {
      ViewCompat.setElevation(elevatedView, 0);
    }
  }
}
