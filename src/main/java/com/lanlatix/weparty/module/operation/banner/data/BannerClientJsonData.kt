/*
 * Carries three integer display settings for a banner and makes them Parcelable so Android can
 * pass them between components. The creator rebuilds an instance by reading the three ints back in
 * the same order writeToParcel writes them.
 */
package com.lanlatix.weparty.module.operation.banner.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BannerClientJsonData(
    @SerializedName("showType")     val showType: Int,
    @SerializedName("showCount")    val showCount: Int,
    @SerializedName("skipTime")     val skipTime: Int
) : Parcelable {

    companion object CREATOR : BannerClientJsonDataCreator()
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(showType)
        dest.writeInt(showCount)
        dest.writeInt(skipTime)
    }
}

open class BannerClientJsonDataCreator : Parcelable.Creator<BannerClientJsonData> {
    override fun newArray(size: Int): Array<out BannerClientJsonData?> = arrayOfNulls(size)

    /**
     * The reads must mirror writeToParcel's order of showType, showCount, skipTime. Reordering
     * either side silently swaps the values, because all three are plain ints.
     */
    override fun createFromParcel(source: Parcel): BannerClientJsonData = BannerClientJsonData(source.readInt(),source.readInt(),source.readInt())
}
