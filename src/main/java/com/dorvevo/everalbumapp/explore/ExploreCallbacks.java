/*
 * Receiver for one categories request: a success or an error, each with a CategoriesResponse, plus
 * changes in loading state.
 */
package com.dorvevo.everalbumapp.explore;

import com.dorvevo.evernet.response.CategoriesResponse;

public interface ExploreCallbacks {
    void onSuccess(CategoriesResponse categoriesResponse);

    void onError(CategoriesResponse categoriesResponse);

    void onLoadingChanged(boolean isLoading);
}
