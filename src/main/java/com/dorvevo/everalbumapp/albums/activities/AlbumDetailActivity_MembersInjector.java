/*
 * Fills the injected fields of an AlbumDetailActivity. injectMembers throws on a null instance and
 * runs the BaseActivity injector first. It then assigns an AnalyticsManager, a
 * MemorableImageLoader and a Utils, each from its own provider. Each call asks the providers
 * again, so sharing between activities is decided by the providers, not here. create builds the
 * injector from the same four arguments.
 */
package com.dorvevo.everalbumapp.albums.activities;

import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.activities.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumDetailActivity_MembersInjector implements MembersInjector<AlbumDetailActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<MemorableImageLoader> memorableImageLoaderProvider;
  private final Provider<Utils> utilsProvider;

  public AlbumDetailActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MemorableImageLoader> memorableImageLoaderProvider,
      Provider<Utils> utilsProvider) {  
    // The null checks work only with assertions enabled. Without them a null provider surfaces as
    // a NullPointerException on the first injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert memorableImageLoaderProvider != null;
    this.memorableImageLoaderProvider = memorableImageLoaderProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public void injectMembers(AlbumDetailActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Inherited BaseActivity fields are set before the subclass fields.
    supertypeInjector.injectMembers(instance);  
    // The fields are assigned directly, so they must be reachable from this package.
    instance.analyticsManager = analyticsManagerProvider.get();  
    instance.memorableImageLoader = memorableImageLoaderProvider.get();  
    instance.utils = utilsProvider.get();  
  }

  public static MembersInjector<AlbumDetailActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MemorableImageLoader> memorableImageLoaderProvider,
      Provider<Utils> utilsProvider) {  
    return new AlbumDetailActivity_MembersInjector(
        supertypeInjector, analyticsManagerProvider, memorableImageLoaderProvider, utilsProvider);
  }
}
