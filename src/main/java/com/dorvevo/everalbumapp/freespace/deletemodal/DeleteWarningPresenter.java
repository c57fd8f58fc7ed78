/*
 * Decides which dialog state to show, records the user's choice, and starts a subscription
 * purchase on request. Dependencies are injected in the constructor. The view is held weakly, so
 * each callback first checks that it still exists. refresh picks premium or free depending on
 * whether the user store reports a verified user. startTrial subscribes to the billing flow and
 * turns its outcome into onUpgradeSuccess or showUpgradeError.
 */
package com.dorvevo.everalbumapp.freespace.deletemodal;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.payment.PaymentResult;
import com.dorvevo.everalbumapp.stores.UserStore;

import rx.functions.Action1;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class DeleteWarningPresenter {

    @Inject AnalyticsManager analytics;
    @Inject BillingHelper paymentManager;
    @Inject UserStore store;
    @Inject AppPreferences preferences;
    @Inject AppSettings appSettings;
    @Inject CrashReporter errorTracker;

    /**
     * Held weakly so a pending purchase callback does not keep a finished activity alive; once the
     * reference is cleared, the calls on the view are skipped.
     */
    private final WeakReference<DeleteWarningView> view;

    public DeleteWarningPresenter(DeleteWarningView view) {
        DorvevoApp app = DorvevoApp.getInstance();
        // Fills the @Inject fields; every other method relies on them, so this must run before
        // anything else uses them.
        InjectionComponent.builder().appComponent(app.getAppComponent()).build().inject(this);
        this.view = new WeakReference<>(view);
    }

    public void refresh() {
        if (view.get() != null) {
            if (store.isUserVerified()) {
                view.get().showViewState(DeleteWarningView.VIEW_STATE_PREMIUM);
            } else {
                view.get().showViewState(DeleteWarningView.VIEW_STATE_FREE_FIRST);
            }
        }
    }

    public void onStop() {

    }

    void confirmDelete(int analyticsContext) {
        // Only verified users get the seen flag, so a free user is warned again next time.
        if(store.isUserVerified()) {
            preferences.setHasSeenFreeSpaceDeleteWarning(true);
        }
        analytics.trackDeleteWarningContinue(analyticsContext);
    }

    void cancelDelete(int analyticsContext) {
        analytics.trackDeleteWarningCancel(analyticsContext);
    }

    void startTrial(int analyticsContext) {
        if (view.get() != null) {
            // Passes the configured SKU and the current time in milliseconds as a string; the
            // chain then emits either a PaymentResult or an error.
            paymentManager.buySubscription(appSettings.getSubscriptionSku(), Long.toString(System.currentTimeMillis()))
                    .upgradeWithMessage(analyticsContext)
                    .upgrade()
                    .subscribe(new Action1<PaymentResult>() {
                        @Override
                        public void call(PaymentResult paymentResult) {
                            // When the result is flagged as an error, the view is not told
                            // anything.
                            if (view.get() != null && !paymentResult.isError()) {
                                view.get().onUpgradeSuccess();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures are logged even when the view is gone; only showing the
                            // error state depends on the view.
                            errorTracker.logException(throwable);
                            if(view.get() != null) {
                                view.get().showUpgradeError();
                            }
                        }
                    });
        }
    }

    /**
     * The free-state texts come straight from AppSettings, while the premium state uses string
     * resources instead.
     */
    String getDialogTitle() {
        return appSettings.getDeleteWarningTitle();
    }

    String getDialogMessageP1() {
        return appSettings.getDeleteWarningMessageP1();
    }

    String getDialogMessageP2() {
        return appSettings.getDeleteWarningMessageP2();
    }

    String getButtonLabel() {
        return appSettings.getDeleteWarningButtonText();
    }
}
