package com.rendator.android.modules.splash.model

import android.support.annotation.DrawableRes
import com.rendator.android.R

/**
 * One page of the first-start guide; the last page carries the way into the app.
 */
class WelcomeInfo(@DrawableRes val imageResId: Int, val isLast: Boolean) {

    companion object {
        @JvmStatic
        fun buildList(): List<WelcomeInfo> = listOf(
                WelcomeInfo(R.drawable.welcome_1, false),
                WelcomeInfo(R.drawable.welcome_2, false),
                WelcomeInfo(R.drawable.welcome_3, true))
    }
}
