/*
 * Holds a user's exp and level figures from JSON, with nextLevel, uid and mapLevelPrivileges
 * private; no parameter has a default, so Kotlin construction must supply all seven.
 */
package app.level2

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class UserLevelInfo(
    @SerializedName("exp")
    val exp: Long,
    @SerializedName("level")
    val level: Int,
    @SerializedName("nextLevel")
    private val nextLevel: Int,
    @SerializedName("nextLevelExp")
    val nextLevelExp: Long,
    @SerializedName("uid")
    private val uid: Long,
    @SerializedName("currLevelExp")
    val curLevelExp: Long,
    @GsonNullable
    @SerializedName("mapLevelPrivileges")
    private val mapLevelPrivileges: Map<Int, @JvmSuppressWildcards Any>?
)
