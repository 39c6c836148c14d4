/*
 * Holds one analytics event record as a flat set of fields that Gson maps to snake_case JSON keys
 * through the SerializedName annotations, so Kotlin property names can change without changing the
 * wire format. Every property is a mutable var with a default, so a caller can build an empty
 * instance and fill fields one by one before serializing it.
 */
package app.report

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * so Gson deserialization keeps these defaults for any keys absent from the JSON.
 */
data class WeNextReportData(
    @SerializedName("platform") var platform: String = "",
    @SerializedName("app") var app: String = "",
    @SerializedName("app_channel") var appChannel: String = "",
    @SerializedName("uid") var uid: Long = 0,
    @SerializedName("device_id") var deviceId: String = "",
    @SerializedName("region") var region: String = "",
    @SerializedName("country_code") var countryCode: String = "",
    @SerializedName("language_code") var languageCode: String = "",
    @SerializedName("version_code") var versionCode: Int = 0,
    @SerializedName("version_name") var versionName: String = "",
    @SerializedName("network_type") var networkType: String = "",
    @SerializedName("network_operator") var networkOperator: String = "",
    @SerializedName("network_available") var networkAvailable: Int = 0,
    @SerializedName("device_name") var deviceName: String = "",
    @SerializedName("os_version") var osVersion: String = "",
    @SerializedName("api_level") var apiLevel: Int = 0,
    @SerializedName("background") var background: Int = 0,
    @SerializedName("organic_install") var organicInstall: Int = 0,
    @SerializedName("action") var action: String = "",
    @SerializedName("event_id") var eventId: String = "",
    @SerializedName("event_time") var eventTime: Long = 0,
    @SerializedName("event_value") var eventValue: String = "",
    @SerializedName("gender") var gender: Int = 0,
) {
    /**
     * Prints all 23 fields in declaration order, in the same shape as the generated data-class
     * format, so a new field must be added to this string by hand.
     */
    override fun toString(): String {
        return "WeNextReportData(platform=$platform, app=$app, appChannel=$appChannel, uid=$uid, deviceId=$deviceId, region=$region, countryCode=$countryCode, languageCode=$languageCode, versionCode=$versionCode, versionName=$versionName, networkType=$networkType, networkOperator=$networkOperator, networkAvailable=$networkAvailable, deviceName=$deviceName, osVersion=$osVersion, apiLevel=$apiLevel, background=$background, organicInstall=$organicInstall, action=$action, eventId=$eventId, eventTime=$eventTime, eventValue=$eventValue, gender=$gender)"
    }
}
