package com.dorvevo.everalbumapp.lightbox;

import com.dorvevo.everstore.StoreQueries;

public final class LightboxAdapterMembersInjector implements a.a_2<LightboxAdapter> {
  private final javax.a.a_2<StoreQueries> everstoreProvider;

  public LightboxAdapterMembersInjector(javax.a.a_2<StoreQueries> everstoreProvider) {
    // Checked only when assertions are enabled.
    assert everstoreProvider != null;
    this.everstoreProvider = everstoreProvider;
  }

  public static a.a_2<LightboxAdapter> create(javax.a.a_2<StoreQueries> everstoreProvider) {
    return new LightboxAdapterMembersInjector(everstoreProvider);
  }

  @Override
  public void a(LightboxAdapter instance) {
    // A null instance throws here instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned on every injection, whatever the provider returns at that moment.
    instance.cursorItemMapper = everstoreProvider.get();
  }

}
