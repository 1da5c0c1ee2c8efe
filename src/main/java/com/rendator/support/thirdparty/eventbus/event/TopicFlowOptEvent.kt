/*
 * Mutable holder of ids, pin and follow statuses, position and type; position and type are
 * required.
 */
package com.rendator.support.thirdparty.eventbus.event

class TopicFlowOptEvent(var userId:String="",var itemId:String="",var pinStatus:Int=0,var followStatus :Int=0,var position:Int,var type:String)
