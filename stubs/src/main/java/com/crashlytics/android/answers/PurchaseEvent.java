// Stand-in for Fabric Answers com.crashlytics.android.answers.PurchaseEvent.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class PurchaseEvent extends AnswersEvent<PurchaseEvent> {
    public PurchaseEvent putItemPrice(BigDecimal value) {
        // Keeps the BigDecimal, where Answers stores a long count of micros.
        return put("item_price", value);
    }

    public PurchaseEvent putCurrency(Currency value) {
        return put("currency", value);
    }

    public PurchaseEvent putSuccess(boolean value) {
        return put("success", value);
    }

    public PurchaseEvent putItemName(String value) {
        return put("item_name", value);
    }

    public PurchaseEvent putItemId(String value) {
        return put("item_id", value);
    }

    public PurchaseEvent putItemType(String value) {
        return put("item_type", value);
    }
}
