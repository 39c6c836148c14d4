package anchor

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.anchor.data.AnchorMessageButton

/**
 * The JSON body of a template anchor message: a title, a text and its buttons.
 */
data class AnchorMessageBody(
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("buttons") val buttons: List<AnchorMessageButton>?,
)
