/*
 * A parcelable notice of a big lucky-gift win that Gson fills from keyed fields: the winning user,
 * an optional gift, the ratio, a coin total, a display place, an optional count and a scene.
 * writeToParcel and createFromParcel must handle the fields in the same order. Each nullable field
 * goes in as an int flag, 0 for null and 1 for present, followed by the value only when it is
 * present.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class LuckyGiftBigWinNotify(
  @SerializedName(value = "userInfo")
  val userInfo: UserInfo,
  @SerializedName(value = "giftInfo")
  @GsonNullable
  val giftInfo: GiftInfo? = null,
  @SerializedName(value = "lotteryRatio")
  val lotteryRatio: Int,
  @SerializedName(value = "lotteryCoins")
  val lotteryCoins: Long,
  @SerializedName(value = "showPlace")
  val showPlace: Int,
  @SerializedName(value = "giftCount")
  @GsonNullable
  val giftCount: Int? = null,
  @SerializedName(value = "fromScene")
  val fromScene : Int
): Parcelable {
  companion object CREATOR: Parcelable.Creator<LuckyGiftBigWinNotify> {
    override fun createFromParcel(parcel: Parcel): LuckyGiftBigWinNotify {
      // Reads fields in exactly the order writeToParcel writes them, with coins read as a long; a
      // change to the order in either method breaks the other.
      return LuckyGiftBigWinNotify(
        userInfo = UserInfo.CREATOR.createFromParcel(parcel),
        giftInfo = if (parcel.readInt() == 0) null else GiftInfo.CREATOR.createFromParcel(parcel),
        lotteryRatio = parcel.readInt(),
        lotteryCoins = parcel.readLong(),
        showPlace = parcel.readInt(),
        giftCount = if (parcel.readInt() == 0) null else parcel.readInt(),
        fromScene = parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<LuckyGiftBigWinNotify?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    userInfo.writeToParcel(parcel, flags)
    // The flag comes before the gift so the reader can tell whether gift data follows.
    if (giftInfo == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      giftInfo.writeToParcel(parcel, flags)
    }
    parcel.writeInt(lotteryRatio)
    parcel.writeLong(lotteryCoins)
    parcel.writeInt(showPlace)
    // A null count writes only 0; a count of 5 writes 1 and then 5.
    if (giftCount == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(giftCount)
    }
    parcel.writeInt(fromScene)
  }
}
