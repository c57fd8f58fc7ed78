/*
 * Runs the rules for the email step of registration. It formats the title from settings plus the
 * first_name attribute, checks the typed address for emptiness and against EMAIL_PATTERN, and
 * drives errors and the next button through the view. It asks emailService whether the address
 * already has an account, moving to the name step only when it doesn't. The typed email and the
 * in-flight subscription live across calls: saveState() cancels the check and stores the text, and
 * populate() writes it back.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.email;

import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.config.AppSettings;

import java.util.Locale;
import java.util.regex.Pattern;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class EmailRegistrationPresenter {
    public static final Pattern EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    private final EmailRegistrationView view;
    /**
     * Holds the availability request. It is checked so that a second request is not started while
     * this one is still subscribed.
     */
    private Subscription subscription;

    AppSettings strings;
    EvernetApi emailService;
    Scheduler subscribeScheduler;
    Scheduler observeScheduler;

    private String savedEmail;

    /**
     * Injection has to finish in the constructor because populate() and the check read strings,
     * emailService and both schedulers, which stay null until then.
     */
    public EmailRegistrationPresenter(EmailRegistrationView view) {
        this.view = view;
        InjectionComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    public void populate() {
        String title = strings.getEmailTitle();
        String firstName = view.getAttributes().get("first_name");
        view.setTitle(String.format(Locale.getDefault(), title, firstName));
        view.setSubtitle(strings.getEmailSubtitle());
        view.setHint(strings.getEmailHint());
        view.setEmail(savedEmail);
    }

    /**
     * Cancelling first stops a pending result from reaching the view after it is unbound. Then the
     * current text is stored so that the next populate() restores it.
     */
    public void saveState() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        savedEmail = view.getEmail();
    }

    private boolean isEmailEmpty() {
        return StringUtils.isNullOrEmpty(view.getEmail());
    }

    private boolean isEmailInvalid() {
        // The null test comes first because Pattern.matcher(null) throws.
        return view.getEmail() == null || !EMAIL_PATTERN.matcher(view.getEmail()).matches();
    }

    /**
     * The button needs only non-empty text, but an error is cleared only once the address also
     * matches. For example, "abc" shows the button and keeps any earlier error.
     */
    public void updateContinueButton() {
        boolean emailNonEmpty = !isEmailEmpty();
        boolean emailRealistic = !isEmailInvalid();

        if (emailNonEmpty && emailRealistic) {
            view.clearEmailError();
        }
        if (emailNonEmpty) {
            view.showNextButton();
        } else {
            view.hideNextButton();
        }
    }

    public boolean validateEmail() {
        if (isEmailEmpty()) {
            view.showEmptyError();
            return false;
        } else if (isEmailInvalid()) {
            view.showInvalidError();
            return false;
        }
        view.clearEmailError();
        return true;
    }

    /**
     * The request is skipped when validation fails, and the error has already been shown.
     */
    public void checkEmailAvailability() {
        if (subscription == null || subscription.isUnsubscribed()) {
            if (!validateEmail()) {
                return;
            }
            view.setLoading(true);
            // The lookup runs on subscribeScheduler, and results arrive on observeScheduler, where
            // the view calls below are made.
            subscription = emailService.checkUserExists(view.getEmail())
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean emailExists) {
                            // checkUserExists answers whether an account holds the address.
                            onEmailCheckResult(!emailExists);
                        }
                        private void onEmailCheckResult(Boolean emailAvailable) {
                            // Loading is switched off on both the result path and the error path.
                            view.setLoading(false);
                            if (emailAvailable) {
                                view.clearEmailError();
                                view.animateToNameStep();
                            } else {
                                view.showAlreadyTakenError();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onEmailCheckError(throwable);
                        }
                        private void onEmailCheckError(Throwable throwable) {
                            // A failed check is only logged. No error message is shown to the
                            // user.
                            timber.log.Timber.e(throwable, "error checking for email");
                            view.setLoading(false);
                        }
                    });
        }
    }

}
