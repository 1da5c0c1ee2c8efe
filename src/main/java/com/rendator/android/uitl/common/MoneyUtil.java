package com.rendator.android.uitl.common;

public class MoneyUtil {
    /**
     * 1205 gives "12.05", 1250 gives "12.50", 1200 gives "12".
     */
    public static String fen2yuan(int fen) {
        int i = fen / 100;
        int j = fen % 100;
        if (j != 0) {
            // 分不足两位时补零
            return i + "." + (j > 0 && j < 10 ? "0" : "") + j;
        } else {
            return i + "";
        }
    }

}
