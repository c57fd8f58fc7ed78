/*
 * Connects a PasscodeView to the views inflated inside it. The constructor looks up the pattern
 * view and skip button by id, stores them in the target's package-visible fields, and attaches
 * click listeners that forward taps on skip, backspace and the ten digit buttons to the target's
 * handlers. Every view given a listener is also kept in its own field so unbind can detach it
 * later. unbind may run only once; afterwards the target's bound fields are null and taps no
 * longer reach it.
 */
package com.dorvevo.everalbumapp.views.passcode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class PasscodeView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private PasscodeView target;

  /**
   * Each reference exists only so unbind can clear that view's click listener.
   */
  private View skipView;
  private View backspaceView;
  private View button0View;
  private View button1View;
  private View button2View;
  private View button3View;
  private View button4View;
  private View button5View;
  private View button6View;
  private View button7View;
  private View button8View;
  private View button9View;

  /**
   * The source view must already contain every id looked up here; a missing one makes the lookup
   * fail with the description string naming the field or method.
   */
  public PasscodeView_ViewBinding(final PasscodeView target, View source) {
    this.target = target;

    // Fails if the id is absent or its view is not a PasscodePatternView, naming the field in the
    // message.
    target.patternView = Utils.findRequiredViewAsType(source, R.id.pattern_view, "field 'patternView'", PasscodePatternView.class);
    View view;
    // The skip view serves both as the skipButton field and as the click source for onSkipClick,
    // so it is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.skip, "field 'skipButton' and method 'onSkipClick'");
    target.skipButton = Utils.castView(view, R.id.skip, "field 'skipButton'", TextView.class);
    skipView = view;
    // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so a double
    // tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    // Backspace has no field on the target; only its click is bound, to onBackspaceClick.
    view = Utils.findRequiredView(source, R.id.back_space, "method 'onBackspaceClick'");
    backspaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackspaceClick();
      }
    });
    // All ten digit buttons share onKeyboardClick and pass the clicked view along, which the
    // handler needs to read the id and pick the digit.
    view = Utils.findRequiredView(source, R.id.button0, "method 'onKeyboardClick'");
    button0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped button itself, so onKeyboardClick can tell the digits apart by getId.
        target.onKeyboardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button1, "method 'onKeyboardClick'");
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'onKeyboardClick'");
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "method 'onKeyboardClick'");
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button4, "method 'onKeyboardClick'");
    button4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button5, "method 'onKeyboardClick'");
    button5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button6, "method 'onKeyboardClick'");
    button6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button7, "method 'onKeyboardClick'");
    button7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button8, "method 'onKeyboardClick'");
    button8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button9, "method 'onKeyboardClick'");
    button9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboardClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be cleared before the rest of the teardown.
    PasscodeView target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields are nulled so the view no longer holds the inflated children
    // through them.
    target.patternView = null;
    target.skipButton = null;

    // Each listener is removed before its reference is dropped; otherwise the buttons would keep
    // calling into the target.
    skipView.setOnClickListener(null);
    skipView = null;
    backspaceView.setOnClickListener(null);
    backspaceView = null;
    button0View.setOnClickListener(null);
    button0View = null;
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    button3View.setOnClickListener(null);
    button3View = null;
    button4View.setOnClickListener(null);
    button4View = null;
    button5View.setOnClickListener(null);
    button5View = null;
    button6View.setOnClickListener(null);
    button6View = null;
    button7View.setOnClickListener(null);
    button7View = null;
    button8View.setOnClickListener(null);
    button8View = null;
    button9View.setOnClickListener(null);
    button9View = null;
  }
}
