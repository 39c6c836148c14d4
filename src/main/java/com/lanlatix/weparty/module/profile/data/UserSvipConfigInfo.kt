/*
 * Carries SVIP feature switches decoded by Gson and passes them between Android components as a
 * Parcelable. A switch counts as on only when its int is 1, so a null value or a 0 reads as off.
 * writeToParcel and CREATOR must keep the same field order: first three nullable ints, each
 * written as a presence marker followed by its value, then seven plain ints. If the constructor
 * order or the write order changes, the other side must change to match, or values land in the
 * wrong fields.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class UserSvipConfigInfo(
    @GsonNullable
    @SerializedName("chatBubble")
    val chatBubble: Int?,

    @GsonNullable
    @SerializedName("micDynamic")
    val micDynamic: Int?,

    @GsonNullable
    @SerializedName("follow")
    val follow: Int?,

    @SerializedName("p3")
    val isPrivateChatBubblesOpen: Int,

    @SerializedName("p4")
    val isRoomMemberInfoBackground: Int,

    @SerializedName("p5")
    val isMicStyleOpen: Int,

    @SerializedName("p6")
    val isProfileThemeOpen: Int,

    @SerializedName("p7")
    val isDisableFollowOpen: Int,

    @SerializedName("p8")
    val isRankMysteryOpen: Int,

    @SerializedName("p9")
    val isRoomMysteryOpen: Int
) : Parcelable {

    /**
     * 公聊聊天气泡开关(1-打开；0-关闭)
     */
    fun isChatBubblesOpen() = chatBubble == 1

    /**
     * 私聊聊天气泡开关(1-打开；0-关闭)
     */
    fun isPrivateChatBubblesOpen(): Boolean = isPrivateChatBubblesOpen == 1

    /**
     * 房间内个人信息背景开关(1-打开；0-关闭)
     */
    fun isRoomMemberInfoBackground(): Boolean = isRoomMemberInfoBackground == 1

    /**
     * 麦位样式开关(1-打开；0-关闭)
     */
    fun isMicStyleOpen(): Boolean = isMicStyleOpen == 1

    /**
     * 个人资料页主题开关(1-打开；0-关闭)
     */
    fun isProfileThemeOpen(): Boolean = isProfileThemeOpen == 1

    /**
     * 不可关注开关(1-打开；0-关闭)
     */
    fun isDisableFollowOpen(): Boolean = isDisableFollowOpen == 1

    /**
     * 排行榜神秘人开关(1-打开；0-关闭)
     */
    fun isRankMysteryOpen(): Boolean = isRankMysteryOpen == 1

    /**
     * 房间神秘人开关(1-打开；0-关闭)
     */
    fun isRoomMysteryOpen(): Boolean = isRoomMysteryOpen == 1

    /**
     * 是否开启声浪
     */
    fun isSpeakingRippleOpen() = micDynamic == 1

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null is written as a single 0 and a value as 1 followed by the value; a chatBubble of
        // 2 writes 1 then 2, while null writes only 0.
        chatBubble.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        micDynamic.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        follow.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        // The non-null switches follow without markers, in constructor order.
        out.writeInt(isPrivateChatBubblesOpen)
        out.writeInt(isRoomMemberInfoBackground)
        out.writeInt(isMicStyleOpen)
        out.writeInt(isProfileThemeOpen)
        out.writeInt(isDisableFollowOpen)
        out.writeInt(isRankMysteryOpen)
        out.writeInt(isRoomMysteryOpen)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable looks up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserSvipConfigInfo> = object : Parcelable.Creator<UserSvipConfigInfo> {
            override fun createFromParcel(parcel: Parcel): UserSvipConfigInfo {
                // Reads in write order; each nullable field reads its marker first and reads a
                // value only when the marker is not 0.
                return UserSvipConfigInfo(
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                )
            }

            // Returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<UserSvipConfigInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
