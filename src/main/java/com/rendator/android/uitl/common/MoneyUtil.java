/*
 * Formats an amount in fen as yuan with two decimals, or with none when the cents are zero: 1205
 * gives 12.05, -150 gives -1.50 and 1200 gives 12.
 */
package com.rendator.android.uitl.common;

public class MoneyUtil {
    public static String fen2yuan(int fen) {
        String sign = fen < 0 ? "-" : "";
        // Widening to long first keeps Math.abs correct for Integer.MIN_VALUE.
        long abs = Math.abs((long) fen);
        long yuan = abs / 100;
        long fenPart = abs % 100;
        if (fenPart != 0) {
            // 分不足两位时补零
            return sign + yuan + "." + (fenPart > 0 && fenPart < 10 ? "0" : "") + fenPart;
        } else {
            return sign + yuan;
        }
    }

}
