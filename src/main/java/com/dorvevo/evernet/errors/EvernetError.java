/*
 * Unchecked error built from an HTTP response and its error body, from another Throwable, or from
 * a plain message. getMessage returns the first of these that is present: the stored message, the
 * cause's message, then the response's status message, else an empty string. getStatusCode gives 0
 * when there is no response.
 */
package com.dorvevo.evernet.errors;

import java.util.Locale;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvernetError extends RuntimeException {
    private final Response response;
    private final Throwable cause;
    private final String message;

    public EvernetError(Response response, ResponseBody body) {
        this.response = response;
        this.cause = null;
        this.message = parseErrorBody(body);
    }

    public EvernetError(Throwable cause) {
        this.response = null;
        this.cause = cause;
        this.message = null;
    }

    public EvernetError(String message) {
        this.response = null;
        this.cause = null;
        this.message = message;
    }

    public static EvernetError fromThrowable(Throwable e) {
        return new EvernetError(e);
    }

    public int getStatusCode() {
        return response == null ? 0 : response.code();
    }

    @Override
    public String getMessage() {
        if (message != null) {
            return message;
        }
        if (cause != null) {
            return cause.getMessage();
        }
        if (response != null) {
            return response.message();
        }

        return "";
    }

    /**
     * Reads only the first key the JSON object's iterator yields, and takes the first element when
     * its value is an array. For example, {"email":["is taken"]} gives "email is taken", while
     * {"error":"Invalid token"} gives "Invalid token". Any failure, such as a non-JSON or empty
     * body, leaves null, so getMessage falls back to the response's status message.
     */
    private String parseErrorBody(ResponseBody body) {
        String errorMessage = null;
        try {
            JSONObject json = new JSONObject(body.string());
            String key = json.keys().next();
            String value;

            try {
                JSONArray array = json.getJSONArray(key);
                value = array.getString(0);
            } catch (JSONException e) {
                value = json.getString(key);
            }

            if (key.equals("errors") || key.equals("error")) {
                errorMessage = value;
            } else {
                errorMessage = String.format(Locale.getDefault(), "%s %s", key, value);
            }
        } catch (Exception e) {
            // give up
        }

        return errorMessage;
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
