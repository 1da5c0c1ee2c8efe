/*
 * Holds one page of log entries with paging state, the user id and three credit totals that
 * default to null.
 */
package com.rendator.android.netdata.flower

data class MyFlowerLogResp(
        var pagenum: Int,
        var nextPage: Boolean ,
        var login_user_id:String,
       var data: List<Data>,
        var credit:Double?=null,
        var lockCredit:Double?=null,
        var freeCredit:Double?=null

)
