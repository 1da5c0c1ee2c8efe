/*
 * Opens a private chat with a target id and a title through RongIM. Any Exception is printed and
 * dropped, so the caller gets no failure signal.
 */
package com.rendator.support.thirdparty.rongcloud;

import android.content.Context;

import io.rong.imkit.RongIM;

public final class RongCloudAgent {

    private RongCloudAgent() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void startChat(Context context, String targetId, String title) {
        try {
            RongIM.getInstance().startPrivateChat(context, targetId, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
