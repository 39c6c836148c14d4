/*
 * Holds one offline package's metadata as Gson parses it from JSON, each field bound to the key in
 * its SerializedName. The JSON key versioncode fills minClientVersion, and the dependencies list
 * holds Dependency entries.
 */
package app.cynerix.cache

import com.google.gson.annotations.SerializedName

/**
 * 离线包类
 *
 * 用于解析包信息
 */
data class OfflinePackage(
    @SerializedName("id")
    val id: String,
    @SerializedName("version")
    val version: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("size")
    val size: Long,
    @SerializedName("md5")
    val md5: String,
    @SerializedName("dependencies")
    val dependencies: List<Dependency>,
    @SerializedName("versioncode")
    var minClientVersion: Int,
    @SerializedName("downloadStrategy")
    val downloadStrategy: String,
    @SerializedName("priority")
    val priority: Long,
    @SerializedName("fallbackUrl")
    val fallbackUrl: String,
    @SerializedName("pageUrls")
    val pageUrls: List<String>,
) {
    /**
     * Declared in the class body rather than the constructor, so data-class equals, hashCode,
     * toString and copy leave it out; it starts at 0, and copy() returns 0 here too.
     */
    var localState: Int = 0
}
