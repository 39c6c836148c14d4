/*
 * Holds the outcome of a certification attempt. The SerializedName keys name its JSON fields for
 * Gson, and the same fields are also written to and read from a Parcel in a fixed order.
 */
package com.lanlatix.weparty.module.certification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 后端返回常用code
 * 4638
 */
data class CertificationResult(
    @SerializedName("sessionId") val sessionId: String,
    @SerializedName("type") val type: CertificationType,
    @SerializedName("scene") val scene: CertificationScene,
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String = "",
    @SerializedName("token") val token: String = "",
    @SerializedName("anchorId") val anchorId: String = "",
    @SerializedName("imageUrl") val imageUrl: String = "",
    @SerializedName("code") val code: Int = 1,
) : Parcelable {
    /**
     * True only when code equals 4638; the default code of 1 gives false.
     */
    val reviewing: Boolean
        get() = code == 4638

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true. Every
     * string is non-null here, which is what the !! reads in createFromParcel rely on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeString(type.name)
        parcel.writeString(scene.name)
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
        parcel.writeString(token)
        parcel.writeString(anchorId)
        parcel.writeString(imageUrl)
        parcel.writeInt(code)
    }

    companion object CREATOR : Parcelable.Creator<CertificationResult> {
        /**
         * Reads must follow writeToParcel's order exactly, because a shift would feed one field's
         * string into another or into valueOf.
         */
        override fun createFromParcel(parcel: Parcel): CertificationResult {
            return CertificationResult(
                sessionId = parcel.readString()!!,
                type = CertificationType.valueOf(parcel.readString()!!),
                scene = CertificationScene.valueOf(parcel.readString()!!),
                success = parcel.readInt() != 0,
                message = parcel.readString()!!,
                token = parcel.readString()!!,
                anchorId = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                code = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CertificationResult?> {
            return arrayOfNulls(size)
        }
    }
}
