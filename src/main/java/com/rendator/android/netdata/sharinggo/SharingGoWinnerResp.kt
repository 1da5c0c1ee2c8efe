/*
 * Holds three non-null mutable strings; data-class equality and copy use all three.
 */
package com.rendator.android.netdata.sharinggo

data class SharingGoWinnerResp(
        var userName: String,
        var topicId: String,
        var topic: String
)
