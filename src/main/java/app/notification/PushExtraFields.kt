/*
 * Optional push fields decoded by Gson from a JSON string; every field is nullable and defaults to
 * null, so keys absent from the JSON stay null.
 */
package app.notification

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class PushExtraFields(
    @GsonNullable
    @SerializedName("buttonText")
    val buttonText: String? = null,
    @GsonNullable
    @SerializedName("imgUrl")
    val imgUrl: String? = null,
    @GsonNullable
    @SerializedName("avatar")
    val avatar: String? = null,
    @GsonNullable
    @SerializedName("unreadCount")
    val unreadCount:Int? = null
)
