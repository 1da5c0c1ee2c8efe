// Stand-in for Fabric Answers com.crashlytics.android.answers.AddToCartEvent.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class AddToCartEvent extends AnswersEvent<AddToCartEvent> {
    public AddToCartEvent putItemPrice(BigDecimal value) {
        // Keeps the BigDecimal, where Answers stores a long count of micros.
        return put("item_price", value);
    }

    public AddToCartEvent putCurrency(Currency value) {
        return put("currency", value);
    }

    public AddToCartEvent putItemName(String value) {
        return put("item_name", value);
    }

    public AddToCartEvent putItemType(String value) {
        return put("item_type", value);
    }

    public AddToCartEvent putItemId(String value) {
        return put("item_id", value);
    }
}
