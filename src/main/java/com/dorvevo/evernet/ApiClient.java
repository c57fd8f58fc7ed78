/*
 * Builds the HTTP stack for the backend. One Gson with custom type adapters feeds every Retrofit
 * service, and three OkHttp clients that differ only in timeouts share a request logger and an
 * auth interceptor. The interceptor reads the token from the shared AuthTokenHolder on each
 * request, so a token set or cleared later applies without rebuilding anything. Retrofit services
 * are built on the first call to their getter and then cached in fields. Asset uploads and
 * downloads bypass Retrofit: they build their URLs by string concatenation and run synchronously
 * on the caller's thread through the upload and download clients.
 */
package com.dorvevo.evernet;

import com.dorvevo.evernet.api.EvernetApi;
import com.dorvevo.evernet.api.ExploreApi;
import com.dorvevo.evernet.api.OAuthApi;
import com.dorvevo.evernet.api.UserAuthApi;
import com.dorvevo.model.Album;
import com.dorvevo.model.ImportState;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.CurrentUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {


    /**
     * Passed to Retrofit's baseUrl, which rejects a URL whose path does not end in a slash.
     */
    private final String apiBaseUrl;
    /**
     * Concatenated directly in front of the asset id, so any separator must already be part of
     * this value.
     */
    private final String uploadBaseUrl;
    private final String downloadBaseUrl;
    private final String mediaBaseUrl;

    private final OkHttpClient apiClient;
    private final OkHttpClient uploadClient;
    private final OkHttpClient downloadClient;
    private final RxJavaCallAdapterFactory rxCallAdapterFactory;
    private final Converter.Factory converterFactory;
    /**
     * Shared token source, read on every intercepted request and again by postAsset and
     * downloadAssetVariant.
     */
    private final AuthTokenHolder tokenStore;
    /**
     * Sent as the User-Agent header on every request through the three clients.
     */
    private final String userAgent;
    /**
     * Lazily built Retrofit proxies that stay null until their getter first runs.
     */
    private UserAuthApi itemService;
    private ExploreApi mediaService;
    private EvernetApi albumService;
    private OAuthApi instagramService;

    public ApiClient(Interceptor logger,
                     AuthTokenHolder tokenStore,
                     String apiBaseUrl,
                     String uploadBaseUrl,
                     String mediaBaseUrl,
                     String downloadBaseUrl,
                     String userAgent) {
        this.tokenStore = tokenStore;
        this.apiBaseUrl = apiBaseUrl;
        this.uploadBaseUrl = uploadBaseUrl;
        this.mediaBaseUrl = mediaBaseUrl;
        this.downloadBaseUrl = downloadBaseUrl;
        this.userAgent = userAgent;
        final Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(Memorable.class, new MediaJsonSerializer())
                .registerTypeAdapter(Album.class, new EventDeserializer())
                .registerTypeAdapter(ImportState.class, new ImportStatusDeserializer())
                .registerTypeAdapter(CurrentUser.class, new UserDeserializer())
                .registerTypeAdapter(Date.class, new UtcDateTypeAdapter("yyyy-MM-dd'T'HH:mm:ss'Z'"))
                .create();
        rxCallAdapterFactory = RxJavaCallAdapterFactory.create();
        converterFactory = GsonConverterFactory.create(gson);

        // Application interceptors run in the order they are added, so the logger sees each
        // request before the auth interceptor adds the token and headers. Only the read timeout is
        // set here, at 20 seconds; the other timeouts keep OkHttp's defaults.
        apiClient = new OkHttpClient.Builder()
                .addInterceptor(logger)
                .addInterceptor(createAuthInterceptor())
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        // Uses a longer write timeout because this client sends asset bodies.
        uploadClient = new OkHttpClient.Builder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(logger)
                .addInterceptor(createAuthInterceptor())
                .build();

        // Uses a longer read timeout because this client receives asset bodies.
        downloadClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(logger)
                .addInterceptor(createAuthInterceptor())
                .build();
    }

    /**
     * Each call returns a new interceptor instance, but all of them read the same tokenStore and
     * userAgent.
     */
    private Interceptor createAuthInterceptor() {
        return new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();

                // When a token is set, it is appended to the request URL as the auth_token query
                // parameter; when the token is null, the URL is left unchanged.
                if (tokenStore.getAuthToken() != null) {
                    builder.url(chain.request()
                        .url()
                        .newBuilder()
                        .addQueryParameter("auth_token", tokenStore.getAuthToken())
                        .build());
                }

                // addHeader appends, so a request that already carries one of these header names
                // ends up with both values.
                Request.Builder headerBuilder = builder
                        .addHeader("Accept", "application/json")
                        .addHeader("User-Agent", userAgent);

                // The token goes into a header as well as into the query string.
                if (tokenStore.getAuthToken() != null) {
                    headerBuilder.addHeader("auth_token", tokenStore.getAuthToken());
                }

                Request request = headerBuilder.build();

                return chain.proceed(request);
            }
        };
    }

    /**
     * Uses the same base URL and client as getAlbumService but a different interface.
     */
    public UserAuthApi getItemService() {
        if (itemService == null) {
            itemService = new Retrofit.Builder()
                    .baseUrl(apiBaseUrl)
                    .addCallAdapterFactory(rxCallAdapterFactory)
                    .addConverterFactory(converterFactory)
                    .client(apiClient)
                    .build().create(UserAuthApi.class);
        }
        return itemService;
    }

    /**
     * Differs from the other services in its base URL, mediaBaseUrl, and in using its own RxJava
     * call adapter factory instead of the shared one.
     */
    public ExploreApi getMediaService() {
        if (mediaService == null) {
            mediaService = new Retrofit.Builder()
                    .baseUrl(mediaBaseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(converterFactory)
                    .client(apiClient)
                    .build().create(ExploreApi.class);
        }
        return mediaService;
    }

    public EvernetApi getAlbumService() {
        if (albumService == null) {
            albumService = new Retrofit.Builder()
                    .baseUrl(apiBaseUrl)
                    .addCallAdapterFactory(rxCallAdapterFactory)
                    .addConverterFactory(converterFactory)
                    .client(apiClient)
                    .build().create(EvernetApi.class);
        }
        return albumService;
    }

    /**
     * No client is set, so Retrofit uses a default OkHttpClient. Requests through this service
     * therefore get neither the logger nor the auth token, Accept or User-Agent headers. The base
     * URL is the result of HostSetting.at applied to a fixed host.
     */
    public OAuthApi getInstagramService() {
        if(instagramService == null) {
            instagramService = new Retrofit.Builder()
                    .baseUrl(com.dorvevo.stubserver.HostSetting.at("https://api.instagram.com/"))
                    .addCallAdapterFactory(rxCallAdapterFactory)
                    .addConverterFactory(converterFactory)
                    .build().create(OAuthApi.class);
        }
        return instagramService;
    }

    /**
     * Uploads an asset and returns the server's {@link okhttp3.Response}
     * @param assetId the asset ID
     * @param body the asset request body
     * @return the response of the upload request
     * @throws IOException
     */
    public Response uploadAsset(long assetId,
                                 RequestBody body) throws IOException {
        // Passes an empty res, so the path ends in assetId followed by a slash.
        return postAsset(assetId, "", body);
    }

    /**
     * Uploads an original asset and returns the server's {@link okhttp3.Response}
     * @param assetId the asset ID
     * @param body the asset request body
     * @return the response of the upload request
     * @throws IOException
     */
    public Response uploadOriginal(long assetId,
                                RequestBody body) throws IOException {
        // Builds the same request as uploadAsset, because both pass an empty res.
        return postAsset(assetId, "", body);
    }

    /**
     * Example: uploadBaseUrl "B", assetId 42, res "" and token "T" give "B42/?auth_token=T". With
     * no token set, the concatenation writes the text null into the query. uploadClient's
     * interceptor also adds its own auth_token parameter and header whenever a token is set.
     */
    protected Response postAsset(long assetId, String res, RequestBody body) throws IOException {
        String url = uploadBaseUrl + assetId + "/" + res + "?auth_token=" + tokenStore.getAuthToken();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // execute blocks the calling thread and throws IOException on network failure. Non-2xx
        // statuses come back as an ordinary Response. The caller owns the Response and must close
        // its body.
        return uploadClient.newCall(request).execute();
    }

    public Response downloadAsset(long assetId) throws IOException {
        // Passes an empty res, in the same way as downloadOriginal.
        return downloadAssetVariant(assetId, "");
    }

    public Response downloadOriginal(long assetId) throws IOException {
        return downloadAssetVariant(assetId, "");
    }

    protected Response downloadAssetVariant(long assetId, String res) throws IOException {
        // Example: downloadBaseUrl "B", assetId 42, res "" and token "T" give
        // "B42//download?authToken=T&redirect=1". The query parameter here is named authToken,
        // unlike auth_token in postAsset and in the interceptor.
        String url = downloadBaseUrl + assetId + "/" + res + "/download?authToken=" + tokenStore.getAuthToken() + "&redirect=1";

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        // Follows the same blocking and ownership rules as postAsset; the 60-second read timeout
        // applies to each read of the body.
        return downloadClient.newCall(request).execute();
    }

}
