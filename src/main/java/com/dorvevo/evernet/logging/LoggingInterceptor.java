/*
 * Logs each OkHttp call through Timber under the OkHttp tag: the request line, headers and text
 * body before the call goes on, then the status, time, headers and text body of the response. The
 * level is read once per call, so a change through setLevel applies from the next call on, not to
 * one in progress.
 */
package com.dorvevo.evernet.logging;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import timber.log.Timber;

/**
 * Logs each HTTP call through Timber, as much of it as the level asks for.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        /** Nothing is logged. */
        NONE,
        /** The request line and the response status with its time. */
        BASIC,
        /** BASIC plus the request and response headers. */
        HEADERS,
        /** HEADERS plus the bodies (text bodies only). */
        BODY
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Volatile so that a level set on one thread is seen by calls running on other threads.
     */
    private volatile Level level = Level.NONE;

    public LoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A local copy keeps one call's logging consistent even if setLevel runs midway.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        RequestBody requestBody = request.body();
        log("--> " + request.method() + " " + request.url());
        if (logHeaders) {
            logHeaders(request.headers());
        }
        // Only text-like bodies are logged, so binary bodies such as uploads are skipped.
        if (logBody && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            log(buffer.readString(charset(requestBody.contentType())));
        }

        // The time covers only proceed, that is, the rest of the chain and the network.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        log("<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (logBody && responseBody != null && isText(responseBody.contentType())) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffers the whole body, which the caller reads after.
            // Reading a clone leaves the buffered bytes in place for the caller.
            log(source.buffer().clone().readString(charset(responseBody.contentType())));
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * For example, application/json; charset=utf-8 has subtype json and counts as text, image/jpeg
     * doesn't, and a missing type never does.
     */
    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("x-www-form-urlencoded"));
    }

    private static Charset charset(MediaType type) {
        // A type with no charset parameter, such as text/plain, falls back to UTF-8.
        Charset charset = type != null ? type.charset(UTF8) : UTF8;
        return charset != null ? charset : UTF8;
    }

    private void log(String message) {
        Timber.tag("OkHttp").d(message);
    }
}
