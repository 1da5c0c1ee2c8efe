/*
 * Holds an upload reply: a request id and the resource's path, URLs and vid; only cdn_url may be
 * null.
 */
package com.rendator.android.netdata.upload

data class UploadResp(val request_id: String, val data: Data) {
    data class Data(val access_url: String, val resource_path: String, val source_url: String,
                    val url: String, val vid: String, val cdn_url: String?)
}
