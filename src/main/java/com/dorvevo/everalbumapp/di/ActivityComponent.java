/*
 * Wires activity screens to shared objects held by an AppComponent. A Builder takes the
 * AppComponent, build() runs the constructor, and initialize() first makes Provider fields, then
 * hands them to one MembersInjector per activity type. Each provider fetches its object from the
 * AppComponent on every get() and rejects null. Each inject(...) overload passes its activity to
 * the matching injector, which fills in that activity's members. Providers and injectors are built
 * once per component and then only read; whether the objects they hand out are shared depends on
 * the AppComponent's getters. SignUpActivity is the exception, because its injector is built anew
 * on every call.
 */
package com.dorvevo.everalbumapp.di;

import dagger.MembersInjector;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.activities.LauncherActivity;
import com.dorvevo.everalbumapp.activities.LauncherActivity_MembersInjector;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity_MembersInjector;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivityMembersInjector;
import com.dorvevo.everalbumapp.albums.activities.InviteContributorActivity;
import com.dorvevo.everalbumapp.albums.activities.InviteContributorActivityMembersInjector;
import com.dorvevo.everalbumapp.albums.activities.SelectCoverPhotoActivity;
import com.dorvevo.everalbumapp.albums.activities.SelectCoverPhotoActivityMembersInjector;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.explore.ExploreCollectionBrowserActivity;
import com.dorvevo.everalbumapp.explore.ExploreCollectionBrowserActivityMembersInjector;
import com.dorvevo.everalbumapp.facedetection.FaceDetectionProcessor;
import com.dorvevo.everalbumapp.feedback.FeedbackModalActivity;
import com.dorvevo.everalbumapp.feedback.FeedbackModalActivity_MembersInjector;
import com.dorvevo.everalbumapp.freespace.FreeSpaceActivity;
import com.dorvevo.everalbumapp.freespace.FreeSpaceActivity_MembersInjector;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.lightbox.LightboxActivityMembersInjector;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.OnboardingActivity;
import com.dorvevo.everalbumapp.onboarding.OnboardingActivityMembersInjector;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.payment.IAPHelperActivity;
import com.dorvevo.everalbumapp.payment.IAPHelperActivityMembersInjector;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.permissions.ContactsPermissionModalActivity;
import com.dorvevo.everalbumapp.permissions.ContactsPermissionModalActivityMembersInjector;
import com.dorvevo.everalbumapp.permissions.PermissionRequestActivity;
import com.dorvevo.everalbumapp.permissions.PermissionRequestActivityMembersInjector;
import com.dorvevo.everalbumapp.permissions.StoragePermissionModalActivity;
import com.dorvevo.everalbumapp.permissions.StoragePermissionModalActivityMembersInjector;
import com.dorvevo.everalbumapp.security.EncryptedKeyStore;
import com.dorvevo.everalbumapp.security.applock.AppLockActivity;
import com.dorvevo.everalbumapp.security.applock.AppLockActivityMembersInjector;
import com.dorvevo.everalbumapp.security.settings.SecuritySettingsActivity;
import com.dorvevo.everalbumapp.security.settings.SecuritySettingsActivityMembersInjector;
import com.dorvevo.everalbumapp.security.settings.setup_app_lock.SetupAppLockActivity;
import com.dorvevo.everalbumapp.security.settings.setup_app_lock.SetupAppLockActivity_MembersInjector;
import com.dorvevo.everalbumapp.settings.BiometricConsentSettingsActivity;
import com.dorvevo.everalbumapp.settings.BiometricConsentSettingsActivity_MembersInjector;
import com.dorvevo.everalbumapp.settings.DeactivateAccountActivity;
import com.dorvevo.everalbumapp.settings.DeactivateAccountActivity_MembersInjector;
import com.dorvevo.everalbumapp.settings.GeneralSettingsActivity;
import com.dorvevo.everalbumapp.settings.GeneralSettingsActivity_MembersInjector;
import com.dorvevo.everalbumapp.settings.SettingsActivity;
import com.dorvevo.everalbumapp.settings.SettingsActivityMembersInjector;
import com.dorvevo.everalbumapp.settings.debug.DebugConsoleActivity;
import com.dorvevo.everalbumapp.settings.debug.DebugConsoleActivity_MembersInjector;
import com.dorvevo.everalbumapp.settings.device_folders.DeviceFoldersActivity;
import com.dorvevo.everalbumapp.settings.device_folders.DeviceFoldersActivity_MembersInjector;
import com.dorvevo.everalbumapp.settings.device_folders.FolderActivity;
import com.dorvevo.everalbumapp.settings.device_folders.FolderActivityMembersInjector;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.share.ShareSignupPromptModalActivity;
import com.dorvevo.everalbumapp.share.ShareSignupPromptMembersInjector;
import com.dorvevo.everalbumapp.share.ViewSharedMemorablesActivity;
import com.dorvevo.everalbumapp.share.ViewSharedMemorablesMembersInjector;
import com.dorvevo.everalbumapp.signup.debug.DebugWelcomeActivity;
import com.dorvevo.everalbumapp.signup.debug.DebugWelcomeActivity_Factory;
import com.dorvevo.everalbumapp.social.OAuthBaseActivity;
import com.dorvevo.everalbumapp.social.OAuthBaseActivity_Factory;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.dropbox.DropboxFolderActivity;
import com.dorvevo.everalbumapp.social.dropbox.DropboxFolderActivity_MembersInjector;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.signup.SignUpActivity;
import com.dorvevo.everalbumapp.signup.SignUpActivity_MembersInjector;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.everstore.StoreQueries;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * All provider and injector fields are plain, non-final and unlocked; initialize() writes each of
 * them once, inside the constructor, and every later method only reads them.
 */
