/*
 * Marker type implementing ShareSuccessImpl, adding no fields or behavior.
 */
package com.rendator.support.thirdparty.eventbus.event

class ShareQQSuccessEvent:ShareSuccessImpl
