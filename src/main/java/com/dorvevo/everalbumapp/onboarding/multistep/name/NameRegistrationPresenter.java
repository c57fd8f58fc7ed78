/*
 * Holds the rules of the name step: both names must be non-empty before the step can finish. It
 * reads the text through the NameRegistrationView and tells the view which errors, fields and
 * button to show. It asks the view to animate out only when submit() passes. The typed names are
 * copied in saveState() and written back by populate(), so they survive an unbind and rebind. The
 * title and subtitle come from the injected AppSettings.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.name;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.config.AppSettings;

public class NameRegistrationPresenter {

    private final NameRegistrationView view;

    private String savedFirstName;
    private String savedLastName;

    AppSettings strings;

    public NameRegistrationPresenter(NameRegistrationView view) {
        this.view = view;
        InjectionComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    public void populate() {
        view.setTitle(strings.getNameTitle());
        view.setSubtitle(strings.getNameSubtitle());
        view.setFirstName(savedFirstName);
        view.setLastName(savedLastName);
    }

    public void saveState() {
        // This must run while the view's text fields are still bound, since it reads them through
        // the view.
        savedFirstName = view.getFirstName();
        savedLastName = view.getLastName();
    }

    private boolean isFirstNameEmpty() {
        return StringUtils.isNullOrEmpty(view.getFirstName());
    }

    private boolean isLastNameEmpty() {
        return StringUtils.isNullOrEmpty(view.getLastName());
    }

    /**
     * Example runs: first "Ann" and last "" clears the first error, shows the last-name field and
     * hides next. Both filled clears both errors and shows next. First "" hides the last-name
     * field even if a last name was typed.
     */
    public void updateValidation() {

        boolean firstNonEmpty = !isFirstNameEmpty();
        boolean lastNonEmpty = !isLastNameEmpty();

        // Clear any errors if they have input
        if (firstNonEmpty) {
            view.clearFirstNameError();
        }
        if (lastNonEmpty) {
            view.clearLastNameError();
        }

        if (firstNonEmpty && lastNonEmpty) {
            view.showNextButton();
        } else {
            if (firstNonEmpty) {
                view.showLastNameField();
            } else {
                view.hideLastNameField();
            }
            view.hideNextButton();
        }
    }

    public boolean validateLastName() {
        // An empty last name shows its error and asks the view to focus that field. A non-empty
        // one clears the error.
        if (isLastNameEmpty()) {
            view.showLastNameError();
            view.focusLastName();
            return false;
        }
        view.clearLastNameError();
        return true;
    }

    public boolean validateFirstName() {
        if (isFirstNameEmpty()) {
            view.showFirstNameError();
            view.focusFirstName();
            return false;
        }
        view.clearFirstNameError();
        return true;
    }

    public void submit() {
        // && stops early, so an empty first name skips the last-name check. Only the first-name
        // error then shows, and focus goes to that field.
        if (!(validateFirstName() && validateLastName())) {
            return;
        }
        view.animateOut();
    }
}
