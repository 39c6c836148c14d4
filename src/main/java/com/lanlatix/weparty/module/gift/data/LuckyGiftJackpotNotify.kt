/*
 * A parcelable jackpot notice that Gson fills from keyed fields: the total coins won, an optional
 * user, an optional list of gift configs, a title and a text. The list is written as a presence
 * flag, then its size, then each item in order. createFromParcel reads the same layout back into
 * an ArrayList sized from that count. The two strings go through writeString and readString, which
 * carry null themselves and need no flag.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.SerializedName

data class LuckyGiftJackpotNotify(
  @SerializedName(value = "sumLotteryCoins")
  val sumLotteryCoins: Long,
  @SerializedName(value = "userInfo")
  val userInfo: UserInfo?,
  @SerializedName(value = "giftInfos")
  val giftInfos: List<GiftJackpotConfigInfo>?,
  @SerializedName(value = "title")
  val title: String?,
  @SerializedName(value = "text")
  val text: String?
): Parcelable {
  companion object CREATOR: Parcelable.Creator<LuckyGiftJackpotNotify> {
    override fun createFromParcel(parcel: Parcel): LuckyGiftJackpotNotify {
      return LuckyGiftJackpotNotify(
        sumLotteryCoins = parcel.readLong(),
        userInfo = if (parcel.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel),
        giftInfos = if (parcel.readInt() == 0) null else {
          // The size is read only after a flag of 1, so an empty list (flag 1, size 0) comes back
          // as an empty list rather than null.
          val size = parcel.readInt()
          val list = ArrayList<GiftJackpotConfigInfo>(size)
          repeat(size) {
            list.add(GiftJackpotConfigInfo.CREATOR.createFromParcel(parcel))
          }
          list
        },
        title = parcel.readString(),
        text = parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<LuckyGiftJackpotNotify?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The coin total is written first as a long and must stay first, because createFromParcel
    // reads it first.
    parcel.writeLong(sumLotteryCoins)
    if (userInfo == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      userInfo.writeToParcel(parcel, flags)
    }
    if (giftInfos == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The size has to come before the items, since the reader uses it to know how many to read.
      parcel.writeInt(giftInfos.size)
      giftInfos.forEach {
        it.writeToParcel(parcel, flags)
      }
    }
    parcel.writeString(title)
    parcel.writeString(text)
  }
}
