/*
 * Carries a nullable list of category and price pairs, plus maxFlower, which defaults to zero.
 */
package com.rendator.android.netdata.publish

data class PublishPriceResp(var list:List<Type>?, var maxFlower:Int=0){
    data class Type(var category:String?, var price:Int)
}
