/*
 * Holds face-image quality settings that Gson reads from JSON by the given field names and that
 * Android components pass to one another as a Parcelable. Eight allow flags decide which face
 * conditions are tolerated, and three float thresholds cover blur, darkness and glare.
 * writeToParcel and createFromParcel must agree on field order, because the parcel stores only raw
 * values and no names.
 */
package com.lanlatix.weparty.module.certification

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QualityConfig(
    @SerializedName("allowBrowOcclusion")
    val allowBrowOcclusion: Boolean, // 眉毛

    @SerializedName("allowEyeClose")
    val allowEyeClose: Boolean, // 闭眼

    @SerializedName("allowEyeOcclusion")
    val allowEyeOcclusion: Boolean, // 遮挡眼睛

    @SerializedName("allowFaceMask")
    val allowFaceMask: Boolean, // 口罩

    @SerializedName("allowHeadTilted")
    val allowHeadTilted: Boolean, // 头歪斜角度

    @SerializedName("allowMouthOcclusion")
    val allowMouthOcclusion: Boolean, // 遮挡嘴巴

    @SerializedName("allowMouthOpen")
    val allowMouthOpen: Boolean, // 张口

    @SerializedName("allowMultiTarget")
    val allowMultiTarget: Boolean, //是否允许多目标

    @SerializedName("blurThreshold")
    val blurThreshold: Float, //模糊度

    @SerializedName("overDarkThreshold")
    val overDarkThreshold: Float, // 低亮度

    @SerializedName("overGlareThreshold")
    val overGlareThreshold: Float, // 过高亮度

) : Parcelable {

    /**
     * Booleans are written as ints, 1 for true and 0 for false, in constructor order. Adding or
     * reordering a field means changing createFromParcel in the same way.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (allowBrowOcclusion) 1 else 0)
        out.writeInt(if (allowEyeClose) 1 else 0)
        out.writeInt(if (allowEyeOcclusion) 1 else 0)
        out.writeInt(if (allowFaceMask) 1 else 0)
        out.writeInt(if (allowHeadTilted) 1 else 0)
        out.writeInt(if (allowMouthOcclusion) 1 else 0)
        out.writeInt(if (allowMouthOpen) 1 else 0)
        out.writeInt(if (allowMultiTarget) 1 else 0)
        out.writeFloat(blurThreshold)
        out.writeFloat(overDarkThreshold)
        out.writeFloat(overGlareThreshold)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QualityConfig> {
        /**
         * Reads the fields back in the exact order they were written. Any nonzero int counts as
         * true, so 1 becomes true and 0 becomes false.
         */
        override fun createFromParcel(parcel: Parcel): QualityConfig {
            return QualityConfig(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        /**
         * Creates an array of nulls of the requested size for the Parcelable framework.
         */
        override fun newArray(size: Int): Array<QualityConfig?> {
            return arrayOfNulls(size)
        }
    }

}
