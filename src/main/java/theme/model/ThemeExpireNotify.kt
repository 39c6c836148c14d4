/*
 * Gson model of a theme-expiry notice for a room; the JSON key seqid maps to seqId.
 */
package theme.model

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class ThemeExpireNotify(
    @SerializedName("roomId") @Must val roomId: Long,
    @SerializedName("themeId") val themeId: Int,
    @SerializedName("seqid") val seqId: Long
)
