/* Stand-in for play-services-cast's CastDevice (not served): a route's device, if its extras name one. */
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {
    public static CastDevice getFromBundle(Bundle extras) {
        return extras != null && extras.containsKey("com.google.android.gms.cast.EXTRA_CAST_DEVICE") ? new CastDevice() : null;
    }
}
