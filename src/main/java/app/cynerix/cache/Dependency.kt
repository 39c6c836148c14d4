package app.cynerix.cache

import com.google.gson.annotations.SerializedName

/**
 * 离线包依赖
 */
data class Dependency(
    @SerializedName("id")
    val id: String,
    @SerializedName("version")
    val version: String,
    @SerializedName("required")
    val required: Boolean
)
