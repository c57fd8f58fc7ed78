/*
 * Implements FragmentComponent by taking every dependency from an ApplicationComponent and handing
 * it to one member injector per injectable class. The Builder takes the ApplicationComponent, and
 * build() passes the Builder to the private constructor. initialize() then creates a Provider for
 * each dependency type and a MembersInjector for each class, in an order where every argument is
 * assigned before it is used. Each Provider asks the ApplicationComponent again on every get() and
 * rejects null. Each inject overload hands its object to the matching injector; some injectors
 * chain to a base fragment's injector, so inherited members are filled too.
 */
package com.dorvevo.everalbumapp.injection.component;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.DeleteMemorableStringHelper;
import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.activities.SettingsActivity;
import com.dorvevo.everalbumapp.activities.SettingsActivity$PreferenceFragment_MembersInjector;
import com.dorvevo.everalbumapp.albums.fragments.AlbumCreateFragment;
import com.dorvevo.everalbumapp.albums.fragments.AlbumCreateFragment_MembersInjector;
import com.dorvevo.everalbumapp.albums.fragments.AlbumsFragment;
import com.dorvevo.everalbumapp.albums.fragments.AlbumsFragment_MembersInjector;
import com.dorvevo.everalbumapp.drawer.NavDrawerFragment;
import com.dorvevo.everalbumapp.drawer.NavDrawerFragment_MembersInjector;
import com.dorvevo.everalbumapp.feed.StoryFeedFragment;
import com.dorvevo.everalbumapp.feed.StoryFeedFragment_MembersInjector;
import com.dorvevo.everalbumapp.fragments.BaseRefreshableMemorablesFragment;
import com.dorvevo.everalbumapp.fragments.BaseRefreshableMemorablesFragment_MembersInjector;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment_MembersInjector;
import com.dorvevo.everalbumapp.fragments.MemorableSelectionFragment;
import com.dorvevo.everalbumapp.fragments.MemorableSelectionFragment_MembersInjector;
import com.dorvevo.everalbumapp.fragments.VideosFragment;
import com.dorvevo.everalbumapp.fragments.VideosFragment_MembersInjector;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.mediaplayback.MediaPlaybackFragment;
import com.dorvevo.everalbumapp.mediaplayback.MediaPlaybackFragment_MembersInjector;
import com.dorvevo.everalbumapp.networking.UrlFormatter;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;
import com.dorvevo.everalbumapp.share.ShareManager;
import com.dorvevo.everalbumapp.signup.EmailSignUpFragment;
import com.dorvevo.everalbumapp.signup.EmailSignUpFragment_MembersInjector;
import com.dorvevo.everalbumapp.signup.LoginFragment;
import com.dorvevo.everalbumapp.signup.LoginFragment_MembersInjector;
import com.dorvevo.everalbumapp.signup.OnboardingFreeTrialFragment;
import com.dorvevo.everalbumapp.signup.OnboardingFreeTrialFragment_MembersInjector;
import com.dorvevo.everalbumapp.signup.OnboardingSourcesFragment;
import com.dorvevo.everalbumapp.signup.OnboardingSourcesFragment_MembersInjector;
import com.dorvevo.everalbumapp.signup.SignUpFragment;
import com.dorvevo.everalbumapp.signup.SignUpFragment_MembersInjector;
import com.dorvevo.everalbumapp.social.SocialImporter;
import com.dorvevo.everalbumapp.social.SocialImporter_MembersInjector;
import com.dorvevo.everalbumapp.social.dropbox.DropboxFolderFragment;
import com.dorvevo.everalbumapp.social.dropbox.DropboxFolderFragment_MembersInjector;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.everalbumapp.util.SubscriptionHelper;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Silences the unchecked warnings raised by the raw (MembersInjector) casts around
 * MembersInjectors.noOp() in initialize.
 */
