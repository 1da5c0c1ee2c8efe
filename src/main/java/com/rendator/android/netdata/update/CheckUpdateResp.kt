/*
 * Holds the fields of an update-check reply for a weak and a forced upgrade, each with a link,
 * content, title and version, all defaulting to empty strings. Implements both Parcelable and
 * Serializable so it can be passed in a Bundle or Intent either way.
 */
package com.rendator.android.netdata.update

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Function: 版本升级响应类
 */
data class CheckUpdateResp(
    val weakLink: String = "",
    val weakContent: String = "",
    val forceContent: String = "",
    val weakVer: String = "",
    val forceLink: String = "",
    val forceTitle: String = "",
    val weakTitle: String = "",
    val forceVer: String = ""
) : Parcelable, Serializable {
    /**
     * Reads the eight strings in the same order that writeToParcel writes them; changing the order
     * in one place without the other swaps the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(weakLink)
        parcel.writeString(weakContent)
        parcel.writeString(forceContent)
        parcel.writeString(weakVer)
        parcel.writeString(forceLink)
        parcel.writeString(forceTitle)
        parcel.writeString(weakTitle)
        parcel.writeString(forceVer)

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android framework finds this companion by the name CREATOR when it rebuilds instances
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CheckUpdateResp> {
        override fun createFromParcel(parcel: Parcel): CheckUpdateResp {
            return CheckUpdateResp(parcel)
        }

        override fun newArray(size: Int): Array<CheckUpdateResp?> {
            return arrayOfNulls(size)
        }
    }
}
