/*
 * Runs the app-lock settings screen, with a fingerprint switch, a passcode switch with a
 * change-passcode row, and six lock-delay radio buttons. onCreate binds the views and reads
 * AppPreferences to set the initial switch states, row visibility and checked delay. Turning a
 * switch off writes the preference directly. Turning a switch on starts SetupAppLockActivity for a
 * result, and onActivityResult then sets the switch from the result code. Every change of a
 * switch's checked state is followed by tintSwitch, because its colors depend on that state.
 */
package com.dorvevo.everalbumapp.security.settings;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.ScrollElevationListener;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.security.settings.setup_app_lock.SetupAppLockActivity;
import com.github.ajalt.reprint.core.Reprint;

import java.util.concurrent.TimeUnit;

public class SecuritySettingsActivity extends BaseActivity {
    /**
     * The five delay constants are the exact millisecond values written through
     * setLockActivationKey and compared with == when read back, e.g. two minutes is 120000.
     */
    private static final long oneMinuteMillis = TimeUnit.MINUTES.toMillis(1);
    private static final long twoMinutesMillis = TimeUnit.MINUTES.toMillis(2);
    private static final long threeMinutesMillis = TimeUnit.MINUTES.toMillis(3);
    private static final long fourMinutesMillis = TimeUnit.MINUTES.toMillis(4);
    private static final long fiveMinutesMillis = TimeUnit.MINUTES.toMillis(5);
    @BindView(R.id.coordinator_layout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.fingerprint_header) TextView fingerprintHeader;
    @BindView(R.id.fingerprint_enabled) SwitchCompat fingerprintEnabled;
    @BindView(R.id.passcode_enabled) SwitchCompat passcodeEnabled;
    @BindView(R.id.passcode_divider) View passcodeDivider;
    @BindView(R.id.change_passcode) TextView changePasscode;
    /**
     * findActivationButton searches this array by id, so any id passed to it must be listed here
     * or it throws.
     */
    @BindViews({ R.id.immediately, R.id.one_minute, R.id.two_minutes, R.id.three_minutes,
            R.id.four_minutes, R.id.five_minutes }) RadioButton[] radioButtons;
    @BindView(R.id.scrollView) NestedScrollView scrollView;

