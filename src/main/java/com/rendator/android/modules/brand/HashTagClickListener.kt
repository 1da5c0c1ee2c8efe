/*
 * Click handler that requests the theme whose id is the clicked view's id, then routes by the
 * result.
 */
package com.rendator.android.modules.brand

import android.view.View
import com.rendator.android.network.model.SCommonModel

object HashTagClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        SCommonModel.getThemeList("${v.id}", 1, 1, 0).subscribe(HashTagThemeConsumer, HashTagErrorConsumer)
    }
}
