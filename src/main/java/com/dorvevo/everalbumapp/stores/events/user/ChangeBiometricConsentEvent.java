/*
 * Carries the consent value from a biometric consent change along with any EvernetError. Both
 * fields are set once in the constructor and afterwards only read through the getters.
 */
package com.dorvevo.everalbumapp.stores.events.user;

import com.dorvevo.flux.event.Subscriber;
import com.dorvevo.evernet.errors.EvernetError;

public class ChangeBiometricConsentEvent implements Subscriber {
    private String consentValue;
    private EvernetError evernetError;

    public ChangeBiometricConsentEvent(String consentValue, EvernetError evernetError) {
        this.consentValue = consentValue;
        this.evernetError = evernetError;
    }

    public String getConsentValue() {
        return consentValue;
    }

    public EvernetError getEvernetError() {
        return evernetError;
    }
}
