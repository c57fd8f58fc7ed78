/*
 * Lists what the email step's screen must offer: reading the entered email and its attributes,
 * setting texts, showing one of three errors or clearing them, toggling the next button and
 * loading, and moving to the name step.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.email;

import com.dorvevo.coordinator.Attributes;

/**
 * Screen contract of the email step, driven by EmailRegistrationPresenter.
 */
public interface EmailRegistrationView {
    Attributes getAttributes();

    String getEmail();

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setHint(String hint);

    void setEmail(String email);

    void clearEmailError();

    void showEmptyError();

    void showInvalidError();

    void showAlreadyTakenError();

    void showNextButton();

    void hideNextButton();

    void setSuccessText(String text);

    void animateToNameStep();

    void setLoading(boolean isLoading);
}
