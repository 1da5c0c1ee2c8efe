/*
 * Response model grouping a header tip, apply status, contact details, promotion point figures and
 * a rule with one button.
 */
package com.rendator.android.netdata.index

data class JackPotInfoResp(val headTip:String?,val isApply:Boolean,val kf:Kf?,val promoInfo: PromoInfo?,val rule:Rule?){

    data class Kf(val qrcode:String?,val wechat:String?)

    data class PromoInfo(val topicPromoPoint:Int?,val currentPromoPoint:Int?,val topicPromoPrice:Int?,val userPoint:Int?)

    /**
     * The rule image and button are required, non-nullable values.
     */
    data class Rule(val img:String,val button:Button)

    data class Button(val title:String,val path:String)

}
