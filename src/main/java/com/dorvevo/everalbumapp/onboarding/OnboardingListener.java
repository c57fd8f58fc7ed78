/*
 * Callbacks for moving to a step, failing a step, or selecting one by name.
 */
package com.dorvevo.everalbumapp.onboarding;

public interface OnboardingListener {
    void onStepChanged(int nextStepName, String args);

    void onStepError(int errorStepName, int errorId, String errorMsg);

    void onStepSelected(String stepName);
}
