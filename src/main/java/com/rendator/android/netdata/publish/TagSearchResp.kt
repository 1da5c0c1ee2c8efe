/*
 * Describes one tag search result as a Parcelable so that it can pass between Android components.
 * The secondary constructor reads the fields in exactly the order writeToParcel writes them, and
 * CREATOR rebuilds each instance through that constructor. toHashTag reduces a result to its
 * hashTagId and name.
 */
package com.rendator.android.netdata.publish

import android.os.Parcel
import android.os.Parcelable

/**
 * 标签查询
 */
data class TagSearchResp(
    var id: Int = -1,
    var name: String = "",
    var parentType: Int = 0,
    var type: Int = 0,
    var autoAmount: Int = 0,
    var amount: Int = 0,
    var hashTagId: Int = 0,
    var banner: String? = null,
    var pagecard: String? = null,
    var descr: String? = null,
    var sort: Int = 0,
    var followAmount: Int = 0,
    var isChecked: Boolean = false
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order, because one field out of place shifts every field
     * after it; isChecked comes back true for any nonzero byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(parentType)
        parcel.writeInt(type)
        parcel.writeInt(autoAmount)
        parcel.writeInt(amount)
        parcel.writeInt(hashTagId)
        parcel.writeString(banner)
        parcel.writeString(pagecard)
        parcel.writeString(descr)
        parcel.writeInt(sort)
        parcel.writeInt(followAmount)
        // The Boolean is stored as a single byte, 1 or 0, because the reads above turn it back
        // into a Boolean from a byte.
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds the HashTag from hashTagId, not from id.
     */
    fun toHashTag(): HashTag {
        return HashTag(hashTagId, name)
    }

    companion object CREATOR : Parcelable.Creator<TagSearchResp> {
        override fun createFromParcel(parcel: Parcel): TagSearchResp {
            return TagSearchResp(parcel)
        }

        override fun newArray(size: Int): Array<TagSearchResp?> {
            return arrayOfNulls(size)
        }
    }

}
