/*
 * Maps Android ImageView scale types onto the player's own fill modes.
 */
package com.tencent.qgame.animplayer.util

import android.widget.ImageView

/** 填充模式 */
enum class ScaleType {
    FIT_XY,
    FIT_CENTER,
    FIT_START,
    FIT_END,
    CENTER_CROP;

    companion object {

        @JvmStatic
        fun getScaleTypeBy(type: ImageView.ScaleType): ScaleType? {
            return when(type) {
                ImageView.ScaleType.FIT_XY -> FIT_XY
                ImageView.ScaleType.FIT_CENTER -> FIT_CENTER
                ImageView.ScaleType.FIT_START -> FIT_START
                ImageView.ScaleType.FIT_END -> FIT_END
                ImageView.ScaleType.CENTER_CROP -> CENTER_CROP
                // CENTER has no mode of its own and falls back to FIT_CENTER. MATRIX and
                // CENTER_INSIDE yield null, so callers must handle the case of no match.
                ImageView.ScaleType.CENTER -> FIT_CENTER
                ImageView.ScaleType.MATRIX, ImageView.ScaleType.CENTER_INSIDE -> null
            }
        }

    }
}
