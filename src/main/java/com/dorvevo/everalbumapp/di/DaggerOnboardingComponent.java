/*
 * Injects the members of twelve coordinator and screen types, taking every dependency from a
 * single AppComponent set on the Builder. initialize wraps eight AppComponent accessors in
 * Factories and passes them to twelve per-type injectors. Each inject overload reuses its injector
 * on every call. Each Factory calls AppComponent on every get() and rejects a null result with
 * NullPointerException.
 */
package com.dorvevo.everalbumapp.di;

import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.security.EncryptedKeyStore;
import com.dorvevo.everalbumapp.onboarding.backup.backup_started.BackupStartedCoordinator;
import com.dorvevo.everalbumapp.onboarding.backup.backup_started.BackupStartedCoordinator_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.education.EducationCoordinator;
import com.dorvevo.everalbumapp.onboarding.education.EducationCoordinator_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.multistep.email.EmailRegistrationCoordinator;
import com.dorvevo.everalbumapp.onboarding.multistep.email.EmailRegistrationCoordinator_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.multistep.name.NameRegistrationCoordinator;
import com.dorvevo.everalbumapp.onboarding.multistep.name.NameRegistrationCoordinator_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.multistep.password.PasswordRegistrationCoordinator;
import com.dorvevo.everalbumapp.onboarding.multistep.password.PasswordRegistrationCoordinator_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.security.fingerprint.FingerprintOnboardingScreen;
import com.dorvevo.everalbumapp.onboarding.security.fingerprint.FingerprintOnboardingScreen_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.security.passcode.create_passcode.CreatePasscodeCoordinator;
import com.dorvevo.everalbumapp.onboarding.security.passcode.create_passcode.CreatePasscodeCoordinator_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.security.passcode.confirm_passcode.ConfirmPasscodeCoordinator;
import com.dorvevo.everalbumapp.onboarding.security.passcode.confirm_passcode.ConfirmPasscodeCoordinator_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.security.passcode.passcode_set.PasscodeSetCoordinator;
import com.dorvevo.everalbumapp.onboarding.security.passcode.passcode_set.PasscodeSetCoordinator_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.tagging.TaggingCoordinator;
import com.dorvevo.everalbumapp.onboarding.tagging.TaggingCoordinatorMembersInjector;
import com.dorvevo.everalbumapp.onboarding.upgrade.UpgradeCoordinator;
import com.dorvevo.everalbumapp.onboarding.upgrade.UpgradeCoordinatorInjector;
import com.dorvevo.everalbumapp.onboarding.valueprop.ValuePropCoordinator;
import com.dorvevo.everalbumapp.onboarding.valueprop.ValuePropCoordinator_MembersInjector;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rx.Scheduler;

/**
 * Every injector field is filled once in initialize and never reassigned, so all objects of one
 * type share a single injector for the component's lifetime.
 */
public final class DaggerOnboardingComponent implements CoordinatorInjector {
  /**
   * Assigned first in initialize. Ten of the twelve injectors take it; only the tagging and
   * backup-started injectors do not.
   */
  private Provider<AnalyticsManager> analyticsProvider;

  /**
   * Takes the main Scheduler from AppComponent.scheduler(). Only the passcode-set injector uses
   * it.
   */
  private Provider<Scheduler> schedulerProvider;

  /**
   * A provider of ImageLoaderProvider, hence the doubled name. The value-prop and tagging
   * injectors take it.
   */
  private Provider<ImageLoaderProvider> imageLoaderProviderProvider;

  private Provider<CountFormatter> countFormatterProvider;

  private Provider<AppSettings> appSettingsProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<DisplayHelper> displayHelperProvider;

  /**
   * Wraps AppComponent.encryptedKeyStore(). Only the confirm-passcode injector takes it.
   */
  private Provider<EncryptedKeyStore> encryptedKeyStoreProvider;

  private MembersInjector<NameRegistrationCoordinator> nameRegistrationCoordinatorInjector;

  private MembersInjector<EmailRegistrationCoordinator> emailRegistrationCoordinatorInjector;

  private MembersInjector<PasswordRegistrationCoordinator> passwordRegistrationCoordinatorInjector;

  private MembersInjector<ValuePropCoordinator> valuePropCoordinatorInjector;

  private MembersInjector<EducationCoordinator> educationCoordinatorInjector;

