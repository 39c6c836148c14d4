/*
 * Gson request body wrapping an optional offline-notification setting under the key "setting",
 * null by default.
 */
package model.notify

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class UpdateOfflineNotifyConfigReq(
    @field:GsonNullable
    @SerializedName("setting")
    private val setting: ChatOfflineNotificationSetting? = null
)
