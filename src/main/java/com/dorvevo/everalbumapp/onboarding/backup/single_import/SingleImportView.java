/*
 * Contract the single import presenter drives: texts, switch state, source branding, errors,
 * leaving the step, and an Activity that may be null.
 */
package com.dorvevo.everalbumapp.onboarding.backup.single_import;

import android.app.Activity;

public interface SingleImportView {
    void setTitle(String title);
    void setSubtitle(String subtitle);
    void setSkipText(String skipText);
    void setSwitchChecked(boolean isActive);
    void showError(String error);
    void showFacebookBackup();
    void showGoogleBackup();
    Activity getActivity();
    void finishView();
}
