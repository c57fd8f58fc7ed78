package com.dorvevo.everalbumapp.glide;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.dorvevo.everalbumapp.DorvevoApp;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads {@link GlideUrl}s through OkHttp, adding a WebP Accept header and the device's User-Agent
 * to every request, and registers the memorable image loaders.
 */
public class WebPOkHttpGlideModule extends OkHttpGlideModule {

    private final String userAgent;

    public WebPOkHttpGlideModule() {
        // Read once, when Glide creates the module. The memorable loaders registered below need
        // the app instance and its component to be set up by then.
        userAgent = System.getProperty("http.agent");
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // Every image request made through this client passes through the interceptor.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(createInterceptor())
            .build();
        // Registering for GlideUrl to InputStream makes Glide's network loads go through this
        // client rather than its default one.
        registry.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        // Memorable images are requested as ImageRequest and resolved to a stream or, for local
        // files and videos, a file descriptor.
        registry.register(ImageRequest.class, InputStream.class, new StreamLoader.Factory(DorvevoApp.getInstance()));
        registry.register(ImageRequest.class, ParcelFileDescriptor.class, new PfdLoader.Factory(DorvevoApp.getInstance()));
    }

    private Interceptor createInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder();
                // The value lists WebP first, with any other type accepted at a lower preference.
                setOrAddHeader(request, requestBuilder, "Accept", "image/webp,*/*;q=0.8");
                setOrAddHeader(request, requestBuilder, "User-Agent", userAgent);
                return chain.proceed(requestBuilder.build());
            }
        };
    }

    /**
     * Either branch leaves the request with exactly one value for the key: header() replaces any
     * existing values, and addHeader() runs only when there are none.
     */
    private void setOrAddHeader(Request request, Request.Builder builder, String key, String value) {
        if (request.header(key) != null) {
            builder.header(key, value);
        } else {
            builder.addHeader(key, value);
        }
    }
}
