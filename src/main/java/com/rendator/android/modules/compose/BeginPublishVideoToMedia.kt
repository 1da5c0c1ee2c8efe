/*
 * Turns each string into Media(t, 2, 1). It differs from the image mapper only in the second
 * argument.
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.publish.Media
import io.reactivex.functions.Function

object BeginPublishVideoToMedia : Function<String, Media> {
    override fun apply(t: String): Media = Media(t, 2, 1)
}
