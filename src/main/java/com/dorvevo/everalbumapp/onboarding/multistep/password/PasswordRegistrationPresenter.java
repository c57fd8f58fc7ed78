/*
 * Holds the password step's logic behind the view interface. It checks the typed password, toggles
 * the sign-up button and error text, and dispatches the registration action. attach registers on
 * the event bus and fills the view's texts; detach unregisters, cancels the pending success timer
 * and saves the typed password. An auth error event hides progress and shows the message. A
 * cached-user edit event waits one second and then plays the success animation; if detach
 * interrupts that wait, successPending makes the next attach start it again.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.password;

import com.dorvevo.coordinator.Attributes;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.stores.actions.network.auth.ProfileHolder;
import com.dorvevo.everalbumapp.stores.events.network.users.UserAuthErrorEvent;
import com.dorvevo.everalbumapp.stores.events.user.EditCachedUserEvent;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.evernet.request.RegistrationRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class PasswordRegistrationPresenter {

    private final PasswordRegistrationView view;

    /**
     * Source of the email note, title and subtitle texts read in attach.
     */
    AppSettings analyticsTracker;

    EventBus userActions;

    Dispatcher dispatcher;

    Scheduler ioScheduler;

    Scheduler mainScheduler;

    /**
     * Typed text saved by detach and written back by attach; null until the first detach.
     */
    private String cachedPassword;

    private Subscription successSubscription;

    /**
     * True from the success event until the timer fires; it outlives detach so attach can restart
     * the wait.
     */
    private boolean successPending;

    public PasswordRegistrationPresenter(PasswordRegistrationView view) {
        this.view = view;

        InjectionComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
    }

    public void attach() {
        userActions.register(this);

        view.setEmailSuccess(analyticsTracker.getEmailSuccessText());
        view.setTitle(analyticsTracker.getPasswordTitle());
        view.setSubtitle(analyticsTracker.getPasswordSubtitle());
        view.setPassword(cachedPassword);
        if (successPending) {
            // The event argument is never read, so null is passed just to restart the one-second
            // wait.
            onEvent((EditCachedUserEvent) null);
        }
    }

    public void detach() {
        // Unregistering first stops events from reaching a view whose fields are unbound right
        // after this.
        userActions.unregister(this);
        if (successSubscription != null) {
            successSubscription.unsubscribe();
        }
        view.hideProgress();
        cachedPassword = view.getPassword();
    }

    private boolean isPasswordEmpty() {
        return StringUtils.isNullOrEmpty(view.getPassword());
    }

    private boolean isPasswordTooShort() {
        // The minimum length is five: "abcd" is too short, while "abcde" passes.
        return view.getPassword() == null || view.getPassword().length() < 5;
    }

    public void updateSignUpState() {
        // Both locals hold the negated checks: the first is true when text is present, the second
        // when it has at least five characters.
        boolean isPasswordEmpty = !isPasswordEmpty();
        boolean isPasswordTooShort = !isPasswordTooShort();

        // Typing only clears errors and never raises them. For example, "abc" shows the button but
        // keeps any length error until a fifth character is typed.
        if (isPasswordEmpty && isPasswordTooShort) {
            view.clearError();
        }

        if (isPasswordEmpty) {
            view.showSignUpButton();
        } else {
            view.hideSignUpButton();
        }
    }

    public boolean validatePassword() {
        // Emptiness is checked first, so an empty field gets the empty message rather than the
        // length message.
        if (isPasswordEmpty()) {
            view.showEmptyPasswordError();
            return false;
        }

        if (isPasswordTooShort()) {
            view.showPasswordLengthError();
            return false;
        }

        view.clearError();
        return true;
    }

    public void submitRegistration() {
        if (validatePassword()) {
            Attributes attributes = view.getAttributes();
            RegistrationRequest req = new RegistrationRequest(
                    attributes.get("first_name"),
                    attributes.get("last_name"),
                    attributes.get("email"),
                    view.getPassword()
            );

            // Progress shows before the dispatch and is hidden by either event handler or by
            // detach.
            view.showProgress();
            dispatcher.dispatch("action_sign_up", new ProfileHolder(req));
        }
    }

    public void onEvent(UserAuthErrorEvent event) {
        view.hideProgress();
        view.showToast(event.getEvernetError().getMessage());
        // Log the error
        timber.log.Timber.e(event.getEvernetError(), "Error: ");
    }

    public void onEvent(EditCachedUserEvent event) {
        // Wait one second on the io scheduler, then finish on the main scheduler
        successPending = true;
        // Only the arrival of the event matters; its payload is ignored.
        successSubscription = Observable
                .timer(1, TimeUnit.SECONDS, ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long o) {
                        // Cleared before animating, so a later attach does not play the success
                        // animation again.
                        successPending = false;
                        view.hideProgress();
                        view.animateSuccess();
                    }
                });
    }
}
