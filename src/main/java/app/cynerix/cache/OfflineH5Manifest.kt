/*
 * Models an offline H5 manifest that Gson reads from JSON: app name, publish time, version and a
 * list of packages.
 */
package app.cynerix.cache

import com.google.gson.annotations.SerializedName
import java.util.Date

data class OfflineH5Manifest(
    @SerializedName("appName") val appName: String,
    @SerializedName("publishTime") val publishTime: Date,
    @SerializedName("version") val version: String,
    @SerializedName("packages") val packages: List<OfflinePackage>
)
