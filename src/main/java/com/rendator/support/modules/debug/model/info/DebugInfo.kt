package com.rendator.support.modules.debug.model.info

/**
 * One row of the debug screen; type picks how DebugAdapter shows it, render is the route of type 5.
 */
data class DebugInfo(
        val type: Int,
        val title: String = "",
        val info: String = "",
        val render: String = ""
)