public final class ActivityComponent implements ActivityInjector {
  private MembersInjector<AddPhotosToAlbumActivity> addPhotosToAlbumActivityInjector;

  private Provider<EventBus> eventBusProvider;

  private Provider<Dispatcher> dispatcherProvider;

  /**
   * Supplies StoreQueries and is passed to four injectors: add-photos, cover-photo, device-folders
   * and folder.
   */
  private Provider<StoreQueries> everstoreProvider;

  private MembersInjector<AlbumDetailActivity> albumDetailActivityInjector;

  private Provider<DisplayHelper> displayHelperProvider;

  private Provider<AppSettings> appSettingsProvider;

  private Provider<ImageLoaderProvider> imageLoaderProviderProvider;

  private Provider<AnalyticsManager> analyticsProvider;

  private Provider<MediaShareHelper> mediaShareHelperProvider;

  private Provider<UserStore> userStoreProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private MembersInjector<DeactivateAccountActivity> deactivateAccountActivityInjector;

  private MembersInjector<DebugConsoleActivity> debugConsoleActivityInjector;

  private MembersInjector<DropboxFolderActivity> dropboxFolderActivityInjector;

  private MembersInjector<ExploreCollectionBrowserActivity> exploreCollectionBrowserActivityInjector;

  private MembersInjector<FeedbackModalActivity> feedbackModalActivityInjector;

  /**
   * Passed to the deactivate-account, feedback and settings injectors.
   */
  private Provider<CountFormatter> countFormatterProvider;

  private MembersInjector<FreeSpaceActivity> freeSpaceActivityInjector;

  private MembersInjector<InviteContributorActivity> inviteContributorActivityInjector;

  private Provider<rx.Scheduler> computationSchedulerProvider;

  private Provider<rx.Scheduler> ioSchedulerProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private MembersInjector<LauncherActivity> launcherActivityInjector;

  private MembersInjector<LightboxActivity> lightboxActivityInjector;

  private MembersInjector<OAuthBaseActivity> oAuthBaseActivityInjector;

