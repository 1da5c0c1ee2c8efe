// Stands in for Anko's support-v4 commons (org.jetbrains.anko.support.v4) 0.10: Fragment helpers.
package org.jetbrains.anko.support.v4

import android.content.DialogInterface
import android.support.v4.app.Fragment
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip

fun Fragment.alert(init: AlertBuilder<DialogInterface>.() -> Unit) = requireActivity().alert(init)

fun Fragment.dip(value: Int): Int = requireActivity().dip(value)
fun Fragment.dip(value: Float): Int = requireActivity().dip(value)
