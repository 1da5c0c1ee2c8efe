/*
 * Sends an app_user_center analytics event carrying the given view string; the private constructor
 * throws, so the class is used only through its static method.
 */
package com.rendator.social.modules.my;

import com.rendator.common.intergation.stat.StatAgent;
import com.rendator.common.intergation.stat.internal.BundleBuilder;

public class MyUtils {

    private MyUtils (){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void logMyIconEvent(String view) {
        StatAgent.logEvent(
                "app_user_center",
                BundleBuilder.newBuilder()
                        .put("view", view)
                        .build());
    }
}
