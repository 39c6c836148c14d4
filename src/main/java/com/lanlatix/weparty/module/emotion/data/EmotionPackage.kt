/*
 * Holds one emotion package parsed from JSON by Gson field names and passes it between Android
 * components as a Parcelable. A positive minimum level marks an intimacy or SVIP package, and
 * svipDisable compares the current user's SVIP level against minSvipLevel. The parcel constructor
 * must read fields in exactly the order writeToParcel writes them, or every later field is
 * misread.
 */
package com.lanlatix.weparty.module.emotion.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.ProfileModule
import com.google.gson.annotations.SerializedName

data class EmotionPackage(
    @SerializedName("emotionList")
    var emotionList: ArrayList<EmotionInfo>,
    @SerializedName("kind")
    val kind: Int,
    @SerializedName("kindUrl")
    var kindUrl: String,
    @SerializedName("cpType")
    var cpType: Boolean,
    @SerializedName("minIntimacyLevel")
    var minIntimacyLevel: Int,
    @SerializedName("minSvipLevel")
    var minSvipLevel: Int
) : Parcelable {

    fun isIntimacyType() = minIntimacyLevel > 0

    fun svipType() = minSvipLevel > 0

    /**
     * A missing current user counts as level 0, so any package with minSvipLevel above 0 is
     * disabled; e.g. user level 2 against minimum 3 gives true.
     */
    fun svipDisable() = (ProfileModule.instance.getCurrentUserInfo()?.getSVipLevel()
        ?: 0) < minSvipLevel


    constructor(parcel: Parcel) : this(
        // Size followed by each element written directly, matching writeToParcel
        parcel.readInt().let { size ->
            ArrayList<EmotionInfo>(size).apply {
                repeat(size) { add(EmotionInfo.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(emotionList.size)
        emotionList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(kind)
        parcel.writeString(kindUrl)
        // The Boolean is stored as 1 or 0; the constructor reads any nonzero int back as true.
        parcel.writeInt(if (cpType) 1 else 0)
        parcel.writeInt(minIntimacyLevel)
        parcel.writeInt(minSvipLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmotionPackage> {
        override fun createFromParcel(parcel: Parcel): EmotionPackage {
            return EmotionPackage(parcel)
        }

        override fun newArray(size: Int): Array<EmotionPackage?> {
            return arrayOfNulls(size)
        }
    }
}
