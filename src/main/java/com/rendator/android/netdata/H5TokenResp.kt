/*
 * Carries one non-null h5Token string; copy and equality come from data class.
 */
package com.rendator.android.netdata

data class H5TokenResp(val h5Token: String)
