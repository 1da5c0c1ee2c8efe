/*
 * Holds rain second counts, session number, picture and text; as a plain class it lacks equals and
 * copy.
 */
package com.rendator.android.netdata.activity

class RedPacketRainInfoResp (
    var residueSeconds: Int,
    var gapNextSeconds: Int,   //下个红包雨距离当前还有多少秒
    var continueTimes: Int,    //当前是第几场
    var skyRainPic: String,
    var skyRainText: String
)
