package com.dorvevo.everalbumapp.lightbox;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.share.MediaShareHelper;

public final class LightboxActivityMembersInjector implements a.a_2<LightboxActivity> {
  private final javax.a.a_2<DisplayHelper> displayHelperProvider;
  private final javax.a.a_2<MediaShareHelper> shareManagerProvider;

  public LightboxActivityMembersInjector(javax.a.a_2<DisplayHelper> displayHelperProvider, javax.a.a_2<MediaShareHelper> shareManagerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later in
    // a().
    assert displayHelperProvider != null;
    this.displayHelperProvider = displayHelperProvider;
    assert shareManagerProvider != null;
    this.shareManagerProvider = shareManagerProvider;
  }

  public static a.a_2<LightboxActivity> create(javax.a.a_2<DisplayHelper> displayHelperProvider, javax.a.a_2<MediaShareHelper> shareManagerProvider) {
    return new LightboxActivityMembersInjector(displayHelperProvider, shareManagerProvider);
  }

  @Override
  public void a(LightboxActivity instance) {
    // A null instance throws here instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so each activity receives whatever the provider returns
    // at that moment.
    instance.systemUi = displayHelperProvider.get();
    instance.shareHelper = shareManagerProvider.get();
  }

}
