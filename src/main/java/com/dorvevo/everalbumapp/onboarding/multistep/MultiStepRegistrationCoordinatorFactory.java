/*
 * Supplies the steps of multi-step registration by position: name, then email, then password,
 * building a new coordinator on every call.
 */
package com.dorvevo.everalbumapp.onboarding.multistep;

import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.coordinator.CoordinatorIterator;
import com.dorvevo.everalbumapp.onboarding.multistep.email.EmailRegistrationCoordinator;
import com.dorvevo.everalbumapp.onboarding.multistep.name.NameRegistrationCoordinator;
import com.dorvevo.everalbumapp.onboarding.multistep.password.PasswordRegistrationCoordinator;

public class MultiStepRegistrationCoordinatorFactory extends CoordinatorIterator {

    @Override
    protected Coordinator createCoordinator(int position) {
        switch (position) {
            case 0:
                return new NameRegistrationCoordinator();

            case 1:
                return new EmailRegistrationCoordinator();

            case 2:
                return new PasswordRegistrationCoordinator();

            // Any position outside 0 to 2, negatives included, yields null.
            default:

                return null;
        }
    }

}
