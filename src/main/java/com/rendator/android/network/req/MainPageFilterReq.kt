/*
 * Collects the optional filters and paging values for a list query, with null meaning a filter is
 * unset. setRange keeps flowerRange either null or a two-entry [lower, upper] list that getLower
 * and getUpper read back. isEmpty and isFilterEmpty test which filters are unset, and reset clears
 * them.
 */
package com.rendator.android.network.req

data class MainPageFilterReq(
    var pageNum: Int = 1,
    var bid: Int? = null,
    var fixedFlower: Int? = null,
    var status: Int? = null,
    var isNew: Int? = null,
    var lat: Float? = null,
    var lng: Float? = null,
    var locationType: Int? = null,
    var orderBy: Int? = null,
    var flowerRange: ArrayList<Int>? = null,
    var filterCateId: Int? = null,
    var merchant: Boolean? = null,
    var pageSize: Int = 20
) {
    /**
     * The full default span of 0 to 100_000_000 is stored as null, so it counts as no filter;
     * setRange(500) stores [500, 100000000].
     */
    fun setRange(lower: Int = 0, upper: Int = 100_000_000) {
        if (lower == 0 && upper == 100_000_000) {
            flowerRange = null
        } else {
            // Reuses any existing list, clearing it first so exactly two entries remain.
            if (flowerRange == null) {
                flowerRange = ArrayList()
            } else {
                flowerRange?.clear()
            }
            flowerRange?.add(lower)
            flowerRange?.add(upper)
        }
    }

    fun getLower(): Int? {
        return if (flowerRange == null || flowerRange!!.isEmpty()) null else flowerRange!![0]
    }

    /**
     * Returns null unless the list holds at least two entries.
     */
    fun getUpper(): Int? {
        return if (flowerRange?.size ?: 0 > 1) flowerRange!![1] else null
    }

    fun isEmpty(): Boolean {
        return bid == null && status == null && fixedFlower == null && isNew == null
            && lat == null && lng == null && locationType == null && orderBy == null && filterCateId == null && merchant == null && flowerRange == null
    }

    /**
     * Unlike isEmpty, ignores orderBy, filterCateId and merchant, so a sort or category alone
     * still counts as empty.
     */
    fun isFilterEmpty() : Boolean {
        return bid == null && status == null
                && fixedFlower == null && status == null
                && isNew == null && lat == null
                && lng == null && locationType == null
                && flowerRange == null
    }

    /**
     * Returns to page 1 but leaves pageSize as it was.
     */
    fun reset() {
        pageNum = 1
        bid = null
        fixedFlower = null
        status = null
        isNew = null
        lng = null
        lat = null
        locationType = null
        orderBy = null
        flowerRange = null
        filterCateId = null
        merchant = null
    }
}
