/*
 * Mutable data holder of four non-null String properties, with generated equality and copy.
 */
package com.rendator.social.modules.my.fragment.model.info

data class VIPInfo(
        var title: String,
        var subheading: String,
        var icon: String,
        var link: String
)
