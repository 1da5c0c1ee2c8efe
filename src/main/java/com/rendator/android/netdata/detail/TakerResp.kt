/*
 * Packs a list of takers with a total and a next-page flag into a Parcel so Android components can
 * pass it. The Parcel constructor reads the list, the total and the flag in the same order that
 * writeToParcel writes them. Each Taker is written and read field by field through its own
 * CREATOR.
 */
package com.rendator.android.netdata.detail

import android.os.Parcel
import android.os.Parcelable

data class TakerResp(var list: List<Taker> = ArrayList(),
                     var total: Int = 0,
                     var nextPage: Boolean = false
) : Parcelable {
    /**
     * The read order must match writeToParcel: the list, then the int total, then an int flag
     * where only 1 means true.
     */
    constructor(source: Parcel) : this(
            source.createTypedArrayList(Taker.CREATOR),
            source.readInt(),
            1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(list)
        writeInt(total)
        // The Boolean is stored as an int, 1 for true and 0 for false.
        writeInt((if (nextPage) 1 else 0))
    }

    data class Taker(
            var user_id: String?,
            var userAvatar: String?,
            var userName: String?,
            var user_homecity: String?,
            var order_ctime: String?,
            var order_price: Int = 0
    ) : Parcelable {
        /**
         * Reads five strings and then the price, in the order writeToParcel writes them; changing
         * the order would assign values to the wrong fields.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(user_id)
            writeString(userAvatar)
            writeString(userName)
            writeString(user_homecity)
            writeString(order_ctime)
            writeInt(order_price)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Taker> = object : Parcelable.Creator<Taker> {
                override fun createFromParcel(source: Parcel): Taker = Taker(source)
                override fun newArray(size: Int): Array<Taker?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TakerResp> = object : Parcelable.Creator<TakerResp> {
            override fun createFromParcel(source: Parcel): TakerResp = TakerResp(source)
            override fun newArray(size: Int): Array<TakerResp?> = arrayOfNulls(size)
        }
    }

}
