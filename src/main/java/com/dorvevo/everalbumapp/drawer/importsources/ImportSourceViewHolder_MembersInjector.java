/*
 * Fills the three injected fields of an ImportSourceViewHolder: actionCreator, permissionsManager
 * and playServicesManager. Each gets one call to its provider after the RecyclerView.ViewHolder
 * injector has run. The Facebook and Google injectors take an ImportSourceViewHolder injector and
 * run it before setting their own fields. Whether get() returns a shared object or a new one
 * depends on the provider.
 */
package com.dorvevo.everalbumapp.drawer.importsources;

import android.support.v7.widget.RecyclerView;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImportSourceViewHolder_MembersInjector implements MembersInjector<ImportSourceViewHolder> {
  private final MembersInjector<RecyclerView.ViewHolder> supertypeInjector;
  private final Provider<Dispatcher> actionCreatorProvider;
  private final Provider<PermissionsManager> permissionsManagerProvider;
  private final Provider<GooglePlayServicesManager> playServicesManagerProvider;

  public ImportSourceViewHolder_MembersInjector(
      MembersInjector<RecyclerView.ViewHolder> supertypeInjector,
      Provider<Dispatcher> actionCreatorProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<GooglePlayServicesManager> playServicesManagerProvider) {  
    // The asserts check for null only when assertions are enabled; create() passes its arguments
    // through unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
    assert permissionsManagerProvider != null;
    this.permissionsManagerProvider = permissionsManagerProvider;
    assert playServicesManagerProvider != null;
    this.playServicesManagerProvider = playServicesManagerProvider;
  }

  @Override
  public void injectMembers(ImportSourceViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first so that fields declared higher in the hierarchy are set before these.
    supertypeInjector.injectMembers(instance);
    // actionCreator is the Dispatcher that GalleryImportSourceVH uses to send its sync action.
    instance.actionCreator = actionCreatorProvider.get();
    instance.permissionsManager = permissionsManagerProvider.get();
    instance.playServicesManager = playServicesManagerProvider.get();
  }

  public static MembersInjector<ImportSourceViewHolder> create(
      MembersInjector<RecyclerView.ViewHolder> supertypeInjector,
      Provider<Dispatcher> actionCreatorProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<GooglePlayServicesManager> playServicesManagerProvider) {  
      return new ImportSourceViewHolder_MembersInjector(
          supertypeInjector, actionCreatorProvider, permissionsManagerProvider, playServicesManagerProvider);
  }
}
