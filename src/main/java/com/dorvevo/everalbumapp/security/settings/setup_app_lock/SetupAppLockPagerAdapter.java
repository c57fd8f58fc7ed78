/*
 * Maps step positions to screens for the app-lock setup flow, picking one of two sequences by a
 * flag fixed at construction. The fingerprint sequence has only position 0. The passcode sequence
 * is position 0 for entry, 1 for confirmation and 2 for the passcode-set screen. Every other
 * position returns null.
 */
package com.dorvevo.everalbumapp.security.settings.setup_app_lock;

import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.coordinator.CoordinatorIterator;
import com.dorvevo.everalbumapp.onboarding.security.passcode.passcode_set.PasscodeSetCoordinator;

public class SetupAppLockPagerAdapter extends CoordinatorIterator {

    private final boolean settingUpFingerprint;

    public SetupAppLockPagerAdapter(boolean settingUpFingerprint) {
        this.settingUpFingerprint = settingUpFingerprint;
    }

    @Override
    protected Coordinator createCoordinator(int position) {
        if (settingUpFingerprint) {
            switch (position) {
                case 0:
                    return new SetupFingerprintCoordinator();
                default:
                    return null;
            }
        } else {
            switch (position) {
                case 0:
                    return new SetupPasscodeCoordinator();
                case 1:
                    return new SetupAppLockConfirmCoordinator();
                case 2:
                    return new PasscodeSetCoordinator();
                default:
                    return null;
            }
        }
    }

}
