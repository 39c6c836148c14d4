/*
 * Holds a show flag and a list of integers read from JSON, which default to false and an empty
 * list.
 */
package room.pk.model

import com.google.gson.annotations.SerializedName

class RoomPkConfig {
    @SerializedName("show")
    val show: Boolean = false

    /**
     * JvmSuppressWildcards makes Java see the type as List<Integer> rather than a wildcard type.
     */
    @SerializedName("timeConfig")
    val timeConfig: List<@JvmSuppressWildcards Int> = emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomPkConfig) return false
        if (show != other.show) return false
        // List equality compares elements in order, so the same values in another order make two
        // configs differ.
        if (timeConfig != other.timeConfig) return false
        return true
    }

    override fun hashCode(): Int {
        var result = show.hashCode()
        result = 31 * result + timeConfig.hashCode()
        return result
    }

    override fun toString(): String = "RoomPkConfig(show=$show, timeConfig=$timeConfig)"
}
