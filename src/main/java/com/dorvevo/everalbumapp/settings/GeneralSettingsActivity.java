/*
 * Runs the general settings screen as the UploadSettingsView for an UploadSettingsPresenter. The
 * presenter is built in onCreate, started in onStart and stopped in onStop. In between, it calls
 * back into the show* methods to fill the upload switches and version, drive the export dialogs,
 * and route the logout row through app lock. Switch taps pass the new checked state to the
 * presenter, confirm it in a snackbar and retint the switch. The activity stays registered with
 * eventBusRegistry from onCreate to onDestroy, so the biometric consent row follows
 * ChangeBiometricConsentEvent.
 */
package com.dorvevo.everalbumapp.settings;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.MultiTapDetector;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.ScrollElevationListener;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.feedback.FeedbackModalActivity;
import com.dorvevo.everalbumapp.security.applock.AppLockActivity;
import com.dorvevo.everalbumapp.security.settings.SecuritySettingsActivity;
import com.dorvevo.everalbumapp.settings.debug.DebugConsoleActivity;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.events.user.ChangeBiometricConsentEvent;
import com.dorvevo.model.CurrentUser;

public class GeneralSettingsActivity extends BaseActivity implements UploadSettingsView {

    /**
     * Request code that links the app lock screen opened in showLogoutBlocked to its result in
     * onActivityResult.
     */
    private static final int APP_LOCK_UNBLOCK_CONFIRM = 0x1010;

    public static final Uri zendeskUrl = Uri.parse("https://support.example");

    /**
     * Filled by appComponent().inject in onCreate, so these are null until that call.
     */
    @Inject UserStore userStore;
    @Inject EventBus eventBusRegistry;

