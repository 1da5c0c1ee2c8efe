/*
 * Holds two mutable strings, updateVer and sourceLink, as a data class.
 */
package com.rendator.android.netdata.patch

data class CheckPatchResp(var updateVer: String,var sourceLink:String)
