/*
 * Gson request body carrying device ids, open id, scene and third-party type; only deviceToken may
 * be null.
 */
package app.request

import com.google.gson.annotations.SerializedName

internal data class DailyFemaleDataReq(
    @SerializedName("deviceId")
    val deviceId:String,
    @SerializedName("deviceToken")
    val deviceToken:String?,
    @SerializedName("newDeviceId")
    val newDeviceId:String,
    @SerializedName("openId")
    val openId:Long,
    @SerializedName("scene")
    val scene:Int,
    @SerializedName("thirdType")
    val thirdType:String
)
