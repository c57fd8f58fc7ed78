// Stand-in for Crashlytics Answers' LoginEvent (not served).
package com.crashlytics.android.answers;

public class LoginEvent extends AnswersEvent<LoginEvent> {
    /**
     * Stored in the same map as custom attributes, whereas Answers keeps predefined and custom
     * attributes apart.
     */
    public LoginEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }

    public LoginEvent putMethod(String method) {
        attributes.put("method", method);
        return this;
    }
}
