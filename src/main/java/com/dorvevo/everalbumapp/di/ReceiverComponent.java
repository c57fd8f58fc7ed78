/*
 * Gives broadcast receivers their dependencies the way the activity component gives them to
 * activities. A Builder takes an AppComponent, and initialize() wraps its getAppPreferences() and
 * getDispatcher() in providers that reject null. Each of the two inject(...) overloads then hands
 * its receiver to the matching injector.
 */
package com.dorvevo.everalbumapp.di;

import dagger.MembersInjector;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.installreferrer.InstallReferrerReceiver;
import com.dorvevo.everalbumapp.installreferrer.InstallReferrerReceiverInjector;
import com.dorvevo.everalbumapp.stores.upload.connectivity.EnvironmentChangeBroadcastReceiver;
import com.dorvevo.everalbumapp.stores.upload.connectivity.EnvironmentChangeBroadcastReceiverInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReceiverComponent implements ReceiverInjector {
  private Provider<AppPreferences> appPreferencesProvider;

  private MembersInjector<InstallReferrerReceiver> installReferrerInjector;

  private MembersInjector<EnvironmentChangeBroadcastReceiver> environmentChangeInjector;

  private Provider<Dispatcher> dispatcherProvider;

  private ReceiverComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.appPreferencesProvider =
        new Factory<AppPreferences>() {
          // Captured when the factory is constructed, so later appComponent(...) calls on the
          // Builder do not reach this provider.
          private final AppComponent appComponent = builder.componentModule;

          @Override
          public AppPreferences get() {
            return Preconditions.checkNotNull(
                appComponent.getAppPreferences(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Reads appPreferencesProvider, so it must stay below that assignment; the same holds for the
    // dispatcher and the environment-change injector.
    this.installReferrerInjector = InstallReferrerReceiverInjector.create(appPreferencesProvider);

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

    this.environmentChangeInjector = EnvironmentChangeBroadcastReceiverInjector.create(dispatcherProvider);
  }

  /**
   * Forwards to the injector built in initialize(); the overload is chosen from the argument's
   * static type.
   */
  @Override
  public void inject(InstallReferrerReceiver installReferrerReceiver) {
    installReferrerInjector.injectMembers(installReferrerReceiver);
  }

  @Override
  public void inject(EnvironmentChangeBroadcastReceiver environmentChangeBroadcastReceiver) {
    environmentChangeInjector.injectMembers(environmentChangeBroadcastReceiver);
  }

  public static final class Builder {
    private AppComponent componentModule;

    private Builder() {}

    /**
     * Same check as the activity builder. Each call makes a new component over the same
     * AppComponent.
     */
    public ReceiverInjector build() {
      if (componentModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ReceiverComponent(this);
    }

    /**
     * Null is rejected here; it returns this for chaining.
     */
    public Builder appComponent(AppComponent componentModule) {
      this.componentModule = Preconditions.checkNotNull(componentModule);
      return this;
    }
  }
}
