/*
 * Sends a net promoter score with an optional comment to the server and reports the outcome to
 * analytics, tagged with the caller's context.
 */
package com.dorvevo.everalbumapp.core.managers;

import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class NpsManager {
    public Dorvevo dorvevo;

    public NpsManager(Dorvevo e) {
        dorvevo = e;
    }

    public void submitScore(final String context, final int score, final String message) {
        // Prepare request
        JSONObject data = new JSONObject();

        // Remember that a score was submitted
        dorvevo.preferences.edit().putBoolean("__nps__", true).commit();

        // Output parameters
        try {
            // Builds the body as {"nps":{"score":..., "comment":...}}.
            JSONObject nps = new JSONObject();
            nps.put("score", score);
            nps.put("comment", message);
            data.put("nps", nps);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Send score
        dorvevo.client.doPost("nps", data, new DorvevoResponseHandler() {
            @Override
            public void succeed(String response) {
                // Tracking
                EAAnalytics.track("nps:send:success", "context", context);
            }

            // The failure event carries the score, the comment and the server response, while the
            // success event carries only the context.
            @Override
            public void fail(String response) {
                // Tracking
                EAAnalytics.track("nps:send:error",
                    "context", context,
                    "score", score,
                    "comment", message,
                    "error", response
                );
            }
        }, true);
    }
}
