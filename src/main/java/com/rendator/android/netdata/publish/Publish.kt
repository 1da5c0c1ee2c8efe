/*
 * Holds the editable state of a topic being published and turns it into a PublishReq for sending.
 * Its fields are mutable, so a form can fill them in place. copyPublish overwrites one instance
 * from another, and copyFromTopicInfoResp uses it to load an existing topic. The Parcel
 * constructor and writeToParcel must handle the fields in the same order, so a new field needs
 * changes in both and in copyPublish.
 */
package com.rendator.android.netdata.publish

import android.os.Parcel
import android.os.Parcelable

import com.rendator.android.netdata.location.LocationResp.City
import com.rendator.android.netdata.outLink.LinkInfoResp
import com.rendator.android.netdata.publish.TypeResp.Type2
import com.rendator.android.network.req.PublishReq

data class Publish(
    var title: String? = null,
    var city: City? = null,
    var priceType: Int = 0,

    var price: String? = null,
    var amount: Int = 1,
    val videos: MutableList<Media> = ArrayList(),

    val images: MutableList<Media> = ArrayList(),
    var abstract: String? = null,
    var type: Type2? = null,

    var isNew: Boolean = false,
    var isLocal: Boolean = false,
    var deliveryType: Int = 0,
    var grabHours: Int = 5,

    val hashTags: ArrayList<HashTag> = ArrayList(),
    var publishType: Int = 1,

    var beginGrabTime: String? = null,
    var topicId: String? = null,
    var parentTypeId: Int = -1,
    var applyRule: String? = null,

    var outerLinks: MutableList<LinkInfoResp.OutLinkInfo> = ArrayList()

) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them; each boolean is stored as an
     * int, and only 1 reads back as true.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readParcelable<City>(City::class.java.classLoader),
        source.readInt(),
        source.readString(),
        source.readInt(),
        source.createTypedArrayList(Media.CREATOR),
        source.createTypedArrayList(Media.CREATOR),
        source.readString(),
        source.readParcelable<Type2>(Type2::class.java.classLoader),
        1 == source.readInt(),
        1 == source.readInt(),
        source.readInt(),
        source.readInt(),
        source.createTypedArrayList(HashTag.CREATOR),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.createTypedArrayList(LinkInfoResp.OutLinkInfo.CREATOR)
    )

    fun toPublishReq(): PublishReq {
        val publishReq = PublishReq()
        // Builds "provinceName,cityName"; with province "A" and city "B" this gives "A,B", and
        // with no city it gives an empty string.
        publishReq.topic_address = city?.let { "${it.provinceName},${it.cityName}" } ?: ""
        publishReq.topic_title = title
        publishReq.topic_abstract = abstract
        publishReq.pricetype = priceType
        publishReq.price = price
        publishReq.amount = amount
        // Only the first video's url is sent; any further videos are not carried into the request.
        if (videos.isNotEmpty()) {
            publishReq.videourl = videos[0].url
        }
        publishReq.files = list2String(images)
        // Without a category type, the id falls back to 0 and the name stays null.
        publishReq.topic_category_id = if (type != null) type!!.id else 0
        publishReq.topic_category_name = type?.name
        publishReq.topic_is_new = isNew.toInt()
        publishReq.topic_is_local = isLocal.toInt()
        publishReq.delivery_type = deliveryType
        // The delivery company is 0 when deliveryType is 1, and 99 for every other delivery type.
        publishReq.topic_delivery_company = if (deliveryType != 1) 99 else 0
        publishReq.topic_bid_hours = grabHours
        publishReq.hashTags = hashTag2String(hashTags)
        publishReq.publishType = publishType
        publishReq.begin_order_time = beginGrabTime
        publishReq.topic_id = topicId
        publishReq.applyRule = applyRule
        // Clearing first makes the request hold only this instance's links, even if outerLinks was
        // already filled.
        publishReq.outerLinks.clear()
        publishReq.outerLinks.addAll(outerLinks)
        return publishReq
    }

    /**
     * Copies every field of [publish] into this instance, replacing list contents in place.
     */
    fun copyPublish(publish: Publish) {

        // Copying into itself would clear each list before reading it back, so a self-copy would
        // empty videos, images, hashTags and outerLinks.
        if (this === publish) return

        this.title = publish.title
        this.city = publish.city
        this.priceType = publish.priceType
        this.price = publish.price
        this.amount = publish.amount

        // The list fields are val, so their contents are replaced in place. Afterwards both
        // instances hold separate lists that share the same element objects.
        this.videos.clear()
        this.videos.addAll(publish.videos)
        this.images.clear()
        this.images.addAll(publish.images)

        this.abstract = publish.abstract
        this.type = publish.type
        this.isNew = publish.isNew
        this.isLocal = publish.isLocal

        this.deliveryType = publish.deliveryType
        this.grabHours = publish.grabHours
        this.hashTags.clear()
        this.hashTags.addAll(publish.hashTags)
        this.publishType = publish.publishType

        this.beginGrabTime = publish.beginGrabTime
        this.topicId = publish.topicId
        this.parentTypeId = publish.parentTypeId
        this.applyRule = publish.applyRule
        this.outerLinks.clear()
        this.outerLinks.addAll(publish.outerLinks)
    }

    /**
     * Fills this instance from a published topic, keeping its own parentTypeId.
     */
    fun copyFromTopicInfoResp(resp: TopicInfoResp) = copyPublish(resp.toPublish().also { it.parentTypeId = parentTypeId })

    /**
     * Joins the media urls with commas and no trailing comma: urls "a" and "b" give "a,b". A null
     * or empty list gives "".
     */
    private fun list2String(list: List<Media>?): String {
        val builder = StringBuilder()
        list?.forEachIndexed { index, media ->
            if (index != 0) {
                builder.append(",")
                builder.append(media.url)
            } else {
                builder.append(media.url)
            }
        }
        return builder.toString()
    }

    private fun hashTag2String(list: List<HashTag>?): String {
        val builder = StringBuilder()
        list?.forEachIndexed { index, tag ->
            val name = tag.name?.replace("#", "")
            if (index != 0) {
                builder.append(",")
                builder.append(name)
            } else {
                builder.append(name)
            }
        }
        return builder.toString()
    }

    /**
     * Encodes true as 1 and false as 0 for the request's int flags.
     */
    private fun Boolean.toInt(): Int {
        return if (this) 1 else 0
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Nested parcelables are written with flags 0, and the constructor reads them back with
        // their own class loaders.
        dest.writeParcelable(city, 0)
        dest.writeInt(priceType)
        dest.writeString(price)
        dest.writeInt(amount)
        dest.writeTypedList(videos)
        dest.writeTypedList(images)
        dest.writeString(abstract)
        dest.writeParcelable(type, 0)
        // Writes booleans as 1 or 0 so the constructor's "1 ==" checks restore them.
        dest.writeInt((if (isNew) 1 else 0))
        dest.writeInt((if (isLocal) 1 else 0))
        dest.writeInt(deliveryType)
        dest.writeInt(grabHours)
        dest.writeTypedList(hashTags)
        dest.writeInt(publishType)
        dest.writeString(beginGrabTime)
        dest.writeString(topicId)
        dest.writeInt(parentTypeId)
        dest.writeString(applyRule)
        dest.writeTypedList(outerLinks)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by name when rebuilding a Publish.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Publish> = object : Parcelable.Creator<Publish> {
            override fun createFromParcel(source: Parcel): Publish {
                return Publish(source)
            }

            override fun newArray(size: Int): Array<Publish?> {
                return arrayOfNulls(size)
            }
        }
    }

}
