/*
 * Holds four Long flags, one for each pairing of audio or video with caller or callee. Gson fills
 * them from numbered JSON keys, and the Parcelable code carries them between Android components.
 * isShown picks one flag from its two booleans, and areContentsTheSame compares all four against
 * another item.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CallRuleDialogShowData(
    @SerializedName("intDataValue1")
    var audioCallerShown: Long,
    @SerializedName("intDataValue2")
    var audioCalleeShown: Long,
    @SerializedName("intDataValue3")
    var videoCallerShown: Long,
    @SerializedName("intDataValue4")
    var videoCalleeShown: Long,
) : DiffItem(), Parcelable {

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // Any other DiffItem subtype fails the safe cast and returns false instead of throwing.
        val data = newItem as? CallRuleDialogShowData ?: return false
        return audioCallerShown == data.audioCallerShown
                && audioCalleeShown == data.audioCalleeShown
                && videoCallerShown == data.videoCallerShown
                && videoCalleeShown == data.videoCalleeShown
    }

    /**
     * Only the exact value 1 counts as shown, so 0, 2 or -1 all give false. For example,
     * isShown(false, true) reads videoCallerShown.
     */
    fun isShown(isAudio: Boolean, isCaller: Boolean): Boolean {
        return if (isAudio) {
            if (isCaller) audioCallerShown == 1L else audioCalleeShown == 1L
        } else {
            if (isCaller) videoCallerShown == 1L else videoCalleeShown == 1L
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the flags in constructor order, because createFromParcel reads them back by position
     * and a reorder on either side would swap fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(audioCallerShown)
        out.writeLong(audioCalleeShown)
        out.writeLong(videoCallerShown)
        out.writeLong(videoCalleeShown)
    }
    /**
     * Naming the companion CREATOR puts a static CREATOR field on the class, which is where
     * Parcelable lookup looks for it.
     */
    companion object CREATOR : Parcelable.Creator<CallRuleDialogShowData> {
        override fun createFromParcel(parcel: Parcel): CallRuleDialogShowData {
            return CallRuleDialogShowData(parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<CallRuleDialogShowData?> {
            return arrayOfNulls(size)
        }
    }
}
