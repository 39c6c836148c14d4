/*
 * Request body that sends the whole number-to-QuickMessageInfo map; Gson writes the Int keys as
 * JSON strings.
 */
package app.chat.dto

import com.lanlatix.weparty.module.message.data.QuickMessageInfo
import com.google.gson.annotations.SerializedName

data class UpdateQuickMessageReq(
    @SerializedName("number2QuickMessageInfos") val number2QuickMessageInfos:  Map<Int, QuickMessageInfo>
)
