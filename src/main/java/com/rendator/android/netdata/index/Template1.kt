/*
 * Serializable holder for two optional models and an optional list of Model3.
 */
package com.rendator.android.netdata.index

import java.io.Serializable

data class Template1(
    val model1: Model1?,
    val model2: Model2?,
    val model3: List<Model3>?
) : Serializable
