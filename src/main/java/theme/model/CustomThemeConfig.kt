/*
 * Gson model for custom-theme settings: per-level update counts under the JSON key
 * levelUpdateInfos, plus a coin cost; both may be absent.
 */
package theme.model

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CustomThemeConfig(
    @GsonNullable @SerializedName("levelUpdateInfos") val levelConfigs: List<CustomThemeLevelConfig>?,
    @GsonNullable @SerializedName("updateCostCoins") val updateCostCoins: Long?
)
