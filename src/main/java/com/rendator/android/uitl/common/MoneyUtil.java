package com.rendator.android.uitl.common;

public class MoneyUtil {
    /**
     * 1205 gives "12.05", 1250 gives "12.50", 1200 gives "12".
     */
    public static String fen2yuan(int fen) {
        String sign = fen < 0 ? "-" : "";
        long abs = Math.abs((long) fen);
        long i = abs / 100;
        long j = abs % 100;
        if (j != 0) {
            // 分不足两位时补零
            return sign + i + "." + (j > 0 && j < 10 ? "0" : "") + j;
        } else {
            return sign + i;
        }
    }

}
