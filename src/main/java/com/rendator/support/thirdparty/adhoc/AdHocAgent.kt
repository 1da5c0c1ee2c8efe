/*
 * Answers switch queries from an in-memory map and logs tracked events to StatAgent under an
 * "adhoc_" prefix. Nothing in this object writes to the map, so each getFlag returns the default
 * its caller passes.
 */
package com.rendator.support.thirdparty.adhoc

import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder

/**
 * A/B switches. No experiment service is configured, so every switch answers its default (group A)
 * and the tracked events go to StatAgent.
 */
object AdHocAgent {
    private val experiments = mutableMapOf<String, Any>()

    /**
     * The JvmName keeps this property's Java getter from clashing with getFlagForRecommondUser,
     * which has the same signature.
     */
    @get:JvmName("flagForRecommondUserProperty")
    val flagForRecommondUser: Int
        get() = getFlagForRecommondUser()

    /**
     * Returns the live map typed as read-only, not a copy.
     */
    fun getCurrentExperiments(): Map<String, Any> = experiments

    fun getFlagForRecommondUser(): Int = getFlag("recommondUser", 0)

    fun getIsBUserByKey(key: String): Boolean = getFlag(key, false)

    fun newWaterFall(): Boolean = getFlag("newWaterFall", false)

    fun viewMain() = eventTrack("viewMain")

    fun mainMessageClick() = eventTrack("mainMessageClick")

    fun cateClick() = eventTrack("cateClick")

    fun waterFallView() = eventTrack("waterFallView")

    fun waterFallClick() = eventTrack("waterFallClick")

    fun recommondUserClick() = eventTrack("recommondUserClick")

    fun recommondUserReview() = eventTrack("recommondUserReview")

    fun recommondUserView(count: Int) {
        StatAgent.logEvent("adhoc_recommondUserView", BundleBuilder.newBuilder().put("count", count).build())
    }

    fun eventTrack(name: String) {
        // For example, eventTrack("viewMain") logs "adhoc_viewMain".
        StatAgent.logEvent("adhoc_$name")
    }

    /**
     * A missing key or a null value gives default. Because T is erased, the cast is unchecked, and
     * a stored value is returned without any type check.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> getFlag(key: String, default: T): T = experiments[key] as? T ?: default
}