  private MembersInjector<SelectCoverPhotoActivity> selectCoverPhotoActivityInjector;

  private Provider<SocialImportManager> socialImportManagerProvider;

  private Provider<PermissionHelper> permissionHelperProvider;

  private MembersInjector<SettingsActivity> settingsActivityInjector;

  private MembersInjector<GeneralSettingsActivity> generalSettingsActivityInjector;

  private MembersInjector<DebugWelcomeActivity> debugWelcomeActivityInjector;

  private MembersInjector<StoragePermissionModalActivity>
      storagePermissionModalActivityInjector;

  private MembersInjector<ContactsPermissionModalActivity>
      contactsPermissionModalActivityInjector;

  private MembersInjector<PermissionRequestActivity> permissionRequestActivityInjector;

  private MembersInjector<ShareSignupPromptModalActivity>
      shareSignupPromptModalActivityInjector;

  private MembersInjector<ViewSharedMemorablesActivity>
      viewSharedMemorablesActivityInjector;

  private Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  /**
   * Passed to four injectors: launcher, introduction, device-folders and folder.
   */
  private Provider<rx.Scheduler> mainSchedulerProvider;

  private MembersInjector<IntroductionActivity> introductionActivityInjector;

  private Provider<FaceDetectionProcessor> faceDetectionProcessorProvider;

  private MembersInjector<OnboardingActivity> onboardingActivityInjector;

  private Provider<BillingHelper> billingHelperProvider;

  private MembersInjector<IAPHelperActivity> iapHelperActivityInjector;

  private Provider<EncryptedKeyStore> encryptedKeyStoreProvider;

  private MembersInjector<AppLockActivity> appLockActivityInjector;

  private MembersInjector<SecuritySettingsActivity> securitySettingsActivityInjector;

  private MembersInjector<SetupAppLockActivity> setupAppLockActivityInjector;

  private MembersInjector<DeviceFoldersActivity> deviceFoldersActivityInjector;

  private Provider<CrashReporter> crashReporterProvider;

  private Provider<LocalFolderPreferenceManager> localFolderPreferenceManagerProvider;

  private MembersInjector<FolderActivity> folderActivityInjector;

  private MembersInjector<BiometricConsentSettingsActivity>
      biometricConsentSettingsActivityInjector;

