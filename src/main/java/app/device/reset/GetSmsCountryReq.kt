/*
 * Request body whose two device identifiers Gson serializes under the keys deviceId and
 * newDeviceId.
 */
package app.device.reset

import com.google.gson.annotations.SerializedName

data class GetSmsCountryReq(@SerializedName("deviceId") val deviceId: String, @SerializedName("newDeviceId") val newDeviceId: String) {
    override fun toString(): String {
        return "GetSmsCountryReq(deviceId=$deviceId, newDeviceId=$newDeviceId)"
    }
}
