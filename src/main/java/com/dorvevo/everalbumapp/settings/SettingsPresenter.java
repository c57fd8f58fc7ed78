/*
 * Drives the settings screen by turning user toggles into connection requests on the social import
 * manager and pushing store data to a view it holds only weakly. Auth and store results come back
 * as onEvent calls from the event bus. These calls reach this object only between register and
 * unregister, so callers must pair those two with the view's lifecycle. Source statuses are read
 * from the user store by fixed source keys. They are pushed to the view on resume and whenever
 * cached import sources change. Most methods first check the weak reference and do nothing once
 * the view has been collected.
 */
package com.dorvevo.everalbumapp.settings;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.payment.PaymentResult;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.permissions.PermissionsResult;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.social.events.DropboxAuthResultEvent;
import com.dorvevo.everalbumapp.social.events.FacebookAuthResultEvent;
import com.dorvevo.everalbumapp.social.events.GoogleAuthResultEvent;
import com.dorvevo.everalbumapp.social.events.InstagramAuthResultEvent;
import com.dorvevo.everalbumapp.social.events.ServerAuthFailedEvent;
import com.dorvevo.everalbumapp.social.events.ServerAuthSuccessEvent;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.events.user.ActivateImportErrorEvent;
import com.dorvevo.everalbumapp.stores.events.user.UpdateCachedImportSourcesEvent;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.functions.Action1;

public class SettingsPresenter {
    @Inject EventBus eventBus;
    @Inject PermissionHelper permissionManager;
    @Inject SocialImportManager socialManager;
    @Inject SocialManager socialState;
    @Inject BillingHelper billingManager;
    @Inject UserStore store;
    @Inject AppPreferences userPrefs;
    @Inject AppSettings currentUser;
    @Inject AnalyticsManager analyticsTracker;
    @Inject CrashReporter errorReporter;
    @Inject Dispatcher dispatcher;

    /**
     * The reference is weak so the presenter does not keep the view alive. Every read must allow
     * for null.
     */
    private final WeakReference<SettingsView> view;

    public SettingsPresenter(SettingsView view) {
        // The component built here fills every @Inject field before the view is stored.
        // Constructing a presenter therefore needs the application instance and its app component
        // to exist already.
        InjectionComponent.builder()
            .appComponent(DorvevoApp.getInstance().getAppComponent())
            .build()
            .inject(this);

        this.view = new WeakReference<>(view);
    }

    public void register() {
        // Until this runs, none of the onEvent handlers below receive auth, import or error
        // events.
        eventBus.register(this);
    }

    public void onResume() {
        // Statuses are refreshed before the sign-in check, so they are shown even when the user is
        // signed out.
        showImportSources();

        final SettingsView settingsView = view.get();
        if (settingsView != null) {
            if (!socialState.isSignedIn()) {
                settingsView.showSignInPrompt();
            }
        }
    }

    public void unregister() {
        eventBus.unregister(this);
    }

