package app.cocos.data

import com.google.gson.annotations.SerializedName

/** Names one dialog a game page showed (dismissDialog), by the id it gave in showDialog. */
data class DialogIdData(
    @SerializedName("id")
    val dialogId: Long
)
