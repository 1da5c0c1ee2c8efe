/*
 * Writes each emitted Media into the activity's publish images at the slot index fixed at
 * construction.
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.publish.Media
import io.reactivex.functions.Consumer

class BeginPublishImageSetter(private val index: Int, private val activity: PublishTreasureActivity, private val list: List<Media>): Consumer<Media> {
    override fun accept(t: Media?) {
        // A null item throws here, and index must be a valid slot in images.
        activity.publish.images[index] = t!!
    }
}
