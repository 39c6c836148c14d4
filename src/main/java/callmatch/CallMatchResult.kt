package callmatch

import com.google.gson.annotations.SerializedName

/**
 * Push type 62: a MatchResult value and the user it was decided for.
 */
data class CallMatchResult(
    @SerializedName("result") val result: Int,
    @SerializedName("userId") val userId: Long,
)
