/*
 * Dagger members injector that sets ContactsAdapter's event bus, display helper and media-store
 * helper from three providers; the adapter's constructor reaches it through the app component's
 * inject call.
 */
package com.dorvevo.everalbumapp.contacts;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.MediaStoreHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsAdapterInjector implements MembersInjector<ContactsAdapter> {
  /**
   * Supplies the EventBus that is assigned to instance.eventBus.
   */
  private final Provider<EventBus> contactManagerProvider;

  /**
   * Supplies the DisplayHelper that is assigned to instance.displayHelper.
   */
  private final Provider<DisplayHelper> eventBusProvider;

  private final Provider<MediaStoreHelper> contentHelperProvider;

  public ContactsAdapterInjector(
      Provider<EventBus> contactManagerProvider,
      Provider<DisplayHelper> eventBusProvider,
      Provider<MediaStoreHelper> contentHelperProvider) {  
    // These asserts run only when assertions are enabled.
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert contentHelperProvider != null;
    this.contentHelperProvider = contentHelperProvider;
  }

  @Override
  public void injectMembers(ContactsAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called on every injection, so their scoping decides whether
    // adapters share instances.
    instance.eventBus = contactManagerProvider.get();
    instance.displayHelper = eventBusProvider.get();
    instance.contentHelper = contentHelperProvider.get();
  }

  /**
   * Factory that takes the providers in the same order as the constructor.
   */
  public static MembersInjector<ContactsAdapter> create(
      Provider<EventBus> contactManagerProvider,
      Provider<DisplayHelper> eventBusProvider,
      Provider<MediaStoreHelper> contentHelperProvider) {  
      return new ContactsAdapterInjector(
          contactManagerProvider, eventBusProvider, contentHelperProvider);
  }
}
