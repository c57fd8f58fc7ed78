/*
 * Delivers whether biometric consent is required. It uses a boxed Boolean, so the value can also
 * be null instead of only true or false.
 */
package com.dorvevo.everalbumapp.stores.events.user;

import com.dorvevo.flux.event.Subscriber;

public class GetBiometricConsentRequiredEvent implements Subscriber {
    private final Boolean biometricConsentRequired;

    public GetBiometricConsentRequiredEvent(Boolean biometricConsentRequired) {
        this.biometricConsentRequired = biometricConsentRequired;
    }

    public Boolean getBiometricConsentRequired() {
        return biometricConsentRequired;
    }
}
