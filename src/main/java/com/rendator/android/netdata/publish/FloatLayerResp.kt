package com.rendator.android.netdata.publish

/**
 * Answer of the float layer request.
 */
class FloatLayerResp
