package com.rendator.android.netdata.publish

import android.os.Parcel
import android.os.Parcelable

/**
 * A hash tag attached to a publish; parentType 6 marks the fixed tag of the fate channel.
 */
data class HashTag(var id: Int, var name: String?, var parentType: Int = 0) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(parentType)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<HashTag> {
        override fun createFromParcel(parcel: Parcel) = HashTag(parcel)
        override fun newArray(size: Int): Array<HashTag?> = arrayOfNulls(size)
    }
}
