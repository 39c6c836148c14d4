/*
 * Holds a Gson-deserialized configMap that maps integer keys to boolean flags.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class AdminPermissionSettingMap(@SerializedName("configMap") val configMap: Map<Int, Boolean>) {
    override fun toString(): String {
        return "AdminPermissionSettingMap(configMap=$configMap)"
    }
}
