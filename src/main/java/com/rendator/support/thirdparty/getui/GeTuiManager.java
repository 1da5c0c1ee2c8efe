/*
 * Configures the push SDK. init registers the service classes, sets two fixed tags and clears the
 * alias flag. setAlias then binds the current user id as an alias, and unBindAlias removes it.
 * ALIAS_ID and isBindAlias are static state shared by these calls. Once a bind succeeds, setAlias
 * does nothing until unBindAlias or init clears the flag.
 */
package com.rendator.support.thirdparty.getui;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.rendator.common.basic.util.Logger;
import com.rendator.common.utils.DateUtils;
import com.rendator.support.data.DataCenter;

/**
 * 推送的配置
 */
public class GeTuiManager {

    public static final int RECEIVE_ACTION_ID = 90001;

    public static final int CLICK_ACTION_ID = 90002;

    private static String ALIAS_ID = "";
    /**
     * 是否成功绑定别名
     */
    public static boolean isBindAlias = false;

    public static void init(Context context) {
        PushManager.getInstance().initialize(context, GeTuiService.class);
        PushManager.getInstance().registerPushIntentService(context, GeTuiClientService.class);
        // The tag serial number is the current time turned into a string, so each init sends a
        // different number.
        PushManager.getInstance().setTag(context,getTags(),""+ DateUtils.getCurrentTime());

        isBindAlias = false;
    }

    public static void setAlias(Context context) {
        synchronized (GeTuiManager.class) {
            if (!isBindAlias) {
                boolean result = com.igexin.sdk.PushManager.getInstance().bindAlias(context, String.valueOf(DataCenter.getUserId()));
                // ALIAS_ID is stored even when bindAlias returns false, so unBindAlias can still
                // run. Only a true result stops later setAlias calls from binding again.
                ALIAS_ID = String.valueOf(DataCenter.getUserId());
                isBindAlias = result;

                Logger.i("xxxx bindAlias---=" + isBindAlias);
            }
        }
    }

    public static void unBindAlias(Context context) {
        if (!ALIAS_ID.isEmpty()) {
            com.igexin.sdk.PushManager.getInstance().unBindAlias(context, ALIAS_ID, true);
            ALIAS_ID = "";
            isBindAlias = false;
        }
    }

    public static Tag[] getTags() {
        Tag tag1 = new Tag();
        tag1.setName("getuiPayIntent");
        Tag tag2 = new Tag();
        tag2.setName("Platform_Android");
        Tag[] tags = {tag1, tag2};
        return tags;
    }
}
