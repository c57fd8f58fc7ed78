/* Stand-in for Facebook SDK 3's SessionState (not served; SDK 4 has no Session). */
package com.facebook;

public enum SessionState {
    CREATED, OPENING, OPENED, CLOSED_LOGIN_FAILED, CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }
}
