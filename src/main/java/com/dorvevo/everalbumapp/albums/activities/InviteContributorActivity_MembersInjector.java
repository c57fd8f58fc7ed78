/*
 * Fills the injected fields of an InviteContributorActivity. The ActionModeBaseActivity injector
 * runs first, and then a single ActionCreator is taken from its provider. A null instance is
 * rejected with a NullPointerException. create is a static factory for the same constructor.
 */
package com.dorvevo.everalbumapp.albums.activities;

import com.dorvevo.docbrown.action.ActionCreator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteContributorActivity_MembersInjector implements MembersInjector<InviteContributorActivity> {
  private final MembersInjector<ActionModeBaseActivity> supertypeInjector;
  private final Provider<ActionCreator> actionCreatorProvider;

  public InviteContributorActivity_MembersInjector(
      MembersInjector<ActionModeBaseActivity> supertypeInjector,
      Provider<ActionCreator> actionCreatorProvider) {  
    // Checked only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
  }

  @Override
  public void injectMembers(InviteContributorActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // The base-class injection runs before the subclass field is set.
    supertypeInjector.injectMembers(instance);  
    instance.actionCreator = actionCreatorProvider.get();  
  }

  public static MembersInjector<InviteContributorActivity> create(
      MembersInjector<ActionModeBaseActivity> supertypeInjector,
      Provider<ActionCreator> actionCreatorProvider) {  
    return new InviteContributorActivity_MembersInjector(supertypeInjector, actionCreatorProvider);
  }
}
