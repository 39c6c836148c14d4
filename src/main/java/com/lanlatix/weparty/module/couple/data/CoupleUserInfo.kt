/*
 * Holds one couple relationship record. Gson decodes it from JSON, and it moves between Android
 * components as a Parcelable. The derived status and time helpers combine marriedStatus,
 * partyStatus, canWeddingMicMode and the wedding or party timestamps with the current clock to
 * choose what state and time window apply. writeToParcel and CREATOR.createFromParcel must keep
 * the same field order. Each nullable Long or nested object is preceded by an int flag, 1 for
 * present and 0 for null. NO_COUPLE gives a shared placeholder with zero or empty values.
 */
package com.lanlatix.weparty.module.couple.data

import com.lanlatix.weparty.module.profile.data.UserCommonConfig
import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CoupleUserInfo(
    @SerializedName("type") val type: Int,
    @SerializedName("friendType") val friendType: Int,
    @SerializedName("freezeStatus") val freezeStatus: Int,
    @SerializedName("intimacyId") val intimacyId: String,
    @SerializedName("uid") val uid: Long,
    @SerializedName("name") val name: String,
    @GsonNullable
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("online") val online: Boolean,
    @SerializedName("createTime") val createTime: Long,//结缘时间
    @SerializedName("exp") var exp: Long,
    @SerializedName("level") var level: Int,
    @SerializedName("blessValue") val blessValue: Long?,
    @SerializedName("marriedStatus") val marriedStatus: Int,
    @SerializedName("partyStatus") val partyStatus: Int,
    @SerializedName("weddingTime") val weddingTime: Long,
    @SerializedName("weddingEndTime") val weddingEndTime: Long,
    @SerializedName("weddingNum")val weddingNum:Int,
    @SerializedName("partyTime") val partyTime: Long,
    @SerializedName("partyEndTime") val partyEndTime: Long,
    @SerializedName("canWeddingMicMode") val canWeddingMicMode: Boolean,
    @SerializedName("loveHouseProfileUrl") val loveHouseProfileUrl: String,
    @SerializedName("proposalUid") val proposalUid: Long,// 求婚人
    @GsonNullable
    @SerializedName("userInfo") val userInfo: UserInfo? = null,
    @GsonNullable
    @SerializedName("ringGoodsInfo") val ringGoodsInfo: StoreGoodsInfo? = null,//用户佩戴的婚戒信息
    @GsonNullable
    @SerializedName("roomId") val marryRoomId: Long? = null,//婚礼房间号
    @GsonNullable
    @SerializedName("commonConfigInfo") val commonConfigInfo:UserCommonConfig? = null,
    @GsonNullable
    @SerializedName("usingRingUrl") val usingRingUrl: String? = null//当前佩戴中的戒指url
) : Parcelable {

    // Declared in the class body rather than the constructor, so equals, hashCode, copy and
    // toString ignore it, and writeToParcel does not write it. A record rebuilt from a parcel has
    // it null.
    var personalRoomId: Long? = null

    // 根据状态返回正确的status
    val status: Int
        get() {
            // The branch order decides precedence. canWeddingMicMode wins over every time check.
            // After that, a weddingTime earlier than now with marriedStatus equal to IsMarried
            // gives AfterMarried, and with Proposed gives TimeLimit. Any other case returns
            // marriedStatus unchanged. Because the value is recomputed on each read, two reads can
            // differ once weddingTime passes.
            return if (canWeddingMicMode) {
                LoveHouseType.Marrying.status
            } else if (weddingTime < System.currentTimeMillis()
                && marriedStatus == LoveHouseType.IsMarried.status) {
                LoveHouseType.AfterMarried.status
            } else if (weddingTime < System.currentTimeMillis()
                && marriedStatus == LoveHouseType.Proposed.status) {
                LoveHouseType.TimeLimit.status
            } else {
                marriedStatus
            }
        }

    // Builds on status, so it is false while canWeddingMicMode is true. It turns false once
    // partyTime is no longer later than the current time.
    val isWaitingCpParty: Boolean
        // 已婚、cp派对进行中且派对时间未到
        get() = status == LoveHouseType.AfterMarried.status
            && partyStatus == CpPartyStatus.InParty.status && partyTime > System.currentTimeMillis()

    // 恋语进行中还是cp派对进行中的结束时间
    fun partyOrWeddingEndTime(): Long =
        if (partyStatus == CpPartyStatus.InParty.status) partyEndTime else weddingEndTime

    // Uses the same partyStatus test as partyOrWeddingEndTime, so the start and end values always
    // come from the same window, either party or wedding.
    fun partyOrWeddingTime(): Long =
        if (partyStatus == CpPartyStatus.InParty.status) partyTime else weddingTime

    var userInRoomId:Long? = null
    companion object {

        @JvmStatic
        val NO_COUPLE = CoupleUserInfo(
            type = 0,
            friendType = 0,
            freezeStatus = 0,
            intimacyId = "",
            uid = 0L,
            name = "",
            avatar = "",
            online = false,
            createTime = 0L,
            exp = 0L,
            level = 0,
            blessValue = null,
            marriedStatus = 0,
            partyStatus = 0,
            weddingTime = 0,
            weddingEndTime = 0,
            weddingNum = 0,
            partyTime = 0,
            partyEndTime = 0,
            canWeddingMicMode = false,
            loveHouseProfileUrl = "",
            proposalUid = 0,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<CoupleUserInfo> = object : Parcelable.Creator<CoupleUserInfo> {

            // Reads values in exactly the order writeToParcel writes them. Each flag int chooses
            // between reading the value and passing null. The three `!!` reads expect non-null
            // strings, which writeToParcel supplies because those properties are non-null types.
            override fun createFromParcel(parcel: Parcel) = CoupleUserInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readLong(),
                if (parcel.readInt() != 0) UserInfo.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) StoreGoodsInfo.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcelableCreator<UserCommonConfig>().createFromParcel(parcel) else null,
                parcel.readString()
            )

            // Required by Parcelable.Creator for typed arrays; every slot starts null.
            override fun newArray(size: Int): Array<CoupleUserInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    // `with(out)` lets the writes target the parcel directly. The block's result is Unit, from the
    // final writeString.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(type)
        writeInt(friendType)
        writeInt(freezeStatus)
        writeString(intimacyId)
        writeLong(uid)
        writeString(name)
        writeString(avatar)
        writeInt(if (online) 1 else 0)
        writeLong(createTime)
        writeLong(exp)
        writeInt(level)

        // The `?:` branch runs only when blessValue is null, because the `let` block ends in
        // writeLong and returns Unit, which is never null. For example, a blessValue of 5 writes 1
        // and then 5, while null writes only 0.
        blessValue?.let { value ->
            writeInt(1)
            writeLong(value)
        } ?: writeInt(0)

        writeInt(marriedStatus)
        writeInt(partyStatus)
        writeLong(weddingTime)
        writeLong(weddingEndTime)
        writeInt(weddingNum)
        writeLong(partyTime)
        writeLong(partyEndTime)
        writeInt(if (canWeddingMicMode) 1 else 0)
        writeString(loveHouseProfileUrl)
        writeLong(proposalUid)

        userInfo?.let { info ->
            writeInt(1)
            // The nested object writes its fields inline into this parcel. UserInfo.CREATOR on the
            // read side must consume exactly those bytes, or every later field is misread.
            info.writeToParcel(this, flags)
        } ?: writeInt(0)

        ringGoodsInfo?.let { goods ->
            writeInt(1)
            goods.writeToParcel(this, flags)
        } ?: writeInt(0)

        marryRoomId?.let { roomId ->
            writeInt(1)
            writeLong(roomId)
        } ?: writeInt(0)

        commonConfigInfo?.let { config ->
            writeInt(1)
            // Read back through parcelableCreator<UserCommonConfig>() rather than a CREATOR field,
            // but it follows the same flag-then-body layout.
            config.writeToParcel(this, flags)
        } ?: writeInt(0)

        // This is the last value written and the last one read, so any new field must be added at
        // the same position on both sides.
        writeString(usingRingUrl)
    }
}
