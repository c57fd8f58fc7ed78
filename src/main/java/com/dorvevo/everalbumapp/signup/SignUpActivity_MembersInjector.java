/*
 * Fills the injected fields of a SignUpActivity. The BaseActivity injector runs first; then
 * userStore, permissionsManager and analyticsManager are each set from their provider, with a
 * fresh get() call on every injection. The create factory is equivalent to the constructor, and
 * the constructor's assert checks run only when assertions are enabled.
 */
package com.dorvevo.everalbumapp.signup;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<PermissionsManager> permissionsManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SignUpActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<UserStore> userStoreProvider, Provider<PermissionsManager> permissionsManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {    
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;    
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;    
    assert permissionsManagerProvider != null;
    this.permissionsManagerProvider = permissionsManagerProvider;    
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    // A null activity is rejected with a NullPointerException before the supertype injector or any
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields go first, so BaseActivity state exists before the subclass fields are
    // assigned.
    supertypeInjector.injectMembers(instance);    
    instance.userStore = userStoreProvider.get();    
    instance.permissionsManager = permissionsManagerProvider.get();    
    instance.analyticsManager = analyticsManagerProvider.get();  
  }

  public static MembersInjector<SignUpActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<UserStore> userStoreProvider, Provider<PermissionsManager> permissionsManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {  
      return new SignUpActivity_MembersInjector(supertypeInjector, userStoreProvider, permissionsManagerProvider, analyticsManagerProvider);
  }
}