  /**
   * Only build() calls this, and it passes a Builder whose componentModule is already set; the
   * assert runs only when assertions are enabled.
   */
  private ActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The Builder constructor is private, so this is the only way to get a Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create(...) call receives the provider fields as they stand at that
   * moment, so a provider must be assigned before any injector that takes it. Moving
   * appSettingsProvider below feedbackModalActivityInjector, for example, would hand that
   * injector a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first, because the first injector built below takes it along with the dispatcher
    // and event bus.
    this.everstoreProvider =
        new Factory<StoreQueries>() {
          // Captured once, when this factory is constructed, so a later appComponent(...) call on
          // the same Builder does not change what this provider reads; every factory below copies
          // the field the same way.
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public StoreQueries get() {
            // Nothing is cached: each get() calls the getter again and returns whatever the
            // AppComponent gives at that moment. A null from the getter becomes a
            // NullPointerException with the message below, so it never reaches an activity field.
            return Preconditions.checkNotNull(
                appComponent.getStoreQueries(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Seven injectors take this: add-photos, deactivate-account, Dropbox folder,
    // invite-contributor, launcher, introduction and biometric-consent.
    this.dispatcherProvider =
        new Factory<Dispatcher>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public Dispatcher get() {
            return Preconditions.checkNotNull(
                appComponent.getDispatcher(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The EventBus is read from getEventBus().
    this.eventBusProvider =
        new Factory<EventBus>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public EventBus get() {
            return Preconditions.checkNotNull(
                appComponent.getEventBus(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Only the three providers assigned just above are passed here, which is why they come first
    // in initialize().
    this.addPhotosToAlbumActivityInjector =
        AddPhotosToAlbumActivity_MembersInjector.create(
            everstoreProvider, dispatcherProvider, eventBusProvider);

    // Typed AnalyticsManager but read through getAnalyticsTracker(). Fourteen injectors take it,
    // the SignUpActivity one included, so anything its getter returns reaches all of them.
    this.analyticsProvider =
        new Factory<AnalyticsManager>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public AnalyticsManager get() {
            return Preconditions.checkNotNull(
                appComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Typed ImageLoaderProvider and read from getImageLoaderProvider().
    this.imageLoaderProviderProvider =
        new Factory<ImageLoaderProvider>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public ImageLoaderProvider get() {
            return Preconditions.checkNotNull(
                appComponent.getImageLoaderProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Supplies the DisplayHelper, read from getDisplayHelper().
    this.displayHelperProvider =
        new Factory<DisplayHelper>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public DisplayHelper get() {
            return Preconditions.checkNotNull(
                appComponent.getDisplayHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Typed MediaShareHelper but read through getShareManager().
    this.mediaShareHelperProvider =
        new Factory<MediaShareHelper>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public MediaShareHelper get() {
            return Preconditions.checkNotNull(
                appComponent.getShareManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Supplies the UserStore, read from getUserStore(). Many injectors below share this one
    // provider instance.
    this.userStoreProvider =
        new Factory<UserStore>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public UserStore get() {
            return Preconditions.checkNotNull(
                appComponent.getUserStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Besides feeding injectors, it is read directly: inject(SignUpActivity) calls get() on it at
    // inject time to build a PermissionsManager.
    this.appPreferencesProvider =
        new Factory<AppPreferences>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public AppPreferences get() {
            return Preconditions.checkNotNull(
                appComponent.getAppPreferences(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Six positional providers. Here the image loader comes before the display helper, while the
    // explore injector below takes the share helper before the display helper, so each argument
    // list has to follow its own injector's parameter order.
    this.albumDetailActivityInjector =
        AlbumDetailActivityMembersInjector.create(
            analyticsProvider, imageLoaderProviderProvider, displayHelperProvider, mediaShareHelperProvider,
                userStoreProvider, appPreferencesProvider);

    // Supplies the CountFormatter, read from getCountFormatter().
    this.countFormatterProvider =
        new Factory<CountFormatter>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public CountFormatter get() {
            return Preconditions.checkNotNull(
                appComponent.getCountFormatter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Needs countFormatterProvider, which is assigned just above; assigning it any later would
    // pass null here.
    this.deactivateAccountActivityInjector =
        DeactivateAccountActivity_MembersInjector.create(
            dispatcherProvider, eventBusProvider, userStoreProvider, analyticsProvider, countFormatterProvider);

    // Takes only the event bus.
    this.debugConsoleActivityInjector = DebugConsoleActivity_MembersInjector.create(eventBusProvider);

    // Takes only the dispatcher.
    this.dropboxFolderActivityInjector = DropboxFolderActivity_MembersInjector.create(dispatcherProvider);

    // The same four providers as part of the album-detail list, in a different order: display
    // helper last.
    this.exploreCollectionBrowserActivityInjector =
        ExploreCollectionBrowserActivityMembersInjector.create(
            analyticsProvider, imageLoaderProviderProvider, mediaShareHelperProvider, displayHelperProvider);

    // Typed AppSettings but read through getAppConfig(). Assigned just before the first of the
    // five injectors that take it: feedback, free-space, debug-welcome and the two permission
    // modals.
    this.appSettingsProvider =
        new Factory<AppSettings>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public AppSettings get() {
            return Preconditions.checkNotNull(
                appComponent.getAppConfig(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Five positional providers; appSettingsProvider comes last, right after the preferences
    // provider of the same feature area.
    this.feedbackModalActivityInjector =
        FeedbackModalActivity_MembersInjector.create(
            displayHelperProvider, countFormatterProvider, analyticsProvider, appPreferencesProvider, appSettingsProvider);

    // Takes only the app settings.
    this.freeSpaceActivityInjector =
        FreeSpaceActivity_MembersInjector.create(appSettingsProvider);

    // Takes the dispatcher first, then analytics.
    this.inviteContributorActivityInjector =
        InviteContributorActivityMembersInjector.create(dispatcherProvider, analyticsProvider);

    // computationSchedulerProvider, ioSchedulerProvider and mainSchedulerProvider share the type
    // Provider<rx.Scheduler> and differ only in the getter they call. The compiler cannot catch two of
    // them swapped in a create(...) argument list.
    this.computationSchedulerProvider =
        new Factory<rx.Scheduler>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public rx.Scheduler get() {
            return Preconditions.checkNotNull(
                appComponent.getComputationScheduler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Passed to two injectors only, launcher and folder, and in both it sits directly before the
    // main scheduler.
    this.ioSchedulerProvider =
        new Factory<rx.Scheduler>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public rx.Scheduler get() {
            return Preconditions.checkNotNull(
                appComponent.getIoScheduler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Only the launcher injector takes this provider.
    this.okHttpClientProvider =
        new Factory<OkHttpClient>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public OkHttpClient get() {
            return Preconditions.checkNotNull(
                appComponent.getOkHttpClient(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Takes the display helper, then the share helper, the reverse of the explore injector's order
    // for these two.
    this.lightboxActivityInjector = LightboxActivityMembersInjector.create(displayHelperProvider, mediaShareHelperProvider);

    this.oAuthBaseActivityInjector = OAuthBaseActivity_Factory.create(userStoreProvider);

    // StoreQueries first, then the user store and the display helper.
    this.selectCoverPhotoActivityInjector =
        SelectCoverPhotoActivityMembersInjector.create(everstoreProvider, userStoreProvider, displayHelperProvider);

    // Passed to two injectors, settings and onboarding.
    this.socialImportManagerProvider =
        new Factory<SocialImportManager>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public SocialImportManager get() {
            return Preconditions.checkNotNull(
                appComponent.getSocialImportManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Typed PermissionHelper but read through getPermissionManager(); the settings,
    // permission-request and introduction injectors take it. SignUpActivity does not use it and
    // gets a PermissionsManager of its own.
    this.permissionHelperProvider =
        new Factory<PermissionHelper>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public PermissionHelper get() {
            return Preconditions.checkNotNull(
                appComponent.getPermissionManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Four positional providers, led by the user store.
    this.settingsActivityInjector =
        SettingsActivityMembersInjector.create(
            userStoreProvider, socialImportManagerProvider, permissionHelperProvider, countFormatterProvider);

    // The user store, then the event bus.
    this.generalSettingsActivityInjector =
        GeneralSettingsActivity_MembersInjector.create(userStoreProvider, eventBusProvider);

    this.debugWelcomeActivityInjector =
        DebugWelcomeActivity_Factory.create(appPreferencesProvider, appSettingsProvider);

    // Takes the same two providers, in the same order, as the contacts modal injector below.
    this.storagePermissionModalActivityInjector =
        StoragePermissionModalActivityMembersInjector.create(
            analyticsProvider, appSettingsProvider);

    this.contactsPermissionModalActivityInjector =
        ContactsPermissionModalActivityMembersInjector.create(
            analyticsProvider, appSettingsProvider);

    // Takes only the permission helper.
    this.permissionRequestActivityInjector =
        PermissionRequestActivityMembersInjector.create(permissionHelperProvider);

    // Takes only analytics.
    this.shareSignupPromptModalActivityInjector =
        ShareSignupPromptMembersInjector.create(analyticsProvider);

    // Preferences first, then analytics and the user store.
    this.viewSharedMemorablesActivityInjector =
        ViewSharedMemorablesMembersInjector.create(appPreferencesProvider, analyticsProvider, userStoreProvider);

    // Supplies the ActivityLifecycleTracker, read from getActivityLifecycleTracker(). It is used only by the
    // introduction injector.
    this.activityLifecycleTrackerProvider =
        new Factory<ActivityLifecycleTracker>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public ActivityLifecycleTracker get() {
            return Preconditions.checkNotNull(
                appComponent.getActivityLifecycleTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Assigned late, so only the injectors from the launcher onward can take it. Giving it to an
    // injector built earlier would also mean moving this block above that injector.
    this.mainSchedulerProvider =
        new Factory<rx.Scheduler>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public rx.Scheduler get() {
            return Preconditions.checkNotNull(
                appComponent.getMainScheduler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The IO scheduler goes before the main-thread scheduler here. The arguments are positional,
    // so exchanging those two would still compile but would hand over the wrong scheduler.
    this.launcherActivityInjector =
        LauncherActivity_MembersInjector.create(
            analyticsProvider, userStoreProvider, appPreferencesProvider, dispatcherProvider, eventBusProvider,
                ioSchedulerProvider, mainSchedulerProvider, okHttpClientProvider);

    // Eight positional providers ending with the lifecycle tracker and then the main scheduler; it
    // receives no IO scheduler.
    this.introductionActivityInjector =
        IntroductionActivity_MembersInjector.create(
            analyticsProvider, permissionHelperProvider, dispatcherProvider, userStoreProvider,
                appPreferencesProvider, eventBusProvider, activityLifecycleTrackerProvider,
                mainSchedulerProvider);

    // Only the onboarding injector takes this provider.
    this.faceDetectionProcessorProvider =
        new Factory<FaceDetectionProcessor>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public FaceDetectionProcessor get() {
            return Preconditions.checkNotNull(
                appComponent.getFaceDetectionProcessor(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Analytics, then face detection, then social import.
    this.onboardingActivityInjector =
        OnboardingActivityMembersInjector.create(
            analyticsProvider, faceDetectionProcessorProvider, socialImportManagerProvider);

    // Typed BillingHelper but read through getPaymentManager(); only the in-app purchase injector
    // takes it.
    this.billingHelperProvider =
        new Factory<BillingHelper>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public BillingHelper get() {
            return Preconditions.checkNotNull(
                appComponent.getPaymentManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Takes only the billing helper.
    this.iapHelperActivityInjector = IAPHelperActivityMembersInjector.create(billingHelperProvider);

    // Only the app-lock injector takes this provider.
    this.encryptedKeyStoreProvider =
        new Factory<EncryptedKeyStore>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public EncryptedKeyStore get() {
            return Preconditions.checkNotNull(
                appComponent.getEncryptedKeyStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Preferences first, then the encrypted key store.
    this.appLockActivityInjector =
        AppLockActivityMembersInjector.create(appPreferencesProvider, encryptedKeyStoreProvider);

    // This injector and the set-up-app-lock one both take only the preferences provider.
    this.securitySettingsActivityInjector =
        SecuritySettingsActivityMembersInjector.create(appPreferencesProvider);

    this.setupAppLockActivityInjector =
        SetupAppLockActivity_MembersInjector.create(appPreferencesProvider);

    // Its only scheduler is the main one, passed between StoreQueries and the display helper.
    this.deviceFoldersActivityInjector =
        DeviceFoldersActivity_MembersInjector.create(everstoreProvider, mainSchedulerProvider, displayHelperProvider);

    // Typed CrashReporter but read through getErrorReporter(); only the folder injector takes it.
    this.crashReporterProvider =
        new Factory<CrashReporter>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public CrashReporter get() {
            return Preconditions.checkNotNull(
                appComponent.getErrorReporter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Supplies the LocalFolderPreferenceManager, read from getLocalFolderPreferenceManager().
    this.localFolderPreferenceManagerProvider =
        new Factory<LocalFolderPreferenceManager>() {
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public LocalFolderPreferenceManager get() {
            return Preconditions.checkNotNull(
                appComponent.getLocalFolderPreferenceManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Eleven positional providers, ending with the IO scheduler and then the main-thread
    // scheduler, as in the launcher call.
    this.folderActivityInjector =
        FolderActivityMembersInjector.create(imageLoaderProviderProvider, mediaShareHelperProvider,
                appPreferencesProvider, displayHelperProvider, everstoreProvider, analyticsProvider, crashReporterProvider,
                localFolderPreferenceManagerProvider, eventBusProvider, ioSchedulerProvider,
                mainSchedulerProvider);

    // Built last. No other injector depends on it, so its place in the order is free.
    this.biometricConsentSettingsActivityInjector =
        BiometricConsentSettingsActivity_MembersInjector.create(
            userStoreProvider, dispatcherProvider, eventBusProvider);
  }

  /**
   * Each overload forwards to the injector field built for that exact type. Java chooses the
   * overload from the argument's static type, so a subclass passed as its parent type gets only
   * the parent's injector.
   */
  @Override
  public void inject(AddPhotosToAlbumActivity addPhotosToAlbumActivity) {
    addPhotosToAlbumActivityInjector.injectMembers(addPhotosToAlbumActivity);
  }

  @Override
  public void inject(AlbumDetailActivity albumDetailActivity) {
    albumDetailActivityInjector.injectMembers(albumDetailActivity);
  }

  @Override
  public void inject(DeactivateAccountActivity deactivateAccountActivity) {
    deactivateAccountActivityInjector.injectMembers(deactivateAccountActivity);
  }

  @Override
  public void inject(DebugConsoleActivity debugConsoleActivity) {
    debugConsoleActivityInjector.injectMembers(debugConsoleActivity);
  }

  @Override
  public void inject(DropboxFolderActivity dropboxFolderActivity) {
    dropboxFolderActivityInjector.injectMembers(dropboxFolderActivity);
  }

  @Override
  public void inject(ExploreCollectionBrowserActivity exploreCollectionBrowserActivity) {
    exploreCollectionBrowserActivityInjector.injectMembers(exploreCollectionBrowserActivity);
  }

  @Override
  public void inject(FeedbackModalActivity feedbackModalActivity) {
    feedbackModalActivityInjector.injectMembers(feedbackModalActivity);
  }

  @Override
  public void inject(FreeSpaceActivity freeSpaceActivity) {
    freeSpaceActivityInjector.injectMembers(freeSpaceActivity);
  }

  @Override
  public void inject(InviteContributorActivity inviteContributorActivity) {
    inviteContributorActivityInjector.injectMembers(inviteContributorActivity);
  }

  @Override
  public void inject(LauncherActivity launcherActivity) {
    launcherActivityInjector.injectMembers(launcherActivity);
  }

  @Override
  public void inject(LightboxActivity lightboxActivity) {
    lightboxActivityInjector.injectMembers(lightboxActivity);
  }

  @Override
  public void inject(OAuthBaseActivity oAuthBaseActivity) {
    oAuthBaseActivityInjector.injectMembers(oAuthBaseActivity);
  }

  @Override
  public void inject(SelectCoverPhotoActivity selectCoverPhotoActivity) {
    selectCoverPhotoActivityInjector.injectMembers(selectCoverPhotoActivity);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    settingsActivityInjector.injectMembers(settingsActivity);
  }

  @Override
  public void inject(GeneralSettingsActivity generalSettingsActivity) {
    generalSettingsActivityInjector.injectMembers(generalSettingsActivity);
  }

  @Override
  public void inject(DebugWelcomeActivity debugWelcomeActivity) {
    debugWelcomeActivityInjector.injectMembers(debugWelcomeActivity);
  }

  @Override
  public void inject(StoragePermissionModalActivity storagePermissionModalActivity) {
    storagePermissionModalActivityInjector.injectMembers(storagePermissionModalActivity);
  }

  @Override
  public void inject(ContactsPermissionModalActivity contactsPermissionModalActivity) {
    contactsPermissionModalActivityInjector.injectMembers(contactsPermissionModalActivity);
  }

  @Override
  public void inject(PermissionRequestActivity permissionRequestActivity) {
    permissionRequestActivityInjector.injectMembers(permissionRequestActivity);
  }

  @Override
  public void inject(ShareSignupPromptModalActivity shareSignupPromptModalActivity) {
    shareSignupPromptModalActivityInjector.injectMembers(shareSignupPromptModalActivity);
  }

  @Override
  public void inject(ViewSharedMemorablesActivity viewSharedMemorablesActivity) {
    viewSharedMemorablesActivityInjector.injectMembers(viewSharedMemorablesActivity);
  }

  @Override
  public void inject(IntroductionActivity introductionActivity) {
    introductionActivityInjector.injectMembers(introductionActivity);
  }

  @Override
  public void inject(OnboardingActivity onboardingActivity) {
    onboardingActivityInjector.injectMembers(onboardingActivity);
  }

  @Override
  public void inject(IAPHelperActivity iapHelperActivity) {
    iapHelperActivityInjector.injectMembers(iapHelperActivity);
  }

  @Override
  public void inject(AppLockActivity appLockActivity) {
    appLockActivityInjector.injectMembers(appLockActivity);
  }

  @Override
  public void inject(SecuritySettingsActivity securitySettingsActivity) {
    securitySettingsActivityInjector.injectMembers(securitySettingsActivity);
  }

  @Override
  public void inject(SetupAppLockActivity setupAppLockActivity) {
    setupAppLockActivityInjector.injectMembers(setupAppLockActivity);
  }

  @Override
  public void inject(DeviceFoldersActivity deviceFoldersActivity) {
    deviceFoldersActivityInjector.injectMembers(deviceFoldersActivity);
  }

  @Override
  public void inject(FolderActivity folderActivity) {
    folderActivityInjector.injectMembers(folderActivity);
  }

  @Override
  public void inject(BiometricConsentSettingsActivity biometricConsentSettingsActivity) {
    biometricConsentSettingsActivityInjector.injectMembers(biometricConsentSettingsActivity);
  }

  /**
   * The older sign-up screen; its permissions helper is its own.
   */
  @Override
  public void inject(SignUpActivity target) {
    // Builds a fresh injector and a fresh PermissionsManager on every call, from
    // DorvevoApp.getInstance() and the AppPreferences fetched right now, so each SignUpActivity
    // gets its own manager. A null from getAppPreferences() throws here, at inject time.
    // InstanceFactory returns that single manager from every get(). The no-op injector in the
    // first argument injects nothing.
    SignUpActivity_MembersInjector.create(MembersInjectors.<BaseActivity>noOp(), userStoreProvider,
        InstanceFactory.create(new PermissionsManager(DorvevoApp.getInstance(), appPreferencesProvider.get())),
        analyticsProvider).injectMembers(target);
  }

  /**
   * appComponent(...) must be set before build(). build() does not reset the Builder, so calling it
   * twice gives two components, each with its own providers over the same AppComponent.
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called; build() checks for that.
     */
    private AppComponent componentModule;

    private Builder() {}

    public ActivityInjector build() {
      // Fails fast when no AppComponent was set. AppComponent is in this package, so the message
      // reads "com.dorvevo.everalbumapp.di.AppComponent must be set".
      if (componentModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ActivityComponent(this);
    }

    /**
     * Rejects null at once through checkNotNull, so the check in build() fires only when this
     * method was never called. It returns this, for chaining such as
     * ActivityComponent.builder().appComponent(app).build().
     */
    public Builder appComponent(AppComponent componentModule) {
      this.componentModule = Preconditions.checkNotNull(componentModule);
      return this;
    }
  }
}
