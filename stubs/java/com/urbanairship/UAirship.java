/*
 * Stand-in for Urban Airship's UAirship (not served): no push service stands behind it; the push
 * manager keeps the settings the app gives it.
 */
package com.urbanairship;

import com.urbanairship.push.PushManager;

public class UAirship {

    private static final UAirship SHARED = new UAirship();

    private final PushManager pushManager = new PushManager();

    public static UAirship shared() {
        return SHARED;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
