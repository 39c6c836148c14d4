/*
 * A parcelable lucky-gift lottery notice that Gson fills from keyed fields. It carries a user and
 * a gift that are both required, the win numbers, a display place, an optional count and a room
 * id. The showPlace value decides where the notice is shown: 1 marks a room headline and 2 a
 * global one. The parcel layout matches between writeToParcel and createFromParcel, with a flag
 * before the optional count only.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class LuckyGiftLotteryNotify(
  @SerializedName(value = "userInfo")
  val userInfo: UserInfo,
  @SerializedName(value = "giftInfo")
  val giftInfo: GiftInfo,
  // 中奖倍数
  @SerializedName(value = "lotteryRatio")
  val lotteryRatio: Int,
  // 中奖金币数量
  @SerializedName(value = "lotteryCoins")
  val lotteryCoins: Int,
  // 展示位置
  @SerializedName(value = "showPlace")
  val showPlace: Int,
  // 连击次数
  @SerializedName(value = "giftCount")
  @GsonNullable
  val giftCount: Int? = null,
  @SerializedName(value = "roomId")
  val roomId: Long
) : Parcelable{
  /**
   * Returns true for showPlace 1 or 2; for example, 2 fails the room check and passes the global
   * one, while 0 or 3 gives false.
   */
  fun isHeadline(): Boolean {
    return isRoomHeadline() || isGlobalHeadline()
  }

  fun isGlobalHeadline(): Boolean {
    return showPlace == 2 /* global */
  }

  fun isRoomHeadline(): Boolean {
    return showPlace == 1 /* room */
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The user and gift are non-null, so they are written with no presence flag and read back in
    // the same way.
    userInfo.writeToParcel(parcel, flags)
    giftInfo.writeToParcel(parcel, flags)
    parcel.writeInt(lotteryRatio)
    // Here lotteryCoins is an Int, so it is written with writeInt, and the reader must use readInt
    // to match.
    parcel.writeInt(lotteryCoins)
    parcel.writeInt(showPlace)
    if (giftCount == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(giftCount)
    }
    // The room id goes last as a long and is read last.
    parcel.writeLong(roomId)
  }

  companion object CREATOR : Parcelable.Creator<LuckyGiftLotteryNotify> {
    override fun createFromParcel(parcel: Parcel): LuckyGiftLotteryNotify {
      // Reads in write order: user, gift, ratio, coins, place, count flag and count if present,
      // then room id.
      return LuckyGiftLotteryNotify(
        userInfo = UserInfo.CREATOR.createFromParcel(parcel),
        giftInfo = GiftInfo.CREATOR.createFromParcel(parcel),
        lotteryRatio = parcel.readInt(),
        lotteryCoins = parcel.readInt(),
        showPlace = parcel.readInt(),
        giftCount = if (parcel.readInt() == 0) null else parcel.readInt(),
        roomId = parcel.readLong()
      )
    }

    override fun newArray(size: Int): Array<LuckyGiftLotteryNotify?> {
      return arrayOfNulls(size)
    }
  }
}
