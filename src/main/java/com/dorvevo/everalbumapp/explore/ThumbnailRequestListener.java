/*
 * Glide request listener for bitmap loads that observes the results but never handles them itself.
 */
package com.dorvevo.everalbumapp.explore;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ThumbnailRequestListener<T> implements RequestListener<T, Bitmap> {

  @Override
  public boolean onException(
      Exception e,
      T model,
      Target<Bitmap> target,
      boolean isFirstResource
  ) {
    // Returning false in both callbacks lets Glide carry on with its own handling, showing the
    // bitmap on success or its error drawable on failure.
    return false;
  }

  @Override
  public boolean onResourceReady(
      Bitmap resource,
      T model,
      Target<Bitmap> target,
      boolean isFromMemoryCache,
      boolean isFirstResource
  ) {
    return false;
  }
}
