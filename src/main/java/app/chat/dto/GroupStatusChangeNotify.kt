/*
 * Gson payload carrying a single groupId string for group status change notifications.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

data class GroupStatusChangeNotify(
    @SerializedName("groupId")
    var groupId: String,
)
