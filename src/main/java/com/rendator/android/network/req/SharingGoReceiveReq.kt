/*
 * Holds four required strings and two required ints, all mutable.
 */
package com.rendator.android.network.req

data class SharingGoReceiveReq(
                               var topicId: String,
                               var userName: String,
                               var userAddress: String,
                               var userPhone: String,
                           var ymdTime: Int,
                           var id: Int)
