/*
 * Turns raw response bytes into text with the handler's charset and passes it to the succeed or
 * fail hooks, which subclasses override; both hooks do nothing by default and get null when the
 * body is null.
 */
package com.dorvevo.everalbumapp.core.client;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class DorvevoResponseHandler extends AsyncHttpResponseHandler {
	
	public void succeed(String data) {}
	public void fail(String data) {}

	public void onSuccess(int status, Header[] headers, byte[] responseBody) {
		// Exceptions and Errors thrown by an overriding succeed are caught and printed here, so
		// they go no further.
		try {
			succeed(responseBody == null ? null : new String(responseBody, getCharset()));
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
    }

    public void onFailure(int status, Header[] headers, byte[] responseBody, Throwable error) {
    	Log.e("utoh", "<HTTP> status code = " + status);
        // Only encoding exceptions and Errors are caught around fail; any other exception leaves
        // this method before error is printed.
        try {
			fail(responseBody == null ? null : new String(responseBody, getCharset()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
        error.printStackTrace();
    }

    @Override
    public boolean getUseSynchronousMode() {
        return false;
    }
}
