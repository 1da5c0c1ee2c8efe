/*
 * Holds an optional outbound link and makes its two nested records Parcelable so they can be
 * passed through Android Parcels. OutLinkInfo writes three strings, its isOut int and then its
 * nested Extra. Extra writes three strings. Each Parcel constructor reads the values back in the
 * same order they were written. LinkInfoResp itself is not Parcelable.
 */
package com.rendator.android.netdata.outLink

import android.os.Parcel
import android.os.Parcelable

data class LinkInfoResp(var outLinks: OutLinkInfo?) {

    data class OutLinkInfo(var title: String?, var img: String?, var url: String?,var isOut:Int = 0,var extra: Extra?) : Parcelable {
        /**
         * Reads must follow the order used in writeToParcel, or the values land in the wrong
         * fields; a null Extra that was written comes back as null.
         */
        constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readParcelable<Extra>(Extra::class.java.classLoader)
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(title)
                writeString(img)
                writeString(url)
                writeInt(isOut)
                // Writes Extra's class name and then its fields, which readParcelable uses to find
                // Extra.CREATOR.
                writeParcelable(extra, 0)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where the Parcelable mechanism
             * looks for it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<OutLinkInfo> = object : Parcelable.Creator<OutLinkInfo> {
                override fun createFromParcel(source: Parcel): OutLinkInfo = OutLinkInfo(source)
                override fun newArray(size: Int): Array<OutLinkInfo?> = arrayOfNulls(size)
            }
        }
    }

    data class Extra(var urltype: String?, var appid: String?,var redirectUrl:String?) : Parcelable {
        constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(urltype)
                writeString(appid)
                writeString(redirectUrl)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Extra> = object : Parcelable.Creator<Extra> {
                override fun createFromParcel(source: Parcel): Extra = Extra(source)
                override fun newArray(size: Int): Array<Extra?> = arrayOfNulls(size)
            }
        }
    }
}
