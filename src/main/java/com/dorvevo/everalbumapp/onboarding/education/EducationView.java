package com.dorvevo.everalbumapp.onboarding.education;

import com.dorvevo.everalbumapp.onboarding.upgrade.UpgradeView;

import java.util.List;

/**
 * The view side of EducationCoordinator2. animateToWhiteBackground is redeclared from UpgradeView.
 */
public interface EducationView extends UpgradeView {

    void showCards(List<EducationCard> cards);

    /**
     * The coordinator adds 1 to this value to pick the next card.
     */
    int getCurrentPosition();

    @Override
    void animateToWhiteBackground();

    void showCardAt(int toPosition);

    /**
     * isNewPosition is true only the first time a position is shown since the last
     * resetShownPositions.
     */
    void showText(String cardText, boolean isNewPosition);

    void showLastCardActions();

    void showSecondLastCardActions();
}
