/*
 * Injects the utils field of a SectionedContactListAdapter. injectMembers refuses a null instance,
 * runs the SectionCursorAdapter supertype injector, then assigns utils from the Utils provider;
 * create is a static factory for the constructor.
 */
package com.dorvevo.everalbumapp.contacts;

import com.dorvevo.everalbumapp.Utils;
import com.twotoasters.sectioncursoradapter.SectionCursorAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionedContactListAdapter_MembersInjector implements MembersInjector<SectionedContactListAdapter> {
  private final MembersInjector<SectionCursorAdapter> supertypeInjector;
  private final Provider<Utils> utilsProvider;

  public SectionedContactListAdapter_MembersInjector(MembersInjector<SectionCursorAdapter> supertypeInjector, Provider<Utils> utilsProvider) {  
    // These null checks run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public void injectMembers(SectionedContactListAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled before the adapter's own field.
    supertypeInjector.injectMembers(instance);
    instance.utils = utilsProvider.get();
  }

  public static MembersInjector<SectionedContactListAdapter> create(MembersInjector<SectionCursorAdapter> supertypeInjector, Provider<Utils> utilsProvider) {  
      return new SectionedContactListAdapter_MembersInjector(supertypeInjector, utilsProvider);
  }
}
