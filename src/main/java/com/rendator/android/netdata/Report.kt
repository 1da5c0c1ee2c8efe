/*
 * Carries an optional list of reason strings, null when none are given.
 */
package com.rendator.android.netdata

import java.util.ArrayList

data class Report(val reasons: ArrayList<String>? = null)
