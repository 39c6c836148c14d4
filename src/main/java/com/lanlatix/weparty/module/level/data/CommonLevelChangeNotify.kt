/*
 * Describes a level-change notification, with optional room and user details, that Gson fills from
 * JSON and Android passes as a Parcelable. writeToParcel writes the six fixed fields, then each
 * optional object behind a 1 or 0 marker, then medalUrl, and CREATOR reads them back in that same
 * order.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 通用等级变更通知
 */
data class CommonLevelChangeNotify(
    // 变更类型
    @SerializedName("changeType") val changeType: Int,
    // 当前等级
    @SerializedName("currentLevel") val currentLevel: Int,
    // 标签图URL
    @SerializedName("labelUrl") val labelUrl: String,
    // 等级类型
    @SerializedName("levelType") val levelType: Int,
    // 下一个等级
    @SerializedName("nextLevel") val nextLevel: Int,
    // 目标id
    @SerializedName("objectId") val objectId: String,
    // 房间信息
    @GsonNullable @SerializedName("roomInfo") val roomInfo: RoomInfo? = null,
    // 用户信息
    @GsonNullable @SerializedName("userInfo") val userInfo: UserInfo? = null,
    // 勋章URL
    @SerializedName("medalUrl") val medalUrl: String
) : Parcelable {

    /**
     * Declared in the class body, so it is left out of equals, copy and toString and is not
     * parceled; it reads back as 0.
     */
    var roomId: Long = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(changeType)
        out.writeInt(currentLevel)
        out.writeString(labelUrl)
        out.writeInt(levelType)
        out.writeInt(nextLevel)
        out.writeString(objectId)
        // A null roomInfo writes just 0; otherwise a 1 is followed by the room's own fields, which
        // tells the reader whether to build one.
        roomInfo?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        userInfo?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(medalUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CommonLevelChangeNotify> =
            object : Parcelable.Creator<CommonLevelChangeNotify> {
                // Each readInt marker picks null on 0 or the nested creator otherwise; the !!
                // calls throw if a string was written as null.
                override fun createFromParcel(parcel: Parcel): CommonLevelChangeNotify {
                    return CommonLevelChangeNotify(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else RoomInfo.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<CommonLevelChangeNotify?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
