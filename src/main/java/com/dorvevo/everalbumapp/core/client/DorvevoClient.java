/*
 * Builds API and upload addresses and sends DELETE, POST, PUT and GET requests through the
 * AsyncHttpClient base class, handing each response to a DorvevoResponseHandler. Each public
 * method wraps its request in a Dorvevo.ReadyListener, so the address, and with it the auth token,
 * is built only when that listener runs, either at once or when dorvevo calls it back. Bodies are
 * JSON text taken from an object's toString, while GET data travels in the query string.
 */
package com.dorvevo.everalbumapp.core.client;

import android.content.Context;
import android.util.Log;

import com.dorvevo.everalbumapp.Config;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.stubserver.HostSetting;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * Extends AsyncHttpClient. API requests go to Config.apiServer as path + ".json", with the auth
 * token added as a query parameter whenever one is set. The hosts follow the dorvevo.host setting
 * (HostSetting) at each request, as Config's are read once, when the class loads.
 */
public class DorvevoClient extends AsyncHttpClient {

	/**
	 * Passed to the body-carrying post and put overloads used by the JSON doPost and doPut.
	 */
	private Context ctx;
	/**
	 * Supplies the auth token read at every address build and the onReady gate for requests that
	 * need auth.
	 */
	public Dorvevo dorvevo;

	public DorvevoClient(Context ctx, Dorvevo dorvevo) {
		this.ctx = ctx;
		this.dorvevo = dorvevo;
	}
	
	/**
	 * Example: path "users/show" with token T gives the host plus "users/show.json?auth_token=T";
	 * with no token the address ends at ".json".
	 */
	private String url(String path) {
		return HostSetting.at(Config.apiServer) + path + ".json" + (dorvevo.getAuthToken() == null ? "" : "?auth_token=" + dorvevo.getAuthToken());
	}

	private String url(String path, String base64) {
		// A non-null string is passed through Utils.base64 and appended as the base64 parameter,
		// after the auth token or, with no token, as the first parameter.
		String url = url(path);
		return url + (base64 == null ? "" : (url.contains("?") ? "&" : "?") + "base64=" + Utils.base64(base64));
	}

	/**
	 * Unlike url, no ".json" suffix is added and the host follows the upload server; id 42 with
	 * type "photo" gives the host plus "42/photo", then "?auth_token=T" when a token is set.
	 */
	private String uploadUrl(Long id, String upload_type) {
		return HostSetting.at(Config.maestroUploadServer) + id + "/" + upload_type + (dorvevo.getAuthToken() == null ? "" : "?auth_token=" + dorvevo.getAuthToken());
	}

	public void doDelete(final String url, final DorvevoResponseHandler handler, boolean requiresAuth) {
		Dorvevo.ReadyListener call = new Dorvevo.ReadyListener() {
			@Override
			public void onReady() {
				// The captured url is a path; the outer url method turns it into the full address
				// at send time.
				delete(DorvevoClient.this.url(url), handler);
			}
		};
		// With requiresAuth the call is handed to dorvevo.onReady; otherwise the request is sent
		// at once. Every method below follows this pattern.
		if(requiresAuth) dorvevo.onReady(call);
		else call.onReady();
	}

	public void doPost(final String url, final RequestParams params, final DorvevoResponseHandler handler, boolean requiresAuth) {
		Dorvevo.ReadyListener call = new Dorvevo.ReadyListener() {
			@Override
			public void onReady() {
				post(DorvevoClient.this.url(url), params, handler);
			}
		};
		if(requiresAuth) dorvevo.onReady(call);
		else call.onReady();
	}

	public void postForUpload(final long id, final String upload_type, final RequestParams params, final DorvevoResponseHandler handler, boolean requiresAuth) {
		Dorvevo.ReadyListener call = new Dorvevo.ReadyListener() {
			@Override
			public void onReady() {
				try {
					post(uploadUrl(id, upload_type), params, handler);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					handler.fail(null);
				}
			}
		};
		if(requiresAuth) dorvevo.onReady(call);
		else call.onReady();
	}

	public void doPost(final String url, final Object data, final DorvevoResponseHandler handler, boolean requiresAuth) {
		Dorvevo.ReadyListener call = new Dorvevo.ReadyListener() {
			@Override
			public void onReady() {
				try {
					StringEntity entity = null;
					// Null data sends a POST with a null entity rather than an empty JSON body.
					if(data != null) {
						entity = new StringEntity(data.toString(), "UTF-8");
						entity.setContentType(new BasicHeader("Content-Type", "application/json"));
					}
					post(ctx, DorvevoClient.this.url(url), entity, "application/json", handler);
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				}
			}
		};
		if(requiresAuth) dorvevo.onReady(call);
		else call.onReady();
	}

	public void doPut(final String url, final Object data, final DorvevoResponseHandler handler, boolean requiresAuth) {
		Dorvevo.ReadyListener call = new Dorvevo.ReadyListener() {
			@Override
			public void onReady() {
				try {
					StringEntity entity = null;
					if(data != null) {
						entity = new StringEntity(data.toString(), "UTF-8");
						entity.setContentType(new BasicHeader("Content-Type", "application/json"));
					}
					Log.e("utoh", "<PUT> " + data);
					put(ctx, DorvevoClient.this.url(url), entity, "application/json", handler);
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				}
			}
		};
		if(requiresAuth) dorvevo.onReady(call);
		else call.onReady();
	}

	public void doGet(final String url, final JSONObject data, final DorvevoResponseHandler handler, boolean requiresAuth) {
		Dorvevo.ReadyListener call = new Dorvevo.ReadyListener() {
			@Override
			public void onReady() {
				get(DorvevoClient.this.url(url, data == null ? null : data.toString()), handler);
			}
		};
		if(requiresAuth) dorvevo.onReady(call);
		else call.onReady();
	}
}
