/*
 * Dagger members injector that fills ContactViewHolder.displayHelper; the holder's constructor
 * reaches it through the app component's inject call.
 */
package com.dorvevo.everalbumapp.contacts;

import com.dorvevo.everalbumapp.DisplayHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets displayHelper on a holder from the provider; a null instance throws NullPointerException.
 */
public final class ContactViewHolderInjector implements MembersInjector<ContactViewHolder> {
  /**
   * Provides the DisplayHelper. get() is called on every injection, so the provider's scoping
   * decides whether holders share one instance.
   */
  private final Provider<DisplayHelper> contactManagerProvider;

  public ContactViewHolderInjector(Provider<DisplayHelper> contactManagerProvider) {  
    // The assert runs only when assertions are enabled.
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
  }

  @Override
  public void injectMembers(ContactViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.displayHelper = contactManagerProvider.get();
  }

  public static MembersInjector<ContactViewHolder> create(Provider<DisplayHelper> contactManagerProvider) {  
      return new ContactViewHolderInjector(contactManagerProvider);
  }
}
