/*
 * Connects SecuritySettingsActivity to its inflated layout: the constructor finds each view by id
 * in source, checks its type, stores it in the activity's field and attaches click listeners that
 * forward to the activity's handlers. The clickable views are also kept in fields of this class.
 * unbind then clears the activity's view fields and removes those listeners, and it can run only
 * once. A missing id or a wrong view type makes the constructor throw, naming the field in the
 * message.
 */
package com.dorvevo.everalbumapp.security.settings;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class SecuritySettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which checks it to reject a second call.
   */
  private SecuritySettingsActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's fields
   * are cleared.
   */
  private View fingerprintEnabledView;

  private View passcodeEnabledView;

  private View changePasscodeView;

  private View immediatelyView;

  private View oneMinuteView;

  private View twoMinutesView;

  private View threeMinutesView;

  private View fourMinutesView;

  private View fiveMinutesView;

  public SecuritySettingsActivity_ViewBinding(SecuritySettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the string only names the field in that error.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fingerprintHeader = Utils.findRequiredViewAsType(source, R.id.fingerprint_header, "field 'fingerprintHeader'", TextView.class);
    // Looked up once as a plain View so the same instance serves as the field and as the click
    // target; castView then checks the SwitchCompat type.
    view = Utils.findRequiredView(source, R.id.fingerprint_enabled, "field 'fingerprintEnabled' and method 'onFingerprintEnabledClicked'");
    target.fingerprintEnabled = Utils.castView(view, R.id.fingerprint_enabled, "field 'fingerprintEnabled'", SwitchCompat.class);
    fingerprintEnabledView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFingerprintEnabledClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.passcode_enabled, "field 'passcodeEnabled' and method 'onPasscodeEnabledClicked'");
    target.passcodeEnabled = Utils.castView(view, R.id.passcode_enabled, "field 'passcodeEnabled'", SwitchCompat.class);
    passcodeEnabledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasscodeEnabledClicked();
      }
    });
    target.passcodeDivider = Utils.findRequiredView(source, R.id.passcode_divider, "field 'passcodeDivider'");
    view = Utils.findRequiredView(source, R.id.change_passcode, "field 'changePasscode' and method 'onPasscodeChangeClick'");
    target.changePasscode = Utils.castView(view, R.id.change_passcode, "field 'changePasscode'", TextView.class);
    changePasscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasscodeChangeClick();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // All six delay buttons forward to onActivationTimeClick with the clicked view, which that
    // handler switches on by id.
    view = Utils.findRequiredView(source, R.id.immediately, "method 'onActivationTimeClick'");
    immediatelyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivationTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_minute, "method 'onActivationTimeClick'");
    oneMinuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivationTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_minutes, "method 'onActivationTimeClick'");
    twoMinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivationTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_minutes, "method 'onActivationTimeClick'");
    threeMinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivationTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_minutes, "method 'onActivationTimeClick'");
    fourMinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivationTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.five_minutes, "method 'onActivationTimeClick'");
    fiveMinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivationTimeClick(p0);
      }
    });
    // The same six views are looked up again, this time typed as RadioButton, and stored in the
    // order given in the activity's @BindViews list.
    target.radioButtons = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.immediately, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.one_minute, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.two_minutes, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.three_minutes, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.four_minutes, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.five_minutes, "field 'radioButtons'", RadioButton.class));
  }

  @Override
  public void unbind() {
    SecuritySettingsActivity target = this.target;
    // Clearing target first makes any later call fail at this check instead of nulling fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field, so the activity keeps no view references after unbind.
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.fingerprintHeader = null;
    target.fingerprintEnabled = null;
    target.passcodeEnabled = null;
    target.passcodeDivider = null;
    target.changePasscode = null;
    target.scrollView = null;
    target.radioButtons = null;

    // Removing each listener drops the listener's reference to target, so the views no longer
    // reach the activity.
    fingerprintEnabledView.setOnClickListener(null);
    fingerprintEnabledView = null;
    passcodeEnabledView.setOnClickListener(null);
    passcodeEnabledView = null;
    changePasscodeView.setOnClickListener(null);
    changePasscodeView = null;
    immediatelyView.setOnClickListener(null);
    immediatelyView = null;
    oneMinuteView.setOnClickListener(null);
    oneMinuteView = null;
    twoMinutesView.setOnClickListener(null);
    twoMinutesView = null;
    threeMinutesView.setOnClickListener(null);
    threeMinutesView = null;
    fourMinutesView.setOnClickListener(null);
    fourMinutesView = null;
    fiveMinutesView.setOnClickListener(null);
    fiveMinutesView = null;
  }
}