  private MembersInjector<UpgradeCoordinator> upgradeCoordinatorInjector;

  private MembersInjector<TaggingCoordinator> taggingCoordinatorInjector;

  private MembersInjector<BackupStartedCoordinator> backupStartedCoordinatorInjector;

  private MembersInjector<PasscodeSetCoordinator> passcodeSetCoordinatorInjector;

  /**
   * Injects FingerprintOnboardingScreen, even though the field name says coordinator.
   */
  private MembersInjector<FingerprintOnboardingScreen> fingerprintCoordinatorInjector;

  /**
   * Injects CreatePasscodeCoordinator. The confirm step has its own field just below.
   */
  private MembersInjector<CreatePasscodeCoordinator> passcodeCoordinatorInjector;

  private MembersInjector<ConfirmPasscodeCoordinator> confirmPasscodeCoordinatorInjector;

  /**
   * Private, so instances come only from Builder.build after its null check. The assert runs only
   * with assertions enabled.
   */
  private DaggerOnboardingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call gets the provider fields as they are at that moment. So
   * countFormatterProvider must be set before the value-prop, tagging and backup-started
   * injectors, and the settings and preferences providers before the fingerprint, create-passcode
   * and confirm-passcode injectors.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.analyticsProvider =
        new Factory<AnalyticsManager>() {
          // Copies builder.appComponent once when the Factory is created. Changing the Builder
          // afterwards does not affect this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsManager get() {
            // Throws NullPointerException with this message when analyticsManager() returns null.
            // This happens on each get(), not at build.
            return Preconditions.checkNotNull(
                appComponent.analyticsManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Each of the three registration-step injectors takes only the analytics provider.
    this.nameRegistrationCoordinatorInjector =
        NameRegistrationCoordinator_MembersInjector.create(analyticsProvider);

    this.emailRegistrationCoordinatorInjector =
        EmailRegistrationCoordinator_MembersInjector.create(analyticsProvider);

    this.passwordRegistrationCoordinatorInjector =
        PasswordRegistrationCoordinator_MembersInjector.create(analyticsProvider);

    this.imageLoaderProviderProvider =
        new Factory<ImageLoaderProvider>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ImageLoaderProvider get() {
            return Preconditions.checkNotNull(
                appComponent.imageLoaderProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.countFormatterProvider =
        new Factory<CountFormatter>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CountFormatter get() {
            return Preconditions.checkNotNull(
                appComponent.countFormatter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Shares imageLoader and countFormatter with the tagging injector, which takes the same two in
    // the same order but without analytics.
    this.valuePropCoordinatorInjector =
        ValuePropCoordinator_MembersInjector.create(
            imageLoaderProviderProvider, countFormatterProvider, analyticsProvider);

    this.educationCoordinatorInjector =
        EducationCoordinator_MembersInjector.create(analyticsProvider);

    this.upgradeCoordinatorInjector = UpgradeCoordinatorInjector.create(analyticsProvider);

    this.taggingCoordinatorInjector =
        TaggingCoordinatorMembersInjector.create(imageLoaderProviderProvider, countFormatterProvider);

    this.displayHelperProvider =
        new Factory<DisplayHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DisplayHelper get() {
            return Preconditions.checkNotNull(
                appComponent.displayHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The backup-started injector takes the display helper and count formatter and, unlike most
    // injectors here, no analytics.
    this.backupStartedCoordinatorInjector =
        BackupStartedCoordinator_MembersInjector.create(displayHelperProvider, countFormatterProvider);

    // Supplies the Scheduler returned by AppComponent.scheduler().
    this.schedulerProvider =
        new Factory<Scheduler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Scheduler get() {
            return Preconditions.checkNotNull(
                appComponent.scheduler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The only injector in this component that takes the scheduler. It is placed after the
    // scheduler Factory for that reason.
    this.passcodeSetCoordinatorInjector =
        PasscodeSetCoordinator_MembersInjector.create(schedulerProvider, analyticsProvider);

    // This field supplies AppSettings, and appPreferencesProvider below supplies AppPreferences.
    this.appSettingsProvider =
        new Factory<AppSettings>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppSettings get() {
            return Preconditions.checkNotNull(
                appComponent.appSettings(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.appPreferencesProvider =
        new Factory<AppPreferences>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppPreferences get() {
            return Preconditions.checkNotNull(
                appComponent.appPreferences(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Arguments go in the order settings, preferences, analytics.
    this.fingerprintCoordinatorInjector =
        FingerprintOnboardingScreen_MembersInjector.create(
            appSettingsProvider, appPreferencesProvider, analyticsProvider);

    // Takes the same three providers as the fingerprint injector, but in a different order:
    // preferences, analytics, settings.
    this.passcodeCoordinatorInjector =
        CreatePasscodeCoordinator_MembersInjector.create(
            appPreferencesProvider, analyticsProvider, appSettingsProvider);

    this.encryptedKeyStoreProvider =
        new Factory<EncryptedKeyStore>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EncryptedKeyStore get() {
            return Preconditions.checkNotNull(
                appComponent.encryptedKeyStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The only injector here with four providers. It adds the encrypted key store assigned just
    // above, in the order settings, preferences, key store, analytics.
    this.confirmPasscodeCoordinatorInjector =
        ConfirmPasscodeCoordinator_MembersInjector.create(
            appSettingsProvider, appPreferencesProvider, encryptedKeyStoreProvider, analyticsProvider);
  }

  /**
   * Forwards to the injector built in initialize. No allocation happens per call.
   */
  @Override
  public void inject(NameRegistrationCoordinator nameRegistrationCoordinator) {
    nameRegistrationCoordinatorInjector.injectMembers(nameRegistrationCoordinator);
  }

  @Override
  public void inject(EmailRegistrationCoordinator emailRegistrationCoordinator) {
    emailRegistrationCoordinatorInjector.injectMembers(emailRegistrationCoordinator);
  }

  @Override
  public void inject(PasswordRegistrationCoordinator passwordRegistrationCoordinator) {
    passwordRegistrationCoordinatorInjector.injectMembers(passwordRegistrationCoordinator);
  }

  @Override
  public void inject(ValuePropCoordinator valuePropCoordinator) {
    valuePropCoordinatorInjector.injectMembers(valuePropCoordinator);
  }

  @Override
  public void inject(EducationCoordinator educationCoordinator) {
    educationCoordinatorInjector.injectMembers(educationCoordinator);
  }

  @Override
  public void inject(UpgradeCoordinator upgradeCoordinator) {
    upgradeCoordinatorInjector.injectMembers(upgradeCoordinator);
  }

  @Override
  public void inject(TaggingCoordinator taggingCoordinator) {
    taggingCoordinatorInjector.injectMembers(taggingCoordinator);
  }

  @Override
  public void inject(BackupStartedCoordinator backupStartedCoordinator) {
    backupStartedCoordinatorInjector.injectMembers(backupStartedCoordinator);
  }

  @Override
  public void inject(PasscodeSetCoordinator passcodeSetCoordinator) {
    passcodeSetCoordinatorInjector.injectMembers(passcodeSetCoordinator);
  }

  /**
   * The parameter type is FingerprintOnboardingScreen, and the call goes through
   * fingerprintCoordinatorInjector.
   */
  @Override
  public void inject(FingerprintOnboardingScreen fingerprintOnboardingScreen) {
    fingerprintCoordinatorInjector.injectMembers(fingerprintOnboardingScreen);
  }

  /**
   * CreatePasscodeCoordinator is injected through passcodeCoordinatorInjector, not a field named
   * after its own type.
   */
  @Override
  public void inject(CreatePasscodeCoordinator createPasscodeCoordinator) {
    passcodeCoordinatorInjector.injectMembers(createPasscodeCoordinator);
  }

  @Override
  public void inject(ConfirmPasscodeCoordinator confirmPasscodeCoordinator) {
    confirmPasscodeCoordinatorInjector.injectMembers(confirmPasscodeCoordinator);
  }

  /**
   * Holds the one AppComponent that every Factory in a built component copies.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Returns the CoordinatorInjector interface type. It throws IllegalStateException when no
     * AppComponent was set through either setter.
     */
    public CoordinatorInjector build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOnboardingComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once with NullPointerException, so build's own check only catches the case
      // where the setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Alias for appComponent(AppComponent), with the same null check and the same return value.
     * Both write the same field, so the last call before build wins.
     */
    public Builder module(AppComponent appComponent) {
      return appComponent(appComponent);
    }
  }
}
