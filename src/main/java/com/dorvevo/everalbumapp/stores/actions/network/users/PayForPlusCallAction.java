/*
 * Wraps a PaymentRequest set at construction; it implements Action directly rather than extending
 * NetworkCallAction, so no request-type string is attached.
 */
package com.dorvevo.everalbumapp.stores.actions.network.users;

import com.dorvevo.docbrown.action.Action;
import com.dorvevo.evernet.models.request.PaymentRequest;

public class PayForPlusCallAction implements Action {

    private final PaymentRequest paymentRequest;

    public PayForPlusCallAction(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    public PaymentRequest getPaymentRequest() {
        return this.paymentRequest;
    }
}
