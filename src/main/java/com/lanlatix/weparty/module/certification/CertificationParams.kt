/*
 * Carries the options for starting a certification and writes them to a Parcel and reads them back
 * field by field. Enum fields travel by constant name, and the nullable proxyType is preceded by a
 * presence flag.
 */
package com.lanlatix.weparty.module.certification

import android.os.Parcel
import android.os.Parcelable

data class CertificationParams(
    val type: CertificationType,
    val scene: CertificationScene = CertificationScene.SCENE_AUTH_PAGE,
    val anchorId: String = "",
    val proxyType: Int? = null,
    val proxyName: String? = null,
    val proxyAlias: String? = null,
    val extraInfo: String? = null,
    val requestOrder: String? = null
) : Parcelable {

    /**
     * createFromParcel reads in exactly this order, so adding or reordering a field means changing
     * both methods. Renaming an enum constant breaks valueOf when a parcel written under the old
     * name is read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(scene.name)
        parcel.writeString(anchorId)
        // presence flag, followed by the value when set
        if (proxyType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(proxyType)
        }
        // writeString accepts null for these optional strings, and the matching readString gives
        // null back.
        parcel.writeString(proxyName)
        parcel.writeString(proxyAlias)
        parcel.writeString(extraInfo)
        parcel.writeString(requestOrder)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CertificationParams> {
        override fun createFromParcel(parcel: Parcel): CertificationParams {
            // Trace for proxyType: null writes 0 and reads back as null. A value of 5 writes 1 and
            // then 5, so the reader sees a non-zero flag and reads 5. anchorId is never null,
            // which lets the reader use !! on it.
            return CertificationParams(
                type = CertificationType.valueOf(parcel.readString()!!),
                scene = CertificationScene.valueOf(parcel.readString()!!),
                anchorId = parcel.readString()!!,
                proxyType = if (parcel.readInt() == 0) null else parcel.readInt(),
                proxyName = parcel.readString(),
                proxyAlias = parcel.readString(),
                extraInfo = parcel.readString(),
                requestOrder = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CertificationParams?> {
            return arrayOfNulls(size)
        }
    }
}
