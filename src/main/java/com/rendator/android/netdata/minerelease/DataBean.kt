/*
 * Holds one page of topics with their totals; next_page starts true.
 */
package com.rendator.android.netdata.minerelease

import java.util.ArrayList

class DataBean {
    var totalList: ReleaseTopicTotalBean? = null
    var data: ArrayList<ReleaseTopicBean>? = null
    var next_page: Boolean? = true
}
