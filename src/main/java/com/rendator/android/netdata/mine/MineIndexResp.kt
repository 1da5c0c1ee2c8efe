/*
 * Response holder with an optional error, a success flag that starts as true, and item counts
 * nested in DataBean.
 */
package com.rendator.android.netdata.mine

import com.rendator.android.netdata.ErrorBean

class MineIndexResp {

    var err: ErrorBean? = null

    var isSuccess:Boolean? = true

    var data: DataBean? = null

    class DataBean {
        var itemcount: MineDataBean? = null
    }
}
