/*
 * Lets the user grant or revoke biometric consent with a switch, and keeps the switch matched to
 * the result the store reports. onStart seeds the switch from UserStore. Turning the switch on
 * dispatches the change at once; turning it off first asks for confirmation and puts the switch
 * back if the user backs out. Each dispatch shows a loading overlay. The
 * ChangeBiometricConsentEvent then arrives over the EventBus, registered from onCreate to
 * onDestroy. It sets the switch from the reported consent value, hides the overlay and opens an
 * error dialog if the event carries an error.
 */
package com.dorvevo.everalbumapp.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.payloads.CallbackAction;
import com.dorvevo.everalbumapp.stores.events.user.ChangeBiometricConsentEvent;
import com.dorvevo.evernet.errors.EvernetError;

public class BiometricConsentSettingsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.biometric_consent_switch)
    SwitchCompat consentSwitch;
    @BindView(R.id.loading_overlay)
    FrameLayout loadingOverlay;

    EventBus eventBus;
    UserStore settingsStore;

    /**
     * Dispatches actions named by string; this screen only sends "a_change_biometric_consent".
     */
    Dispatcher actionCreator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_biometric_consent_settings);
        ButterKnife.bind(this);
        appComponent().inject(this);
        // The subscription spans onCreate to onDestroy rather than start to stop, so it stays
        // registered while the screen is in the background.
        eventBus.register(this);

        setUpActionBar();
    }

    private void setUpActionBar() {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        eventBus.unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so the stored value replaces whatever state the switch was left in.
        consentSwitch.setChecked(settingsStore.hasBiometricConsent());
    }

    @OnClick(R.id.biometric_consent_switch)
    void biometricConsentSwitchClicked() {
        final Runnable changeConsentTask = new Runnable() {
            public void run() {
                loadingOverlay.setVisibility(View.VISIBLE);
                // The checked state is read when the task runs, not when it is created. After a
                // confirmed revoke it is still unchecked, so false is sent.
                actionCreator.dispatch("a_change_biometric_consent", new CallbackAction(BiometricConsentSettingsActivity.this.consentSwitch.isChecked(), null));
            }
        };

        if(consentSwitch.isChecked()){
            changeConsentTask.run();
        } else {
            // Only revoking needs confirmation. Both the cancel button and cancelling the dialog
            // (back or an outside tap) turn the switch back on, because nothing was dispatched.
            AlertDialog.Builder confirmThenChange = new AlertDialog.Builder(this);
            confirmThenChange.setTitle(R.string.biometric_delete_confirm_title)
                    .setMessage(R.string.biometric_delete_confirm_text)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            consentSwitch.setChecked(true);
                        }
                    })
                    .setPositiveButton(R.string.biometric_delete_confirm_continue, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            changeConsentTask.run();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            consentSwitch.setChecked(true);
                        }
                    });

            confirmThenChange.show();
        }
    }

    /**
     * The reported consent value is applied even when the event carries an error. A failed change
     * therefore leaves the switch showing whatever the event reports, not the user's tap.
     */
    public void onEvent(ChangeBiometricConsentEvent event) {
        EvernetError error = event.getEvernetError();
        updateConsentSwitch(event.getConsentValue());

        loadingOverlay.setVisibility(View.INVISIBLE);

        // The error dialog only informs; its OK button has no listener, and the switch was already
        // set above.
        if(error != null) {
            AlertDialog.Builder errorHandler = new AlertDialog.Builder(this);
            errorHandler.setTitle(R.string.biometric_error_title)
                    .setMessage(R.string.biometric_error_text)
                    .setPositiveButton(R.string.ok, null);

            errorHandler.show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Overrides the default exit transition with a slide to the right.
        overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow goes through onBackPressed, so it uses the same slide-out
                // transition as the back key.
                onBackPressed();
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }

        return processed;
    }

    private void updateConsentSwitch(String consentValue) {
        // Only the exact string "consent_revoked" turns the switch off. For example,
        // "consent_revoked" leaves it unchecked, and any other string checks it.
        this.consentSwitch.setChecked(!consentValue.equals("consent_revoked"));
    }

}
