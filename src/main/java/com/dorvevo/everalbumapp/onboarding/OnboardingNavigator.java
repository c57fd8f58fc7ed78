/*
 * Builds the ordered list of onboarding step names once, in the constructor, and hands out a new
 * Coordinator for each step as next() is called. For a logged-in user the list drops sign_up and
 * starts at the step saved in preferences, when that name is still configured. Each next() writes
 * the new step's name back, so a later navigator resumes there. Upgrade is dropped without a
 * social sign-in, and fingerprint without hardware or an enrolled fingerprint; these checks are
 * not repeated after construction. previous() and reset() only rewind to before the first step.
 */
package com.dorvevo.everalbumapp.onboarding;

import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.coordinator.CoordinatorNavigator;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.onboarding.backup.backup_preferences.BackupPreferenceCoordinator;
import com.dorvevo.everalbumapp.onboarding.backup.backup_started.BackupStartedCoordinator;
import com.dorvevo.everalbumapp.onboarding.backup.import_sources.ImportSourcesCoordinator;
import com.dorvevo.everalbumapp.onboarding.backup.single_import.SingleImportCoordinator;
import com.dorvevo.everalbumapp.onboarding.education.EducationCoordinator;
import com.dorvevo.everalbumapp.onboarding.multistep.MultiStepRegistrationCoordinatorFactory;
import com.dorvevo.everalbumapp.onboarding.multistep.MultiStepRegistrationNavigator;
import com.dorvevo.everalbumapp.onboarding.security.fingerprint.FingerprintOnboardingScreen;
import com.dorvevo.everalbumapp.onboarding.security.passcode.PasscodeFlow;
import com.dorvevo.everalbumapp.onboarding.security.passcode.PasscodeNavigator;
import com.dorvevo.everalbumapp.onboarding.tagging.TaggingCoordinator;
import com.dorvevo.everalbumapp.onboarding.upgrade.UpgradeCoordinator;
import com.dorvevo.everalbumapp.onboarding.valueprop.ValuePropCoordinator;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.github.ajalt.reprint.core.Reprint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Walks through the configured onboarding steps, one coordinator per step.
 */
public class OnboardingNavigator implements CoordinatorNavigator {

    /**
     * Constant names double as the step strings in settings and in the saved preference. getStep
     * maps a name with Step.valueOf, which throws IllegalArgumentException for any configured name
     * that matches no constant exactly, case included.
     */
    public enum Step {
        sign_up,
        value_prop,
        backup_pref,
        single_import,
        import_sources,
        backup_started,
        fingerprint,
        passcode,
        tagging,
        education,
        upgrade
    }

    @Inject SocialManager socialManager;
    @Inject UserStore userStore;
    @Inject AppSettings settings;
    @Inject AppPreferences preferences;

    Coordinator currentCoordinator = null;
    /**
     * Starts at -1 so that the first next() increments it to 0, the first step.
     */
    int stepIndex = -1;
    List<String> steps;

