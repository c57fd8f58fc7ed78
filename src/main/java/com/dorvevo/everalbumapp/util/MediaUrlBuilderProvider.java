/*
 * Hands out a new MediaUrlBuilder on every get(); getProvider() always returns the same static
 * provider instance.
 */
package com.dorvevo.everalbumapp.util;

public final class MediaUrlBuilderProvider implements javax.inject.Provider<MediaUrlBuilder> {

  private static final MediaUrlBuilderProvider INSTANCE = new MediaUrlBuilderProvider();

  @Override public MediaUrlBuilder get() {
    return createMediaUrlBuilder();
  }

  public MediaUrlBuilder createMediaUrlBuilder() {
    return new MediaUrlBuilder();
  }

  public static javax.inject.Provider<MediaUrlBuilder> getProvider() {
    return INSTANCE;
  }
}
