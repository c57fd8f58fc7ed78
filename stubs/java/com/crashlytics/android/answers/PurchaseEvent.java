// Stand-in for Crashlytics Answers' PurchaseEvent (not served).
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class PurchaseEvent extends AnswersEvent<PurchaseEvent> {
    public PurchaseEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }

    public PurchaseEvent putCurrency(Currency currency) {
        // Keeps the Currency object itself in the shared attribute map, whereas Answers stores the
        // currency code among its predefined attributes.
        attributes.put("currency", currency);
        return this;
    }

    public PurchaseEvent putItemPrice(BigDecimal price) {
        attributes.put("itemPrice", price);
        return this;
    }

    public PurchaseEvent putItemId(String id) {
        attributes.put("itemId", id);
        return this;
    }

    public PurchaseEvent putItemName(String name) {
        attributes.put("itemName", name);
        return this;
    }

    public PurchaseEvent putItemType(String type) {
        attributes.put("itemType", type);
        return this;
    }
}
