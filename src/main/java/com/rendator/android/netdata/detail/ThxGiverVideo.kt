/*
 * A total count with a VideoBean list, starting at zero and empty.
 */
package com.rendator.android.netdata.detail

class ThxGiverVideo {
    var total: Int = 0
    var list = ArrayList<VideoBean>()
}
