/*
 * Explore calls for Retrofit: a fixed /explore fetch of categories, and getExploreByUrl, whose
 * @Url argument supplies the whole request URL.
 */
package com.dorvevo.evernet.api;

import com.dorvevo.evernet.response.CategoriesResponse;
import com.dorvevo.evernet.response.CollectionsResponse;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface ExploreApi {
    @GET("/explore")
    Observable<Response<CategoriesResponse>> getExplore();

    @GET
    Observable<Response<CollectionsResponse>> getExploreByUrl(@Url String url);

}
