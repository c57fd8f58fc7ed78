/*
 * Sits between the stored settings and a BackupPreferenceView. showInitialState reads the title
 * format, the button text and the stored cellular flag, then pushes them to the view.
 * saveAndContinue reads the radio choice back, stores its inverse as the cellular preference,
 * records an analytics event and asks the view to animate away.
 */
package com.dorvevo.everalbumapp.onboarding.backup.backup_preferences;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.stores.UserStore;

import java.util.Locale;

public class BackupPreferencePresenter {
    /**
     * These four fields are filled by injection in the constructor and stay null until it returns.
     */
    AppSettings resources;
    AnalyticsManager analytics;
    UserStore store;
    AppPreferences preferences;

    final BackupPreferenceView view;

    public BackupPreferencePresenter(BackupPreferenceView view) {
        this.view = view;
        // Every other method depends on the injected fields, so injection has to finish here
        // before showInitialState or saveAndContinue run.
        InjectionComponent.builder().module(DorvevoApp.getInstance().getAppModule()).build().inject(this);
    }

    public void showInitialState() {
        // Inserts the user's first name into the configured format; Locale.US keeps the formatting
        // independent of the device locale.
        String title = String.format(Locale.US, resources.getTitleFormat(), store.getUser().getFirstName());
        view.setTitle(title);
        view.setNextButtonText(resources.getNextButtonText());
        // The view tracks wifi-only while the preference tracks cellular-enabled, so the flag is
        // inverted; for example, cellular enabled = true shows wifi-only unchecked.
        view.setWifiOnlySelected(!preferences.isCellularUploadEnabled());
    }

    /**
     * Empty; the coordinator calls it on unbind.
     */
    public void onStop() {
    }

    public void saveAndContinue() {
        boolean wifiOnly = view.isWifiOnlySelected();
        preferences.setCellularUploadPreference(!wifiOnly);
        // The event name is chosen from the same choice just saved: "wifi_only" or
        // "wifi_and_cellular".
        analytics.track(wifiOnly ? "wifi_only" : "wifi_and_cellular");
        view.hideAndContinue();
    }
}
