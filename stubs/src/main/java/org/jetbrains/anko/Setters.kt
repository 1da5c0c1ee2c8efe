// Stands in for Anko (org.jetbrains.anko) 0.10: the setter names that the code imports as functions.
package org.jetbrains.anko

import android.view.View
import android.widget.TextView

fun TextView.setTextColorResource(colorRes: Int) {
    textColorResource = colorRes
}

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun TextView.setTextColor(color: Int) {
    textColor = color
}

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun View.setBackgroundResource(resId: Int) {
    backgroundResource = resId
}
