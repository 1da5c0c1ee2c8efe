// Stand-in for Fabric Answers com.crashlytics.android.answers.Answers: events are not recorded.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    /**
     * Always the same object in this stub, whereas the real Answers returns the kit registered
     * with Fabric.
     */
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logPurchase(PurchaseEvent event) {
    }

    public void logContentView(ContentViewEvent event) {
    }

    public void logSearch(SearchEvent event) {
    }

    public void logLogin(LoginEvent event) {
    }

    public void logStartCheckout(StartCheckoutEvent event) {
    }

    public void logAddToCart(AddToCartEvent event) {
    }

    public void logCustom(CustomEvent event) {
    }
}
