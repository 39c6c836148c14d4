/*
 * Carries optional extra settings for an emotion, here a single nullable identity-card privilege
 * read from JSON by Gson, and writes it to a Parcel. A leading int marker records whether a
 * privilege follows, so a null value can be read back.
 */
package com.lanlatix.weparty.module.emotion.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.store.data.IdentityPrivilege
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 表情扩展的其他参数
 */
data class EmotionExtraConfig(
    /** 身份卡权益 */
    @GsonNullable
    @SerializedName("identityPrivilege")
    val identityPrivilege: IdentityPrivilege? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (identityPrivilege == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The marker 1 comes before the privilege's own fields.
            identityPrivilege.writeToParcel(dest, flags)
        }
    }

    class ExtraConfigCreator : Parcelable.Creator<EmotionExtraConfig> {

        override fun newArray(size: Int): Array<EmotionExtraConfig?> = arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): EmotionExtraConfig {
            // The marker must be read first; only when it is non-zero does
            // IdentityPrivilege.CREATOR read the rest.
            return EmotionExtraConfig(if (source.readInt() == 0) null else IdentityPrivilege.CREATOR.createFromParcel(source))
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmotionExtraConfig> = ExtraConfigCreator()
    }
}
