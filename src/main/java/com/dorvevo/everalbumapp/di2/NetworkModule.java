/*
 * Builds the network objects: an OkHttpClient with a logging interceptor, a default Gson, a new
 * AuthTokenHolder, and an EvernetService given that holder, four host settings and a user agent
 * string. Each provider call builds new objects, and each gets its own logging interceptor.
 */
package com.dorvevo.everalbumapp.di2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.dorvevo.evernet.AuthTokenHolder;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.EvernetService;
import com.dorvevo.evernet.logging.LoggingInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class NetworkModule {

    OkHttpClient provideHttpClient() {
        return new OkHttpClient.Builder()
            .addInterceptor(createLoggingInterceptor())
            .build();
    }

    Gson provideGson() {
        return new GsonBuilder().create();
    }

    AuthTokenHolder provideApiConfig() {
        return new AuthTokenHolder();
    }

    EvernetApi provideApiClient(AuthTokenHolder config) {
        return new EvernetService(createLoggingInterceptor(), config,
                com.dorvevo.stubserver.HostSetting.at("https://api.photos.example/"),
                com.dorvevo.stubserver.HostSetting.at("https://redirect.photos.example/"),
                com.dorvevo.stubserver.HostSetting.at("https://media.photos.example/"),
                com.dorvevo.stubserver.HostSetting.at("https://download.photos.example/"), buildUserAgent());
    }

    /**
     * Example: with http.agent set to X the result is "PhotoApp/3.7.77 X production-3007077"; if
     * the property is absent, StringBuilder appends the text "null"; if reading it throws, the
     * error is logged and the agent and its trailing space are skipped, giving "PhotoApp/3.7.77
     * production-3007077".
     */
    private String buildUserAgent() {
        StringBuilder sb = new StringBuilder();
        sb.append("PhotoApp/");
        sb.append("3.7.77");
        sb.append(" ");
        try {
            sb.append(System.getProperty("http.agent"));
            sb.append(" ");
        } catch (Exception e) {
            timber.log.Timber.tag("NetworkModule").e(e, "Error getting user agent.");
        }

        sb.append("production")
            .append("-")
            .append(3007077);

        return sb.toString();
    }

    private Interceptor createLoggingInterceptor() {
        // Every interceptor made here is set to Level.NONE; the HTTP client and the API client
        // each get a separate instance at that level.
        return new LoggingInterceptor().setLevel(LoggingInterceptor.Level.NONE);
    }
}
