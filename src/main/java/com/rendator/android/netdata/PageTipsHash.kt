/*
 * Holds one nullable encryptStr string; copy and equality come from data class.
 */
package com.rendator.android.netdata

data class PageTipsHash(var encryptStr : String?)
