/*
 * Backs the upload settings screen. On start it reads upload preferences into the view, and each
 * later switch change is written to AppPreferences before a named action is dispatched. Event bus
 * registration lasts from start to stop, and export results received in that span become error or
 * completion messages. The view is held weakly, and view calls are skipped once it is collected.
 */
package com.dorvevo.everalbumapp.settings;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.events.network.users.ExportContentResultEvent;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class UploadSettingsPresenter {
    @Inject Dispatcher dispatcher;
    @Inject AppPreferences userPrefs;
    @Inject EventBus eventBus;
    @Inject DisplayHelper displayHelper;

    private WeakReference<UploadSettingsView> view;

    UploadSettingsPresenter(UploadSettingsView view) {
        InjectionComponent.builder()
            .appComponent(DorvevoApp.getInstance().getAppComponent())
            .build()
            .inject(this);
        this.view = new WeakReference<>(view);
    }

    public void start() {
        // Registration here means onEvent receives export results only between start and stop.
        eventBus.register(this);

        if (this.view.get() != null) {
            // The third flag is the inverse of the stored pause state, so a paused user sees the
            // upload switch off.
            view.get().showUploadSettings(
                userPrefs.isCellularUploadEnabled(),
                userPrefs.isPowerUploadEnabled(),
                !userPrefs.getUserPauseState().paused,
                displayHelper.getAppVersionName(DorvevoApp.getInstance()));
        }
    }

    public void stop() {
        eventBus.unregister(this);
    }

    void setWifiOnly(boolean wifiOnly) {
        // The preference is written before the action is dispatched, so anything handling the
        // action reads the new value.
        userPrefs.setCellularUploadPreference(wifiOnly);
        dispatcher.dispatch("a_update_wifi_only");
    }

    void setChargingOnly(boolean chargingOnly) {
        userPrefs.setPowerUploadPreference(chargingOnly);
        dispatcher.dispatch("a_update_charging_only");
    }

    /**
     * True resumes uploads by clearing the paused flag, and false sets the flag. Each branch
     * dispatches its own action.
     */
    void setUploadPaused(boolean uploadEnabled) {
        if (uploadEnabled) {
            userPrefs.setUserPausedUpload(false);
            dispatcher.dispatch("a_user_upload_resume");
        } else {
            userPrefs.setUserPausedUpload(true);
            dispatcher.dispatch("a_user_upload_paused");
        }
    }

    void onUploadStateChanged() {
        if (view.get() != null) {
            view.get().showUploadState();
        }
    }

    /**
     * The action is dispatched even when the view is gone.
     */
    void exportContent() {
        dispatcher.dispatch("a_export_content");
        if (view.get() != null) {
            view.get().showExportStarted();
        }
    }

    public void onEvent(ExportContentResultEvent result) {
        // The error message needs both an error and a view. A result with an error and no view
        // falls to the else branch, which checks the view again and does nothing.
        if (result.getError() != null && view.get() != null) {
            view.get().showExportError(result.getError().getMessage());
        } else if (view.get() != null) {
            view.get().showExportComplete();
        }
    }

    void logOut() {
        dispatcher.dispatch("a_log_out");
    }

    void requestLogout() {
        if (view.get() != null) {
            // Logout is offered only when neither fingerprint lock nor a passcode is set, and
            // either one leads to the blocked message. This only asks the view; the actual
            // dispatch happens in logOut.
            if (!userPrefs.isFingerprintLockEnabled() && !userPrefs.hasPasscode()) {
                view.get().showLogoutConfirm();
            } else {
                view.get().showLogoutBlocked();
            }
        }
    }
}
