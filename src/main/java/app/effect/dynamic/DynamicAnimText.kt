package app.effect.dynamic

import android.graphics.Paint
import androidx.annotation.ColorInt

/**
 * 提供给动态动画使用的各类文本数据源
 */
data class DynamicAnimText(
    val text: String = "",
    @ColorInt val colorInt: Int? = null,
    val color: String = "",

    /**此处使用px作为单位*/
    val fontSizePx: Int = 0,

    val fontBold: Boolean = false,

    val fontWeight: Int? = null,

    val textAlignment: Paint.Align = Paint.Align.CENTER
)
