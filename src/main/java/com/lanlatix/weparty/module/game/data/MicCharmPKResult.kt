/*
 * Holds one ranked entry of a mic charm PK result, made parcelable by hand. writeToParcel and the
 * private constructor must handle rank, user and diamonds in the same order, or reads will be
 * shifted.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo

data class MicCharmPKResult(val rank: Int, val user: UserInfo, val diamonds: Long) : Parcelable {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<MicCharmPKResult> {
      override fun createFromParcel(parcel: Parcel) = MicCharmPKResult(parcel)
      override fun newArray(size: Int): Array<MicCharmPKResult?> = arrayOfNulls(size)
    }
  }

  private constructor(parcel: Parcel) : this(
    rank = parcel.readInt(),
    user = UserInfo.CREATOR.createFromParcel(parcel),
    diamonds = parcel.readLong()
  )

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeInt(rank)
    // The user is written inline with no class name, so the reader must use UserInfo.CREATOR at
    // the same position.
    user.writeToParcel(this, flags)
    writeLong(diamonds)
  }
}
