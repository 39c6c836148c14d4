/*
 * Holds one theme record as mapped from JSON by Gson through the serialized names, and lets it
 * travel between Android components as a Parcelable. The predicate methods read only the status,
 * type, approvalStatus and id fields and compare them with the values of ThemeStatus, ThemeType
 * and ThemeApprovalStatus. writeToParcel and the private Parcel constructor must handle the fields
 * in exactly the same order, because a Parcel has no field names. The theme counts as the same
 * item as another one only when both its id and its uid match.
 */
package com.lanlatix.weparty.module.theme.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import theme.model.ThemeItem

data class ThemeInfo(
    @SerializedName("themeId")
    val id: Long = 0,
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("themeImg")
    val themeImage: String,
    @GsonNullable
    @SerializedName("remainingTime")
    val remainTime: Int? = null,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("approvalStatus")
    val approvalStatus: Int,
    @SerializedName("userLevelMin")
    val userLevelMin: Int,
    @SerializedName("previewUrl")
    val previewUrl: String,
    @SerializedName("roomLevelMin")
    val roomLevelMin: Int,
    @GsonNullable
    @SerializedName("extraConfigInfo")
    val extraConfigInfo: String? = null
) : Parcelable, ThemeItem {

    fun isLocked(): Boolean {
        return status == ThemeStatus.UNABLE.status
    }

    fun isInUse(): Boolean {
        return status == ThemeStatus.IN_USE.status
    }

    /**
     * Only the id decides this, so a record whose themeId arrives as 0 is treated as the default
     * theme, whatever its other fields hold.
     */
    fun isDefault(): Boolean {
        return id == 0L
    }

    fun isCustom(): Boolean {
        return type == ThemeType.CUSTOM.type
    }

    fun isDecoration(): Boolean {
        return type == ThemeType.DECORATION.type
    }

    /**
     * This is true for either of the two approval values, and false for any other approvalStatus.
     */
    fun isUnderReviewOrAuditNotPassed():Boolean {
        return approvalStatus == ThemeApprovalStatus.UNDER_REVIEW.status
                || approvalStatus == ThemeApprovalStatus.AUDIT_NOT_PASSED.status
    }

    override fun describeContents(): Int = 0

    /**
     * Only id and uid are compared, so a change in status or image still counts as the same item.
     * Any object that is not a ThemeInfo never matches.
     */
    override fun areItemsTheSame(newItem: Any): Boolean = newItem is ThemeInfo && id == newItem.id && uid == newItem.uid

    /**
     * If you add a field, write it at the same position that the private constructor reads it
     * from.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(status)
        out.writeInt(type)
        out.writeString(themeImage)
        // presence flag first, then the value
        if (remainTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(remainTime)
        }
        out.writeLong(uid)
        out.writeInt(approvalStatus)
        out.writeInt(userLevelMin)
        out.writeString(previewUrl)
        out.writeInt(roomLevelMin)
        // writeString accepts null here, and the constructor reads this field back without a
        // non-null assertion.
        out.writeString(extraConfigInfo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeInfo> = object : Parcelable.Creator<ThemeInfo> {
            override fun createFromParcel(`in`: Parcel) = ThemeInfo(`in`)
            override fun newArray(size: Int) = arrayOfNulls<ThemeInfo?>(size)
        }
    }

    /**
     * The reads follow the same order as writeToParcel. A flag of 0 gives a null remainTime, while
     * a flag of 1 followed by 30 gives 30. A null themeImage or previewUrl in the parcel throws at
     * the !! assertion.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        status = parcel.readInt(),
        type = parcel.readInt(),
        themeImage = parcel.readString()!!,
        remainTime = if (parcel.readInt() == 0) null else parcel.readInt(),
        uid = parcel.readLong(),
        approvalStatus = parcel.readInt(),
        userLevelMin = parcel.readInt(),
        previewUrl = parcel.readString()!!,
        roomLevelMin = parcel.readInt(),
        extraConfigInfo = parcel.readString(),
    )
}
