/*
 * Holds a category with an optional list of subcategories; subcategories implement Parcelable so
 * they can be written to and rebuilt from an Android Parcel.
 */
package com.rendator.android.netdata.publish

import android.os.Parcel
import android.os.Parcelable

/**
 * @param sub 有id，name
 */
data class TypeResp(var id: Int,
                    var name: String?,
                    var sortOrder: Int,
                    var sub: ArrayList<Type2>?,
                    var isChecked: Boolean = false) {
    data class Type2(var id: Int,
                     var name: String?,
                     var sortOrder: Int = 0) : Parcelable {

        /**
         * Reads int, string, int in the same order writeToParcel writes them, so changing either
         * method's order alone corrupts the rebuilt object.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeInt(sortOrder)
        }

        /**
         * Zero signals that the parcel holds no special objects such as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up this CREATOR to rebuild Type2 instances and arrays when reading
         * parcels.
         */
        companion object CREATOR : Parcelable.Creator<Type2> {
            override fun createFromParcel(parcel: Parcel): Type2 {
                return Type2(parcel)
            }

            override fun newArray(size: Int): Array<Type2?> {
                return arrayOfNulls(size)
            }
        }

    }

}
