package app.cynerix.cache

import com.google.gson.annotations.SerializedName

/**
 * 清单嗅探结果
 */
data class Sniff(
    @SerializedName("manifestVersion")
    val manifestVersion: String,
    @SerializedName("manifestUrl")
    val manifestUrl: String,
    @SerializedName("manifestSignature")
    val manifestSignature: String,
    @SerializedName("updatedPackages")
    val updatedPackages: List<String>,
    @SerializedName("timestamp")
    val timestamp: Long
)
