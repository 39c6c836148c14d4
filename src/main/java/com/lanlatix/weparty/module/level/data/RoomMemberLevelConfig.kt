/*
 * Holds one room member level's settings, read from JSON through the SerializedName keys, and
 * passes them between Android components as a Parcelable. writeToParcel writes level as a plain
 * int. It then writes each nullable field as an int presence flag, followed by its value only when
 * the value is non-null. ParcelCreator reads the fields back in that exact sequence, and the
 * CREATOR companion exposes it to Android. Any added, removed or reordered field must change the
 * writer and the reader together.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * Every field after level defaults to null, so Kotlin callers may pass only level.
 */
data class RoomMemberLevelConfig(
        @SerializedName("level")
        var level: Int,
        @SerializedName("labelLevel")
        @GsonNullable
        val labelLevel: Int? = null,
        @SerializedName("medalLevel")
        @GsonNullable
        val medalLevel: Int? = null,
        @SerializedName("supportMemberMic")
        @GsonNullable
        val supportMemberMic: Boolean? = null,
        @SerializedName("supportMemberUpgradeNotice")
        @GsonNullable
        val supportMemberUpgradeNotice: Boolean? = null,
        @SerializedName("forbidKicked")
        @GsonNullable
        val forbidKicked: Boolean? = null,
        @SerializedName("forbidRemoved")
        @GsonNullable
        val forbidRemoved: Boolean? = null
) : Parcelable {
        /**
         * Returns 0 because only ints are written and no file descriptors are involved.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(this.level)
                // For example, labelLevel = 3 writes 1 and then 3, while null writes only 0. The
                // reader must therefore test the flag before it reads a value.
                dest.writeInt(if (this.labelLevel == null) 0 else 1)
                if (this.labelLevel != null) {
                        dest.writeInt(this.labelLevel)
                }
                dest.writeInt(if (this.medalLevel == null) 0 else 1)
                if (this.medalLevel != null) {
                        dest.writeInt(this.medalLevel)
                }
                dest.writeInt(if (this.supportMemberMic == null) 0 else 1)
                if (this.supportMemberMic != null) {
                        // Booleans are stored as ints (true→1, false→0), and createFromParcel
                        // turns any non-zero value back into true.
                        dest.writeInt(if (this.supportMemberMic) 1 else 0)
                }
                dest.writeInt(if (this.supportMemberUpgradeNotice == null) 0 else 1)
                if (this.supportMemberUpgradeNotice != null) {
                        dest.writeInt(if (this.supportMemberUpgradeNotice) 1 else 0)
                }
                dest.writeInt(if (this.forbidKicked == null) 0 else 1)
                if (this.forbidKicked != null) {
                        dest.writeInt(if (this.forbidKicked) 1 else 0)
                }
                dest.writeInt(if (this.forbidRemoved == null) 0 else 1)
                if (this.forbidRemoved != null) {
                        dest.writeInt(if (this.forbidRemoved) 1 else 0)
                }
        }

        // Reads fields in the order written by writeToParcel; each nullable field is preceded by a presence flag.
        class ParcelCreator : Parcelable.Creator<RoomMemberLevelConfig> {
                override fun newArray(size: Int): Array<RoomMemberLevelConfig?> = arrayOfNulls(size)

                override fun createFromParcel(parcel: Parcel): RoomMemberLevelConfig = RoomMemberLevelConfig(
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
        }

        /**
         * Android looks up a static CREATOR field; this companion hands all work to a
         * ParcelCreator instance.
         */
        companion object CREATOR : Parcelable.Creator<RoomMemberLevelConfig> by ParcelCreator()
}
