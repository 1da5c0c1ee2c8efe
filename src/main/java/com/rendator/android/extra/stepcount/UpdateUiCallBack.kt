package com.rendator.android.extra.stepcount

/**
 * Receives a step count as an Int so a display can be refreshed.
 */
interface UpdateUiCallBack {
    /**
     * 更新ui
     *
     * @param stepCount 步数
     */
    fun updateUi(stepCount: Int)
}
