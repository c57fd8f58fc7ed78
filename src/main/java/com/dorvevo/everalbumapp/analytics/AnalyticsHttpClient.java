/*
 * Segment ConnectionFactory that opens HTTPS connections for the library's attribution, upload and
 * settings requests. Every request starts in openConnection, which sets the timeouts, the JSON
 * content type and input. The three open*Connection methods then add a hostname verifier.
 * Attribution and import also add a Basic auth header built from the project id, along with their
 * output settings.
 */
package com.dorvevo.everalbumapp.analytics;

import android.util.Base64;

import com.segment.analytics.ConnectionFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AnalyticsHttpClient extends ConnectionFactory {

    /**
     * attribution, upload (import) and projectSettings open their own requests; openConnection
     * below opens a plain URL.
     */
    @Override
    public HttpURLConnection attribution(String projectId) throws IOException {
        return openAttributionConnection(projectId);
    }

    @Override
    public HttpURLConnection upload(String projectId) throws IOException {
        return openImportConnection(projectId);
    }

    @Override
    public HttpURLConnection projectSettings(String projectId) throws IOException {
        return openSettingsConnection(projectId);
    }

    /**
     * Builds the Basic scheme value with the project id as user name and an empty password, that
     * is, the base64 of "id:". NO_WRAP keeps the encoded text free of line breaks, which a header
     * value must not contain.
     */
    private String basicAuthHeader(String projectId) {
        return "Basic " + Base64.encodeToString((projectId + ":").getBytes(), Base64.NO_WRAP);
    }

    public HttpsURLConnection openSettingsConnection(String projectId) throws IOException {
        final HttpsURLConnection connection = openConnection(String.format("https://cdn-settings-segment.photoapp.example/v1/projects/%s/settings",
                projectId));
        // Settings is read-only: it sets no auth header and no output, so the request stays at the
        // default GET.
        connection.setHostnameVerifier(createHostnameVerifier());
        return connection;
    }

    public HttpsURLConnection openAttributionConnection(String projectId) throws IOException {
        final HttpsURLConnection connection = openConnection("https://mobile-service-segment.photoapp.example/v1/attribution");
        connection.setHostnameVerifier(createHostnameVerifier());
        connection.setRequestProperty("Authorization", basicAuthHeader(projectId));
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        return connection;
    }

    public HttpsURLConnection openImportConnection(String projectId) throws IOException {
        final HttpsURLConnection connection = openConnection("https://api-segment.photoapp.example/v1/import");
        connection.setHostnameVerifier(createHostnameVerifier());
        connection.setRequestProperty("Authorization", basicAuthHeader(projectId));
        // The header only announces gzip. Nothing here compresses, so the body written to this
        // connection must already be gzip data.
        connection.setRequestProperty("Content-Encoding", "gzip");
        // No request method is set here; setDoOutput(true) makes HttpURLConnection send the body
        // as a POST.
        connection.setDoOutput(true);
        // A chunk length of 0 asks for the default chunk size, so the body streams out without a
        // known Content-Length instead of being buffered whole.
        connection.setChunkedStreamingMode(0);
        return connection;
    }

    private HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Looks up the platform's default verifier at each check and returns its verdict
                // unchanged.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    protected HttpsURLConnection openConnection(String url) throws IOException {
        final URL connectionUrl = new URL(url);
        // The cast needs an https URL: an http one would yield a plain HttpURLConnection and throw
        // ClassCastException. Every URL passed in by this class is https.
        final HttpsURLConnection connection = (HttpsURLConnection) connectionUrl.openConnection();
        // Connecting waits up to 15 s and each read up to 20 s before an exception is thrown.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoInput(true);
        return connection;
    }

}
