/*
 * Fetcher that yields a ParcelFileDescriptor for an ImageRequest. It uses the path resolution
 * inherited from CachedDataFetcher and only decides when the resolved path is loaded.
 */
package com.dorvevo.everalbumapp.glide;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.ModelLoader;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;

public class PfdFetcher extends CachedDataFetcher<ParcelFileDescriptor> {

  public PfdFetcher(StoreQueries store, ImageRequest key, int width, int height,
      MediaUrlBuilder urlBuilder, ModelLoader<String, ParcelFileDescriptor> streamLoader) {
    super(store, key, width, height, urlBuilder, streamLoader);
    // Sets checker through PfdFetcherMembersInjector, which must happen before loadData reads it.
    DorvevoApp.getInstance().getComponent().inject(this);
  }

  @Override
  protected boolean needsRefetch(Memorable photo, String url, boolean preferLocal) {
    // True for a url that is a local file when local is preferred, or for a video memorable with a
    // local file; a remote photo gives false, so loadData returns null.
    return (url != null && preferLocal && checker.fileExists(url)) || (photo != null && photo.isVideo() && checker.hasLocalFile(photo));
  }
}
