/*
 * Declares the callbacks EducationPresenter uses to render the education pager. The only value the
 * presenter reads back is getCurrentPosition, which showNextCard adds one to; the other calls it
 * makes push text, state or an animation to the implementation.
 */
package com.dorvevo.everalbumapp.onboarding.education;

import java.util.List;

/**
 * The view side of EducationPresenter: the card pager, the trial offer and the skip dialog.
 */
public interface EducationView {

    void showCards(List<EducationCard> cards);

    int getCurrentPosition();

    void animateToWhiteBackground();

    void showCardAt(int toPosition);

    /**
     * isNewPosition is true only the first time the presenter shows a position since the last
     * resetShownPositions.
     */
    void showText(String cardText, boolean isNewPosition);

    void showLastCardActions();

    void showSecondLastCardActions();

    void showTrialMessage(String message);

    void showTrialSubtitleWithLink(String prefix, String link);

    void showFeatures(List<String> features);

    void setSkipButton(boolean enabled, String message);

    void setStartTrialText(String message);

    void setSkipDialogTitle(String title);

    void setSkipDialogSubtext(String subtext);

    void setSkipDialogButtons(String yesText, String noText);

    void showSkipDialog();

    void showPremiumSuccess();

    void showError(String errorString);
}
