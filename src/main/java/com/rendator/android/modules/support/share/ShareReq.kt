package com.rendator.android.modules.support.share

/**
 * Body of the share-info request: the page's path code and its parameters as one JSON string.
 */
data class ShareReq(val pathCode: String?, val shareParams: String?)
