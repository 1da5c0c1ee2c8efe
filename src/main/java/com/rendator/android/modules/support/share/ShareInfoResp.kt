package com.rendator.android.modules.support.share

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rendator.support.modules.share.internal.model.info.ShareInfo

/**
 * The share info of a page: one entry per platform, and the text shown above the platforms.
 */
data class ShareInfoResp(val list: List<ShareInfo>, val sharePanelTexts: String?) : Parcelable {

    // ShareInfo is not Parcelable, so the list travels as JSON.
    constructor(parcel: Parcel) : this(
            Gson().fromJson<List<ShareInfo>>(parcel.readString(), object : TypeToken<List<ShareInfo>>() {}.type) ?: emptyList(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(list))
        parcel.writeString(sharePanelTexts)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareInfoResp> = object : Parcelable.Creator<ShareInfoResp> {
            override fun createFromParcel(parcel: Parcel) = ShareInfoResp(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ShareInfoResp>(size)
        }
    }
}
