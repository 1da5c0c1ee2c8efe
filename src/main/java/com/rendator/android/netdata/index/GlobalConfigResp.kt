/*
 * Data classes holding a global configuration payload, with optional skin settings that nest
 * per-user top info and icon lists; every class implements java.io.Serializable so the whole tree
 * can be serialized as one object.
 */
package com.rendator.android.netdata.index

import java.io.Serializable

/**
 * Only skinConfig and isNewer are nullable here, so callers must handle their absence.
 */
data class GlobalConfigResp(
        val client_version: Int,
        val res_url: String,
        val title: String,
        val share_title: String,
        val cate: String,
        val post_sharing_tips: Int,
        val enableSearch: Boolean,
        val signInShareImg: String,
        val homeShareImg: String,
        val isActivityNew: Int,
        val topImage: String,
        val skinConfig: SkinConfig?,
        val isNewer: Boolean?
): Serializable {

    /**
     * oldUser is required, while newUser may be null.
     */
    data class SkinConfig(
            val oldUser: User,
            val newUser: User?
    ): Serializable

    /**
     * The lists are non-null but may hold null elements, so iteration must guard each item.
     */
    data class User(
            val topInfo: TopInfo?,
            val topIconList: List<TopIcon?>,
            val bottomIconList: List<BottomIcon?>
    ): Serializable

    /**
     * All properties are var, so instances can be changed in place after construction.
     */
    data class BottomIcon(
            var iconDefaultImage: String,
            var iconClickImage: String,
            var name: String,
            var color: String,
            var clickColor: String
    ): Serializable

    /**
     * Only path is mutable, and it defaults to null when the constructor omits it.
     */
    data class TopIcon(
            val iconImage: String,
            val hotImage: String,
            val name: String,
            val color: String,
            var path: String? = null
    ): Serializable


    /**
     * Every field is a non-null val.
     */
    data class TopInfo(
            val type: Int,
            val color: String,
            val topImage: String,
            val action: String,
            val path: String,
            val platform: String
    ): Serializable

}
