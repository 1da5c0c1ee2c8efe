/*
 * Holds the parameters of a publish request as one mutable data object and makes it Parcelable, so
 * it can be flattened into an Android Parcel and rebuilt from one. writeToParcel writes all thirty
 * properties in declaration order: ints with writeInt, nullable strings with writeString, and the
 * outer links as a typed list. The secondary constructor reads them back by position in that same
 * order, and CREATOR is the entry point the framework calls to run that constructor. Any change to
 * the property list must be mirrored in both places at the same position.
 */
package com.rendator.android.network.req

import android.os.Parcel
import android.os.Parcelable

import com.rendator.android.netdata.outLink.LinkInfoResp

/**
 * 发布接口的请求参数
 */
data class PublishReq(
    var delaytimehours: Int = 0,//延迟发布时间(单位是小时)(值为0时表示不延迟，发布时间为当前时间)(值为-1时表示审核通过后立即发布)
    val scope_level: Int = 0,//可见设置(0:公开 1：只对商家和广告商显示 2：(自己)私密 3:粉丝可见)
    var topic_address: String? = null,//发布位置
    var pricetype: Int = 1,//付款方式(1表示现金,2表示积分)
    var price: String? = null,//积分或现金
    var amount: Int = 1,//数量，默认为1，后台限制最大为返积分的份数
    var videourl: String? = null,//视频地址
    var files: String? = null,//图片地址，英文逗号分隔开
    var topic_title: String? = null,//帖子标题
    var topic_abstract: String? = null,//帖子内容
    var topic_type: Int = 2,//帖子类型：1赠送，2卖，3买
    var topic_category_id: Int = 0,//商家id
    var topic_category_name: String? = null,//店铺名
    var topic_is_new: Int = 0,//是否全新 0:二手  1:全新
    var topic_is_local: Int = 0,//是否支持当地交易模式 0否，1 是
    var topic_is_level: Int = 0, //是否靓号
    var is_private_sms: Int = 0,//是否启动私信中介模式 0：否 1：是
    var topic_delivery_company: Int = 0, //（当topic_is_local为0，即不限制当地交易时，如果支持跨城市交易时是否提供物流 0无, 1有,默认0）
    var delivery_type: Int = 0, //邮费由谁出(0:卖家出，写在topic_delivery_price 里, 1:买家出 2:他人出微口令)
    var topic_bid_hours: Int = 24,//竞价模式
    var user_cell: String? = null,
    var topic_opentype: String? = null,//公开范围(则是1个id,<=30人有具体的 userid,userid之间用逗号分划开)
    var topic_opentype_time: String? = null,//开放时间，参照发动态
    var topic_opentype_members: Int = 1,//开放人数，0:所有人可见，参照发动态
    var hashTags: String? = null, //接口返回的标签（分类用）
    var publishType: Int = 1,
    var begin_order_time: String? = null,
    var topic_id: String? = null, //已发布的话题ID 编辑时使用
    var applyRule: String? = null,//用户申请码  id1,id2
    /**
     * 外链列表
     */
    var outerLinks: MutableList<LinkInfoResp.OutLinkInfo> = mutableListOf()) : Parcelable {
    // Rebuilds an instance by reading values by position into the primary constructor. Each read
    // must match the type and slot of its write; for example, the second readInt fills
    // scope_level, so an inserted or reordered field would shift every later value. The outer
    // links are recreated through OutLinkInfo.CREATOR.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(LinkInfoResp.OutLinkInfo.CREATOR)
    ) {
    }

    // The order here is the format the Parcel constructor reads back. Nullable strings are written
    // as they are, so a null comes back as null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(delaytimehours)
        parcel.writeInt(scope_level)
        parcel.writeString(topic_address)
        parcel.writeInt(pricetype)
        parcel.writeString(price)
        parcel.writeInt(amount)
        parcel.writeString(videourl)
        parcel.writeString(files)
        parcel.writeString(topic_title)
        parcel.writeString(topic_abstract)
        parcel.writeInt(topic_type)
        parcel.writeInt(topic_category_id)
        parcel.writeString(topic_category_name)
        parcel.writeInt(topic_is_new)
        parcel.writeInt(topic_is_local)
        parcel.writeInt(topic_is_level)
        parcel.writeInt(is_private_sms)
        parcel.writeInt(topic_delivery_company)
        parcel.writeInt(delivery_type)
        parcel.writeInt(topic_bid_hours)
        parcel.writeString(user_cell)
        parcel.writeString(topic_opentype)
        parcel.writeString(topic_opentype_time)
        parcel.writeInt(topic_opentype_members)
        parcel.writeString(hashTags)
        parcel.writeInt(publishType)
        parcel.writeString(begin_order_time)
        parcel.writeString(topic_id)
        parcel.writeString(applyRule)
        // Written last to match the final createTypedArrayList read; each element is flattened
        // through its own writeToParcel.
        parcel.writeTypedList(outerLinks)
    }

    // Returning 0 declares that the flattened form holds no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so the framework finds the static field that Parcelable requires when
    // unmarshalling this type.
    companion object CREATOR : Parcelable.Creator<PublishReq> {
        override fun createFromParcel(parcel: Parcel): PublishReq {
            return PublishReq(parcel)
        }

        /**
         * Lets the framework allocate arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<PublishReq?> {
            return arrayOfNulls(size)
        }
    }
}
