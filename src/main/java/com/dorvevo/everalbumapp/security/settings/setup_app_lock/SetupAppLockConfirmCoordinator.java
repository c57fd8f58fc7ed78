/*
 * Reuses the onboarding passcode-confirmation screen as the second step of the settings passcode
 * flow, with screen tracking turned off and the back and skip controls hidden.
 */
package com.dorvevo.everalbumapp.security.settings.setup_app_lock;

import android.view.View;

import com.dorvevo.everalbumapp.onboarding.security.passcode.confirm_passcode.ConfirmPasscodeCoordinator;

public class SetupAppLockConfirmCoordinator extends ConfirmPasscodeCoordinator {


    @Override
    protected void trackScreen() {
        // ignore
    }

    @Override
    public void onAttach(View view) {
        // The hiding runs after super.onAttach, so these visibility settings win over anything the
        // base screen applies while attaching.
        super.onAttach(view);

        backButton.setVisibility(View.GONE);
        passcodeView.setSkipButtonVisible(false);
    }

    @Override
    protected void showTitle() {
        super.showTitle();
    }

    @Override
    protected void showSubtitle() {
        super.showSubtitle();
    }
}
