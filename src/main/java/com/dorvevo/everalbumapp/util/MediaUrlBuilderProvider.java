package com.dorvevo.everalbumapp.util;

public final class MediaUrlBuilderProvider implements a.a.b_2 {

  private static final MediaUrlBuilderProvider INSTANCE = new MediaUrlBuilderProvider();

  /**
   * Builds a new MediaUrlBuilder on every call; only the provider itself is shared.
   */
  @Override public Object get() {
    return createMediaUrlBuilder();
  }

  public MediaUrlBuilder createMediaUrlBuilder() {
    return new MediaUrlBuilder();
  }

  public static a.a.b_2<MediaUrlBuilder> getProvider() {
    return INSTANCE;
  }
}
