/*
 * Declares member-injection entry points for the app's activities. Each overload takes one
 * activity type, and whatever implements this interface fills that activity's injected fields when
 * the activity passes itself in. Java picks the overload from the argument's static type at
 * compile time, so the call must use a variable typed as the exact activity class listed here.
 */
package com.dorvevo.everalbumapp.di;

import com.dorvevo.everalbumapp.signup.SignUpActivity;
import com.dorvevo.everalbumapp.activities.LauncherActivity;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.albums.activities.InviteContributorActivity;
import com.dorvevo.everalbumapp.albums.activities.SelectCoverPhotoActivity;
import com.dorvevo.everalbumapp.explore.ExploreCollectionBrowserActivity;
import com.dorvevo.everalbumapp.feedback.FeedbackModalActivity;
import com.dorvevo.everalbumapp.freespace.FreeSpaceActivity;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity;
import com.dorvevo.everalbumapp.onboarding.OnboardingActivity;
import com.dorvevo.everalbumapp.payment.IAPHelperActivity;
import com.dorvevo.everalbumapp.permissions.ContactsPermissionModalActivity;
import com.dorvevo.everalbumapp.permissions.PermissionRequestActivity;
import com.dorvevo.everalbumapp.permissions.StoragePermissionModalActivity;
import com.dorvevo.everalbumapp.security.applock.AppLockActivity;
import com.dorvevo.everalbumapp.security.settings.SecuritySettingsActivity;
import com.dorvevo.everalbumapp.security.settings.setup_app_lock.SetupAppLockActivity;
import com.dorvevo.everalbumapp.settings.BiometricConsentSettingsActivity;
import com.dorvevo.everalbumapp.settings.DeactivateAccountActivity;
import com.dorvevo.everalbumapp.settings.GeneralSettingsActivity;
import com.dorvevo.everalbumapp.settings.SettingsActivity;
import com.dorvevo.everalbumapp.settings.debug.DebugConsoleActivity;
import com.dorvevo.everalbumapp.settings.device_folders.DeviceFoldersActivity;
import com.dorvevo.everalbumapp.settings.device_folders.FolderActivity;
import com.dorvevo.everalbumapp.share.ShareSignupPromptModalActivity;
import com.dorvevo.everalbumapp.share.ViewSharedMemorablesActivity;
import com.dorvevo.everalbumapp.signup.debug.DebugWelcomeActivity;
import com.dorvevo.everalbumapp.social.OAuthBaseActivity;
import com.dorvevo.everalbumapp.social.dropbox.DropboxFolderActivity;

/**
 * There is one overload per activity class that receives injected members. An activity with no
 * listed type of its own has no matching method. A subclass of a listed activity compiles against
 * its parent's overload instead.
 */
public interface ActivityInjector {
    void inject(LauncherActivity target);

    void inject(AddPhotosToAlbumActivity target);

    void inject(AlbumDetailActivity target);

    void inject(InviteContributorActivity target);

    void inject(SelectCoverPhotoActivity target);

    void inject(ExploreCollectionBrowserActivity target);

    void inject(FeedbackModalActivity target);

    void inject(FreeSpaceActivity target);

    void inject(LightboxActivity target);

    void inject(IntroductionActivity target);

    void inject(OnboardingActivity target);

    void inject(IAPHelperActivity target);

    void inject(PermissionRequestActivity target);

    void inject(StoragePermissionModalActivity target);

    void inject(ContactsPermissionModalActivity target);

    void inject(AppLockActivity target);

    void inject(SecuritySettingsActivity target);

    void inject(SetupAppLockActivity target);

    void inject(BiometricConsentSettingsActivity target);

    void inject(DeactivateAccountActivity target);

    void inject(GeneralSettingsActivity target);

    void inject(SettingsActivity target);

    void inject(DebugConsoleActivity target);

    void inject(DeviceFoldersActivity target);

    void inject(FolderActivity target);

    void inject(ShareSignupPromptModalActivity target);

    void inject(ViewSharedMemorablesActivity target);

    void inject(DebugWelcomeActivity target);

    /**
     * Overload resolution takes the most specific declared type, so any activity that extends
     * OAuthBaseActivity and has no overload of its own is routed here.
     */
    void inject(OAuthBaseActivity target);

    void inject(DropboxFolderActivity target);

    /**
     * A new activity needs its own overload in this interface. The order of the methods has no
     * effect on which one a call selects.
     */
    void inject(SignUpActivity target);
}
