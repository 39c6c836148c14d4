/*
 * Carries a recommendation id and its list of user infos, and flattens both into a Parcel so the
 * popup data can be passed between Android components. writeToParcel writes the id, then the list
 * size, then each user in order. CREATOR reads them back in that same order, so the two methods
 * must change together.
 */
package com.lanlatix.weparty.module.operation.recommend

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.SerializedName

/**
 * 异性弹窗数据
 */
data class RecommendOppositeSexPopupNotify(
    @SerializedName("recommendId")
    val recommendId: String,
    @SerializedName("userInfos")
    val userInfos: List<UserInfo>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recommendId)
        // 先写数量，再逐个写入用户信息
        parcel.writeInt(userInfos.size)
        for (info in userInfos) {
            info.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendOppositeSexPopupNotify> {
        override fun createFromParcel(parcel: Parcel): RecommendOppositeSexPopupNotify {
            // The id is written from a non-null String, and the !! makes a missing id fail here
            // rather than produce a null id.
            val recommendId = parcel.readString()!!
            val size = parcel.readInt()
            val userInfos = ArrayList<UserInfo>(size)
            for (i in 0 until size) {
                userInfos.add(UserInfo.CREATOR.createFromParcel(parcel))
            }
            return RecommendOppositeSexPopupNotify(recommendId, userInfos)
        }

        override fun newArray(size: Int): Array<RecommendOppositeSexPopupNotify?> {
            return arrayOfNulls(size)
        }
    }
}
