package attribution

import com.google.gson.annotations.SerializedName

/**
 * Body of user/reportAppid: the Firebase app instance id with the user, channel, SIM MCC prefix,
 * locale and app version it was read under. userId is null when no one is signed in.
 */
data class AttributionInfo(
    @SerializedName("instanceId") val instanceId: String,
    @SerializedName("userId") val userId: Long?,
    @SerializedName("channel") val channel: String,
    @SerializedName("imsi") val imsi: String,
    @SerializedName("locale") val locale: String,
    @SerializedName("versionName") val versionName: String,
)
