/*
 * Groups one Creator, one Record and a Topics list, none nullable.
 */
package com.rendator.android.netdata.sharinggo

data class SharingGoIndexResp (
        var creator: Creator,
        var record: Record,
        var topics: List<Topics>
)
