/*
 * Fills the dimens and random fields of a BackupStartedCoordinator from two providers. create or
 * the constructor stores the providers, and injectMembers assigns the result of each get call to
 * its field; the coordinator's constructor runs this through its injection component.
 */
package com.dorvevo.everalbumapp.onboarding.backup.backup_started;

import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DisplayHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupStartedCoordinator_MembersInjector implements MembersInjector<BackupStartedCoordinator> {
  private final Provider<DisplayHelper> dimensProvider;

  private final Provider<CountFormatter> randomProvider;

  public BackupStartedCoordinator_MembersInjector(
      Provider<DisplayHelper> dimensProvider,
      Provider<CountFormatter> randomProvider) {
    // Java asserts run only when assertions are enabled, so otherwise a null provider fails only
    // inside injectMembers.
    assert dimensProvider != null;
    this.dimensProvider = dimensProvider;
    assert randomProvider != null;
    this.randomProvider = randomProvider;
  }

  @Override
  public void injectMembers(BackupStartedCoordinator instance) {
    // Rejects a null instance with a clear message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dimens = dimensProvider.get();
    instance.random = randomProvider.get();
  }

  public static MembersInjector<BackupStartedCoordinator> create(
      Provider<DisplayHelper> dimensProvider,
      Provider<CountFormatter> randomProvider) {
    return new BackupStartedCoordinator_MembersInjector(dimensProvider, randomProvider);
  }
}
