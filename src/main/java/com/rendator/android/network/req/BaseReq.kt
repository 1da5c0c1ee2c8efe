/*
 * Abstract base giving requests an isLocalCache flag that defaults to true.
 */
package com.rendator.android.network.req

abstract class BaseReq(
    /**
     * 是否使用本地的缓存,如果是最新的,需要改为<code>false</code>
     */
    var isLocalCache: Boolean = true)
