/*
 * Carries an image URL, a countdown, an action URL, a share path and a show flag, and lets Android
 * pass them inside a Parcel.
 */
package com.rendator.android.netdata

import android.os.Parcel
import android.os.Parcelable

data class OpenScreenBean(
        var img: String?, //图片URL
        var timeDown: Int?, //倒计时时间
        var action: String?, //跳转URL
        var path: String?, //分享path
        var bShow: Boolean) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, so changing one order without the
     * other mixes up the values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(img)
        // writeValue keeps a null timeDown, which the constructor reads back as null.
        parcel.writeValue(timeDown)
        parcel.writeString(action)
        parcel.writeString(path)
        // The flag travels as one byte, 1 for true, and any nonzero byte reads back as true.
        parcel.writeByte(if (bShow) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpenScreenBean> {
        override fun createFromParcel(parcel: Parcel): OpenScreenBean {
            return OpenScreenBean(parcel)
        }

        override fun newArray(size: Int): Array<OpenScreenBean?> {
            return arrayOfNulls(size)
        }
    }

}
