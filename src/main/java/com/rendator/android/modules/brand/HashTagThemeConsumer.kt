/*
 * Opens the screen for a loaded theme page. Only a header with both type and parent type equal to
 * 1 goes to the hash tag route; anything else goes to theme detail.
 */
package com.rendator.android.modules.brand

import com.rendator.android.netdata.theme.ThemePage
import com.rendator.support.thirdparty.arouter.ARouterAgent
import io.reactivex.functions.Consumer

object HashTagThemeConsumer : Consumer<ThemePage> {


    override fun accept(t: ThemePage) {
        if (t.header?.type == 1 && t.header?.parentType == 1) {
            // A missing header or id sends 0 as the id.
            ARouterAgent.build("/app/hash_tag")
                    .withInt("id", t.header?.id?.toInt() ?: 0)
                    .navigation()
        } else {
            ARouterAgent.build("/app/theme_detail")
                    .withInt("id", t.header?.id?.toInt() ?: 0)
                    .navigation()
        }
    }
}
