/*
 * Holds a named group of cities for a location list. Each City can be sent through an Android
 * Parcel by writing and reading its two names in the same order.
 */
package com.rendator.android.netdata.location

import android.os.Parcel
import android.os.Parcelable

data class LocationResp(
    var groupName: String?,

    var items: List<City>?
) {
    data class City(var provinceName: String?, var cityName: String?) : Parcelable {
        /**
         * Reads the province name before the city name, the same order that writeToParcel writes
         * them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(provinceName)
            parcel.writeString(cityName)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks for this CREATOR to rebuild City objects and arrays from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<City> {
            override fun createFromParcel(parcel: Parcel): City {
                return City(parcel)
            }

            override fun newArray(size: Int): Array<City?> {
                return arrayOfNulls(size)
            }
        }
    }
}
