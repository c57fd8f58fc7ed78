package com.dorvevo.everalbumapp;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Constants of the oldest app: the server's user role, permission keys, upload format and the
 * activity types that count as photo mail rather than notifications.
 */
public class C {

    /** The server's role for a paying user. */
    public static final String USER_ROLE_PREMIUM = "premium";

    /** Keys of the user's permissions JSON object. */
    public static final String PERMISSION_UPLOAD_VIDEOS = "upload_videos";
    public static final String PERMISSION_UPLOAD_ORIGINALS = "upload_originals";

    /** Upload format that keeps the photo at full resolution. */
    public static final String FORMAT_ORIGINAL = "original";

    /** Activity types of shares sent to the user. */
    public static final Set<String> NOTIFICATIONS_PHOTO_MAIL = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("share_shared", "share_accepted")));
}
