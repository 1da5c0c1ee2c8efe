/*
 * Reports analytics events through the Answers library, and init registers the crash and analytics
 * kits. Each event method builds one event, fills in fixed labels and CNY amounts, and passes it
 * to Answers.getInstance(). Any Exception thrown while building or logging is caught and dropped,
 * so analytics problems never reach the caller. The class keeps no state of its own.
 */
package com.rendator.support.thirdparty.fabric;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.rendator.support.data.DataCenter;

import io.fabric.sdk.android.Fabric;

import java.math.BigDecimal;
import java.util.Currency;

public class FabricAgent {

    /**
     * Registers the crash kit and the analytics kit in one call, since Fabric takes only its first
     * initialization. The event methods below read Answers.getInstance(), so this must run first.
     */
    public static void init(Context context) {
        Fabric.with(context, new Crashlytics(), new Answers());
    }

    /**
     * Logs a finished purchase with success always set to true, and isAlipay picks one of two
     * payment labels. String.valueOf on the already-String itemId turns a null id into the text
     * "null".
     */
    public static void purchaseFreightEvent(double totalPrice, String itemName, boolean isAlipay, String itemId) {
        try {
            // BigDecimal.valueOf(double) goes through the double's string form, so 12.5 is
            // recorded as exactly 12.5 rather than as a long binary expansion.
            Answers.getInstance().logPurchase(new PurchaseEvent()
                    .putItemPrice(BigDecimal.valueOf(totalPrice))
                    .putCurrency(Currency.getInstance("CNY"))
                    .putSuccess(true)
                    .putItemName(itemName)
                    .putItemId(String.valueOf(itemId))
                    .putItemType(isAlipay ? "支付宝" : "微信"));
        } catch (Exception e) {

        }
    }

    /**
     * The content id is always empty and the type is always "activity", so screens are told apart
     * only by activityName.
     */
    public static void contentViewEvent(String activityName) {
        try {
            Answers.getInstance().logContentView(new ContentViewEvent()
                    .putContentName(activityName)
                    .putContentId("")
                    .putContentType("activity"));
        } catch (Exception e) {

        }
    }

    public static void searchEvent(String keyword) {
        try {
            Answers.getInstance().logSearch(new SearchEvent()
                    .putQuery(keyword));
        } catch (Exception e) {

        }
    }

    /**
     * isPhone picks one of two login-method labels. Success is always true, so this method never
     * records a failed login.
     */
    public static void loginEvent(boolean isPhone) {
        try {
            Answers.getInstance().logLogin(new LoginEvent()
                    .putMethod(isPhone ? "手机号" : "微信")
                    .putSuccess(true));
        } catch (Exception e) {

        }
    }

    /**
     * The item count is fixed at 1, so only totalPrice reflects the size of the order.
     */
    public static void startCheckoutEvent(double totalPrice) {
        try {
            Answers.getInstance().logStartCheckout(new StartCheckoutEvent()
                    .putTotalPrice(BigDecimal.valueOf(totalPrice))
                    .putCurrency(Currency.getInstance("CNY"))
                    .putItemCount(1));
        } catch (Exception e) {

        }
    }

    /**
     * The whole-number price is widened to a BigDecimal, so 30 is recorded as 30. The item name is
     * fixed, and isAuction picks one of two item-type labels.
     */
    public static void addToCartEvent(int totalPrice, boolean isAuction, String itemId) {
        try {
            Answers.getInstance().logAddToCart(new AddToCartEvent()
                    .putItemPrice(BigDecimal.valueOf(totalPrice))
                    .putCurrency(Currency.getInstance("CNY"))
                    .putItemName("普通物品")
                    .putItemType(isAuction ? "竞拍" : "一口花")
                    .putItemId(String.valueOf(itemId)));
        } catch (Exception e) {

        }
    }

    /**
     * This custom event and the two after it share one shape: a fixed event name plus a UserID
     * attribute read from DataCenter at call time. They differ only in the name.
     */
    public static void openADClickEvent() {
        try {
            Answers.getInstance().logCustom(new CustomEvent("openADClick")
                    .putCustomAttribute("UserID", DataCenter.getUserId()));
        } catch (Exception e) {

        }
    }

    public static void openADShowEvent() {
        try {
            Answers.getInstance().logCustom(new CustomEvent("openADShow")
                    .putCustomAttribute("UserID", DataCenter.getUserId()));
        } catch (Exception e) {

        }
    }

    public static void hotFix() {
        try {
            Answers.getInstance().logCustom(new CustomEvent("androidHotFix")
                    .putCustomAttribute("UserID", DataCenter.getUserId()));
        } catch (Exception e) {

        }
    }

}
