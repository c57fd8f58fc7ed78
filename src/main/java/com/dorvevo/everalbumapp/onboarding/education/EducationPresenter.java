/*
 * Drives the onboarding education pager. start loads the cards from AppSettings and hands them to
 * the view; showNextCard and showCard then step through them, rewording the first and last texts
 * and remembering which positions have been shown. When the upgrade_in_education experiment is set
 * and the social manager reports availability, it also fills in trial texts and extra actions on
 * the last two cards. startPurchase runs the upgrade subscription. start must run before the card
 * methods, because they read the cards list it sets.
 */
package com.dorvevo.everalbumapp.onboarding.education;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.payment.PaymentResult;
import com.dorvevo.everalbumapp.social.manager.SocialManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

public class EducationPresenter {

    private final EducationView view;
    private List<EducationCard> cards;
    /**
     * Positions already passed to showCard. A position counts as new only on its first visit,
     * until resetShownPositions clears the list.
     */
    private List<Integer> shownPositions = new ArrayList<>();

    /**
     * These five package-private fields are the ones EducationPresenter_Factory.injectMembers
     * assigns. They are used without null checks, so injection must have filled them before start
     * is called.
     */
    AppSettings config;
    DisplayHelper display;
    BillingHelper paymentManager;
    SocialManager socialChecker;
    CrashReporter errorReporter;

    public EducationPresenter(EducationView view) {
        this.view = view;
        InjectionComponent.builder()
                .appModule(DorvevoApp.getAppComponent())
                .build()
                .inject(this);
    }

    public void start() {
        cards = config.getEducationCards();
        view.showCards(cards);

        if (isUpgradeExperiment()) {
            view.showTrialSubtitleWithLink(config.getTrialSubtitle(), config.getTrialLink());
            view.showTrialSubtitleWithLink(config.getUpgradeTitle(), config.getUpgradeLink());
            view.setStartTrialText(config.getStartTrialText());
        }
    }

    public void resetShownPositions() {
        shownPositions.clear();
    }

    /**
     * Asks the view for its current position instead of tracking one here. Past the last card it
     * animates to the white background instead of paging; e.g. current 3 with four cards gives 4
     * >= 4.
     */
    public void showNextCard() {
        int toPosition = view.getCurrentPosition() + 1;
        if (toPosition >= cards.size()) {
            view.animateToWhiteBackground();
        } else {
            view.showCardAt(toPosition);
        }
    }

    public void showCard(int position) {
        String cardText = cards.get(position).getText();

        // Example: the first text "Automatically organize your photos..." becomes "We'll
        // automatically organize your photos...", and a last text "Help you free up space..."
        // becomes "And help you free up space...". With a single card, position 0 takes the first
        // branch.
        if (position == 0) {
            cardText = "We'll " + cardText.substring(0, 1).toLowerCase(Locale.US) + cardText.substring(1);
        } else if (position == cards.size() -1) {
            cardText = "And " + cardText.substring(0, 1).toLowerCase(Locale.US) + cardText.substring(1);
        }

        // Only positions that have not been shown before are animated as new
        boolean isNewPosition = !shownPositions.contains(position);

        view.showText(cardText, isNewPosition);

        // With four cards, position 3 gets the last-card actions and position 2 the second-last
        // ones. With one card, size - 2 is -1 and never matches.
        if (isUpgradeExperiment()) {
            if (position == cards.size() - 1) {
                view.showLastCardActions();
            } else if (position == cards.size() - 2) {
                view.showSecondLastCardActions();
            }
        }

        // Recorded only after showText, so the current call still sees the position as new.
        if (isNewPosition) {
            shownPositions.add(position);
        }
    }

    public int getScreenWidth() {
        return display.getScreenSize().x;
    }

    public void showCardActions() {
        view.setSkipDialogTitle(config.getSkipDialogTitle());
        view.setSkipDialogSubtext(config.getSkipDialogSubtext());
        view.setSkipDialogButtons(config.getSkipDialogPositiveText(), config.getSkipDialogNegativeText());
    }

    public void hideCardActions() {
        view.showSkipDialog();
    }

    public void startPurchase() {
        // The current time in milliseconds, as a decimal string, is passed as the second argument
        // of buySubscription.
        paymentManager.buySubscription(config.getUpgradeSku(), Long.toString(System.currentTimeMillis()))
                .upgradeWithMessage(R.string.analytics_onboarding)
                .upgrade()
                .subscribe(new Action1() {
                               @Override
                               public void call(Object o) {
                                    handleResult((PaymentResult) o);
                               }

                               public void handleResult(PaymentResult paymentResult) {
                                    if (paymentResult.isSuccessful()) {
                                        // Ending the education step after a successful purchase
                                        // depends on shouldFinishAfterUpgrade.
                                        if (config.shouldFinishAfterUpgrade()) {
                                            view.animateToWhiteBackground();
                                        }
                                    } else {
                                        view.showPremiumSuccess();
                                    }
                               }
                           },

                        new Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable error) {
                                // Errors go to the crash reporter before their message is shown in
                                // the view.
                                errorReporter.logException(error);
                                view.showError(error.getMessage());
                            }
                        });
    }


    private boolean isUpgradeExperiment() {
        // Both conditions must hold. Calling equals on the literal makes a null experiment name
        // simply false.
        return "upgrade_in_education".equals(config.getOnboardingExperiment()) &&
                socialChecker.isAvailable();

    }
}
