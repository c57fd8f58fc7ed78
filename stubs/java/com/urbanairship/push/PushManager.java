/* Stand-in for Urban Airship's PushManager (not served): keeps the alias and opt-in it is given. */
package com.urbanairship.push;

public class PushManager {

    private boolean userNotificationsEnabled;
    private String alias;

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void updateRegistration() {
    }
}
