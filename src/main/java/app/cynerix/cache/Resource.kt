package app.cynerix.cache

import com.google.gson.annotations.SerializedName

/**
 * 离线包资源
 */
data class Resource(
    @SerializedName("file")
    val file: String,
    @SerializedName("fileMd5")
    val fileMd5: String
)
