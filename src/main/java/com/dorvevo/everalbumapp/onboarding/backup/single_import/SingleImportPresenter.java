/*
 * Decides whether the single import step offers Facebook or Google, fills the view from settings
 * and the user store, and starts the chosen connection. bind() sets facebookSelected, and every
 * handler repeats the same test, Facebook preferred or Google unavailable, so clicks, analytics
 * and events follow one source. The step ends through view.finishView, either on skip or when an
 * UpdateCachedImportSourcesEvent arrives. Auth result events only roll back the switch or show an
 * error.
 */
package com.dorvevo.everalbumapp.onboarding.backup.single_import;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.permissions.PermissionsResult;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.social.events.FacebookAuthResultEvent;
import com.dorvevo.everalbumapp.social.events.GoogleAuthResultEvent;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.events.user.UpdateCachedImportSourcesEvent;

import rx.functions.Action1;

public class SingleImportPresenter {
    AnalyticsManager analytics;
    AppSettings importSettings;
    SocialManager socialManager;
    SocialImportManager socialAuth;
    UserStore importStore;
    PermissionHelper permissions;
    EventBus eventBus;

    private final SingleImportView view;
    /**
     * True when the settings prefer "facebook"; the value is meaningful only after bind().
     */
    private boolean facebookSelected;

    public SingleImportPresenter(final SingleImportView view) {
        this.view = view;

        InjectionComponent.builder().appModule(DorvevoApp.getInstance().getAppModule()).build().inject(this);
    }

    public void bind() {
        facebookSelected = importSettings.getPreferredImportSource().equals("facebook");

        // The fixed Facebook texts are used only when Google is unavailable and Facebook was not
        // preferred; otherwise the settings texts apply.
        if (!socialManager.isGoogleAvailable() && !facebookSelected) {
            view.setTitle("Do you want to add Facebook to your back up?");
            view.setSubtitle("This is a great way to save photos you've been tagged in.");
        } else {
            view.setTitle(importSettings.getSingleImportTitle());
            view.setSubtitle(importSettings.getSingleImportSubtitle());
        }
        view.setSkipText(importSettings.getSingleImportSkipText());

        // For example, a preference of "google" with Google available shows Google, while the same
        // preference without Google shows Facebook.
        if (facebookSelected || !socialManager.isGoogleAvailable()) {
            populateFacebook();
        } else {
            populateGoogle();
        }

        // Registered last, so events arrive only after the switch has its starting state.
        eventBus.register(this);
    }

    private void populateGoogle() {
        analytics.trackGoogleImportShown();
        // Any stored status, active or not, ticks the switch.
        view.setSwitchChecked(importStore.getSourceStatus("picasa") != null);
        view.showGoogleBackup();
    }

    private void populateFacebook() {
        analytics.trackFacebookImportShown();
        view.setSwitchChecked(importStore.getSourceStatus("facebook") != null);
        view.showFacebookBackup();
    }

    public void unbind() {
        eventBus.unregister(this);
    }

    public void onImportClick(boolean isChecked) {
        // With no activity the click does nothing, and the switch stays as the user toggled it.
        if (view.getActivity() != null){
            if (facebookSelected || !socialManager.isGoogleAvailable()) {
                socialAuth.connectFacebook(view.getActivity());
            } else {
                // An active Google source reconnects directly. Otherwise permissions are requested
                // first, and a denial or a missing activity unticks the switch.
                if ("active".equals(importStore.getSourceStatus("picasa"))) {
                    if (view.getActivity() != null) {
                        socialAuth.connectPicasa(view.getActivity());
                    }
                } else {
                    permissions
                            .createPermissionsObservable()
                            .observeRequestCode(R.string.analytics_onboarding_import_sources_context)
                            .subscribe(new Action1<PermissionsResult>() {
                                @Override
                                public void call(PermissionsResult permissionsResult) {
                                    onPermissionsResult(permissionsResult);
                                }

                                public void onPermissionsResult(PermissionsResult result) {
                                    if (result.isGranted() && view.getActivity() != null) {
                                        socialAuth.connectPicasa(view.getActivity());
                                    } else {
                                        view.setSwitchChecked(false);
                                    }
                                }
                            });
                }
            }
        }
    }

    public void onSkipClick() {
        if (facebookSelected || !socialManager.isGoogleAvailable()) {
            analytics.trackFacebookImport(R.string.analytics_onboarding_upgrade_skip_context);
        } else {
            analytics.trackGoogleImport(R.string.analytics_onboarding_upgrade_skip_context);
        }

        view.finishView();
    }

    /**
     * Any cached import sources update ends the step and is logged with the toggle context rather
     * than the skip context.
     */
    public void onEvent(final UpdateCachedImportSourcesEvent event) {
        if (facebookSelected || !socialManager.isGoogleAvailable()) {
            analytics.trackFacebookImport(R.string.analytics_onboarding_toggle_context);
        } else {
            analytics.trackGoogleImport(R.string.analytics_onboarding_toggle_context);
        }
        view.finishView();
    }

    public void onEvent(final FacebookAuthResultEvent event) {
        if (event.getError() != null) {
            view.showError(event.getError().getLocalizedMessage());
        } else if (event.getToken() == null) {
            view.setSwitchChecked(false);
        }
    }

    public void onEvent(final GoogleAuthResultEvent event) {
        if (event.getError() != null) {
            view.showError(event.getError().getLocalizedMessage());
        } else if (event.getToken() == null) {
            view.setSwitchChecked(false);
        }

        // Runs after both errors and successful results.
        socialAuth.resetImportSources();
    }
}
