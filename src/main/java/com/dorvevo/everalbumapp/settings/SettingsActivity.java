/*
 * Shows the user's profile summary (name, account tier, album, photo and video counts) above a
 * list of import-source switches, and hands every user action to a SettingsPresenter. The
 * presenter, and a UsageCountPresenter for the counts, report back through the SettingsView and
 * UsageCountView methods implemented here. The lifecycle order matters: onCreate injects, binds
 * views and creates both presenters; onStart registers them and onStop undoes that; onResume
 * redraws the profile before notifying the presenter. Each switch's visible state is computed in
 * setSwitch from a status string plus an optional import time taken from the presenter.
 */
package com.dorvevo.everalbumapp.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.ScrollElevationListener;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.settings.device_folders.DeviceFoldersActivity;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.events.user.EditCachedUserEvent;
import com.dorvevo.everalbumapp.views.ImportSwitch;
import com.dorvevo.everalbumapp.views.ProfileImageView;
import com.dorvevo.model.CurrentUser;

public class SettingsActivity extends BaseActivity implements SettingsView, UsageCountView {
    public static final Uri HELP_URL = Uri.parse("https://support.example");

    /**
     * These four fields have no assignment in this class; they are expected to be filled by
     * appComponent().inject(this) in onCreate, before anything reads them.
     */
    PermissionHelper permissionManager;
    UserStore userStore;
    CountFormatter numberFormatter;
    SocialImportManager socialManager;

    @BindView(R.id.profile_view_image) ProfileImageView profileImage;
    @BindView(R.id.profile_view_name) TextView name;
    @BindView(R.id.profile_view_account_status) TextView accountStatus;
    @BindView(R.id.profile_view_upgrade) TextView upgrade;
    @BindView(R.id.profile_view_counts_albums) TextView albumsCount;
    @BindView(R.id.profile_view_counts_albums_label) TextView albumsCountLabel;
    @BindView(R.id.profile_view_counts_photos) TextView photosCount;
    @BindView(R.id.profile_view_counts_photos_label) TextView photosCountLabel;
    @BindView(R.id.profile_view_counts_videos_container) LinearLayout videosCountContainer;
    @BindView(R.id.profile_view_counts_videos) TextView videosCount;
    @BindView(R.id.profile_view_counts_videos_label) TextView videosCountLabel;
    @BindView(R.id.phoneGallery) TextView phoneGallery;
    @BindView(R.id.googleSwitch) ImportSwitch google;
    @BindView(R.id.gmailSwitch) ImportSwitch gmail;
    @BindView(R.id.facebookSwitch) ImportSwitch facebook;
    @BindView(R.id.dropboxSwitch) ImportSwitch dropbox;
    @BindView(R.id.instagramSwitch) ImportSwitch instagram;
    @BindView(R.id.amazonSwitch) ImportSwitch amazon;
    @BindView(R.id.flickrSwitch) ImportSwitch flickr;
    @BindView(R.id.onedriveSwitch) ImportSwitch onedrive;

    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindColor(R.color.white) int colorWhite;
    @BindDimen(R.dimen.profile_view_image_dim) int imageDim;
    @BindDimen(R.dimen.profile_view_image_border) int imageBorder;

    /**
     * Both presenters are created in onCreate with this activity as their view, so they are null
     * before onCreate and are not recreated afterwards.
     */
    private SettingsPresenter settingsPresenter;
    private UsageCountPresenter importPresenter;


    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its requestCode, so socialManager can pick out the
        // results of its own sign-in flows.
        socialManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up each
        // annotated view in the inflated layout and fails if one is missing. Injection must come
        // before setupListeners and before any callback uses numberFormatter or userStore.
        setContentView(R.layout.activity_settings);
        appComponent().inject(this);
        ButterKnife.bind(this);

