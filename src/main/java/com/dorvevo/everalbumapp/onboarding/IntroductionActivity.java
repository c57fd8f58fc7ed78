/*
 * Hosts the onboarding screens as fragments that replace the content view: introduction, login,
 * forgot password and its confirmation, password reset, and unable to access photos. currentStep
 * picks which fragment showStepFragment commits, while the int passed to goToStep or
 * commitFragment only chooses the slide direction. A transaction made while the activity-lifecycle
 * tracker reports another activity in front is held in pendingTransaction and committed in
 * onResume. onCreate sends a logged-in, synced user on to HomeActivity through
 * startIfAuthenticated, which first lets a stored share invitation navigate.
 */
package com.dorvevo.everalbumapp.onboarding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.onboarding.passwordreset.ForgotPasswordConfirmationFragment;
import com.dorvevo.everalbumapp.onboarding.passwordreset.ForgotPasswordFragment;
import com.dorvevo.everalbumapp.onboarding.passwordreset.PasswordResetFragment;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.ids.IdAction;
import com.dorvevo.everalbumapp.stores.events.user.EditCachedUserEvent;
import com.dorvevo.evernet.response.ShareInvitation;

import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.functions.Action0;

public class IntroductionActivity extends BaseActivity implements OnboardingListener {
    /**
     * Step values also serve as animation codes: commitFragment slides forward for
     * STEP_INTRODUCTION (0) and backward for any other value.
     */
    private static final int STEP_INTRODUCTION = 0;
    private static final int STEP_LOGIN = 1;
    private static final int STEP_FORGOT_PASSWORD = 2;
    private static final int STEP_FORGOT_PASSWORD_CONFIRMATION = 3;
    private static final int STEP_PASSWORD_RESET = 4;
    private static final int STEP_UNABLE_TO_ACCESS_PHOTOS = 5;

    /**
     * Filled by appComponent().inject in onCreate, so these are null before that call.
     */
    PermissionHelper permissionsHelper;
    Dispatcher dispatcher;
    UserStore userStore;
    AppPreferences session;
    AnalyticsManager analytics;
    EventBus eventBus;
    ActivityLifecycleTracker activityStack;
    rx.Scheduler scheduler;

    @BindView(android.R.id.content)
    FrameLayout container;
    /**
     * Read from the launching intent, defaulting to true, and passed to the introduction fragment
     * as an argument.
     */
    private boolean biometricConsentRequired;

    /**
     * Saved under current_step in onSaveInstanceState and read back in onCreate after recreation.
     */
    private int currentStep;

    private IntroductionFragment introductionFragment;
    private LoginFragment loginFragment;
    private UnableToAccessPhotosFragment unableToAccessPhotosFragment;
    private ForgotPasswordFragment forgotPasswordFragment;
    private ForgotPasswordConfirmationFragment forgotPasswordConfirmationFragment;
    private PasswordResetFragment passwordResetFragment;

    /**
     * Holds only the latest deferred transaction; a newer deferred one replaces it before onResume
     * commits it.
     */
    private FragmentTransaction pendingTransaction = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        biometricConsentRequired = getIntent().getBooleanExtra("biometric_consent_required", true);

        appComponent().inject(this);
        ButterKnife.bind(this);