    public OnboardingNavigator() {
        // Injection must run first, because settings, userStore, preferences and socialManager
        // stay null until then.
        DorvevoApp.getInstance().getComponent().inject(this);
        List<String> possibleSteps = settings.getOnboardingSteps();

        //signed-up users resume from the saved step and never see sign_up
        if (userStore.isLoggedIn()) {
            String savedStep = preferences.getLastOnboardingPage();
            // skipStep true means "add this step". With no saved step, or a saved step no longer
            // configured, every remaining step is kept; otherwise steps stay out until the loop
            // reaches the saved name. Example: configured [sign_up, value_prop, backup_pref,
            // tagging] with backup_pref saved gives [backup_pref, tagging].
            boolean skipStep = savedStep == null;
            if (savedStep != null && !possibleSteps.contains(savedStep)) {
                skipStep = true;
            }

            steps = new ArrayList<>();

            for (String step : possibleSteps) {
                //always skip the sign_up step
                if (step.equals(Step.sign_up.name())) {
                    continue;
                }

                //from the saved step on, allow adding of all steps
                if (step.equals(savedStep)) {
                    // This match runs before the availability checks, so a saved step that is then
                    // dropped as unavailable still turns on adding for the steps after it.
                    skipStep = true;
                }

                //skip unavailable steps
                if (step.equals(Step.upgrade.name()) && !socialManager.isSignedIn()) {
                    continue;//skip upgrade if not signed in
                }
                if (step.equals(Step.fingerprint.name())) {
                    //skip if fingerprint isn't available
                    if (!Reprint.isHardwarePresent() || !Reprint.hasFingerprintRegistered()) {
                        continue;
                    }
                }

                if (skipStep) {
                    steps.add(step);
                }
            }
        } else {
            // A user who is not logged in gets every configured step, sign_up included, minus the
            // same two unavailable ones.
            steps = new ArrayList<>();

            for (String step : possibleSteps) {
                if (step.equals(Step.upgrade.name()) && !socialManager.isSignedIn()) {
                    continue;//skip upgrade if not signed in
                }
                if (step.equals(Step.fingerprint.name())) {
                    //skip if fingerprint isn't available
                    if (!Reprint.isHardwarePresent() || !Reprint.hasFingerprintRegistered()) {
                        continue;
                    }
                }
                steps.add(step);
            }
        }
    }

    @Override
    public Coordinator current() {
        return currentCoordinator;
    }

    @Override
    public Coordinator next() {
        // Past the end, getStep returns null, so next() yields null instead of throwing. stepIndex
        // keeps growing on further calls.
        stepIndex++;
        currentCoordinator = createCoordinator(stepIndex);
        // At the end this stores null. A logged-in user's next navigator then builds its list from
        // all configured steps again, minus sign_up.
        saveCurrentStep();
        return currentCoordinator;
    }

    @Override
    public Coordinator previous() {
        // Does not go back one screen. It rewinds to before the first step and leaves the saved
        // preference untouched, so the next next() restarts at index 0.
        reset();
        return null;
    }

    private void saveCurrentStep() {
        // Only logged-in users save progress, matching the constructor, which reads the saved page
        // only for them.
        if (userStore.isLoggedIn()) {
            Step step = getStep(stepIndex);
            String stepName = step != null ? step.name() : null;
            preferences.setLastOnboardingPage(stepName);
        }
    }

    @Override
    public void reset() {
        stepIndex = -1;
        currentCoordinator = null;
    }

    /**
     * Returns a new coordinator for the step at stepIndex, or null when the index is out of range
     * and getStep gives no step.
     */
    protected Coordinator createCoordinator(int stepIndex) {
        Coordinator screen = null;
        Step step = getStep(stepIndex);

        if (step != null) {
            switch (step) {
                case sign_up:
                    screen = new MultiStepRegistrationNavigator(new MultiStepRegistrationCoordinatorFactory());
                    break;
                case value_prop:
                    screen = new ValuePropCoordinator();
                    break;
                case backup_pref:
                    screen = new BackupPreferenceCoordinator();
                    break;
                case single_import:
                    screen = new SingleImportCoordinator();
                    break;
                case import_sources:
                    screen = new ImportSourcesCoordinator();
                    break;
                case backup_started:
                    screen = new BackupStartedCoordinator();
                    break;
                case fingerprint:
                    screen = new FingerprintOnboardingScreen();
                    break;
                case passcode:
                    screen = new PasscodeNavigator(new PasscodeFlow());
                    break;
                case tagging:
                    screen = new TaggingCoordinator();
                    break;
                case education:
                    screen = new EducationCoordinator();
                    break;
                case upgrade:
                    screen = new UpgradeCoordinator();
                    break;
                default:
                    break;
            }
        }

        return screen;
    }

    private Step getStep(int stepIndex) {
        // This bounds check turns -1 and any index past the end into null.
        if (stepIndex >= 0 && stepIndex < steps.size()) {
            return Step.valueOf(steps.get(stepIndex));
        } else {
            return null;
        }
    }
}
