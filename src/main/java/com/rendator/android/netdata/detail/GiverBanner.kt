/*
 * Holds one banner record as a mutable data class; all eleven constructor arguments are required,
 * and the generated equals and copy cover every field.
 */
package com.rendator.android.netdata.detail

data class GiverBanner (
    var id: Int,
    var businessId: String,
    var businessName: String,
    var type: String,
    var startTime: Long,
    var endTime: Long,
    var status: Int,
    var cUser: String,
    var uUser: String,
    var client: Int,
    var meta: String
)
