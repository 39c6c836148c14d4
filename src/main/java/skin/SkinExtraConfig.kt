/*
 * A Gson-mapped model holding a font color flag and three bottom-tab text color strings. equals
 * and hashCode both cover all four fields. toColorSet converts the strings to colors, falling back
 * to app color resources for any string that fails to parse.
 */
package skin

import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.google.gson.annotations.SerializedName

/**
 * 换肤数据模型
 */
internal class SkinExtraConfig {
    // 字体颜色规则 1:深色
    @SerializedName("fontColorType")
    private var fontColorType: Int = 0

    // 主界面底部tab的文字未选中颜色
    @SerializedName("mainTabNormalColor")
    private var mainTabNormalColor: String = ""

    // 主界面底部tab的文字选中的渐变开始颜色
    @SerializedName("mainTabGradientStartColor")
    private var mainTabGradientStartColor: String = ""

    // 主界面底部tab的文字渐变结束颜色
    @SerializedName("mainTabGradientEndColor")
    private var mainTabGradientEndColor: String = ""

    /**
     * Only the value 1 counts as dark. The initial 0 and any other value return false.
     */
    fun isDarkFontColor() = fontColorType == 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkinExtraConfig) return false

        if (fontColorType != other.fontColorType) return false
        if (mainTabNormalColor != other.mainTabNormalColor) return false
        if (mainTabGradientStartColor != other.mainTabGradientStartColor) return false
        if (mainTabGradientEndColor != other.mainTabGradientEndColor) return false

        return true
    }

    /**
     * Uses the 31-multiplier combination over the same four fields that equals compares, so equal
     * objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = fontColorType
        result = 31 * result + mainTabNormalColor.hashCode()
        result = 31 * result + mainTabGradientStartColor.hashCode()
        result = 31 * result + mainTabGradientEndColor.hashCode()
        return result
    }

    /**
     * Arguments are ordered normal, gradient start, gradient end. Each string falls back to its
     * own resource color independently, so a valid normal color with an invalid gradient start
     * still uses the parsed normal color.
     */
    fun toColorSet(): TabColorSet {
        return TabColorSet(
            safeParseColor(mainTabNormalColor, ResourceHelper.getColor(R.color.color_home_tab_unselected)),
            safeParseColor(mainTabGradientStartColor, ResourceHelper.getColor(R.color.color_home_tab_gradient_start)),
            safeParseColor(mainTabGradientEndColor, ResourceHelper.getColor(R.color.color_home_tab_gradient_end))
        )
    }

    /**
     * Prints all four fields as raw strings, without parsing the colors.
     */
    override fun toString(): String {
        return "SkinExtraConfig(fontColorType=$fontColorType, mainTabNormalColor=$mainTabNormalColor, mainTabGradientStartColor=$mainTabGradientStartColor, mainTabGradientEndColor=$mainTabGradientEndColor)"
    }
}
