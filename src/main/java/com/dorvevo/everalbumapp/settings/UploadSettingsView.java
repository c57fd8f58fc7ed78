/*
 * Package-private callbacks the upload settings screen implements for UploadSettingsPresenter.
 */
package com.dorvevo.everalbumapp.settings;

interface UploadSettingsView {
    /**
     * uploadResumed is true when the stored pause state is not paused.
     */
    void showUploadSettings(boolean cellularUploadEnabled, boolean powerUploadEnabled, boolean uploadResumed, String versionName);
    void showUploadState();
    void showExportStarted();
    void showExportError(String msg);
    void showExportComplete();
    void showLogoutConfirm();
    void showLogoutBlocked();
}
