/*
 * Connects HomeActivity's annotated fields to views looked up by id, routes clicks on the five
 * bottom buttons to onBottomNavClick, and loads the two tint colors from the source view's
 * context. Each button view is also kept here so unbind can later remove its listener. unbind
 * clears the target reference first, then nulls the activity's view fields and detaches the
 * listeners.
 */
package com.dorvevo.everalbumapp.home;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private HomeActivity target;

  private View feedButtonListenerView;
  private View friendsButtonView;
  private View exploreButtonView;
  private View albumsButtonView;
  private View memoriesButtonView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, so a layout without any of
    // these views fails at bind time, with the quoted field name in the message.
    target.bottomNav = Utils.findRequiredView(source, R.id.bottom_navigation, "field 'bottomNav'");
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mainViewPager'", HomeViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.feed_button, "field 'feedButton' and method 'onBottomNavClick'");
    target.feedButton = Utils.castView(view, R.id.feed_button, "field 'feedButton'", ImageButton.class);
    feedButtonListenerView = view;
    // The debouncing listener folds rapid repeated clicks into one before calling onBottomNavClick
    // with the clicked view, whose id picks the page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomNavClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friends_button, "field 'friendsButton' and method 'onBottomNavClick'");
    target.friendsButton = Utils.castView(view, R.id.friends_button, "field 'friendsButton'", ImageButton.class);
    friendsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomNavClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explore_button, "field 'exploreButton' and method 'onBottomNavClick'");
    target.exploreButton = Utils.castView(view, R.id.explore_button, "field 'exploreButton'", ImageButton.class);
    exploreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomNavClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.albums_button, "field 'albumsButton' and method 'onBottomNavClick'");
    target.albumsButton = Utils.castView(view, R.id.albums_button, "field 'albumsButton'", ImageButton.class);
    albumsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomNavClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.memories_button, "field 'memoriesButton' and method 'onBottomNavClick'");
    target.memoriesButton = Utils.castView(view, R.id.memories_button, "field 'memoriesButton'", ImageButton.class);
    memoriesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomNavClick(p0);
      }
    });
    // Required like the others, so the badge is never null between binding and unbind.
    target.friendsTabIconBadge = Utils.findRequiredViewAsType(source, R.id.badge_count, "field 'friendsTabIconBadge'", TextView.class);

    Context context = source.getContext();
    // Colors are resolved once here, so updateTabTints reads plain ints rather than resources.
    target.dorvevoBlack = ContextCompat.getColor(context, R.color.dorvevo_black);
    target.dorvevoGray2 = ContextCompat.getColor(context, R.color.dorvevo_gray_2);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws here before it can touch fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, activity code that reads these fields gets null;
    // setFriendsBadgeCount checks its badge for exactly this case.
    target.bottomNav = null;
    target.mainViewPager = null;
    target.feedButton = null;
    target.friendsButton = null;
    target.exploreButton = null;
    target.albumsButton = null;
    target.memoriesButton = null;
    target.friendsTabIconBadge = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    feedButtonListenerView.setOnClickListener(null);
    feedButtonListenerView = null;
    friendsButtonView.setOnClickListener(null);
    friendsButtonView = null;
    exploreButtonView.setOnClickListener(null);
    exploreButtonView = null;
    albumsButtonView.setOnClickListener(null);
    albumsButtonView = null;
    memoriesButtonView.setOnClickListener(null);
    memoriesButtonView = null;
  }
}
