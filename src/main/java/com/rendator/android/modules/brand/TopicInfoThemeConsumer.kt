/*
 * Routes a loaded theme page to its screen. Only a header whose type and parent type are both 1
 * opens the hash tag route; anything else opens theme detail.
 */
package com.rendator.android.modules.brand

import com.rendator.android.netdata.theme.ThemePage
import com.rendator.support.thirdparty.arouter.ARouterAgent
import io.reactivex.functions.Consumer

object TopicInfoThemeConsumer : Consumer<ThemePage> {

    override fun accept(it: ThemePage) {
        if (it.header?.type == 1 && it.header?.parentType == 1) {
            // A missing header or id sends 0 as the id.
            ARouterAgent.build("/app/hash_tag")
                    .withInt("id", it.header?.id?.toInt() ?: 0)
                    .navigation()
        } else {
            ARouterAgent.build("/app/theme_detail")
                    .withInt("id", it.header?.id?.toInt() ?: 0)
                    .navigation()
        }
    }
}
