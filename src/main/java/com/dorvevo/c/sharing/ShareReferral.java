/*
 * Gson target for JSON with a referral object holding a recipients list, which it exposes
 * directly.
 */
package com.dorvevo.c.sharing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareReferral {

    @SerializedName("referral")
    ShareRecipients referral;


    /**
     * This throws NullPointerException when the JSON had no referral object.
     */
    public List<String> getRecipients() {
        return referral.recipients;
    }

    private static class ShareRecipients {
        @SerializedName("recipients")
        List<String> recipients;
    }
}
