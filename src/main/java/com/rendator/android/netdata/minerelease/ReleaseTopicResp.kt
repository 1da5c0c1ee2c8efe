/*
 * Response holder with an optional error, a success flag that starts null, and a data payload.
 */
package com.rendator.android.netdata.minerelease

import com.rendator.android.netdata.ErrorBean

class ReleaseTopicResp {
    var err: ErrorBean? = null

    var success: Boolean? = null

    var data: DataBean? = null

}
