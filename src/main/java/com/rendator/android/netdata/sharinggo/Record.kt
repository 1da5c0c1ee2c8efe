/*
 * Holds one record's fields as a mutable data class whose properties are all required and
 * non-null.
 */
package com.rendator.android.netdata.sharinggo

/**
 * prizeJson stays a plain String here.
 */
data class Record (
    var id: Int,
    var ymdTime: Int,
    var prizeCode: String,
    var winner: String,
    var creatorCount: Int,
    var helpCount: Int,
    var activityCode: String,
    var createTime: String,
    var runTime: String,
    var runtype: Int,
    var chance: Int,
    var condition: Int,
    var runCount: Int,
    var prizeJson: String,
    var isOld: Int

)