        // The introduction-shown event is tracked after a 100 ms delay on the injected scheduler.
        Completable.complete().delay(100L, TimeUnit.MILLISECONDS, scheduler)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        analytics.trackIntroductionShown();
                    }
                }).subscribe();

        // Local sync starts only when storage permission has already been granted.
        if (permissionsHelper.hasStoragePermissions()) {
            dispatcher.dispatch("start_local_sync", new IdAction(0L));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
        }

        DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this);
        // When a deep link is handled, none of the step setup below runs.
        if (!deepLinkHandler.handleDeepLink(getIntent())) {
            if (userStore.isLoggedIn() && userStore.isUserSynced()) {
                goHome();
            } else {
                // currentStep is restored from the saved state after recreation, and no fragment
                // is committed here.
                if (savedInstanceState == null) {
                    currentStep = STEP_INTRODUCTION;
                    goToStep(STEP_INTRODUCTION);
                } else {
                    currentStep = savedInstanceState.getInt("current_step", STEP_INTRODUCTION);
                }
                eventBus.register(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A user who is now logged in and synced closes this activity instead of seeing a step.
        // Otherwise, a transaction deferred while another activity was in front is committed now.
        if (userStore.isLoggedIn() && userStore.isUserSynced()) {
            finish();
        } else if (pendingTransaction != null) {
            pendingTransaction.commit();
            pendingTransaction = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_step", currentStep);
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(container);
        // Back goes to the screen the current step came from, with a backward slide because the
        // value passed is non-zero. Example: from STEP_FORGOT_PASSWORD, currentStep becomes
        // STEP_LOGIN and goToStep(1) slides the login fragment in from the left.
        switch (currentStep) {
            case STEP_INTRODUCTION:
                // Only the introduction step leaves the activity, through the default back
                // behaviour.
                super.onBackPressed();
                break;
            case STEP_LOGIN:
            case STEP_FORGOT_PASSWORD_CONFIRMATION:
            case STEP_UNABLE_TO_ACCESS_PHOTOS:
                currentStep = STEP_INTRODUCTION;
                goToStep(STEP_LOGIN);
                break;
            case STEP_FORGOT_PASSWORD:
            case STEP_PASSWORD_RESET:
                currentStep = STEP_LOGIN;
                goToStep(STEP_LOGIN);
                break;
        }
    }

    private void goToStep(int animationStep) {
        showStepFragment(animationStep, null);
    }

    /**
     * Each step's fragment is created on first use and reused afterwards, so its instance and
     * arguments carry over between visits. A non-null bundle replaces the fragment's arguments.
     */
    private void showStepFragment(int animationStep, Bundle bundle) {
        Fragment fragment = null;
        String fragmentTag = null;
        if (currentStep == STEP_INTRODUCTION) {
            if (introductionFragment == null) {
                introductionFragment = new IntroductionFragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("biometric_consent_required", biometricConsentRequired);
                introductionFragment.setArguments(arguments);
            }
            fragment = introductionFragment;
            fragmentTag = "IntroductionFragment";
        } else if (currentStep == STEP_UNABLE_TO_ACCESS_PHOTOS) {
            if (unableToAccessPhotosFragment == null) {
                unableToAccessPhotosFragment = new UnableToAccessPhotosFragment();
            }
            fragment = unableToAccessPhotosFragment;
            fragmentTag = UnableToAccessPhotosFragment.TAG;
        } else if (currentStep == STEP_LOGIN) {
            if (loginFragment == null) {
                loginFragment = new LoginFragment();
            }
            fragment = loginFragment;
            fragmentTag = "LoginFragment";
        } else if (currentStep == STEP_FORGOT_PASSWORD) {
            if (forgotPasswordFragment == null) {
                forgotPasswordFragment = new ForgotPasswordFragment();
            }
            fragment = forgotPasswordFragment;
            fragmentTag = ForgotPasswordFragment.TAG;
        } else if (currentStep == STEP_FORGOT_PASSWORD_CONFIRMATION) {
            if (forgotPasswordConfirmationFragment == null) {
                forgotPasswordConfirmationFragment = new ForgotPasswordConfirmationFragment();
            }
            fragment = forgotPasswordConfirmationFragment;
            fragmentTag = ForgotPasswordConfirmationFragment.TAG;
        }

        if (fragment != null && bundle != null) {
            fragment.setArguments(bundle);
        }
        commitFragment(fragment, animationStep, fragmentTag);
    }

    private void commitFragment(Fragment fragment, int animationStep, String fragmentTag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 0 slides forward, any other value slides back
        if (animationStep == STEP_INTRODUCTION) {
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else {
            transaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }

        // replace removes whichever fragment currently fills the content view, so only one step is
        // on screen at a time.
        transaction.replace(android.R.id.content, fragment, fragmentTag);

        // A commit made after the activity's state is saved throws, so when the tracker reports
        // another activity in front, the transaction waits for onResume instead.
        if (activityStack.getCurrentActivity() == this) {
            transaction.commit();
        } else {
            pendingTransaction = transaction;
        }
    }

    /**
     * The show methods set the target step first, because showStepFragment reads currentStep, then
     * pass 0 for a forward slide.
     */
    public void showUnableToAccessPhotos() {
        currentStep = STEP_UNABLE_TO_ACCESS_PHOTOS;
        goToStep(STEP_INTRODUCTION);
    }

    public void showLogin() {
        currentStep = STEP_LOGIN;
        goToStep(STEP_INTRODUCTION);
    }

    public void showForgotPassword() {
        currentStep = STEP_FORGOT_PASSWORD;
        goToStep(STEP_INTRODUCTION);
    }

    public void showForgotPasswordConfirmation() {
        currentStep = STEP_FORGOT_PASSWORD_CONFIRMATION;
        goToStep(STEP_INTRODUCTION);
    }

    /**
     * Builds the reset fragment on the first call only; later calls reuse it with the token it was
     * created from. It commits directly, without going through showStepFragment, which has no
     * branch for this step.
     */
    @Override
    public void onStepSelected(String resetToken) {
        currentStep = STEP_PASSWORD_RESET;
        if (passwordResetFragment == null)
            passwordResetFragment = PasswordResetFragment.newInstance(resetToken);

        commitFragment(passwordResetFragment, STEP_INTRODUCTION, PasswordResetFragment.TAG);
    }

    public void goHome() {
        startIfAuthenticated(HomeActivity.createIntent(this));
    }

    public void goHomeTab(int tabSelection) {
        startIfAuthenticated(HomeActivity.createFragmentIntent(this, tabSelection, null));
    }

    /**
     * The login fragment receives the target tab under nav_to_tab and the analytics context in its
     * arguments, and the caller's animationStep chooses the slide direction.
     */
    @Override
    public void onStepError(int animationStep, int tabSelection, String analyticsContext) {
        currentStep = STEP_LOGIN;
        Bundle bundle = new Bundle();
        bundle.putInt("nav_to_tab", tabSelection);
        bundle.putString("HomeActivity.analytics_launch_context", analyticsContext);
        showStepFragment(animationStep, bundle);
    }

    @Override
    public void onStepChanged(int tabSelection, String analyticsContext) {
        startIfAuthenticated(HomeActivity.createFragmentIntent(this, tabSelection, analyticsContext));
    }

    /**
     * When a stored share invitation exists and navigateToSharedItem returns true, the given
     * intent is not started and this activity stays open. Otherwise the intent is started and the
     * activity finishes.
     */
    public void startIfAuthenticated(Intent intent) {
        ShareInvitation shareInvitation = session.getShareAcceptedResponse();
        boolean navigatedToSharedItem = shareInvitation != null
                && navigateToSharedItem(shareInvitation, session, userStore);

        if (!navigatedToSharedItem) {
            startActivity(intent);
            finish();
        }
    }

    public void onEvent(EditCachedUserEvent event) {
        // Close when another activity is in front
        if (activityStack.getCurrentActivity() != this) finish();
    }
}
