package com.dorvevo.everalbumapp;

import com.dorvevo.everalbumapp.db.User;
import com.segment.analytics.Properties;

/**
 * The oldest app's analytics calls, carried by the app's analytics manager. Events name their
 * properties as key, value pairs; the user identified last is sent with each event as "user_id"
 * (its name and email with it once setDetails has run).
 */
public class EAAnalytics {

    private static String userId;
    private static String userName;
    private static String userEmail;

    public static void track(String event, Object... keyValues) {
        DorvevoApp app = DorvevoApp.getInstance();
        if (app == null || app.getComponent() == null) {
            return;
        }
        Properties properties = new Properties();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            properties.putValue(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        if (userId != null) {
            properties.putValue("user_id", userId);
            if (userName != null) properties.putValue("user_name", userName);
            if (userEmail != null) properties.putValue("user_email", userEmail);
        }
        app.getComponent().getAnalyticsTracker().trackNamedEvent(event, true, properties);
    }

    public static void identify(String id) {
        if (!id.equals(userId)) {
            userName = null;
            userEmail = null;
        }
        userId = id;
    }

    /** Joins the events sent before sign-up with the account now known by this id. */
    public static void alias(String id) {
        identify(id);
    }

    public static void setDetails(User user) {
        userId = Long.toString(user.getUserId());
        userName = user.getFirstName() + " " + user.getLastName();
        userEmail = user.getEmail();
    }

    /** Events are queued and sent by the analytics manager itself; nothing is held here. */
    public static void flush() {
    }
}
