/*
 * The screen implements this contract for SettingsPresenter: shared calls for statuses, prompts
 * and string resources, plus a group of calls for each import source.
 */
package com.dorvevo.everalbumapp.settings;

import android.app.Activity;

public interface SettingsView {
    Activity getActivity();

    /**
     * Status strings arrive in this fixed order because SettingsPresenter.showImportSources passes
     * them positionally.
     */
    void setSourceStatuses(
        String picasa,
        String gmail,
        String facebook,
        String dropbox,
        String instagram,
        String amazon,
        String flickr,
        String onedrive);
    void showSignInPrompt();
    void showUpgradePrompt();
    void showAccountSettings();

    // Google Picasa
    void setPicasaStatus(String status);
    void showPicasaError(String localizedMessage);

    // Facebook
    void setFacebookStatus(String status);
    void showFacebookError(String localizedMessage);

    // Dropbox
    void setDropboxStatus(String status);
    void showDropboxError(String localizedMessage);

    // Instagram
    void setInstagramStatus(String status);
    void showInstagramError(String localizedMessage);

    // Amazon
    void showAmazonError(String msg);
    /**
     * Amazon, Flickr and OneDrive get error and success callbacks but no status setter, unlike the
     * four sources above.
     */
    void onAmazonAuthSuccess();

    // Flickr
    void showFlickrError(String localizedMessage);
    void onFlickrAuthSuccess();

    // OneDrive
    void showOneDriveError(String localizedMessage);
    void onOneDriveAuthSuccess();

    /**
     * The presenter uses this to resolve the shared auth-failed message from a string resource id.
     */
    String getString(int resource);
}
