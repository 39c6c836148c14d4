/*
 * A Gson model for the flag values of two teams, both marked @Must.
 */
package worldcup

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class WorldCupGameInfo(
    @SerializedName("team1Flag") @Must var team1Flag: String,
    @SerializedName("team2Flag") @Must var team2Flag: String,
)
