package com.rendator.android.extra.stepcount.accelerometer

/**
 * Declares one callback, stepChanged, that receives an integer step value.
 */
interface StepValuePassListener {
    fun stepChanged(steps: Int)
}
