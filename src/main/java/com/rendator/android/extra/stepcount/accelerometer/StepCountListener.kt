/*
 * Declares a single no-argument callback, countStep, for implementers to supply.
 */
package com.rendator.android.extra.stepcount.accelerometer

interface StepCountListener {
    fun countStep()
}
