/*
 * Dagger injector that fills a DropboxFolderActivity's dispatcher field from a Provider; the
 * activity must have injectMembers run on it before it uses the dispatcher.
 */
package com.dorvevo.everalbumapp.social.dropbox;

import com.dorvevo.b.actions.Dispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DropboxFolderActivity_MembersInjector implements MembersInjector<DropboxFolderActivity> {
  private final Provider<Dispatcher> dependencyProvider;
  
  public DropboxFolderActivity_MembersInjector(Provider<Dispatcher> dependencyProvider) {  
    // The assert checks only when assertions are enabled, so a null provider otherwise fails
    // later, inside injectMembers.
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public void injectMembers(DropboxFolderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() once per injection; whether every activity receives the same Dispatcher depends
    // on the provider's scope.
    instance.dispatcher = dependencyProvider.get();
  }

  public static MembersInjector<DropboxFolderActivity> create(Provider<Dispatcher> dependencyProvider) {  
      return new DropboxFolderActivity_MembersInjector(dependencyProvider);
  }
}
