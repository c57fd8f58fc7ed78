/*
 * Binds ValuePropCoordinator's annotated fields to views and resources found under a source view,
 * and wires the next button's click to toNextPage. The constructor runs when ButterKnife.bind is
 * called in onAttach, and the returned object is the Unbinder that onUnbind releases. unbind nulls
 * the view fields and removes the click listener, and it may run only once per binding.
 */
package com.dorvevo.everalbumapp.onboarding.valueprop;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ValuePropCoordinator_ViewBinding implements Unbinder {
  private ValuePropCoordinator coordinator;

  private View nextView;

  public ValuePropCoordinator_ViewBinding(final ValuePropCoordinator coordinator, View source) {
    this.coordinator = coordinator;

    // Each required lookup throws, with a message naming the field, when the id is missing or the
    // view has a different type, so a layout change breaks binding immediately instead of leaving
    // a null.
    coordinator.accountCreatedTitle = Utils.findRequiredViewAsType(source, R.id.account_created_title, "field 'accountCreatedTitle'", TextView.class);
    coordinator.accountCreatedSubtitle = Utils.findRequiredViewAsType(source, R.id.account_created_subtitle, "field 'accountCreatedSubtitle'", TextView.class);
    coordinator.valuePropTitle = Utils.findRequiredViewAsType(source, R.id.value_prop_title, "field 'valuePropTitle'", TextView.class);
    coordinator.valuePropFirstSubtitle = Utils.findRequiredViewAsType(source, R.id.value_prop_subtitle_1, "field 'valuePropFirstSubtitle'", TextView.class);
    coordinator.valuePropSecondSubtitle = Utils.findRequiredViewAsType(source, R.id.value_prop_subtitle_2, "field 'valuePropSecondSubtitle'", TextView.class);
    coordinator.photoLayout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'photoLayout'", FrameLayout.class);
    // A single lookup serves both the nextButton field and the click method; it is kept in
    // nextView so unbind can detach the listener later.
    View view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'toNextPage'");
    coordinator.nextButton = Utils.castView(view, R.id.next, "field 'nextButton'", Button.class);
    nextView = view;
    // A debouncing listener drops rapid repeat clicks, so toNextPage is not queued twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        coordinator.toNextPage();
      }
    });
    // The array order matches photo_1 to photo_15, and showPhotos relies on that order for its
    // per-index offset.
    coordinator.photoViews = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.photo_1, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_2, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_3, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_4, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_5, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_6, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_7, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_8, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_9, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_10, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_11, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_12, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_13, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_14, "field 'photoViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.photo_15, "field 'photoViews'", ImageView.class));
    // Colors and the dimension are copied as plain values rather than views, so unbind leaves them
    // in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    coordinator.endStatusBarColor = ContextCompat.getColor(context, R.color.education_card_blue_starting);
    coordinator.startingButtonColor = ContextCompat.getColor(context, R.color.dorvevo_blue);
    // getDimensionPixelSize converts the dimension to whole pixels, which matches the int field.
    coordinator.startingTranslationX = res.getDimensionPixelSize(R.dimen.onboarding_value_prop_photo_starting_translation_x);
  }

  @Override
  public void unbind() {
    ValuePropCoordinator coordinator = this.coordinator;
    // A second unbind call fails here, because the first one cleared the coordinator reference.
    if (coordinator == null) throw new IllegalStateException("Bindings already cleared.");
    this.coordinator = null;

    coordinator.accountCreatedTitle = null;
    coordinator.accountCreatedSubtitle = null;
    coordinator.valuePropTitle = null;
    coordinator.valuePropFirstSubtitle = null;
    coordinator.valuePropSecondSubtitle = null;
    coordinator.photoLayout = null;
    coordinator.nextButton = null;
    coordinator.photoViews = null;

    // The listener is removed from the kept view so it no longer holds the coordinator after
    // unbinding.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
