/*
 * Holds tag data with nullable fields and a follow status that can be changed in place.
 */
package com.rendator.android.netdata.theme

data class Tag(private val id: Int?,
          val name: String?,
          val type: Int?,
          val publishType: Int?,
          val parentType: Int?,
          private val hashTagId: Int?,
          val amount:Int?,
          val followAmount:Int?,
          val banner:String?,
          val pagecard:String?,
          var followStatus: Int) {
    /**
     * Returns hashTagId when it is set, otherwise id; for example, id 5 with hashTagId 9 gives 9.
     */
    fun getId(): Int?{
        return if (hashTagId == null) id else hashTagId
    }
}
