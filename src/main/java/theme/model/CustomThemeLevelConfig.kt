/*
 * Gson model pairing a level with its updateNum value.
 */
package theme.model

import com.google.gson.annotations.SerializedName

data class CustomThemeLevelConfig(
    @SerializedName("level") val level: Int,
    @SerializedName("updateNum") val updateNum: Int
)
