/*
 * Shows the onboarding free-trial offer and runs the subscription purchase behind it. Clicking
 * upgrade logs analytics and starts the purchase flow with the click time as payload. On success,
 * the listener hands the purchase to completePaymentFlow, which records how long the purchase took
 * and dispatches a pay-for-plus action carrying the store token. The fragment listens on the event
 * bus only while resumed, and any PayForPlusResultEvent moves the host activity to home. Skipping
 * is delegated to the host activity, which must be an OnboardingActivity or the cast throws.
 */
package com.dorvevo.everalbumapp.signup;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.network.users.PayForPlusCallAction;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.network.users.PayForPlusResultEvent;
import com.dorvevo.everalbumapp.util.BillingResult;
import com.dorvevo.everalbumapp.util.Purchase;
import com.dorvevo.everalbumapp.util.SubscriptionHelper;
import com.dorvevo.evernet.models.request.PaymentRequest;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class OnboardingFreeTrialFragment extends BaseFragment {

    public static final String TAG = "OnboardingFreeTrialFragment";

    @BindColor(R.color.dorvevo_green)
    int limeColor;
    @Inject
    SubscriptionHelper subscriptionHelper;
    @Inject
    ActionCreator actionCreator;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    NetworkStore networkStore;
    @Inject
    EverEventBus eventBus;
    @Inject
    UserStore userStore;

    public static OnboardingFreeTrialFragment newInstance() {
        OnboardingFreeTrialFragment f = new OnboardingFreeTrialFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_onboarding_free_trial, container, false);
        ButterKnife.bind(this, v);
        getFragmentComponent().inject(this);

        // This runs after inject, because subscriptionHelper is null until then; the setup result
        // passed to the listener is not examined here.
        subscriptionHelper.setup(new SubscriptionHelper.OnSetupFinishedListener() {
            @Override
            public void onFinished(BillingResult result) {
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration spans only onResume to onPause, so a payment result posted while the
        // fragment is paused is not handled here.
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    /**
     * Advances to home on every pay-for-plus result event, without looking at the event's content.
     */
    @EventBusListener
    public void onEvent(PayForPlusResultEvent pe) {
        ((OnboardingActivity) getActivity()).advanceToHome();
    }

    private void colorDrawables(int color, Drawable... drawables) {
        for (Drawable d : drawables) {
            if (d == null) {
                continue;
            }
            Drawable wrapped = DrawableCompat.wrap(d);
            DrawableCompat.setTint(wrapped, color);
        }
    }


    /**
     * The payload string must stay parseable as a long, because completePaymentFlow parses it back
     * to compute the purchase duration.
     */
    @OnClick(R.id.upgrade_button)
    public void onUpgradeClick() {
        // Analytics (onboarding)
        analyticsManager.handleUpgradeSelect("onboarding");

        // The current time is passed as developer payload to measure purchase duration
        subscriptionHelper.beginPurchaseFlow(getActivity(),
                "dorvevo_premium_subscription_9.99",
                999,
                Long.toString(System.currentTimeMillis()),
                new OnFreeTrialUpgradeFinish(OnboardingFreeTrialFragment.this));
    }

    @OnClick(R.id.skip_upgrade)
    public void skipFreeTrial() {
        ((OnboardingActivity) getActivity()).skipFreeTrial();
    }


    /**
     * Builds the server payment request from the store purchase, using the SKU as the subscription
     * id. It logs the order with its duration, then dispatches it as an action_pay_for_plus
     * action; the resulting PayForPlusResultEvent is what advances onboarding.
     */
    private void completePaymentFlow(Purchase info) {

        // Create a payment request object with info
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setPackageName(info.getPackageName());
        paymentRequest.setPurchaseToken(info.getToken());
        paymentRequest.setSubscriptionId(info.getSku());

        // How long did the user take to buy?
        long loadTime = info.getPurchaseTime()
                - Long.parseLong(info.getDeveloperPayload());

        // Analytics (onboarding)
        analyticsManager.handleUpgradeWithProductId(info.getOrderId(), "onboarding",
                null, loadTime);

        // Send the payment request
        actionCreator.create("action_pay_for_plus", new PayForPlusCallAction(paymentRequest));
    }

    /**
     * Receives the purchase outcome. On success it forwards to the fragment only if the weak
     * reference still holds it, so a purchase that finishes after the fragment is collected
     * dispatches no payment action.
     */
    private final class OnFreeTrialUpgradeFinish implements SubscriptionHelper.OnSubscriptionPurchaseFinishedListener {

        private final WeakReference<OnboardingFreeTrialFragment> fragmentRef;

        public OnFreeTrialUpgradeFinish(OnboardingFreeTrialFragment frag) {
            super();
            fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void onFinish(BillingResult result, Purchase info) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().completePaymentFlow(info);
            }
        }

        @Override
        public void onFailure(BillingResult result) {
            // Only this one response code is logged as a cancel; every other failure code is
            // logged as an error with the result's message.
            if (result.getResponse() == -1005) {
                // User canceled.
                analyticsManager.handleUpgradeCancel("onboarding");
            } else {
                analyticsManager.handleUpgradeError("onboarding", result.getMessage());
            }
        }
    }
}
