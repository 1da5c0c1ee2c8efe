/*
 * Holds the flower-cut summary and its records as a Parcelable so it can move between screens.
 * Both ReduceResp and Record write their fields in one fixed order and read them back in that same
 * order. The parcel constructors turn null strings and lists into empty values, so those fields
 * are never null after a round trip.
 */
package com.rendator.android.netdata.detail

import android.os.Parcel
import android.os.Parcelable

/**
 * Flowers cut off a topic's price so far and one page of the cut records. totalText holds the
 * friends count and the flower total as HTML.
 */
data class ReduceResp(var totalFlower: Int = 0,
                      var total: Int = 0,
                      var totalText: String = "",
                      var nextPage: Boolean = false,
                      var list: ArrayList<Record> = ArrayList()) : Parcelable {

    /**
     * Reads must follow the order in writeToParcel: two ints, a string, a boolean stored as an
     * int, then the typed list.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString() ?: "",
            1 == parcel.readInt(),
            parcel.createTypedArrayList(Record.CREATOR) ?: ArrayList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalFlower)
        parcel.writeInt(total)
        parcel.writeString(totalText)
        parcel.writeInt(if (nextPage) 1 else 0)
        // writeTypedList calls writeToParcel on each Record in turn.
        parcel.writeTypedList(list)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up by name.
     */
    companion object CREATOR : Parcelable.Creator<ReduceResp> {
        override fun createFromParcel(parcel: Parcel) = ReduceResp(parcel)
        override fun newArray(size: Int): Array<ReduceResp?> = arrayOfNulls(size)
    }

    data class Record(var userAvatar: String?,
                      var userName: String?,
                      var reduceTime: String?,
                      var reduceFlower: Int = 0) : Parcelable {

        /**
         * Reads the three strings and then the int, in the same order the Record's writeToParcel
         * writes them.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(userAvatar)
            parcel.writeString(userName)
            parcel.writeString(reduceTime)
            parcel.writeInt(reduceFlower)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Record> {
            override fun createFromParcel(parcel: Parcel) = Record(parcel)
            override fun newArray(size: Int): Array<Record?> = arrayOfNulls(size)
        }
    }
}