@SuppressWarnings("unchecked")
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Provider fields are assigned once, in initialize, and never reassigned. Several injectors hold
   * the same Provider object, so a change to how one dependency is obtained reaches every class
   * that receives it.
   */
  private Provider<PermissionsManager> permissionsManagerProvider;
  private Provider<ShareManager> shareManagerProvider;
  private Provider<NetworkStore> networkStoreProvider;
  private Provider<UploadAssetStore> uploadAssetStoreProvider;
  private Provider<EverEventBus> eventBusProvider;
  /**
   * Injector fields are read only by the inject overloads. Each one already holds the Providers it
   * needs, so an inject call does no lookup of its own.
   */
  private MembersInjector<NavDrawerFragment> navDrawerFragmentMembersInjector;
  private Provider<EverStoreManager> everStoreManagerProvider;
  private Provider<UserStore> userStoreProvider;
  private Provider<MemorableImageLoader> provideMemorableImageLoaderProvider;
  private Provider<GooglePlayServicesManager> googlePlayServicesManagerProvider;
  private Provider<ActionCreator> actionCreatorProvider;
  private MembersInjector<AlbumCreateFragment> albumCreateFragmentMembersInjector;
  private Provider<AnalyticsManager> analyticsManagerProvider;
  private Provider<Utils> provideUtilsProvider;
  private MembersInjector<AlbumsFragment> albumsFragmentMembersInjector;
  private MembersInjector<BaseSelectableMemorableFragment>
      baseSelectableMemorableFragmentMembersInjector;
  private Provider<DeleteMemorableStringHelper> deleteMemorableStringHelperProvider;
  private MembersInjector<BaseRefreshableMemorablesFragment>
      baseRefreshableMemorablesFragmentMembersInjector;
  private MembersInjector<DropboxFolderFragment> dropboxFolderFragmentMembersInjector;
  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
  private MembersInjector<SettingsActivity.PreferenceFragment> preferenceFragmentMembersInjector;
  private MembersInjector<EmailSignUpFragment> emailSignUpFragmentMembersInjector;
  private Provider<SubscriptionHelper> subscriptionHelperProvider;
  private MembersInjector<OnboardingFreeTrialFragment> onboardingFreeTrialFragmentMembersInjector;
  private MembersInjector<OnboardingSourcesFragment> onboardingSourcesFragmentMembersInjector;
  private Provider<UrlFormatter> urlFormatterProvider;
  private MembersInjector<MediaPlaybackFragment> mediaPlaybackFragmentMembersInjector;
  private MembersInjector<MemorableSelectionFragment> memorableSelectionFragmentMembersInjector;
  private MembersInjector<LoginFragment> loginFragmentMembersInjector;
  private MembersInjector<SocialImporter> socialImporterMembersInjector;
  private MembersInjector<SignUpFragment> signUpFragmentMembersInjector;
  private MembersInjector<StoryFeedFragment> storyFeedFragmentMembersInjector;
  private MembersInjector<VideosFragment> videosFragmentMembersInjector;

  /**
   * Private, so a component can only be made through Builder.build(), which has already checked
   * that applicationComponent is set.
   */
  private DaggerFragmentComponent(Builder builder) {  
    // Only checked when assertions are enabled. The null-applicationComponent case is already
    // caught in build().
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh Builder each time. Its applicationComponent must be set before build() is
   * called, or build() throws.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters because each create call receives the current field value, not the field itself.
   * If a Provider were assigned after the injector that uses it, that injector would hold null and
   * fail when inject runs. For example, uploadAssetStoreProvider and eventBusProvider must come
   * before navDrawerFragmentMembersInjector. baseSelectableMemorableFragmentMembersInjector must
   * come before the base-refreshable and memorable-selection injectors that take it.
   */
  private void initialize(final Builder builder) {  
    // Every Provider here follows one pattern: an anonymous Factory whose get() calls the matching
    // ApplicationComponent method. This class keeps no cached instance, so whether get() returns
    // the same object each time is up to the ApplicationComponent.
    this.uploadAssetStoreProvider =
        new Factory<UploadAssetStore>() {
          // Copies the ApplicationComponent when the Factory is created. A later call to the
          // Builder's setter does not change what an already built component uses.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UploadAssetStore get() {    
            // Asked on every get(), that is, each time an injector fills a field of this type.
            UploadAssetStore provided = applicationComponent.uploadAssetStore();
            // A null here would otherwise end up in a field that injected classes expect to be
            // set. Failing at get() points at the ApplicationComponent method that returned it.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Assigned early because most injectors below take it, starting with the NavDrawerFragment
    // one.
    this.eventBusProvider =
        new Factory<EverEventBus>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public EverEventBus get() {    
            EverEventBus provided = applicationComponent.eventBus();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // noOp as the first argument means nothing above NavDrawerFragment is injected. The remaining
    // Providers are passed in the order the injector's create method declares, so swapping two of
    // the same kind would fill the wrong fields.
    this.navDrawerFragmentMembersInjector =
        NavDrawerFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), uploadAssetStoreProvider, eventBusProvider);
    // Must exist before the album-create, albums and base-selectable injectors, all of which take
    // it.
    this.everStoreManagerProvider =
        new Factory<EverStoreManager>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public EverStoreManager get() {    
            EverStoreManager provided = applicationComponent.everStoreManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.userStoreProvider =
        new Factory<UserStore>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UserStore get() {    
            UserStore provided = applicationComponent.userStore();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.provideMemorableImageLoaderProvider =
        new Factory<MemorableImageLoader>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public MemorableImageLoader get() {    
            MemorableImageLoader provided = applicationComponent.provideMemorableImageLoader();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Shared by most injectors below; all of them are created after this line.
    this.actionCreatorProvider =
        new Factory<ActionCreator>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ActionCreator get() {    
            ActionCreator provided = applicationComponent.actionCreator();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Five Providers, all assigned above. Reordering initialize so that one comes later would hand
    // this injector a null.
    this.albumCreateFragmentMembersInjector =
        AlbumCreateFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            everStoreManagerProvider,
            userStoreProvider,
            provideMemorableImageLoaderProvider,
            actionCreatorProvider,
            eventBusProvider);
    this.analyticsManagerProvider =
        new Factory<AnalyticsManager>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public AnalyticsManager get() {    
            AnalyticsManager provided = applicationComponent.analyticsManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.provideUtilsProvider =
        new Factory<Utils>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Utils get() {    
            Utils provided = applicationComponent.provideUtils();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Needs provideUtilsProvider and analyticsManagerProvider, which are both created just above.
    this.albumsFragmentMembersInjector =
        AlbumsFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            analyticsManagerProvider,
            everStoreManagerProvider,
            provideUtilsProvider,
            eventBusProvider,
            actionCreatorProvider);
    // Built before the injectors that chain to it: the base-refreshable one and, through that, the
    // videos one, as well as the memorable-selection one. Its only Provider is
    // everStoreManagerProvider.
    this.baseSelectableMemorableFragmentMembersInjector =
        BaseSelectableMemorableFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), everStoreManagerProvider);
    // Assigned here, later than the injectors above, which is fine because its first use is the
    // base-refreshable injector.
    this.networkStoreProvider =
        new Factory<NetworkStore>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public NetworkStore get() {    
            NetworkStore provided = applicationComponent.networkStore();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.shareManagerProvider =
        new Factory<ShareManager>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ShareManager get() {    
            ShareManager provided = applicationComponent.shareManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.deleteMemorableStringHelperProvider =
        new Factory<DeleteMemorableStringHelper>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public DeleteMemorableStringHelper get() {    
            DeleteMemorableStringHelper provided = applicationComponent.deleteMemorableStringHelper();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Receives the base-selectable injector instead of noOp. Injecting a
    // BaseRefreshableMemorablesFragment therefore fills everStoreManager-typed members first, then
    // the six Providers passed here.
    this.baseRefreshableMemorablesFragmentMembersInjector =
        BaseRefreshableMemorablesFragment_MembersInjector.create(
            baseSelectableMemorableFragmentMembersInjector,
            analyticsManagerProvider,
            networkStoreProvider,
            actionCreatorProvider,
            eventBusProvider,
            shareManagerProvider,
            deleteMemorableStringHelperProvider);
    // Takes only actionCreatorProvider and userStoreProvider, both assigned above.
    this.dropboxFolderFragmentMembersInjector =
        DropboxFolderFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), actionCreatorProvider, userStoreProvider);
    this.googlePlayServicesManagerProvider =
        new Factory<GooglePlayServicesManager>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public GooglePlayServicesManager get() {    
            GooglePlayServicesManager provided = applicationComponent.googlePlayServicesManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.sharedPreferencesManagerProvider =
        new Factory<SharedPreferencesManager>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public SharedPreferencesManager get() {    
            SharedPreferencesManager provided = applicationComponent.sharedPreferencesManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.permissionsManagerProvider =
        new Factory<PermissionsManager>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PermissionsManager get() {    
            PermissionsManager provided = applicationComponent.permissionsManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // The widest injector here, with ten Providers. Googleplay, shared-preferences and permissions
    // Providers are created just before it for this reason.
    this.preferenceFragmentMembersInjector =
        SettingsActivity$PreferenceFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            actionCreatorProvider,
            analyticsManagerProvider,
            userStoreProvider,
            networkStoreProvider,
            googlePlayServicesManagerProvider,
            sharedPreferencesManagerProvider,
            provideUtilsProvider,
            permissionsManagerProvider,
            everStoreManagerProvider,
            eventBusProvider);
    this.emailSignUpFragmentMembersInjector =
        EmailSignUpFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            actionCreatorProvider,
            analyticsManagerProvider,
            networkStoreProvider,
            eventBusProvider,
            userStoreProvider);
    // Only the onboarding free-trial injector takes this Provider.
    this.subscriptionHelperProvider =
        new Factory<SubscriptionHelper>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public SubscriptionHelper get() {    
            SubscriptionHelper provided = applicationComponent.subscriptionHelper();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.onboardingFreeTrialFragmentMembersInjector =
        OnboardingFreeTrialFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            subscriptionHelperProvider,
            actionCreatorProvider,
            analyticsManagerProvider,
            networkStoreProvider,
            eventBusProvider,
            userStoreProvider);
    // Reuses the Google Play and permissions Providers first created for the settings fragment.
    this.onboardingSourcesFragmentMembersInjector =
        OnboardingSourcesFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            networkStoreProvider,
            eventBusProvider,
            googlePlayServicesManagerProvider,
            permissionsManagerProvider,
            analyticsManagerProvider,
            actionCreatorProvider);
    // Only the media-playback injector takes this Provider.
    this.urlFormatterProvider =
        new Factory<UrlFormatter>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UrlFormatter get() {    
            UrlFormatter provided = applicationComponent.urlFormatter();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.mediaPlaybackFragmentMembersInjector =
        MediaPlaybackFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            userStoreProvider,
            everStoreManagerProvider,
            urlFormatterProvider,
            actionCreatorProvider,
            shareManagerProvider,
            deleteMemorableStringHelperProvider);
    // Chains to the base-selectable injector, so a MemorableSelectionFragment gets the
    // everStoreManager members as well as userStoreProvider.
    this.memorableSelectionFragmentMembersInjector =
        MemorableSelectionFragment_MembersInjector.create(
            baseSelectableMemorableFragmentMembersInjector, userStoreProvider);
    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            actionCreatorProvider,
            analyticsManagerProvider,
            networkStoreProvider,
            eventBusProvider,
            userStoreProvider);
    this.socialImporterMembersInjector =
        SocialImporter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            actionCreatorProvider,
            analyticsManagerProvider,
            googlePlayServicesManagerProvider,
            userStoreProvider,
            networkStoreProvider,
            eventBusProvider);
    this.signUpFragmentMembersInjector =
        SignUpFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            actionCreatorProvider,
            analyticsManagerProvider,
            networkStoreProvider,
            googlePlayServicesManagerProvider,
            permissionsManagerProvider,
            eventBusProvider,
            userStoreProvider);
    // Needs only analyticsManagerProvider; StoryFeedFragment gets nothing else from this
    // component.
    this.storyFeedFragmentMembersInjector =
        StoryFeedFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), analyticsManagerProvider);
    // Three-level chain: injecting a VideosFragment runs the base-selectable injector, then the
    // base-refreshable injector's six Providers, and then userStoreProvider. That makes eight
    // Providers used for one call.
    this.videosFragmentMembersInjector =
        VideosFragment_MembersInjector.create(
            baseRefreshableMemorablesFragmentMembersInjector, userStoreProvider);
  }

  /**
   * Each inject overload only forwards to its injector. The injector reads Providers at call time,
   * so a null returned by ApplicationComponent surfaces here as a NullPointerException.
   */
  @Override
  public void inject(NavDrawerFragment navDrawerFragment) {  
    navDrawerFragmentMembersInjector.injectMembers(navDrawerFragment);
  }

  @Override
  public void inject(AlbumCreateFragment albumCreateFragment) {  
    albumCreateFragmentMembersInjector.injectMembers(albumCreateFragment);
  }

  @Override
  public void inject(AlbumsFragment albumsFragment) {  
    albumsFragmentMembersInjector.injectMembers(albumsFragment);
  }

  /**
   * Java picks the overload from the argument's static type. A VideosFragment held in a
   * BaseRefreshableMemorablesFragment variable lands here and does not get its own userStore
   * member.
   */
  @Override
  public void inject(BaseRefreshableMemorablesFragment baseRefreshableMemorablesFragment) {  
    baseRefreshableMemorablesFragmentMembersInjector.injectMembers(baseRefreshableMemorablesFragment);
  }

  /**
   * Fills only the everStoreManager-typed members declared for BaseSelectableMemorableFragment.
   */
  @Override
  public void inject(BaseSelectableMemorableFragment baseSelectableMemorableFragment) {  
    baseSelectableMemorableFragmentMembersInjector.injectMembers(baseSelectableMemorableFragment);
  }

  @Override
  public void inject(DropboxFolderFragment dropboxFolderFragment) {  
    dropboxFolderFragmentMembersInjector.injectMembers(dropboxFolderFragment);
  }

  @Override
  public void inject(SettingsActivity.PreferenceFragment preferenceFragment) {  
    preferenceFragmentMembersInjector.injectMembers(preferenceFragment);
  }

  @Override
  public void inject(EmailSignUpFragment emailSignUpFragment) {  
    emailSignUpFragmentMembersInjector.injectMembers(emailSignUpFragment);
  }

  @Override
  public void inject(OnboardingFreeTrialFragment onboardingFreeTrialFragment) {  
    onboardingFreeTrialFragmentMembersInjector.injectMembers(onboardingFreeTrialFragment);
  }

  @Override
  public void inject(OnboardingSourcesFragment onboardingSourcesFragment) {  
    onboardingSourcesFragmentMembersInjector.injectMembers(onboardingSourcesFragment);
  }

  @Override
  public void inject(MediaPlaybackFragment mediaPlaybackFragment) {  
    mediaPlaybackFragmentMembersInjector.injectMembers(mediaPlaybackFragment);
  }

  @Override
  public void inject(MemorableSelectionFragment memorableSelectionFragment) {  
    memorableSelectionFragmentMembersInjector.injectMembers(memorableSelectionFragment);
  }

  @Override
  public void inject(LoginFragment loginFragment) {  
    loginFragmentMembersInjector.injectMembers(loginFragment);
  }

  @Override
  public void inject(SocialImporter socialImporter) {  
    socialImporterMembersInjector.injectMembers(socialImporter);
  }

  @Override
  public void inject(SignUpFragment signUpFragment) {  
    signUpFragmentMembersInjector.injectMembers(signUpFragment);
  }

  @Override
  public void inject(StoryFeedFragment storyFeedFragment) {  
    storyFeedFragmentMembersInjector.injectMembers(storyFeedFragment);
  }

  /**
   * Runs the full chain described where videosFragmentMembersInjector is built.
   */
  @Override
  public void inject(VideosFragment videosFragment) {  
    videosFragmentMembersInjector.injectMembers(videosFragment);
  }

  /**
   * Collects the single required dependency. It can be reused, but each build() makes a separate
   * component.
   */
  public static final class Builder {
    /**
     * Stays null until the setter is called; build() checks it.
     */
    private ApplicationComponent applicationComponent;
  
    private Builder() {  
    }
  
    /**
     * Throws IllegalStateException rather than building a component whose every Provider would
     * fail on first use.
     */
    public FragmentComponent build() {  
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }
  
    /**
     * Rejects null at once, so build() only has to check whether the setter was called. Returns
     * this for chaining.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
