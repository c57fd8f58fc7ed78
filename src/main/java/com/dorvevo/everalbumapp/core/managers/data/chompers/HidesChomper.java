/*
 * Fetches the list of hidden memorables with a fixed batch request and, on the shared executor,
 * marks each listed memorable hidden through the memorable manager; a failure response is checked
 * for an authentication error, which logs the account out, and is then logged.
 */
package com.dorvevo.everalbumapp.core.managers.data.chompers;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.dorvevo.everalbumapp.core.managers.data.DataResponseHandler;
import com.dorvevo.everalbumapp.core.managers.data.Formatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HidesChomper extends DataResponseHandler {

    public HidesChomper(RemoteDataManager dm) { super(dm); }

    public boolean fetch() {
        // Always returns true; the request body is the static hides format.
        dm.dorvevo.client.doGet("batch/fetch", Formatter.hides, this, true);
        return true;
    }

    @Override
    public void succeed(String response) {
        new AsyncTask<String,Void,Void>() {
            @Override
            public Void doInBackground(String... strings) {
                JSONObject hides;
                try {
                    hides = new JSONObject(strings[0]);
                    JSONArray fetches = hides.getJSONArray("fetches").getJSONArray(0);
                    // Each row's index 1 is the memorable id; a malformed row ends the loop and
                    // leaves earlier hides applied.
                    for (int i = 0; i < fetches.length(); i++) {
                        dm.dorvevo.memorableManager.hide(fetches.getJSONArray(i).getLong(1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.executeOnExecutor(dm.dorvevo.executer, response);
    }

    @Override
    public void fail(String response) {
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                if (!object.isNull("error") && object.getString("error") != null) {
                    if (object.getString("error").equals("Authentication error")) {
                        if (dm.dorvevo.accountManager != null) {
                            dm.dorvevo.accountManager.logOut();
                        }
                    }
                }
            }
            catch (JSONException e) {

            }

            // Logged only when a response string exists; a null response does nothing.
            Log.e("utoh", "Hides failed to load: " + response);
        }
    }
}
