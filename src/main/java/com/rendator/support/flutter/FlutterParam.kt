/*
 * A Parcelable key-value pair: writeToParcel writes the key and then the value, and the Parcel
 * constructor reads them back in that same order.
 */
package com.rendator.support.flutter

import android.os.Parcel
import android.os.Parcelable

data class FlutterParam(var key: String, var value: String?) : Parcelable {
    /**
     * The !! makes a parcel holding a null key throw NullPointerException.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        writeString(value)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FlutterParam> = object : Parcelable.Creator<FlutterParam> {
            override fun createFromParcel(source: Parcel): FlutterParam = FlutterParam(source)
            override fun newArray(size: Int): Array<FlutterParam?> = arrayOfNulls(size)
        }
    }
}
