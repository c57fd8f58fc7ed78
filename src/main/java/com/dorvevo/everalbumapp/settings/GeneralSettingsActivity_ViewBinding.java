/*
 * Connects GeneralSettingsActivity to its inflated layout using ButterKnife's Unbinder pattern.
 * The constructor looks up each view by id in source, casts it to the field's type and stores it
 * on the activity. Each clickable view gets a DebouncingOnClickListener that calls the matching
 * activity handler, and that view is also kept in a field here. unbind then nulls the activity's
 * view fields and detaches every stored listener, and it may run only once.
 */
package com.dorvevo.everalbumapp.settings;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class GeneralSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the once-only guard: unbind nulls it and refuses a second call.
   */
  private GeneralSettingsActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners set in the constructor.
   */
  private View viewAllowCellUpload;

  private View viewAllowUnpluggedUpload;

  private View viewAutoUploadStatus;

  private View viewAppVersion;

  private View viewFingerprintAndPasscode;

  private View viewBiometricConsent;

  private View viewExport;

  private View viewFaq;

  private View viewFeedback;

  private View viewPrivacyPolicy;

  private View viewTos;

  private View viewDeactivateAccount;

  private View viewLogout;

  public GeneralSettingsActivity_ViewBinding(GeneralSettingsActivity target, View source) {
    this.target = target;

    // Reused scratch reference for views that are both a field and a click target.
    View view;
    // findRequiredViewAsType throws if the id is missing or of another type, and names the
    // described field in the error.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Found once, then cast for the field and kept for its listener, so field and listener always
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.allowCellUploadSwitch, "field 'allowCellUpload' and method 'onAllowCellUpload'");
    target.allowCellUpload = Utils.castView(view, R.id.allowCellUploadSwitch, "field 'allowCellUpload'", SwitchCompat.class);
    viewAllowCellUpload = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread
    // re-enables clicks, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllowCellUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.allowUnpluggedUploadSwitch, "field 'allowUnpluggedUpload' and method 'onAllowUnpluggedUpload'");
    target.allowUnpluggedUpload = Utils.castView(view, R.id.allowUnpluggedUploadSwitch, "field 'allowUnpluggedUpload'", SwitchCompat.class);
    viewAllowUnpluggedUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllowUnpluggedUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.automaticUploadStatusSwitch, "field 'autoUploadStatus' and method 'onAutoUploadClicked'");
    target.autoUploadStatus = Utils.castView(view, R.id.automaticUploadStatusSwitch, "field 'autoUploadStatus'", SwitchCompat.class);
    viewAutoUploadStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAutoUploadClicked();
      }
    });
    // Display-only views get a field but no listener.
    target.logoutButtonEmail = Utils.findRequiredViewAsType(source, R.id.logoutButton_email, "field 'logoutButtonEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_version, "field 'appVersionTextView' and method 'onAppVersionClick'");
    target.appVersionTextView = Utils.castView(view, R.id.app_version, "field 'appVersionTextView'", TextView.class);
    viewAppVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppVersionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fingerprint_and_passcode, "field 'fingerprintAndPasscode' and method 'onFingerprintAndPasscodeClick'");
    target.fingerprintAndPasscode = Utils.castView(view, R.id.fingerprint_and_passcode, "field 'fingerprintAndPasscode'", TextView.class);
    viewFingerprintAndPasscode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFingerprintAndPasscodeClick();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.biometric_consent_button, "field 'biometricConsentButton' and method 'onBiometricConsentClick'");
    target.biometricConsentButton = Utils.castView(view, R.id.biometric_consent_button, "field 'biometricConsentButton'", TextView.class);
    viewBiometricConsent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBiometricConsentClick();
      }
    });
    // The hairline field is a plain View, so no cast is needed.
    target.biometricConsentHairline = Utils.findRequiredView(source, R.id.biometric_consent_hairline, "field 'biometricConsentHairline'");
    // These views have a click handler but no field, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.export_button, "method 'onExportClick'");
    viewExport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExportClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.faqButton, "method 'onFaqClicked'");
    viewFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFaqClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackButton, "method 'onFeedbackClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_link, "method 'onPrivacyLinkClicked'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tos_link, "method 'onTosLinkClicked'");
    viewTos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTosLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.deactivateAccountButton, "method 'onDeactivateAccountClicked'");
    viewDeactivateAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeactivateAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutContainer, "method 'onLogoutClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    GeneralSettingsActivity target = this.target;
    // Calling unbind a second time throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before anything else is cleared, so the guard holds from this point on.
    this.target = null;

    // Drops the activity's references to its views.
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.allowCellUpload = null;
    target.allowUnpluggedUpload = null;
    target.autoUploadStatus = null;
    target.logoutButtonEmail = null;
    target.appVersionTextView = null;
    target.fingerprintAndPasscode = null;
    target.scrollView = null;
    target.biometricConsentButton = null;
    target.biometricConsentHairline = null;

    // The anonymous listeners capture the constructor's target, so detaching them also drops each
    // view's reference to the activity.
    viewAllowCellUpload.setOnClickListener(null);
    viewAllowCellUpload = null;
    viewAllowUnpluggedUpload.setOnClickListener(null);
    viewAllowUnpluggedUpload = null;
    viewAutoUploadStatus.setOnClickListener(null);
    viewAutoUploadStatus = null;
    viewAppVersion.setOnClickListener(null);
    viewAppVersion = null;
    viewFingerprintAndPasscode.setOnClickListener(null);
    viewFingerprintAndPasscode = null;
    viewBiometricConsent.setOnClickListener(null);
    viewBiometricConsent = null;
    viewExport.setOnClickListener(null);
    viewExport = null;
    viewFaq.setOnClickListener(null);
    viewFaq = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewTos.setOnClickListener(null);
    viewTos = null;
    viewDeactivateAccount.setOnClickListener(null);
    viewDeactivateAccount = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
