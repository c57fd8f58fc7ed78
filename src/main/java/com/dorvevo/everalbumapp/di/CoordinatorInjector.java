/*
 * Declares member-injection overloads for the onboarding flow's coordinators and one fingerprint
 * screen. Each takes one concrete type, and whatever implements this interface fills that object's
 * injected fields when the object passes itself in.
 */
package com.dorvevo.everalbumapp.di;

import com.dorvevo.everalbumapp.onboarding.backup.backup_started.BackupStartedCoordinator;
import com.dorvevo.everalbumapp.onboarding.education.EducationCoordinator;
import com.dorvevo.everalbumapp.onboarding.multistep.email.EmailRegistrationCoordinator;
import com.dorvevo.everalbumapp.onboarding.multistep.name.NameRegistrationCoordinator;
import com.dorvevo.everalbumapp.onboarding.multistep.password.PasswordRegistrationCoordinator;
import com.dorvevo.everalbumapp.onboarding.security.fingerprint.FingerprintOnboardingScreen;
import com.dorvevo.everalbumapp.onboarding.security.passcode.create_passcode.CreatePasscodeCoordinator;
import com.dorvevo.everalbumapp.onboarding.security.passcode.confirm_passcode.ConfirmPasscodeCoordinator;
import com.dorvevo.everalbumapp.onboarding.security.passcode.passcode_set.PasscodeSetCoordinator;
import com.dorvevo.everalbumapp.onboarding.tagging.TaggingCoordinator;
import com.dorvevo.everalbumapp.onboarding.upgrade.UpgradeCoordinator;
import com.dorvevo.everalbumapp.onboarding.valueprop.ValuePropCoordinator;

public interface CoordinatorInjector {
    void inject(BackupStartedCoordinator target);

    void inject(EducationCoordinator target);

    void inject(EmailRegistrationCoordinator target);

    void inject(NameRegistrationCoordinator target);

    void inject(PasswordRegistrationCoordinator target);

    /**
     * This is the only target here whose type name ends in Screen rather than Coordinator, yet it
     * still needs an exact-type overload like the rest.
     */
    void inject(FingerprintOnboardingScreen target);

    void inject(CreatePasscodeCoordinator target);

    void inject(ConfirmPasscodeCoordinator target);

    void inject(PasscodeSetCoordinator target);

    void inject(TaggingCoordinator target);

    void inject(UpgradeCoordinator target);

    /**
     * A new onboarding step's class needs its own overload here, because Java selects the method
     * from the argument's declared type.
     */
    void inject(ValuePropCoordinator target);
}
