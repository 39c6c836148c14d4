/*
 * Carries three stock integers that Gson reads from JSON. It is Parcelable, writing dailyStock,
 * totalStock and userDaily in declaration order.
 */
package com.lanlatix.weparty.module.operation.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StockConfig(
    @SerializedName("dailyStock")
    val dailyStock: Int,
    @SerializedName("totalStock")
    val totalStock: Int,
    @SerializedName("userDaily")
    val userDaily: Int
) : Parcelable {
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(this.dailyStock)
        out.writeInt(this.totalStock)
        out.writeInt(this.userDaily)
    }

    companion object CREATOR : Parcelable.Creator<StockConfig> {
        override fun createFromParcel(`in`: Parcel): StockConfig {
            // Kotlin evaluates arguments left to right, so the three reads fill dailyStock,
            // totalStock and userDaily in the same order writeToParcel wrote them.
            return StockConfig(`in`.readInt(), `in`.readInt(), `in`.readInt())
        }

        override fun newArray(size: Int): Array<StockConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
