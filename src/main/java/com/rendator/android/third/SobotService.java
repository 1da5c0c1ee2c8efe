/*
 * Opens the customer-service chat page in the in-app web view route, with the current user id
 * appended as the final partnerId query parameter.
 */
package com.rendator.android.third;

import com.rendator.support.data.DataCenter;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

public class SobotService {
    public static void openChat() {
        String uri = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=1&partnerId="+ DataCenter.getUserId();
        ARouterAgent.build("/app/webview_index")
                .withString("title", "在线客服")
                .withString("url", uri)
                .navigation();
    }
}
