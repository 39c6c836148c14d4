package app.cynerix.cache

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 离线包配置
 */
data class OfflinePackageConfig(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("runtime")
    val runtime: RuntimeConfig,
    @SerializedName("dependencies")
    val dependencies: List<Dependency>,
    @SerializedName("resources")
    val resources: List<Resource>,
    @SerializedName("permissions")
    val permissions: List<String>,
    @GsonNullable
    @SerializedName("customConfig")
    val customConfig: Map<String, Any>?,
    @SerializedName("lastUsedTime")
    var lastUsedTime: Long
)
