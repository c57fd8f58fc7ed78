/*
 * Callbacks that RequestPasswordResetPresenter calls on its view: before a request, on failure and
 * on success.
 */
package com.dorvevo.everalbumapp.onboarding.passwordreset;

import com.dorvevo.evernet.errors.EvernetError;

public interface RequestPasswordResetView {
    void showProgress();
    void onError(EvernetError error);
    void onSuccess();
}
