/*
 * Gson model of a PK game's id and its begin and end times. It also holds an optional notify
 * payload, which is read from the pkInfoPush key.
 */
package app.game.entrance

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class MicCharmPkInfo(
    @Must
    @SerializedName("pkGameId")
    var pkGameId: String,
    @SerializedName("pkBeginTime")
    var pkBeginTime: Long,
    @SerializedName("pkEndTime")
    var pkEndTime: Long,
    @SerializedName("pkInfoPush")
    var notify: MicCharmPkInfoNotify?
)
