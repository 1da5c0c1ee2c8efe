package com.rendator.android.netdata.publish

import android.os.Parcel
import android.os.Parcelable

/**
 * A picture (type 1) or video (type 2) of a publish. url is the local path until the upload ends;
 * state is 0 before upload, 2 while uploading (with progress in percent), 1 when uploaded and -1
 * when the upload failed.
 */
class Media(var url: String = "", var type: Int = 1, var state: Int = 0) : Parcelable {
    var progress = 0
    var width = 0
    var height = 0
    var frameUrl: String? = null

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readInt(), parcel.readInt()) {
        progress = parcel.readInt()
        width = parcel.readInt()
        height = parcel.readInt()
        frameUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(type)
        parcel.writeInt(state)
        parcel.writeInt(progress)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(frameUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel) = Media(parcel)
        override fun newArray(size: Int): Array<Media?> = arrayOfNulls(size)
    }
}
