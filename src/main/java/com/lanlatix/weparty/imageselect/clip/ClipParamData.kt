/*
 * Parcelable, so it can travel in an intent or bundle; useHighQuality has no default and must
 * always be passed.
 */
package com.lanlatix.weparty.imageselect.clip

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClipParamData(
    /**
     * 裁剪控件水平方向的留白距离，单位dp
     */
    val clipViewHorizontalPaddingDp : Int = 0,

    /**
     * 裁剪控件上的蒙层边框的宽高比
     */
    val clipWidthHeightRatio: Double = 1.0,

    /**
     * 是否裁剪高清图
     */
    val useHighQuality: Boolean
) : Parcelable
