package app.cynerix.cache

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 运行时配置
 */
data class RuntimeConfig(
    @SerializedName("mainEntry")
    val mainEntry: String,  // 主入口
    @SerializedName("routes")
    val routes: List<String>,
    @GsonNullable
    @SerializedName("webviewSettings")
    val webviewSettings: Map<String, Any>?
)
