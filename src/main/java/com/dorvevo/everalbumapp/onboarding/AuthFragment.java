/*
 * Drives the sign-in screens that pass a signed-in user onward. The fragment listens on the event
 * bus only between onStart and onStop. It turns social auth results into a progress dialog or an
 * error toast, and turns a cached-user edit into navigation. handleAuthResult is the single exit:
 * it dismisses the dialog, then either sends a returning user to a tab or step of the hosting
 * IntroductionActivity or opens OnboardingActivity for a new registration. Activity results go to
 * both authResultHelper and googleSignInManager, and the progressDialog field holds at most one
 * dialog at a time.
 */
package com.dorvevo.everalbumapp.onboarding;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.permissions.PermissionsResult;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.auth.AuthResultHelper;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.social.events.FacebookAuthResultEvent;
import com.dorvevo.everalbumapp.social.events.GoogleAuthResultEvent;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.events.network.users.SocialAuthErrorEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.UserAuthErrorEvent;
import com.dorvevo.everalbumapp.stores.events.user.EditCachedUserEvent;
import com.dorvevo.model.CurrentUser;

import rx.functions.Action1;

public class AuthFragment extends BaseFragment {

    /**
     * Package-private dependency fields that this class never assigns, so they must be set from
     * outside before the lifecycle methods below run.
     */
    SocialManager googleSignInManager;
    SocialImportManager socialAuthManager;
    AuthResultHelper authResultHelper;
    EventBus eventBus;
    UserStore userStore;
    PermissionHelper permissionManager;
    AppPreferences settingsStore;
    /**
     * Scheduler on which requestPermission observes permission results.
     */
    rx.Scheduler subscription;

    /**
     * The dialog currently shown, or null; showProgress and hideProgress keep it to a single
     * instance.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onResume() {
        super.onResume();
        // check if already logged in on resume
        if (userStore.isLoggedIn() && userStore.isUserSynced()) {
            // Routes at once instead of waiting for an EditCachedUserEvent, which may have been
            // posted while the fragment was unregistered.
            handleAuthResult(userStore.getUser());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so the onEvent handlers only run while the fragment
        // is started.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Import sources are reset on every destroy, as they also are after a Google or Picasa
        // error.
        socialAuthManager.resetImportSources();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to both helpers, authResultHelper first; neither call is
        // filtered by request code here.
        authResultHelper.onActivityResult(requestCode, resultCode, data);
        googleSignInManager.onActivityResult(this, requestCode, resultCode, data);
    }

    protected void startAuthentication() {
        authResultHelper.authenticate(this);
    }

    protected void requestPermission(int requestCode) {
        // Waits for the permission result that carries this requestCode, delivered on the
        // subscription scheduler; only a granted result connects Picasa, and a denial does
        // nothing.
        permissionManager.createPermissionsObservable()
                .observeRequestCode(requestCode)
                .observeOn(subscription)
                .subscribe(new Action1<PermissionsResult>() {
                    @Override
                    public void call(PermissionsResult permissionsResult) {
                        if (permissionsResult.isGranted()) {
                            socialAuthManager.connectPicasaFragment(AuthFragment.this);
                        }
                    }
                });
    }

    public void onEvent(FacebookAuthResultEvent event) {
        // An error wins over a token, and an event with neither leaves the screen unchanged; the
        // progress shown for a token stays up until a user or error event hides it.
        if (event.getError() != null) {
            Toast.makeText(getContext(), R.string.error_connecting_to_facebook, Toast.LENGTH_LONG).show();
        } else if (event.getToken() != null) {
            showProgress(R.string.connecting_with_facebook);
        }
    }

    public void onEvent(GoogleAuthResultEvent event) {
        if (event.getError() != null) {
            // Unlike the Facebook path, a Google error also clears the import sources.
            socialAuthManager.resetImportSources();
            Toast.makeText(getContext(), R.string.error_connecting_to_google, Toast.LENGTH_LONG).show();
        } else if (event.getToken() != null) {
            showProgress(R.string.connecting_with_google);
        }
    }

    public void onEvent(SocialAuthErrorEvent event) {
        // Any error ends the connecting state opened by showProgress.
        hideProgress();

        // Only the "picasa" provider resets import sources; other providers just get the toast.
        if ("picasa".equals(event.getProvider())) {
            socialAuthManager.resetImportSources();
        }

        Toast.makeText(getContext(), event.getEvernetError().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }

    public void onEvent(EditCachedUserEvent event) {
        handleAuthResult(event.getUser());
    }

    public void onEvent(UserAuthErrorEvent event) {
        hideProgress();

        // This path shows getMessage, while the social error path shows getLocalizedMessage.
        Toast.makeText(getContext(), event.getEvernetError().getMessage(), Toast.LENGTH_SHORT).show();
    }

    protected void handleAuthResult(CurrentUser user) {
        // The dialog is dismissed before the detached check, so it closes even when there is
        // nowhere to navigate.
        hideProgress();
        if (getActivity() == null) {
            return;
        }

        if (!user.getNewRegistration()) {
            Bundle args = getArguments();
            // Default tab is 1 when no cluster has been tagged yet, else 0; e.g.
            // hasTaggedCluster() false gives 1.
            int nav_to_tab = !settingsStore.hasTaggedCluster() ? 1 : 0;

            if (args == null) {
                getIntroductionActivity().goHomeTab(nav_to_tab);
            } else {
                // An argument "nav_to_tab" overrides the default; e.g. args holding nav_to_tab=0
                // with no tagged cluster still go to 0.
                nav_to_tab = args.getInt("nav_to_tab", nav_to_tab);
                String context = args.getString("HomeActivity.analytics_launch_context");

                getIntroductionActivity().onStepChanged(nav_to_tab, context);
            }
        } else {
            openOnboarding();
        }

    }

    protected void openOnboarding() {
        startActivity(new Intent(getActivity(), OnboardingActivity.class));
    }

    protected IntroductionActivity getIntroductionActivity() {
        // Assumes the host is an IntroductionActivity; any other host throws ClassCastException
        // here.
        return (IntroductionActivity) getActivity();
    }

    public void showProgress(int resId) {
        // Dismisses any earlier dialog, so a second call replaces it instead of stacking dialogs.
        hideProgress();
        progressDialog = new ProgressDialog(getContext(), R.style.ProgressBarBlack);
        progressDialog.setMessage(getString(resId));
        // Under tests the dialog is built and stored but never shown, so hideProgress still has
        // something to dismiss.
        if (!DorvevoApp.isRunningTests()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes repeated hideProgress calls no-ops.
            progressDialog = null;
        }
    }
}