        settingsPresenter = new SettingsPresenter(this);
        importPresenter = new UsageCountPresenter(this);
        // The listener receives appBarLayout so the app bar's elevation can follow the scroll
        // position of the settings list.
        scrollView.setOnScrollChangeListener(new ScrollElevationListener(appBarLayout));
        setupToolbar();
        setupListeners();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // The exit animation slides left-in/right-out, which mirrors the right-in/left-out
        // transition used when opening GeneralSettingsActivity.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in setupToolbar, is routed through onBackPressed so
            // it plays the same slide animation as the hardware back button.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar can return null when no action bar is installed, so the up arrow is
        // only configured when one exists.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.show();
        }
    }

    @Override protected void onStart() {
        super.onStart();
        // Paired with unregister and stop in onStop, so the presenters only deliver callbacks
        // while the activity is visible.
        settingsPresenter.register();
        importPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The profile is redrawn from userStore on every resume, so changes made on screens opened
        // from here show up on return.
        updateProfile();

        settingsPresenter.onResume();
    }

    @Override protected void onStop() {
        // The presenters are detached before super.onStop, so no presenter callback reaches views
        // while the activity is stopping.
        settingsPresenter.unregister();
        importPresenter.stop();
        super.onStop();
    }

    @Override public void onDestroy() {
        // Import sources are reset before super.onDestroy, while the activity is still valid.
        socialManager.resetImportSources();
        super.onDestroy();
    }

    @OnClick(R.id.profile_view_upgrade)
    public void onUpgradeClick() {
        settingsPresenter.checkPaymentStatus();
    }

    @OnClick(R.id.general_setting_button)
    public void onGeneralSettingsClick() {
        startActivity(new Intent(this, GeneralSettingsActivity.class));
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override public Activity getActivity() {
        return this;
    }


    // region Profile
    private void updateProfileImage() {
        profileImage.setImageBorder(colorWhite, imageBorder);
        // The null third argument is passed through as is to ProfileImageView.setUser.
        profileImage.setUser(imageDim, userStore.getUser(), null);
    }

    private void updateProfile() {
        updateProfileImage();

        // getUser() is dereferenced without a null check, so a current user must exist whenever
        // the profile is drawn.
        CurrentUser u = userStore.getUser();
        String fullName = getString(R.string.profile_view_full_name, u.getFirstName(), u.getLastName());
        name.setText(fullName);
        int accountStatusRes;
        // Promo trial is tested before paid. A user who is both a promo trial and paid sees the
        // trial text, yet the upgrade link stays hidden and the video count stays visible, because
        // those two lines check only isPaid.
        if (u.isPromoTrial()) {
            accountStatusRes = R.string.profile_view_trial_account;
        }
        else if (u.isPaid()) {
            accountStatusRes = R.string.profile_view_plus_account;
        }
        else {
            accountStatusRes = R.string.profile_view_basic_account;
        }

        accountStatus.setText(getString(accountStatusRes));
        // Paid users never see the upgrade link; only paid users see the video count.
        upgrade.setVisibility(u.isPaid() ? View.GONE : View.VISIBLE);
        videosCountContainer.setVisibility(u.isPaid() ? View.VISIBLE : View.GONE);
    }
    // endregion


    // region Listeners
    private void setupListeners() {
        // Only wires listeners. Switch states are set later, when the presenter calls
        // setSourceStatuses or one of the per-source setters.
        setupPhoneGallery();
        setupGoogleSwitch();
        setupGmailSwitch();
        setupFacebookSwitch();
        setupDropboxSwitch();
        setupInstagramSwitch();
        setupAmazonSwitch();
        setupFlickrSwitch();
        setupOnedriveSwitch();
    }

    /**
     * Returns true when the switch is unchecked at the moment the listener runs, and that flag is
     * what each toggle call receives.
     */
    private boolean isSwitchOff(ImportSwitch importSwitch) {
        return !importSwitch.isChecked();
    }

    private void setupPhoneGallery() {
        phoneGallery.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                settingsPresenter.showImportSources();
            }
        });
    }

    private void setupGoogleSwitch() {
        google.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Unlike the other switches, Google applies its new state right away from
                // togglePicasa's boolean: true gives "active", false gives "inactive". The other
                // switches wait for a presenter callback.
                String newState = settingsPresenter.togglePicasa(isSwitchOff(google)) ? "active" : "inactive";
                setPicasaStatus(newState);
            }
        });
    }

    private void setupGmailSwitch() {
        gmail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Gmail, Amazon, Flickr and OneDrive share the generic toggleSource, keyed by a
                // source name. Facebook, Dropbox and Instagram have dedicated presenter methods.
                settingsPresenter.toggleSource("gmail", isSwitchOff(gmail));
            }
        });
    }

    private void setupFacebookSwitch() {
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                settingsPresenter.toggleFacebook(isSwitchOff(facebook));
            }
        });
    }

    private void setupDropboxSwitch() {
        dropbox.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                settingsPresenter.toggleDropbox(isSwitchOff(dropbox));
            }
        });
    }

    private void setupInstagramSwitch() {
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                settingsPresenter.toggleInstagram(isSwitchOff(instagram));
            }
        });
    }

    private void setupAmazonSwitch() {
        amazon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                settingsPresenter.toggleSource("amazon", isSwitchOff(amazon));
            }
        });
    }

    private void setupFlickrSwitch() {
        flickr.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                settingsPresenter.toggleSource("flickr", isSwitchOff(flickr));
            }
        });
    }

    private void setupOnedriveSwitch() {
        onedrive.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                settingsPresenter.toggleSource("onedrive", isSwitchOff(onedrive));
            }
        });
    }
    // endregion Listeners


    // region SettingsView

    @Override public void showUpgradePrompt() {
        // Hides the upgrade link and shows the plus account label without re-reading the user from
        // userStore. The next updateProfile recomputes both from the stored user.
        upgrade.setVisibility(View.GONE);
        accountStatus.setText(getString(R.string.profile_view_plus_account));
    }

    @Override public void setSourceStatuses(String picasaStatus,
                                       String gmailStatus,
                                       String facebookStatus,
                                       String dropboxStatus,
                                       String instagramStatus,
                                       String amazonStatus,
                                       String flickrStatus,
                                       String onedriveStatus) {
        // Applies all eight statuses in one pass. Each setter goes through setSwitch, so a null
        // status shows that switch as inactive.
        setPicasaStatus(picasaStatus);
        setGmailState(gmailStatus);
        setFacebookStatus(facebookStatus);
        setDropboxStatus(dropboxStatus);
        setInstagramStatus(instagramStatus);
        setAmazonState(amazonStatus);
        setFlickrState(flickrStatus);
        setOnedriveState(onedriveStatus);
    }

    @Override public void setPhotoCount(int count) {
        photosCount.setText(numberFormatter.formatCount(count));
        // getQuantityString picks the plural form from count. In English, 1 uses the singular form
        // and 0 or 5 use the other form. The number itself is formatted separately by
        // numberFormatter.
        String label = getResources().getQuantityString(R.plurals.photo_plural_capitalized, count);
        photosCountLabel.setText(label);
    }

    @Override public void setVideoCount(int count) {
        videosCount.setText(numberFormatter.formatCount(count));
        String label = getResources().getQuantityString(R.plurals.video_plural_capitalized, count);
        videosCountLabel.setText(label);
    }

    @Override public void setStorageUsed(int count) {
        // Writes the count into the albums fields, not into any storage view.
        albumsCount.setText(numberFormatter.formatCount(count));
        String label = getResources().getQuantityString(R.plurals.album_plural_capitalized, count);
        albumsCountLabel.setText(label);
    }

    @Override public void setPicasaStatus(String status) {
        setSwitch(status, google, "picasa");
    }

    public void setGmailState(String status) {
        // Any status other than "active", including null, hides the Gmail switch. The switch state
        // is still updated on the next line either way.
        if (!"active".equals(status)) {
            gmail.setVisibility(View.GONE);
        }
        setSwitch(status, gmail, "gmail");
    }

    @Override public void showSignInPrompt() {
        // Hides only the Google switch. The other import switches are left as they are.
        google.setVisibility(View.GONE);
    }

    @Override public void showPicasaError(String error) {
        // An error first forces the switch back to "inactive", then shows the message through the
        // R.string.error format. Every show*Error method here follows this pattern.
        setPicasaStatus("inactive");
        showSnackbar(getString(R.string.error, error));
    }

    @Override public void setFacebookStatus(String status) {
        setSwitch(status, facebook, "facebook");
    }

    @Override public void showFacebookError(String error) {
        setFacebookStatus("inactive");
        showSnackbar(getString(R.string.error, error));
    }

    @Override public void setDropboxStatus(String status) {
        setSwitch(status, dropbox, "dropbox");
    }

    @Override public void showDropboxError(String error) {
        setDropboxStatus("inactive");
        showSnackbar(getString(R.string.error, error));
    }

    @Override public void setInstagramStatus(String status) {
        setSwitch(status, instagram, "instagram");
    }

    @Override public void showInstagramError(String error) {
        setInstagramStatus("inactive");
        showSnackbar(getString(R.string.error, error));
    }

    public void setAmazonState(String status) {
        setSwitch(status, amazon, "amazon");
    }

    @Override public void onAmazonAuthSuccess() {
        // A successful sign-in marks the switch active locally and shows an in-progress message.
        // The Flickr and OneDrive handlers below follow the same pattern.
        setAmazonState("active");
        showMessageRes(R.string.amazon_import_in_progress);
    }

    @Override public void showAmazonError(String error) {
        setAmazonState("inactive");
        showSnackbar(getString(R.string.error, error));
    }

    public void setFlickrState(String status) {
        setSwitch(status, flickr, "flickr");
    }

    @Override public void onFlickrAuthSuccess() {
        setFlickrState("active");
        showMessageRes(R.string.flickr_import_in_progress);
    }

    @Override public void showFlickrError(String error) {
        setFlickrState("inactive");
        showSnackbar(getString(R.string.error, error));
    }

    public void setOnedriveState(String status) {
        setSwitch(status, onedrive, "onedrive");
    }

    @Override public void onOneDriveAuthSuccess() {
        setOnedriveState("active");
        showMessageRes(R.string.onedrive_import_in_progress);
    }

    @Override public void showOneDriveError(String error) {
        setOnedriveState("inactive");
        showSnackbar(getString(R.string.error, error));
    }

    @Override public void showAccountSettings() {
        startActivity(new Intent(this, DeviceFoldersActivity.class));
    }

    private void setSwitch(String status, ImportSwitch s, String type) {
        // A null status always shows as "inactive", and in that case the presenter is not asked
        // for a label.
        if (status == null) {
            s.setCheckedState("inactive");
        }
        else {
            // The label is looked up by the same type key the listeners use, such as "picasa" for
            // the Google switch. If it is null, only the status is applied; otherwise it is shown
            // together with the status, e.g. status "active" plus the presenter's label for
            // "flickr".
            String time = settingsPresenter.getSourceLabel(type);
            if (time == null) {
                s.setCheckedState(status);
            }
            else {
                s.setCheckedStateWithImportTime(status, time);
            }
        }
    }

    /**
     * Nothing in this class calls this method. It redraws the whole profile when an
     * EditCachedUserEvent is delivered to it.
     */
    @SuppressWarnings("unused")
    public void onEvent(EditCachedUserEvent event) {
        updateProfile();
    }

    private void showMessageRes(int resId) {
        String msg = getString(resId);
        showSnackbar(msg);
    }

    private void showSnackbar(String message) {
        // A null message is ignored, so callers may pass a possibly-null string. The snackbar is
        // anchored to the window's content root, not to a particular view.
        if (message != null) {
            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                    .show();
        }
    }
    // endregion SettingsView
}
