// Stands in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout.util.DensityUtil).
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
