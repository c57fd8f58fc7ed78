/*
 * Serves as the first step of the settings passcode flow, reusing the onboarding create-passcode
 * screen with its own title, a hidden subtitle, an emptied prompt, no skip button and no screen
 * tracking.
 */
package com.dorvevo.everalbumapp.security.settings.setup_app_lock;

import android.view.View;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.onboarding.security.passcode.create_passcode.CreatePasscodeCoordinator;

public class SetupPasscodeCoordinator extends CreatePasscodeCoordinator {

    @Override
    protected void trackScreen() {
        // no-op
    }

    @Override
    public void onAttach(View view) {
        // super.onAttach runs first so the skip setting below overrides whatever the base screen
        // configures.
        super.onAttach(view);

        // No skip button
        passcodeView.setSkipButtonVisible(false);
    }

    @Override
    protected void showTitle() {
        titleView.setText(R.string.enter_new_passcode);
    }

    @Override
    protected void showSubtitle() {
        // INVISIBLE rather than GONE keeps the subtitle's space, so the views below it do not move
        // up.
        subtitleView.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void showPrompt() {
        promptView.setText("");
    }

}
