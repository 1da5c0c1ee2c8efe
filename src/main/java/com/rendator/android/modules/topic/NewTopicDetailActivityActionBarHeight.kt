/*
 * Supplies the action bar height from BarUtils each time it is invoked.
 */
package com.rendator.android.modules.topic

import com.rendator.common.utils.BarUtils

internal object NewTopicDetailActivityActionBarHeight : Function0<Int> {
  override operator fun invoke(): Int {
        return BarUtils.getActionBarHeight()
      }
}
