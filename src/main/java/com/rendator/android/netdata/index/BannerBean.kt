package com.rendator.android.netdata.index

import java.io.Serializable

/**
 * One slide of the home banner.
 */
class BannerBean : Serializable
