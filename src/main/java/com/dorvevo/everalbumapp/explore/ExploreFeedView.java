/*
 * Callback through which the feed presenter hands the parsed explore feed to its view.
 */
package com.dorvevo.everalbumapp.explore;

import com.dorvevo.evernet.response.CategoriesResponse;

public interface ExploreFeedView {
  void onFeedLoaded(CategoriesResponse response);
}
