/*
 * Callback through which a presenter hands a category's parsed collections to its view.
 */
package com.dorvevo.everalbumapp.explore;

import com.dorvevo.evernet.response.CollectionsResponse;

public interface ExploreCategoryListener {
  void onCategoryLoaded(CollectionsResponse response);
}
