/*
 * Gson-mapped notice carrying changed session infos alongside a list of integer list types;
 * equality and hashing compare both lists element by element, so their order matters.
 */
package app.notification

import app.chat.dto.SessionInfo
import com.google.gson.annotations.SerializedName

class SessionInfoChangeNotify(
    @SerializedName("sessionInfos")
    val sessionInfos: List<SessionInfo>,

    @SerializedName("listTypes")
    val listTypes: List<Int>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SessionInfoChangeNotify) return false

        if (sessionInfos != other.sessionInfos) return false
        if (listTypes != other.listTypes) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two list hashes with multiplier 31, the same fields that equals compares.
        var result = sessionInfos.hashCode()
        result = 31 * result + listTypes.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionInfoChangeNotify(sessionInfos=$sessionInfos, listTypes=$listTypes)"
    }

}
