/*
 * Holds permission name strings as constants in a nested class, so code can refer to each
 * permission through a field instead of repeating the literal.
 */
package com.rendator.android;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.rendator.android.permission.C2D_MESSAGE";
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String MESSAGE = "com.rendator.android.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.rendator.android.permission.MIPUSH_RECEIVE";
        public static final String android = "getui.permission.GetuiService.com.rendator.android";
    }
}