    public void checkPaymentStatus() {
        // The second argument is the current time in milliseconds as text, so each attempt passes
        // a different value. The upgrade prompt appears only for an unsuccessful result. Errors go
        // to the crash reporter and never reach the view.
        billingManager.buySubscription(currentUser.getUserId(), Long.toString(System.currentTimeMillis()))
            .upgradeWithMessage(R.string.analytics_me_tab_context)
            .upgrade()
            .subscribe(new Action1<PaymentResult>() {
                @Override
                public void call(PaymentResult paymentResult) {
                    if (view.get() != null) {
                        if (!paymentResult.isSuccessful()) {
                            view.get().showUpgradePrompt();
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable error) {
                    errorReporter.logException(error);
                }
            });
    }

    /**
     * Arguments are positional and must match setSourceStatuses: picasa, gmail, facebook, dropbox,
     * instagram, amazon, flickr, onedrive. Swapping two keys would show one source's status under
     * another source's switch.
     */
    void showImportSources() {
        if (view.get() != null) {
            view.get().setSourceStatuses(
                getSourceStatus("picasa"),
                getSourceStatus("gmail"),
                getSourceStatus("facebook"),
                getSourceStatus("dropbox"),
                getSourceStatus("instagram"),
                getSourceStatus("amazon"),
                getSourceStatus("flickr"),
                getSourceStatus("onedrive")
            );
        }
    }

    public String getSourceStatus(String sourceType) {
        return store.getSourceStatus(sourceType);
    }

    String getSourceLabel(String sourceName) {
        return store.getSourceLastSyncedText(sourceName);
    }

    public void onAccountClick() {
        analyticsTracker.trackAccountClick();
        view.get().showAccountSettings();
    }

    /**
     * Returns true only when the store already reports picasa as "active" and a connection starts
     * at once. The permission branch, the direct-connect branch and a collected view all return
     * false. Example: with status "inactive" and no contacts or accounts permission, permission is
     * requested, and the connection starts later only if the request is granted and the view still
     * exists.
     */
    public boolean togglePicasa(boolean status) {
        if (view.get() != null) {
            analyticsTracker.trackToggle("picasa", status);
            if ("active".equals(store.getSourceStatus("picasa"))) {
                socialManager.connectPicasa(view.get().getActivity());
                return true;
            } else if (!permissionManager.hasContactsOrAccounts()) {
                // The connection waits for the permission result. The view is checked again there
                // because it may have been collected in the meantime.
                permissionManager.createPermissionsObservable()
                        .observeRequestCode(R.string.analytics_me_tab_context)
                        .subscribe(new Action1<PermissionsResult>() {
                    @Override
                    public void call(PermissionsResult permissionsResult) {
                        if (permissionsResult.isGranted() && view.get() != null) {
                            socialManager.connectPicasa(view.get().getActivity());
                        }
                    }
                });
            } else {
                socialManager.connectPicasa(view.get().getActivity());
            }
        }
        return false;
    }

    /**
     * An error takes priority over a missing token, and a null token with no error marks picasa
     * inactive. Import sources are reset whenever the view exists, including on success.
     */
    public void onEvent(GoogleAuthResultEvent result) {
        final SettingsView settingsView = view.get();
        if (settingsView != null) {
            if (result.getError() != null) {
                settingsView.showPicasaError(result.getError().getLocalizedMessage());
            } else if (result.getToken() == null) {
                settingsView.setPicasaStatus("inactive");
            }

            socialManager.resetImportSources();
        }
    }

    public void toggleFacebook(boolean status) {
        if (view.get() != null) {
            analyticsTracker.trackToggle("facebook", status);
            socialManager.connectFacebook(view.get().getActivity());
        }
    }

    /**
     * Same error-then-token order as the Google handler, but import sources are not reset here.
     */
    public void onEvent(FacebookAuthResultEvent result) {
        final SettingsView settingsView = view.get();
        if (settingsView != null) {
            if (result.getError() != null) {
                settingsView.showFacebookError(result.getError().getLocalizedMessage());
            } else if (result.getToken() == null) {
                settingsView.setFacebookStatus("inactive");
            }
        }
    }

    public void toggleDropbox(boolean status) {
        if (view.get() != null) {
            analyticsTracker.trackToggle("dropbox", status);
            socialManager.connectDropbox(view.get().getActivity());
        }
    }

    /**
     * Only a missing access token changes the view. This handler has no error branch.
     */
    public void onEvent(DropboxAuthResultEvent result) {
        final SettingsView settingsView = view.get();
        if (settingsView != null) {
            if (result.getAccessToken() == null) {
                settingsView.setDropboxStatus("inactive");
            }
        }
    }

    public void toggleInstagram(boolean status) {
        if (view.get() != null) {
            analyticsTracker.trackToggle("instagram", status);
            socialManager.connectInstagram(view.get().getActivity());
        }
    }

    /**
     * A null token marks Instagram inactive. A present token leaves the view untouched.
     */
    public void onEvent(InstagramAuthResultEvent result) {
        final SettingsView settingsView = view.get();
        if (settingsView != null) {
            if (result.getToken() == null) {
                settingsView.setInstagramStatus("inactive");
            }
        }
    }

    /**
     * Generic path for sources connected through the server. The ServerAuth handlers below match
     * their results by service name.
     */
    public void toggleSource(String source, boolean status) {
        if (view.get() != null) {
            analyticsTracker.trackToggle(source, status);
            socialManager.connectServerSource(view.get().getActivity(), source);
        }
    }

    /**
     * The switch is on getReason and matches service names. Any other value, such as "gmail",
     * shows nothing. Because this is a string switch, a null reason throws a NullPointerException.
     */
    public void onEvent(ServerAuthFailedEvent result) {
        final SettingsView view = this.view.get();
        if (view != null) {
            final String errorMsg = view.getString(R.string.other_sources_auth_failed);
            switch(result.getReason()) {
                case "amazon":
                    view.showAmazonError(errorMsg);
                    break;
                case "flickr":
                    view.showFlickrError(errorMsg);
                    break;
                case "onedrive":
                    view.showOneDriveError(errorMsg);
                    break;
            }
        }
    }

    /**
     * Handles the same three names as the failure handler. Results for any other service are
     * ignored.
     */
    public void onEvent(ServerAuthSuccessEvent result) {
        final SettingsView view = this.view.get();
        if (view != null) {
            switch(result.getServiceName()) {
                case "amazon":
                    view.onAmazonAuthSuccess();
                    break;
                case "flickr":
                    view.onFlickrAuthSuccess();
                    break;
                case "onedrive":
                    view.onOneDriveAuthSuccess();
                    break;
            }
        }
    }

    /**
     * Re-reads all eight statuses from the store each time the cached import sources change.
     */
    public void onEvent(UpdateCachedImportSourcesEvent event) {
        showImportSources();
    }

    /**
     * Covers only the four client-side sources. Errors for any other source name are dropped
     * without a message.
     */
    public void onEvent(ActivateImportErrorEvent event) {
        final SettingsView view = this.view.get();
        if (view != null) {
            if ("picasa".equals(event.getSourceName())) {
                view.showPicasaError(event.getEvernetError().getMessage());
            } else if ("facebook".equals(event.getSourceName())) {
                view.showFacebookError(event.getEvernetError().getMessage());
            } else if ("dropbox".equals(event.getSourceName())) {
                view.showDropboxError(event.getEvernetError().getMessage());
            } else if ("instagram".equals(event.getSourceName())) {
                view.showInstagramError(event.getEvernetError().getMessage());
            }
        }
    }
}
