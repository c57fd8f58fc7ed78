package com.dorvevo.evernet.request;

import com.google.gson.JsonObject;

/**
 * Used to update the user's Advertising id and timezone
 */
public class UserSettingsRequest {

    private final String locale;
    /**
     * These are boxed so that toJson() can tell which fields a constructor set. Null means the
     * group is left out.
     */
    private final Integer timezone;

    private final String advertisingId;
    private final Boolean adTrackingDisabled;

    /**
     * Use to set the device's timezone
     *
     * @param locale         Local to use
     * @param timezoneOffset Timezone of the device
     */
    public UserSettingsRequest( String locale, int timezoneOffset ) {
        this.locale = locale;
        this.timezone = timezoneOffset;

        advertisingId = null;
        adTrackingDisabled = null;
    }

    /**
     * Use to set the users Google advertising ID and lat status
     *
     * @param advertisingId        Google's advertising ID
     * @param adTrackingDisabled   True if user does not want ad tracking for the advertising
     * @param locale               Local to use
     * @param timezoneOffset       Timezone of the device
     */
    public UserSettingsRequest( String advertisingId, boolean adTrackingDisabled, String locale, int timezoneOffset ) {
        this.advertisingId = advertisingId;
        this.adTrackingDisabled = adTrackingDisabled;
        this.locale = locale;
        this.timezone = timezoneOffset;
    }

    public JsonObject toJson() {
        JsonObject userJsonObject = new JsonObject();

        // adTrackingDisabled is non-null only after the four-argument constructor. So only that
        // form sends google_advertising_id, and it sends it even when the id is null.
        if ( adTrackingDisabled != null ) {
            userJsonObject.addProperty( "google_ad_tracking_disabled", adTrackingDisabled );
            userJsonObject.addProperty( "google_advertising_id", advertisingId );
        }

        // Locale and timezone are sent as a pair, so a null locale is still written next to the
        // timezone.
        if ( timezone != null ) {
            userJsonObject.addProperty( "locale", locale );
            userJsonObject.addProperty( "timezone", timezone );
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.add( "user", userJsonObject );
        return jsonObject;
    }
}
