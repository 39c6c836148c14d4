/*
 * Holds a certification detector mode plus five optional sub-configurations, named for Gson by
 * their serialized keys and passed between Android components as a Parcelable. writeToParcel
 * writes the mode, then for each sub-config a 0 or 1 presence flag followed by that config's own
 * data when present. createFromParcel reads the same sequence back, so both methods must keep the
 * identical field order.
 */
package com.lanlatix.weparty.module.certification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * The Gson key for slientConfig is spelled exactly as the property name.
 */
data class CertificationConfig( @SerializedName("detectorMode") val detectorMode: Int,
                                @SerializedName("qualityConfig") @GsonNullable  val qualityConfig: QualityConfig? = null,
                                @SerializedName("slientConfig") @GsonNullable  val slientConfig: SilentConfig? = null,
                                @SerializedName("motionConfig") @GsonNullable  val motionConfig: MotionConfig? = null,
                                @SerializedName("livenessConfig") @GsonNullable  val livenessConfig:LivenessConfig? = null,
                                @SerializedName("colorConfig") @GsonNullable  val colorConfig:ColorConfig? = null)
    : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The mode is written first because createFromParcel reads it as the first constructor
            // argument.
            writeInt(detectorMode)
            if (qualityConfig == null) {
                // A 0 flag marks an absent config, and the reader then moves straight to the next
                // flag.
                writeInt(0)
            } else {
                writeInt(1)
                // The nested config writes its fields inline into the same parcel, right after its
                // 1 flag.
                qualityConfig.writeToParcel(out, flags)
            }
            if (slientConfig == null) {
                writeInt(0)
            } else {
                writeInt(1)
                slientConfig.writeToParcel(out, flags)
            }
            if (motionConfig == null) {
                writeInt(0)
            } else {
                writeInt(1)
                motionConfig.writeToParcel(out, flags)
            }
            if (livenessConfig == null) {
                writeInt(0)
            } else {
                writeInt(1)
                livenessConfig.writeToParcel(out, flags)
            }
            if (colorConfig == null) {
                writeInt(0)
            } else {
                writeInt(1)
                colorConfig.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CertificationConfig> {

        override fun createFromParcel(parcel: Parcel): CertificationConfig {
            // Arguments are evaluated left to right, so each readInt takes the next flag in write
            // order; a flag of 1 hands the following bytes to that type's CREATOR.
            return CertificationConfig(parcel.readInt(),
                    if (parcel.readInt() == 0) null else QualityConfig.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else SilentConfig.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else MotionConfig.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else LivenessConfig.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ColorConfig.CREATOR.createFromParcel(parcel))}

        override fun newArray(size: Int): kotlin.Array<CertificationConfig?> {
            // Every slot starts as null.
            return Array(size) { null }
        }
    }
}
