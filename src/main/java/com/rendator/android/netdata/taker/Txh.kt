/*
 * Holds optional text, images and video; each defaults to null, so any mix may be present.
 */
package com.rendator.android.netdata.taker

import java.io.Serializable

data class Txh(val txt: String? =null, val images:ApplyImages? =null, val video: ApplyVideo? =null):Serializable
