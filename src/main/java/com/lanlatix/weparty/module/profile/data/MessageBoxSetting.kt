/*
 * Message box settings. intDataValue1 selects the auto-collapse mode and intDataValue2 the
 * do-not-disturb flag, and either may be null. Companion presets fix the known values, and the two
 * derived flags compare against them. Parcelling writes a marker before each value so null
 * survives the round trip.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 消息盒子设置
 */
data class MessageBoxSetting(
    val intDataValue1: Long? = null,
    val intDataValue2: Long? = null,
) : DiffItem(), Parcelable {
    /**
     * True only when intDataValue1 is 2. A value of 1 (24-hour collapse) or null gives false.
     */
    val isImmediatelyCollapse: Boolean
        get() = intDataValue1 == IMMEDIATELY_COLLAPSE.intDataValue1

    /**
     * True only when intDataValue2 is 1. A value of 0 or null gives false.
     */
    val isNotDisturb: Boolean
        get() = intDataValue2 == OPEN_NOT_DISTURB.intDataValue2

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each value is written as marker 1 followed by the long, or as a lone 0 when null. For
     * example, (2, null) writes 1, 2L, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        intDataValue1?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        intDataValue2?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return (newItem as? MessageBoxSetting)?.let {
            intDataValue1 == it.intDataValue1 && intDataValue2 == it.intDataValue2
        } ?: false
    }

    /**
     * Each preset sets only one of the two values and leaves the other null.
     */
    companion object {
        /**
         * 自动折叠消息盒子 24小时
         */
        private val OVER_24H_COLLAPSE = MessageBoxSetting(intDataValue1 = 1)

        /**
         * 自动折叠消息盒子 立即
         */
        private val IMMEDIATELY_COLLAPSE = MessageBoxSetting(intDataValue1 = 2)

        fun getImmediatelyCollapse() = IMMEDIATELY_COLLAPSE

        fun getOver24hCollapse() = OVER_24H_COLLAPSE

        /**
         * 关闭免打扰
         */
        private val CLOSE_NOT_DISTURB = MessageBoxSetting(intDataValue2 = 0)

        /**
         * 开启免打扰
         */
        private val OPEN_NOT_DISTURB = MessageBoxSetting(intDataValue2 = 1)

        fun getOpenNotDisturb() = OPEN_NOT_DISTURB

        fun getCloseNotDisturb() = CLOSE_NOT_DISTURB

        @JvmField
        val CREATOR = MessageBoxSettingCreator()
    }

    class MessageBoxSettingCreator : Parcelable.Creator<MessageBoxSetting> {
        /**
         * Reads each marker and reads the long only if the marker is nonzero, mirroring
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): MessageBoxSetting {
            return MessageBoxSetting(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<MessageBoxSetting?> {
            return arrayOfNulls(size)
        }
    }
}
