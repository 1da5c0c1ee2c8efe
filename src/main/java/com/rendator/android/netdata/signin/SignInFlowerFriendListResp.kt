/*
 * Holds one page of User entries, with paging counts and a next-page flag.
 */
package com.rendator.android.netdata.signin

data class SignInFlowerFriendListResp (
        var pageSize:Int,
        var total:Int,
        var pageNum:Int,
        var nextPage:Boolean,
        var list:List<User>
        )
