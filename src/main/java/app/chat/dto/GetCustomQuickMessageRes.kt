/*
 * Response mapping integer numbers to QuickMessageInfo; Gson parses the JSON's string keys into
 * Int.
 */
package app.chat.dto

import com.lanlatix.weparty.module.message.data.QuickMessageInfo
import com.google.gson.annotations.SerializedName

data class GetCustomQuickMessageRes(
    @SerializedName("number2QuickMessageInfos") var number2QuickMessageInfos:  Map<Int, QuickMessageInfo>
)
