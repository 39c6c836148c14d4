/*
 * Maps one game version JSON record through Gson's @SerializedName keys; only versionCode is
 * readable outside, while version, resourceUrl and changeList stay private.
 */
package app.game.entrance

import com.google.gson.annotations.SerializedName

data class GameVersion(
    @SerializedName("versionCode")
    /**
     * 版本号
     */
    val versionCode: Int,
    @SerializedName("version")
    /**
     * 版本名称
     */
    private val version: String,
    @SerializedName("resourceUrl")
    /**
     * 资源地址
     */
    private val resourceUrl: String,
    @SerializedName("changeList")
    /**
     * 版本更新内容
     */
    private val changeList: String
)
