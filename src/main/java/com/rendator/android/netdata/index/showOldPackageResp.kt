/*
 * Serializable response that holds only the isOld Boolean.
 */
package com.rendator.android.netdata.index

import java.io.Serializable

data class showOldPackageResp(
    val isOld: Boolean
) : Serializable
