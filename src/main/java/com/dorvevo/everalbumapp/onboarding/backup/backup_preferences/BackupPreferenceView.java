/*
 * Operations BackupPreferencePresenter calls to show the screen's state, read the user's choice
 * and leave the step.
 */
package com.dorvevo.everalbumapp.onboarding.backup.backup_preferences;

public interface BackupPreferenceView {
    void setTitle(String title);

    void setWifiOnlySelected(boolean wifiOnlySelected);

    void setNextButtonText(String text);

    boolean isWifiOnlySelected();

    void hideAndContinue();
}
