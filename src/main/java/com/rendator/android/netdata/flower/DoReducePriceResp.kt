/*
 * Mutable holder for a price-reduction result with its counts, flower totals and the list of
 * reducing users.
 */
package com.rendator.android.netdata.flower

import java.util.ArrayList

class DoReducePriceResp {
    var reduceFlower: Int = 0
    var total: Int = 0
    var totalFlower: Int = 0
    /**
     * Stays null until a list is assigned.
     */
    var reduceList: ArrayList<ReduceUserItem>? = null
}
