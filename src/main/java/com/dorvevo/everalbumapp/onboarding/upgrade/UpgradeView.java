/*
 * The calls the presenter uses to drive the upgrade screen: text and feature setters, skip-button
 * visibility, skip-dialog texts, and the success, error and close outcomes.
 */
package com.dorvevo.everalbumapp.onboarding.upgrade;

import java.util.List;

public interface UpgradeView {

    void setTitle(String title);

    void setSubtitleWithLearnMore(String subtitle, String learnMore);

    void setFeatures(List<String> features);

    void setSkipButton(boolean hidden, String skipButtonText);

    void setStartTrialText(String startTrial);

    void showSkipDialog();

    void showUpgradeSuccess();

    void showError(String errorMessage);

    void closeScreen();

    void setSkipDialogTitle(String title);

    void setSkipDialogSubtext(String subtext);

    void setSkipDialogButtons(String deny, String allow);
}
