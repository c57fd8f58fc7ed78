/*
 * Lists what the password step's screen must do: read and fill the password, set texts and the
 * email confirmation line, show empty or length errors, toggle the sign-up button and progress,
 * and signal success.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.password;

import com.dorvevo.coordinator.Attributes;

/**
 * Screen contract of the password step, driven by PasswordRegistrationPresenter.
 */
public interface PasswordRegistrationView {
    Attributes getAttributes();

    String getPassword();

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setPassword(String password);

    void setEmailSuccess(String text);

    void clearError();

    void showEmptyPasswordError();

    void showPasswordLengthError();

    void showSignUpButton();

    void hideSignUpButton();

    void showProgress();

    void hideProgress();

    void animateSuccess();

    void showToast(String text);
}
