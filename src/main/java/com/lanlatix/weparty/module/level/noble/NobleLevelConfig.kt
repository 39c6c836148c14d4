/*
 * Maps noble levels 1 to 6 to their display resources: a name string, label and badge drawables, a
 * medal image path and a gradient for the label text. Every getter looks the level up in
 * levelInfos. For a level with no entry, the resource-id getters return 0 and the path and
 * gradient getters return null. Gradient colors are resolved through ResourceHelper once, when the
 * object is first initialized.
 */
package com.lanlatix.weparty.module.level.noble

import androidx.annotation.ColorInt
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R

object NobleLevelConfig {
    /**
     * Returns the object itself, so calls made through instance and direct calls reach the same
     * singleton.
     */
    val instance get() = this

    // 标签文字的渐变
    data class LabelTextGradient(
        @ColorInt val startColor: Int,
        @ColorInt val endColor: Int,
        val angleDeg: Float,
        val startPos: Float = 0f,
        val endPos: Float = 1f
    )

    val level1Gradient = LabelTextGradient(ResourceHelper.getColor(R.color.color_FFF0E1), ResourceHelper.getColor(R.color.color_FFCEBD), 100f)
    val level2Gradient = LabelTextGradient(ResourceHelper.getColor(R.color.color_FFFFFF), ResourceHelper.getColor(R.color.color_CBEBFF), 94f)
    val level3Gradient = LabelTextGradient(ResourceHelper.getColor(R.color.color_F5FFF5), ResourceHelper.getColor(R.color.color_DFFFEA), 94f)
    /**
     * Levels 4 to 6 share this gradient. It is the only one that sets explicit positions, 0.1975
     * and 0.7291, in place of the defaults 0 and 1.
     */
    val level4To6Gradient = LabelTextGradient(ResourceHelper.getColor(R.color.color_FFFFFF), ResourceHelper.getColor(R.color.color_FFF6C5), 185f, 0.1975f, 0.7291f)

    data class LevelInfo(
        val level: Int,
        val nameResId: Int,
        val labelResId: Int,
        val badgeResId: Int,
        val medalPath: String,
        val textGradient: LabelTextGradient,
    )

    /**
     * Each key repeats its LevelInfo.level. For example, getBadgeResId(5) finds key 5 and returns
     * R.drawable.noble_icon_level_5, while getBadgeResId(7) finds no entry and returns 0.
     */
    val levelInfos = mapOf(
        1 to LevelInfo(1, R.string.noble_level_1_name, R.drawable.noble_label_level_1, R.drawable.noble_icon_level_1, "/noble/medal/noble_medal_level_1.png", level1Gradient),
        2 to LevelInfo(2, R.string.noble_level_2_name, R.drawable.noble_label_level_2, R.drawable.noble_icon_level_2, "/noble/medal/noble_medal_level_2.png", level2Gradient),
        3 to LevelInfo(3, R.string.noble_level_3_name, R.drawable.noble_label_level_3, R.drawable.noble_icon_level_3, "/noble/medal/noble_medal_level_3.png", level3Gradient),
        4 to LevelInfo(4, R.string.noble_level_4_name, R.drawable.noble_label_level_4, R.drawable.noble_icon_level_4, "/noble/medal/noble_medal_level_4.png", level4To6Gradient),
        5 to LevelInfo(5, R.string.noble_level_5_name, R.drawable.noble_label_level_5, R.drawable.noble_icon_level_5, "/noble/medal/noble_medal_level_5.png", level4To6Gradient),
        6 to LevelInfo(6, R.string.noble_level_6_name, R.drawable.noble_label_level_6, R.drawable.noble_icon_level_6, "/noble/medal/noble_medal_level_6.png", level4To6Gradient),
    )

    fun getNameResId(level: Int) = levelInfos[level]?.nameResId ?: 0

    fun getLabelResId(level: Int) = levelInfos[level]?.labelResId ?: 0

    fun getBadgeResId(level: Int) = levelInfos[level]?.badgeResId ?: 0

    fun getMedalPath(level: Int) = levelInfos[level]?.medalPath

    fun getTextGradient(level: Int) = levelInfos[level]?.textGradient

    /**
     * Checks the range 1..6 directly instead of the map, so this range and the levelInfos keys
     * must be changed together.
     */
    fun isValidLevel(level: Int) = level in 1..6
}
