/*
 * Three nullable strings for image, action and path, each null when omitted.
 */
package com.rendator.android.netdata.detail

data class Meta(var img: String? = null,
                var action:String?=null,
                var path: String? = null)
