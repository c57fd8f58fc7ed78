/*
 * Decides where the app starts from the launching intent's data URI, saved session state and login
 * status, then hands off to the chosen screen. routeLink first sends users with a saved onboarding
 * page back to onboarding. Otherwise, links on the configured host are resolved over HTTP by
 * RedirectResolver on the IO scheduler, and routeLink runs again with the result. Other links
 * yield verification and accept tokens, which are saved and reported through the dispatcher. The
 * final screen is often chosen asynchronously by the ShareAcceptedEvent and
 * GetBiometricConsentRequiredEvent handlers, so bus registration comes before routeLink and is
 * undone in onDestroy.
 */
package com.dorvevo.everalbumapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.friends.RNBiometricConsentActivity;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity;
import com.dorvevo.everalbumapp.onboarding.OnboardingActivity;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.events.user.GetBiometricConsentRequiredEvent;
import com.dorvevo.everalbumapp.stores.events.user.ShareAcceptedEvent;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.evernet.response.ShareInvitation;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class LauncherActivity extends BaseActivity {

    @Inject AnalyticsManager analytics;
    @Inject UserStore userStore;
    @Inject AppPreferences sessionManager;
    @Inject Dispatcher eventTracker;
    @Inject EventBus eventBus;
    /**
     * Both Scheduler fields share a type; which instance each one receives is fixed by the
     * provider order given to LauncherActivity_MembersInjector.
     */
    @Inject Scheduler ioScheduler;
    @Inject Scheduler mainScheduler;
    @Inject OkHttpClient httpClient;

    /**
     * Set in onCreate before routeLink runs, since routeLink compares every link's host against
     * it.
     */
    private String branchLinkHost;
    /**
     * Kept so onDestroy can cancel a resolution still in flight; stays null unless a link on that
     * host was seen.
     */
    private Subscription redirectSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first, because every step below reads an injected field.
        appComponent().inject(this);
        this.branchLinkHost = getString(R.string.branch_link_host);

        // A missing intent and an intent without data both give null, which routeLink treats as no
        // link.
        Uri intentUri = getIntent() == null ? null : getIntent().getData();

        // Registered before routeLink so that events following the actions it dispatches can reach
        // the onEvent handlers.
        eventBus.register(this);

        routeLink(intentUri);
    }

    /**
     * Runs from onCreate, again for each URI a resolution emits, and with null after a resolution
     * error. Example: a link with verification_token=v and no accept_token saves (v, null) and
     * sets both hasAppropriateTokens and needsGetShare, so the saved-share or consent fallback
     * still runs.
     */
    private void routeLink(Uri uri) {
        String acceptToken;
        String verifyToken;
        String existingAcceptToken;
        boolean hasAppropriateTokens = false;
        boolean needsGetShare = false;

        ShareInvitation existingShareAcceptedResponse = sessionManager.getShareAcceptedResponse();

        // Accept token of a share invitation saved earlier, if any
        existingAcceptToken = existingShareAcceptedResponse == null ? null : existingShareAcceptedResponse.getAcceptToken();

        // A saved onboarding page takes priority over any link; the link's tokens are then neither
        // read nor saved.
        if (sessionManager.getLastOnboardingPage() != null) {
            Intent onboardingIntent = new Intent(this, OnboardingActivity.class);
            startActivity(onboardingIntent);
            finish();
        } else {
            // Now, figure out what type of link this is
            if (uri != null) {
                if (branchLinkHost.equals(uri.getHost())) {
                    // we need to resolve the link and rerun this when we know the resulting uri
                    handleBranchLink(uri);
                    return;
                } else {
                    // otherwise, just pull out the verify and accept tokens and we're all set
                    verifyToken = uri.getQueryParameter("verification_token");
                    acceptToken = uri.getQueryParameter("accept_token");

                    boolean acceptTokenMightBeNew = acceptToken == null || !acceptToken.equals(existingAcceptToken);
                    // an accept token equal to the saved one is ignored
                    if (!acceptTokenMightBeNew) {
                        acceptToken = null;
                    }

                    // Called even when both tokens are null, so a link carrying neither parameter
                    // still saves two nulls.
                    sessionManager.saveTokens(verifyToken, acceptToken);

                    // With a new accept token present, the fallback below is skipped and this
                    // method starts no screen itself.
                    if (verifyToken != null || acceptToken != null) {
                        hasAppropriateTokens = true;
                        eventTracker.dispatch("action_verify_and_accept");
                        needsGetShare = acceptToken == null;
                    }
                }
            }

            if (!hasAppropriateTokens || needsGetShare) {
                // The saved share is opened only for a present, unrestricted user; otherwise the
                // consent check is dispatched and its event chooses between consent, home and
                // introduction.
                if (existingShareAcceptedResponse != null && userStore.getUser() != null && !userStore.getUser().isRestricted()) {
                    openSharedItem(existingShareAcceptedResponse);
                } else {
                    eventTracker.dispatch("a_get_biometric_consent_required");
                }
            }
        }
    }
    /* Resolves a branch link recursively */
    private static class RedirectResolver implements Observable.OnSubscribe<Uri> {
        final Uri uri;
        final OkHttpClient client;
        private RedirectResolver(Uri uri, OkHttpClient client) {
            this.uri = uri;
            this.client = client;
        }

        /**
         * Makes one blocking GET per subscription and emits one URI on success, then completes.
         * Example: if a request for u is redirected to v, the final URL differs from u, so v is
         * emitted and routeLink requests v next if its host still matches; a request for v that
         * ends at v emits the body text parsed as a URI.
         */
        @Override
        public void call(final Subscriber<? super Uri> subscriber) {
            Request request = new Request.Builder()
                    .url(uri.toString())
                    .get()
                    .build();

            final Call call = client.newCall(request);

            // Unsubscribing cancels the call, which makes a blocked execute fail; that failure is
            // then dropped because the subscriber is already unsubscribed.
            subscriber.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    call.cancel();
                }
            }));

            try {
                Response response = call.execute();
                if (!subscriber.isUnsubscribed()) {
                    String nextUriStr;
                    if (uri.toString().equals(response.request().url().toString())) {
                        // uri matches previous value of response URI, that means resolution is done and we need to pull it out of the response body
                        nextUriStr = response.body().string();
                    } else {
                        // uri doesn't match previous value of response URI, that means we've redirected again to a new page and need to check it
                        nextUriStr = response.request().url().toString();
                    }

                    // The response is closed on both branches, so its connection is released even
                    // when no one is listening.
                    response.close();

                    subscriber.onNext(Uri.parse(nextUriStr));
                } else {
                    response.close();
                }
            } catch (Throwable t) {
                // Errors RxJava counts as fatal are rethrown; others reach onError, which
                // handleBranchLink answers by routing a null URI.
                Exceptions.throwIfFatal(t);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(t);
                }
                // Returning here keeps onCompleted from following onError.
                return;
            }

            if (!subscriber.isUnsubscribed()) {
                subscriber.onCompleted();
            }
        }
    }

    private void handleBranchLink(Uri uri) {
        // Network work runs on ioScheduler while results arrive on mainScheduler, because
        // routeLink starts activities. A failed resolution falls back to routeLink(null), so the
        // launch proceeds as if it had no link.
        redirectSubscription = Observable.create(new RedirectResolver(uri, httpClient))
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(new Action1<Uri>() {
                    @Override
                    public void call(Uri uri) {
                        routeLink(uri);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        routeLink(null);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Unregistering and unsubscribing keep bus events and late redirect results from reaching
        // an activity being destroyed.
        eventBus.unregister(this);

        if (redirectSubscription != null) {
            redirectSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void startHome() {
        restartWithClearTop(HomeActivity.createIntent(this));
    }

    private void startIntroduction(Boolean hasExperimentBlockedUserFromLogin) {
        Intent intent = new Intent(LauncherActivity.this, IntroductionActivity.class);
        // The boxed Boolean binds to the Serializable overload, so a null flag is stored as null
        // instead of being unboxed.
        intent.putExtra("biometric_consent_required", hasExperimentBlockedUserFromLogin);
        restartWithClearTop(intent);
    }

    private void startBiometricConsent() {
        restartWithClearTop(new Intent(this, RNBiometricConsentActivity.class));
    }

    /**
     * Opens the share when one came back; on an error the consent check runs, with a toast only
     * for status code 0. An event carrying neither a share nor an error does nothing.
     */
    public void onEvent(ShareAcceptedEvent shareAcceptedEvent) {
        ShareInvitation share = shareAcceptedEvent.getShare();
        if (share != null) {
            openSharedItem(share);
        } else if (shareAcceptedEvent.getError() != null) {
            EvernetError error = shareAcceptedEvent.getError();
            if (error.getStatusCode() == 0) {
                // Show the error message to the user when no status code came back
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
            eventTracker.dispatch("a_get_biometric_consent_required");
        }
    }

    public void onEvent(GetBiometricConsentRequiredEvent event) {
        if (userStore.isLoggedIn()) {
            // A logged-in user goes to home only when the flag is explicitly false; null counts as
            // consent required. A logged-out user goes to introduction with the flag as given,
            // null included.
            if (event.getBiometricConsentRequired() == null || event.getBiometricConsentRequired()) {
                startBiometricConsent();
            } else {
                startHome();
            }
        } else {
            startIntroduction(event.getBiometricConsentRequired());
        }
    }

    private void openSharedItem(ShareInvitation share) {
        // Falls back to home for share types other than Album or Group, since navigateToSharedItem
        // then returns false without starting anything.
        if (!navigateToSharedItem(share, sessionManager, userStore)) {
            startHome();
        }
    }

}
