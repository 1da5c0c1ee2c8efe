/*
 * Holds one integer position as an immutable value with value-based equality.
 */
package com.rendator.android.modules.home.model

data class switchPageEvent(val position: Int) {
}