    AppPreferences appLockManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_settings);
        // Injection and binding both come before any use of appLockManager or the views; binding
        // must follow setContentView because it looks views up in the inflated layout.
        appComponent().inject(this);
        ButterKnife.bind(this);

        scrollView.setOnScrollChangeListener(new ScrollElevationListener(appBarLayout));

        setUpActionBar();

        // The fingerprint rows show only when both Reprint.isHardwarePresent() and
        // Reprint.hasFingerprintRegistered() return true; the switch state is still set below even
        // when hidden.
        if (!Reprint.isHardwarePresent() || !Reprint.hasFingerprintRegistered()) {
            fingerprintEnabled.setVisibility(View.GONE);
            fingerprintHeader.setVisibility(View.GONE);
        }

        // The checked state comes from preferences, and the tint is applied after it because
        // tintSwitch reads isChecked.
        fingerprintEnabled.setChecked(appLockManager.isFingerprintLockEnabled());
        tintSwitch(this.fingerprintEnabled);

        if (appLockManager.hasPasscode()) {
            showPasscodeSettings();
        } else {
            hidePasscodeSettings();
        }

        // Maps the stored delay back to one button: 0 selects immediately, 60000 selects one
        // minute, and a value matching none of the six leaves every button unchecked.
        long activationTime = appLockManager.getLockActivationKey();

        if (activationTime == 0) {
            findActivationButton(R.id.immediately).setChecked(true);
        } else if (activationTime == oneMinuteMillis) {
            findActivationButton(R.id.one_minute).setChecked(true);
        } else if (activationTime == twoMinutesMillis) {
            findActivationButton(R.id.two_minutes).setChecked(true);
        } else if (activationTime == threeMinutesMillis) {
            findActivationButton(R.id.three_minutes).setChecked(true);
        } else if (activationTime == fourMinutesMillis) {
            findActivationButton(R.id.four_minutes).setChecked(true);
        } else if (activationTime == fiveMinutesMillis) {
            findActivationButton(R.id.five_minutes).setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of launchFingerprintSetup: the switch stays checked only on RESULT_OK, so a
        // cancelled setup undoes the tap that turned it on; this method writes no preference
        // itself.
        if (requestCode == 4128) {
            if (resultCode == RESULT_OK) {
                fingerprintEnabled.setChecked(true);
            } else {
                fingerprintEnabled.setChecked(false);
            }

            tintSwitch(this.fingerprintEnabled);
        } else if (requestCode == 4112) {
            if (resultCode == RESULT_OK) {
                showPasscodeSettings();
            } else {
                hidePasscodeSettings();
            }
        }
    }

    /**
     * Keeps the switch, its tint, the divider and the change row in step; used by onCreate and by
     * onActivityResult.
     */
    private void showPasscodeSettings() {
        passcodeEnabled.setChecked(true);
        tintSwitch(passcodeEnabled);
        passcodeDivider.setVisibility(View.VISIBLE);
        changePasscode.setVisibility(View.VISIBLE);
    }

    private void hidePasscodeSettings() {
        passcodeEnabled.setChecked(false);
        tintSwitch(passcodeEnabled);
        passcodeDivider.setVisibility(View.GONE);
        changePasscode.setVisibility(View.GONE);
    }

    /**
     * mutate() gives this switch its own drawable state, so the color filter does not reach other
     * drawables loaded from the same resource. SRC_ATOP paints the color only over the drawable's
     * opaque pixels.
     */
    private void tintSwitch(SwitchCompat switchCompat) {
        switchCompat.getThumbDrawable().mutate().setColorFilter(ContextCompat.
                        getColor(this, switchCompat.isChecked() ? R.color.dorvevo_black : R.color
                                .dorvevo_gray_2_40_opacity),
                PorterDuff.Mode.SRC_ATOP);
        switchCompat.getTrackDrawable().mutate().setColorFilter(ContextCompat.
                        getColor(this, switchCompat.isChecked() ? R.color.dorvevo_gray_2 : R.color
                                .dorvevo_gray_3_60_opacity),
                PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super has begun finishing the activity and replaces the exit animation with a
        // slide to the right.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean canHandle;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed so it gets the same slide animation; returning
                // true marks the item as consumed.
                onBackPressed();
                canHandle = true;
                break;
            default:
                canHandle = super.onOptionsItemSelected(item);
        }

        return canHandle;
    }

    private void setUpActionBar() {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
    }

    //region Listeners

    @OnClick({ R.id.immediately, R.id.one_minute, R.id.two_minutes, R.id.three_minutes,
            R.id.four_minutes, R.id.five_minutes })
    public void onActivationTimeClick(View radioButton) {
        // Starts at 0, so the immediately button, which has no case, stores 0; three_minutes, for
        // example, stores 180000.
        long activationTime = 0;

        switch (radioButton.getId()) {
            case R.id.one_minute:
                activationTime = oneMinuteMillis;
                break;
            case R.id.two_minutes:
                activationTime = twoMinutesMillis;
                break;
            case R.id.three_minutes:
                activationTime = threeMinutesMillis;
                break;
            case R.id.four_minutes:
                activationTime = fourMinutesMillis;
                break;
            case R.id.five_minutes:
                activationTime = fiveMinutesMillis;
                break;
        }
        appLockManager.setLockActivationKey(activationTime);
    }

    @OnClick(R.id.fingerprint_enabled)
    public void onFingerprintEnabledClicked() {
        // A switch toggles itself before its click listener runs, so isChecked is already the new
        // state. Turning on only starts setup, and onActivityResult decides the final checked
        // state.
        if (fingerprintEnabled.isChecked()) {
            launchFingerprintSetup();
        } else {
            appLockManager.setFingerprintLockEnabled(false);
            tintSwitch(fingerprintEnabled);
        }
    }

    @OnClick(R.id.passcode_enabled)
    public void onPasscodeEnabledClicked() {
        // isChecked is the state after the tap; on, the switch stays checked until the setup
        // result arrives.
        if (passcodeEnabled.isChecked()) {
            launchPasscodeSetup();
        } else {
            // Turning the passcode off clears it.
            appLockManager.setPasscode(null);
            hidePasscodeSettings();
        }
    }

    @OnClick(R.id.change_passcode)
    public void onPasscodeChangeClick() {
        // Opens the same setup screen as launchPasscodeSetup under its own request code 4144,
        // which neither branch of onActivityResult matches, so its result leaves the switches and
        // rows as they are.
        Intent intent = SetupAppLockActivity.createIntent(this, false);
        startActivityForResult(intent, 4144);
    }

    //endregion Listeners

    private void launchPasscodeSetup() {
        Intent intent = SetupAppLockActivity.createIntent(this, false);
        startActivityForResult(intent, 4112);
    }

    private void launchFingerprintSetup() {
        Intent intent = SetupAppLockActivity.createIntent(this, true);
        startActivityForResult(intent, 4128);
    }

    /**
     * Linear search over the six buttons; it throws IllegalArgumentException for an id not in
     * radioButtons, and the six ids used in onCreate are all listed there.
     */
    private RadioButton findActivationButton(int buttonId) {
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.getId() == buttonId) {
                return radioButton;
            }
        }
        throw new IllegalArgumentException();
    }
}
