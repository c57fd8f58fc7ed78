/*
 * Lists what the name step's screen must do: read and fill both names, move focus, show or clear
 * an error per field, show or hide the last-name field and next button, and animate away.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.name;

/**
 * Screen contract of the name step, driven by NameRegistrationPresenter.
 */
public interface NameRegistrationView {
    String getFirstName();

    String getLastName();

    void focusFirstName();

    void focusLastName();

    void setTitle(String text);

    void setSubtitle(String text);

    void setFirstName(String name);

    void setLastName(String name);

    void showFirstNameError();

    void clearFirstNameError();

    void showLastNameError();

    void clearLastNameError();

    void showLastNameField();

    void hideLastNameField();

    void showNextButton();

    void hideNextButton();

    void animateOut();
}