    @BindView(R.id.coordinator_layout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.allowCellUploadSwitch) SwitchCompat allowCellUpload;
    @BindView(R.id.allowUnpluggedUploadSwitch) SwitchCompat allowUnpluggedUpload;
    @BindView(R.id.automaticUploadStatusSwitch) SwitchCompat autoUploadStatus;
    @BindView(R.id.logoutButton_email) TextView logoutButtonEmail;
    @BindView(R.id.app_version) TextView appVersionTextView;
    @BindView(R.id.fingerprint_and_passcode) TextView fingerprintAndPasscode;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.biometric_consent_button) TextView biometricConsentButton;
    @BindView(R.id.biometric_consent_hairline) View biometricConsentHairline;

    /**
     * Created in onCreate, so it exists before onStart calls start.
     */
    private UploadSettingsPresenter presenter;

    /**
     * Counts taps on the version label and gates the debug console.
     */
    private MultiTapDetector debugGate;
    /**
     * Dialogs and the retry snackbar are built lazily and stay null until first needed, so each
     * dismiss path checks for null first.
     */
    private ProgressDialog exportProgressDialog;
    private Snackbar retrySnackbar;
    private AlertDialog exportConfirmDialog;
    private AlertDialog exportStartedDialog;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_settings);

        // Must run before showAccountEmail, refreshBiometricConsentVisibility and register, since
        // all three use injected fields.
        appComponent().inject(this);

        // Binding needs the inflated layout, so it follows setContentView and precedes every view
        // access below.
        ButterKnife.bind(this);

        presenter = new UploadSettingsPresenter(this);
        debugGate = new MultiTapDetector();
        scrollView.setOnScrollChangeListener(new ScrollElevationListener(appBarLayout));

        setupToolbar();
        showAccountEmail();

        // Without fingerprint hardware or an enrolled fingerprint, the row is relabelled to
        // passcode only; otherwise the layout text stays.
        if (!com.github.ajalt.reprint.core.Reprint.isHardwarePresent() || !com.github.ajalt.reprint.core.Reprint.hasFingerprintRegistered()) {
            fingerprintAndPasscode.setText(R.string.passcode);
        }

        refreshBiometricConsentVisibility();

        // Registration comes last, after the row's initial visibility is set.
        eventBusRegistry.register(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Balances the register call in onCreate.
        eventBusRegistry.unregister(this);
    }

    private void refreshBiometricConsentVisibility() {
        CurrentUser user = userStore.getUser();
        // A missing user or a consent value of "none" hides the row. For example, consent "none"
        // makes both button and hairline GONE, and any other value shows both.
        int visibility = user == null || user
                .getBiometricConsent()
                .equals("none") ?
                View.GONE :
                View.VISIBLE;

        biometricConsentButton.setVisibility(visibility);
        biometricConsentHairline.setVisibility(visibility);
    }

    /**
     * Delivered by eventBusRegistry while registered and re-reads the user so the row matches the
     * new consent.
     */
    public void onEvent(ChangeBiometricConsentEvent event) {
        refreshBiometricConsentVisibility();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Slides back left-to-right, the reverse of the transitions used when this screen opens
        // others.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
    }

    private void showAccountEmail() {
        CurrentUser user = userStore.getUser();
        // With no user the email view keeps whatever text the layout gives it.
        if (user != null) {
            logoutButtonEmail.setText(user.getEmail());
        }
    }

    @Override protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override protected void onStop() {
        // Stops the presenter before super.onStop, mirroring onStart, which starts it after
        // super.onStart.
        presenter.stop();
        super.onStop();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the app lock request is handled here. A non-OK result, such as backing out of the
        // lock, leaves the screen as it was.
        switch (requestCode) {
            case APP_LOCK_UNBLOCK_CONFIRM:
                if (resultCode == RESULT_OK) {
                    // Once unlocked, open the security settings.
                    showLogoutConfirm();
                }

                break;
        }
    }

    @Override public void showUploadSettings(boolean isOnCellular, boolean isPlugged, boolean isUploadEnabled, String appVersion) {
        allowCellUpload.setChecked(isOnCellular);
        allowUnpluggedUpload.setChecked(isPlugged);
        autoUploadStatus.setChecked(isUploadEnabled);

        // Formats the version string resource with appVersion as its argument.
        String version = getString(R.string.version, appVersion);
        appVersionTextView.setText(version);

        // Tinting reads isChecked, so it must follow the setChecked calls above.
        tintSwitch(allowCellUpload);
        tintSwitch(allowUnpluggedUpload);
        tintSwitch(autoUploadStatus);
    }

    private void tintSwitch(SwitchCompat switchButton) {
        // mutate() gives this switch its own drawable state, so the colour filter does not leak to
        // other views sharing the same drawable. Checked switches get a black thumb on a gray_2
        // track, and unchecked ones get the translucent grays.
        switchButton.getThumbDrawable().mutate().setColorFilter(ContextCompat.getColor(this,
                switchButton.isChecked() ? R.color.dorvevo_black : R.color.dorvevo_gray_2_40_opacity),
                android.graphics.PorterDuff.Mode.SRC_ATOP);

        switchButton.getTrackDrawable().mutate().setColorFilter(ContextCompat.getColor(this,
                switchButton.isChecked() ? R.color.dorvevo_gray_2 : R.color.dorvevo_gray_3_60_opacity),
                PorterDuff.Mode.SRC_ATOP);
    }

    ////////////////////////////////
    //Click handlers
    @OnClick(R.id.allowCellUploadSwitch) public void onAllowCellUpload() {
        // A SwitchCompat toggles itself before its click listener fires, so isChecked here is
        // already the new state.
        boolean isChecked = allowCellUpload.isChecked();
        presenter.setWifiOnly(isChecked);
        showMessage(isChecked ? R.string.backup_over_celullar : R.string.backup_over_wifi);
        tintSwitch(allowCellUpload);
    }

    @OnClick(R.id.allowUnpluggedUploadSwitch) public void onAllowUnpluggedUpload() {
        boolean isChecked = allowUnpluggedUpload.isChecked();
        presenter.setChargingOnly(isChecked);
        showMessage(isChecked ?
                R.string.backup_when_unplugged :
                R.string.backup_when_plugged);
        tintSwitch(allowUnpluggedUpload);
    }

    @OnClick(R.id.automaticUploadStatusSwitch) public void onAutoUploadClicked() {
        boolean isChecked = autoUploadStatus.isChecked();
        presenter.setUploadPaused(isChecked);
        showMessage(isChecked ?
                R.string.settings_activity_auto_backup_on :
                R.string.backup_user_paused);
        tintSwitch(autoUploadStatus);
    }

    @OnClick(R.id.fingerprint_and_passcode) public void onFingerprintAndPasscodeClick() {
        presenter.requestLogout();
    }

    @OnClick(R.id.biometric_consent_button) public void onBiometricConsentClick() {
        Intent intent = new Intent(this, BiometricConsentSettingsActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @OnClick(R.id.export_button) public void onExportClick() {
        // Export goes through the presenter first; the confirm dialog opens only when it calls
        // showUploadState.
        presenter.onUploadStateChanged();
    }

    @Override public void showUploadState() {
        showExportConfirmDialog();
    }

    @Override public void showExportStarted() {
        // Closes the confirm dialog if it was ever built, then shows the shared progress dialog.
        if (exportConfirmDialog != null) {
            exportConfirmDialog.dismiss();
        }
        getProgressDialog().show();
    }

    private ProgressDialog getProgressDialog() {
        // Built once and reused for every export, with an indeterminate spinner because no
        // progress amount is shown.
        if (exportProgressDialog == null) {
            exportProgressDialog = new ProgressDialog(this);
            exportProgressDialog.setMessage(getString(R.string.export_request_progress_message));
            exportProgressDialog.setIndeterminate(true);
        }
        return exportProgressDialog;
    }

    @Override public void showExportComplete() {
        // Clears both the spinner and any retry snackbar from an earlier failure before showing
        // the on-its-way dialog.
        dismissProgressDialog();
        dismissSnackbar();
        showExportStartedDialog();
    }

    private void dismissProgressDialog() {
        if (exportProgressDialog != null) {
            exportProgressDialog.dismiss();
        }
    }

    private void dismissSnackbar() {
        if (retrySnackbar != null) {
            retrySnackbar.dismiss();
        }
    }

    @Override public void showExportError(String errorMessage) {
        // Hides the spinner and offers a retry that carries the presenter's error text.
        dismissProgressDialog();
        showRetrySnackbar(errorMessage);
    }

    @Override public void showLogoutConfirm() {
        Intent intent = new Intent(this, SecuritySettingsActivity.class);
        startActivity(intent);
    }

    @Override public void showLogoutBlocked() {
        // The lock screen's result returns to onActivityResult under APP_LOCK_UNBLOCK_CONFIRM.
        startActivityForResult(AppLockActivity.createIntent(this, true), APP_LOCK_UNBLOCK_CONFIRM);
    }

    private void showRetrySnackbar(String message) {
        // LENGTH_INDEFINITE keeps the retry offer up until it is tapped or dismissed. Retry calls
        // exportContent directly, so it skips the confirm dialog.
        retrySnackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry, new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.exportContent();
            }
        });
        retrySnackbar.show();
    }

    private void showExportConfirmDialog() {
        if (exportConfirmDialog == null) {
            // Built once and reused on later taps; the negative button only dismisses.
            exportConfirmDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.export_photos_and_videos)
                    .setMessage(R.string.export_confirm_message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            presenter.exportContent();
                        }
                    })
                    .setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        // Confirming calls exportContent. The presenter then drives showExportStarted or
        // showExportError.
        exportConfirmDialog.show();
    }

    private void showExportStartedDialog() {
        // Built once; OK only dismisses it.
        if (exportStartedDialog == null) {
            exportStartedDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.export_on_its_way_title)
                    .setMessage(R.string.export_on_its_way_body)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        exportStartedDialog.show();
    }

    @OnClick(R.id.faqButton) public void onFaqClicked() {
        // Opens the fixed support URI in whatever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW, zendeskUrl);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @OnClick(R.id.feedbackButton) public void onFeedbackClicked() {
        // Passes the analytics_settings string resource id along with the context.
        Intent intent = FeedbackModalActivity.createIntent(this,
                R.string.analytics_settings);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @OnClick(R.id.privacy_policy_link) public void onPrivacyLinkClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Both legal links read their URL from string resources and, unlike other navigation here,
        // keep the default transition.
        intent.setData(Uri.parse(getString(R.string.ever_privacy_policy_url)));
        startActivity(intent);
    }

    @OnClick(R.id.tos_link) public void onTosLinkClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.ever_tos_url)));
        startActivity(intent);
    }

    @OnClick(R.id.deactivateAccountButton) public void onDeactivateAccountClicked() {
        Intent intent = new Intent(this, DeactivateAccountActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @OnClick(R.id.logoutContainer) public void onLogoutClick() {
        presenter.logOut();
    }

    @OnClick(R.id.app_version) public void onAppVersionClick() {
        // Each tap is checked against debugGate, and the console opens only on a tap where it
        // reports its threshold reached.
        if (debugGate.isThresholdReached()) {
            Intent debugConsole = new Intent(this, DebugConsoleActivity.class);
            startActivity(debugConsole);

            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }
    ////////////////////////////////

    /// Helper methods
    private void showMessage(int resId) {
        // Resolves the resource to text and reuses the snackbar path.
        showSnackbar(getString(resId));
    }

    private void showSnackbar(String message) {
        // A null message shows nothing.
        if (message != null) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }
}
