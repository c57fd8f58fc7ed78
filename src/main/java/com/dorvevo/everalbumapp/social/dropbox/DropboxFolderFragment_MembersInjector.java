/*
 * Dagger injector that sets a DropboxFolderFragment's dispatcher and userStore fields from two
 * providers, in that order, each time injectMembers runs.
 */
package com.dorvevo.everalbumapp.social.dropbox;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DropboxFolderFragment_MembersInjector implements MembersInjector<DropboxFolderFragment> {
  private final Provider<Dispatcher> appProvider;
  private final Provider<UserStore> storeProvider;
  
  public DropboxFolderFragment_MembersInjector(Provider<Dispatcher> appProvider, Provider<UserStore> storeProvider) {  
    // These asserts check only when assertions are enabled; otherwise a null provider is kept and
    // fails at injection.
    assert appProvider != null;
    this.appProvider = appProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public void injectMembers(DropboxFolderFragment instance) {
    // A null fragment fails fast with NullPointerException before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dispatcher = appProvider.get();
    instance.userStore = storeProvider.get();
  }

  /**
   * Static factory that just wraps the constructor with the same two providers.
   */
  public static MembersInjector<DropboxFolderFragment> create(Provider<Dispatcher> appProvider, Provider<UserStore> storeProvider) {  
      return new DropboxFolderFragment_MembersInjector(appProvider, storeProvider);
  }
}
