/*
 * Supplies upgrade-screen content from AppSettings to an UpgradeView and runs the subscription
 * purchase. populate and populateSkipDialog push settings texts into the view. purchase starts a
 * billing flow and maps its outcome: a cancellation closes the screen only when settings ask for
 * it, any other result counts as success, and an error is logged and then shown. The fields are
 * injected in the constructor, so the methods can use them at once.
 */
package com.dorvevo.everalbumapp.onboarding.upgrade;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.payment.PaymentResult;

import javax.inject.Inject;

import rx.functions.Action1;

public class UpgradePresenter {

    @Inject
    AppSettings appSettings;
    @Inject
    BillingHelper billingHelper;
    @Inject
    CrashReporter crashReporter;

    final UpgradeView view;

    public UpgradePresenter(UpgradeView view) {
        this.view = view;
        InjectionComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    public void populate() {
        view.setTitle(appSettings.getUpgradeTitle());
        view.setSubtitleWithLearnMore(appSettings.getUpgradeSubtitle(), appSettings.getUpgradeLearnMoreText());
        view.setStartTrialText(appSettings.getUpgradeStartTrialText());
        view.setSkipButton(appSettings.isUpgradeSkipHidden(), appSettings.getUpgradeSkipText());
        view.setFeatures(appSettings.getUpgradeFeatures());
    }

    public void onDetach() {

    }

    public void purchase() {
        // The second argument is the current time in milliseconds as a string, so calls made in
        // different milliseconds pass different values.
        billingHelper.buySubscription(appSettings.getUpgradeSubscriptionSku(), Long.toString(System.currentTimeMillis()))
                .upgradeWithMessage(R.string.analytics_onboarding)
                .upgrade()
                .subscribe(new Action1() {
                    @Override
                    public void call(Object paymentResult) {
                        handlePurchaseResult((PaymentResult) paymentResult);
                    }

                    public void handlePurchaseResult(PaymentResult result) {
                        // Any result that is not a cancellation counts as success. A cancellation
                        // with shouldCloseUpgradeOnCancel false leaves the screen as it is.
                        if (result.isCancelled()) {
                            if (appSettings.shouldCloseUpgradeOnCancel()) {
                                view.closeScreen();
                            }
                        } else {
                            view.showUpgradeSuccess();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object errorDetails) {
                        handlePurchaseError((Throwable) errorDetails);
                    }

                    public void handlePurchaseError(Throwable error) {
                        // The exception is reported before the view shows its message, so the log
                        // holds it even if showError then leaves the screen.
                        crashReporter.logException(error);
                        view.showError(error.getMessage());
                    }
                });

    }

    /**
     * Skipping always goes through the confirmation dialog; the dialog's buttons then decide
     * between leaving and buying.
     */
    public void onSkipClicked() {
        view.showSkipDialog();
    }

    public void populateSkipDialog() {
        view.setSkipDialogTitle(appSettings.getSkipDialogTitle());
        view.setSkipDialogSubtext(appSettings.getSkipDialogSubtext());
        view.setSkipDialogButtons(appSettings.getSkipDialogDenyText(), appSettings.getSkipDialogAllowText());
    }
}
