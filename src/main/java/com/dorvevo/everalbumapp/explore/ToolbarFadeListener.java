/*
 * Fades an app bar's toolbar in and a header's text out as the bar collapses. The constructor
 * finds the toolbar's title and subtitle and the header's title and subtitle. It holds all of
 * these views through weak references, so the listener does not keep them alive, and it reads two
 * colors. Each offset change turns the scroll distance into a fraction from 0 to 1. That fraction
 * drives the icon tint, the toolbar background alpha, and the opposite alphas of the toolbar text
 * and the header text.
 */
package com.dorvevo.everalbumapp.explore;

import android.animation.ArgbEvaluator;
import android.graphics.PorterDuff;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dorvevo.everalbumapp.R;

import java.lang.ref.WeakReference;

public class ToolbarFadeListener implements AppBarLayout.OnOffsetChangedListener {

  private ArgbEvaluator evaluator = new ArgbEvaluator();
  private final WeakReference<Toolbar> toolbarRef;
  private final WeakReference<TextView> titleRef;
  private final WeakReference<TextView> subtitleRef;
  private final WeakReference<TextView> headerTitleRef;
  private final WeakReference<TextView> headerSubtitleRef;
  private final int whiteColor;
  private final int greyColor;

  public ToolbarFadeListener(Toolbar toolbar, View header) {
    toolbarRef = new WeakReference<>(toolbar);
    titleRef = findTextRef(toolbar, R.id.toolbar_title_and_subtitle_title);
    subtitleRef = findTextRef(toolbar, R.id.toolbar_title_and_subtitle_subtitle);
    headerTitleRef = findTextRef(header, R.id.browser_header_title);
    headerSubtitleRef = findTextRef(header, R.id.browser_header_subtitle);
    whiteColor = ContextCompat.getColor(toolbar.getContext(), R.color.white);
    greyColor = ContextCompat.getColor(toolbar.getContext(), R.color.dorvevo_gray_2);
  }

  private WeakReference<TextView> findTextRef(View toolbar, int id) {
    return new WeakReference<TextView>((TextView) toolbar.findViewById(id));
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
    if (toolbarRef.get() != null) {
      // Example: a total scroll range of 600 px and a 168 px toolbar give a range of 432, so an
      // offset of -216 yields 0.5. The tint is halfway from white to grey, the background alpha is
      // 127, and the toolbar and header texts are at half opacity.
      int range = appBarLayout.getTotalScrollRange() - toolbarRef.get().getMeasuredHeight();
      // With no usable range, any nonzero offset counts as fully collapsed and zero counts as
      // fully expanded.
      float pct = range > 0 ? Math.min(1f, (float) Math.abs(offset) / range) : (offset != 0 ? 1f : 0f);
      int tintColor = (int) evaluator.evaluate(pct, whiteColor, greyColor);

      if (toolbarRef.get().getNavigationIcon() != null) {
        // mutate gives this toolbar its own drawable state, so the tint does not spread to other
        // users of the same drawable.
        toolbarRef.get().getNavigationIcon().mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
      }
      if (toolbarRef.get().getOverflowIcon() != null) {
        toolbarRef.get().getOverflowIcon().mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
      }
      toolbarRef.get().getBackground().mutate().setAlpha((int) (255 * pct));
      titleRef.get().setAlpha(pct);
      subtitleRef.get().setAlpha(pct);

      if (headerTitleRef.get() != null && headerSubtitleRef.get() != null) {
        headerTitleRef.get().setAlpha(1 - pct);
        headerSubtitleRef.get().setAlpha(1 - pct);
      }
    }
  }
}
