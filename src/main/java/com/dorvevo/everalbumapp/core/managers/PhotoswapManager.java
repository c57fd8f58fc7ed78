/*
 * Fetches photo swap data for a user and opens the photo swap screen on the given activity with
 * the first fetched array.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.app.Activity;

import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoswapManager {
    Dorvevo dorvevo;

    public PhotoswapManager(Dorvevo ever) {
        dorvevo = ever;
    }

    /**
     * Expects user to have "id" and "first_name". A missing field or a malformed response is only
     * printed, and then no screen opens.
     */
    public void begin(final Activity activity, final JSONObject user, final JSONObject data) {
        dorvevo.client.doPost("batch/fetch", dorvevo.remoteDataManager.formatter.photo_swaps(data), new DorvevoResponseHandler() {
            @Override
            public void succeed(String response) {
                try {
                    dorvevo.screenManager.with(activity).showPhotoSwap(user.getLong("id"), user.getString("first_name"), new JSONObject(response).getJSONArray("fetches").getJSONArray(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true);
    }
}
