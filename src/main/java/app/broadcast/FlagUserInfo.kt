/*
 * Gson-mapped record of one user's flag entry: uid, name, avatar, flag image and an integer num,
 * with only uid marked @Must.
 */
package app.broadcast

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class FlagUserInfo(
    @Must
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("flagImg")
    val flagImg: String,
    @SerializedName("num")
    val num: Int
)
