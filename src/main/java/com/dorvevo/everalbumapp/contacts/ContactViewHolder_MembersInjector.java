/*
 * Injects a ContactViewHolder's utils field. After refusing a null instance, it runs the
 * RecyclerView.ViewHolder supertype injector, then assigns utils from the Utils provider. The
 * constructor keeps both collaborators, and create wraps it as a static factory.
 */
package com.dorvevo.everalbumapp.contacts;

import android.support.v7.widget.RecyclerView;

import com.dorvevo.everalbumapp.Utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactViewHolder_MembersInjector implements MembersInjector<ContactViewHolder> {
  private final MembersInjector<RecyclerView.ViewHolder> supertypeInjector;
  private final Provider<Utils> utilsProvider;

  /**
   * The asserts below act only when assertions are enabled.
   */
  public ContactViewHolder_MembersInjector(MembersInjector<RecyclerView.ViewHolder> supertypeInjector, Provider<Utils> utilsProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public void injectMembers(ContactViewHolder instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection comes first, so the subclass field is set last.
    supertypeInjector.injectMembers(instance);
    instance.utils = utilsProvider.get();
  }

  public static MembersInjector<ContactViewHolder> create(MembersInjector<RecyclerView.ViewHolder> supertypeInjector, Provider<Utils> utilsProvider) {  
      return new ContactViewHolder_MembersInjector(supertypeInjector, utilsProvider);
  }
}
