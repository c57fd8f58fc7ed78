/*
 * Connects IntroductionFragment to its inflated layout. The constructor finds each bound view by
 * id, stores it in the fragment's field, attaches click listeners that call the fragment's
 * handlers, and resolves the bound color. unbind reverses this by nulling the fragment's view
 * fields and detaching the listeners, and it may run only once per binding.
 */
package com.dorvevo.everalbumapp.onboarding;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class IntroductionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private IntroductionFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * fields are cleared; the debug view has no fragment field, so this is its only reference.
   */
  private View googleButtonView;
  private View facebookButtonView;
  private View loginButtonView;
  private View signUpButtonView;
  private View privacyPolicyView;
  private View debugView;

  public IntroductionFragment_ViewBinding(final IntroductionFragment target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout, or has the wrong type, fails binding with
    // the quoted description naming the field and method.
    target.textCarousel = Utils.findRequiredViewAsType(source, R.id.carousel, "field 'textCarousel'", ViewPager.class);
    target.buttonLayout = Utils.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    view = Utils.findRequiredView(source, R.id.google_login_button, "field 'googleButton' and method 'googleButtonPressed'");
    target.googleButton = view;
    googleButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not start
    // the same auth action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.googleButtonPressed();
      }
    });
    target.googleLogo = Utils.findRequiredViewAsType(source, R.id.google_button_logo, "field 'googleLogo'", ImageView.class);
    target.googleText = Utils.findRequiredViewAsType(source, R.id.google_button_text, "field 'googleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.facebook_login_button, "field 'facebookButton' and method 'facebookButtonPressed'");
    target.facebookButton = view;
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.facebookButtonPressed();
      }
    });
    target.facebookLogo = Utils.findRequiredViewAsType(source, R.id.facebook_button_logo, "field 'facebookLogo'", ImageView.class);
    target.facebookText = Utils.findRequiredViewAsType(source, R.id.facebook_button_text, "field 'facebookText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'loginButtonPressed'");
    // The view is found as a plain View for the listener, then cast to Button for the field.
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_button, "field 'signUpButton' and method 'signUpButtonPressed'");
    target.signUpButton = Utils.castView(view, R.id.sign_up_button, "field 'signUpButton'", Button.class);
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signUpButtonPressed();
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.intro_video_view, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.privacy_policy_link, "field 'privacyPolicyText' and method 'onPrivacyLinkClicked'");
    target.privacyPolicyText = Utils.castView(view, R.id.privacy_policy_link, "field 'privacyPolicyText'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyLinkClicked();
      }
    });
    target.gdprPrivacyPolicyText1 = Utils.findRequiredViewAsType(source, R.id.gdpr_privacy_policy_1, "field 'gdprPrivacyPolicyText1'", TextView.class);
    target.gdprPrivacyPolicyText2 = Utils.findRequiredViewAsType(source, R.id.gdpr_privacy_policy_2, "field 'gdprPrivacyPolicyText2'", TextView.class);
    // The debug view is needed only for its click handler, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.debug, "method 'onClickDebug'");
    debugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDebug();
      }
    });

    // The color is resolved once from the layout's context when binding; unbind leaves this int as
    // it is.
    target.dorvevoBlack = ContextCompat.getColor(source.getContext(), R.color.dorvevo_black);
  }

  @Override
  public void unbind() {
    IntroductionFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCarousel = null;
    target.buttonLayout = null;
    target.googleButton = null;
    target.googleLogo = null;
    target.googleText = null;
    target.facebookButton = null;
    target.facebookLogo = null;
    target.facebookText = null;
    target.loginButton = null;
    target.signUpButton = null;
    target.videoView = null;
    target.privacyPolicyText = null;
    target.gdprPrivacyPolicyText1 = null;
    target.gdprPrivacyPolicyText2 = null;

    // Listeners are removed through the views kept here, since the fragment's fields were nulled
    // above.
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    debugView.setOnClickListener(null);
    debugView = null;
  }
}
