/*
 * Counts topics overall and by shelf state; each count starts at 0.
 */
package com.rendator.android.netdata.minerelease

class ReleaseTopicTotalBean {
    var all: Int? = 0
    var outShelf: Int? = 0 //下架
    var onShelf: Int? = 0 //上架
    var inReview: Int? = 0 //审核中
}
