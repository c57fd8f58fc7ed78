// Stand-in for Crashlytics Answers' SignUpEvent (not served).
package com.crashlytics.android.answers;

public class SignUpEvent extends AnswersEvent<SignUpEvent> {
    /**
     * Stored in the same map as custom attributes, whereas Answers keeps predefined and custom
     * attributes apart.
     */
    public SignUpEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }

    public SignUpEvent putMethod(String method) {
        attributes.put("method", method);
        return this;
    }
}
