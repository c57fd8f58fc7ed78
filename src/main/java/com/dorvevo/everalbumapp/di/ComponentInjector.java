/*
 * Declares one inject overload for each presenter, converter and handler type, grouped by feature:
 * albums, explore, free space, notifications, home and lightbox, onboarding and backup,
 * registration, settings, and upload. Each method returns nothing, so an implementation can show
 * its work only through the object passed in. Java picks the overload at compile time from the
 * argument's declared type, so a new class needs its own line here before callers can pass it.
 */
package com.dorvevo.everalbumapp.di;

import com.dorvevo.everalbumapp.albums.presenters.AlbumDetailPresenter;
import com.dorvevo.everalbumapp.albums.presenters.AlbumsPresenter;
import com.dorvevo.everalbumapp.explore.ExploreCategoryPresenter;
import com.dorvevo.everalbumapp.explore.ExploreCollectionPresenter;
import com.dorvevo.everalbumapp.explore.ExploreFeedPresenter;
import com.dorvevo.everalbumapp.explore.ExploreHomePresenter;
import com.dorvevo.everalbumapp.explore.SnapshotConverter;
import com.dorvevo.everalbumapp.freespace.FreeSpacePresenter;
import com.dorvevo.everalbumapp.freespace.deletemodal.DeleteWarningPresenter;
import com.dorvevo.everalbumapp.gcm.NotificationActionHandler;
import com.dorvevo.everalbumapp.gcm.NotificationHandler;
import com.dorvevo.everalbumapp.home.HomePresenter;
import com.dorvevo.everalbumapp.home.photos.PhotosPresenter;
import com.dorvevo.everalbumapp.home.videos.VideosPresenter;
import com.dorvevo.everalbumapp.lightbox.LightboxPresenter;
import com.dorvevo.everalbumapp.onboarding.DeepLinkHandler;
import com.dorvevo.everalbumapp.onboarding.backup.backup_preferences.BackupPreferencePresenter;
import com.dorvevo.everalbumapp.onboarding.backup.backup_started.BackupStartedPresenter;
import com.dorvevo.everalbumapp.onboarding.backup.import_sources.ImportSourcesPresenter;
import com.dorvevo.everalbumapp.onboarding.backup.single_import.SingleImportPresenter;
import com.dorvevo.everalbumapp.onboarding.education.EducationPresenter;
import com.dorvevo.everalbumapp.onboarding.multistep.email.EmailRegistrationPresenter;
import com.dorvevo.everalbumapp.onboarding.multistep.name.NameRegistrationPresenter;
import com.dorvevo.everalbumapp.onboarding.multistep.password.PasswordRegistrationPresenter;
import com.dorvevo.everalbumapp.onboarding.passwordreset.RequestPasswordResetPresenter;
import com.dorvevo.everalbumapp.onboarding.passwordreset.ResetPasswordPresenter;
import com.dorvevo.everalbumapp.onboarding.tagging.TaggingPresenter;
import com.dorvevo.everalbumapp.onboarding.upgrade.UpgradePresenter;
import com.dorvevo.everalbumapp.onboarding.valueprop.ValuePropPresenter;
import com.dorvevo.everalbumapp.settings.SettingsPresenter;
import com.dorvevo.everalbumapp.settings.UploadSettingsPresenter;
import com.dorvevo.everalbumapp.settings.UsageCountPresenter;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetsServicePresenter;
import com.dorvevo.everalbumapp.stores.upload.UploadNotificationPresenter;

public interface ComponentInjector {
    /**
     * These overloads share one name and differ only by parameter type, so a call with a bare null
     * literal is ambiguous and won't compile; callers must pass an argument with a declared type.
     */
    void inject(AlbumDetailPresenter presenter);
    void inject(AlbumsPresenter presenter);

    void inject(ExploreCategoryPresenter presenter);
    void inject(ExploreCollectionPresenter presenter);
    void inject(ExploreFeedPresenter presenter);
    void inject(ExploreHomePresenter presenter);

    /**
     * SnapshotConverter is the one converter in the list; it follows the same calling rule as the
     * presenters around it.
     */
    void inject(SnapshotConverter converter);

    void inject(FreeSpacePresenter presenter);
    void inject(DeleteWarningPresenter deleteWarningPresenter);

    /**
     * The two notification types have separate overloads, so passing one where the other is
     * declared won't compile unless one type extends the other.
     */
    void inject(NotificationHandler handler);
    void inject(NotificationActionHandler actionHandler);

    void inject(HomePresenter homePresenter);
    void inject(PhotosPresenter presenter);
    void inject(VideosPresenter presenter);
    void inject(LightboxPresenter presenter);

    /**
     * The backup onboarding screens each have their own overload; adding a screen to that flow
     * means adding a line here.
     */
    void inject(BackupPreferencePresenter presenter);
    void inject(BackupStartedPresenter presenter);
    void inject(ImportSourcesPresenter presenter);
    void inject(SingleImportPresenter presenter);

    void inject(DeepLinkHandler handler);
    /**
     * EducationPresenter is matched by that exact type; a class of a similar name is not
     * covered by this overload.
     */
    void inject(EducationPresenter presenter);

    /**
     * The registration, password reset, tagging, upgrade and value-prop presenters follow; each is
     * matched only by its own declared type.
     */
    void inject(EmailRegistrationPresenter presenter);
    void inject(NameRegistrationPresenter presenter);
    void inject(PasswordRegistrationPresenter presenter);
    void inject(RequestPasswordResetPresenter presenter);
    void inject(ResetPasswordPresenter presenter);
    void inject(TaggingPresenter presenter);
    void inject(UpgradePresenter presenter);
    void inject(ValuePropPresenter presenter);

    /**
     * The settings group has three presenters, each with a separate overload.
     */
    void inject(SettingsPresenter presenter);
    void inject(UsageCountPresenter presenter);
    void inject(UploadSettingsPresenter presenter);

    /**
     * The upload store's two presenters end the list; a presenter added to that package needs its
     * own line here too.
     */
    void inject(UploadAssetsServicePresenter presenter);
    void inject(UploadNotificationPresenter presenter);
}
