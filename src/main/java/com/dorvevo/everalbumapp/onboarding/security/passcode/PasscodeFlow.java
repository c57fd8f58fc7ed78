/*
 * Yields the three passcode steps in order, create, confirm and then the passcode-set screen,
 * building each on demand from its step index. A one-shot skip flag makes the next call to next
 * return null without calling the parent's next. Any step index other than 0, 1 or 2 produces a
 * null coordinator.
 */
package com.dorvevo.everalbumapp.onboarding.security.passcode;

import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.coordinator.CoordinatorIterator;
import com.dorvevo.everalbumapp.onboarding.security.passcode.confirm_passcode.ConfirmPasscodeCoordinator;
import com.dorvevo.everalbumapp.onboarding.security.passcode.create_passcode.CreatePasscodeCoordinator;
import com.dorvevo.everalbumapp.onboarding.security.passcode.passcode_set.PasscodeSetCoordinator;

public class PasscodeFlow extends CoordinatorIterator {

    // When set, the next call to next() yields no coordinator and clears the flag
    private boolean skipNext = false;

    @Override
    public Coordinator next() {
        Coordinator child = null;

        // The flag is read and cleared in the same call, so it affects exactly one call to next.
        if (skipNext) {
            skipNext = false;
        } else {
            child = super.next();
        }

        return child;
    }

    @Override
    protected Coordinator createCoordinator(int step) {
        Coordinator coordinator = null;

        switch (step) {
            case 0:
                coordinator = new CreatePasscodeCoordinator();
                break;
            case 1:
                coordinator = new ConfirmPasscodeCoordinator();
                break;
            case 2:
                coordinator = new PasscodeSetCoordinator();
                break;
        }

        return coordinator;
    }

    /**
     * Setting the flag twice before next runs still skips only one call, because it is a boolean,
     * not a count.
     */
    public void skipNextStep() {
        skipNext = true;
    }
}
