/*
 * Holds five lists of party activity status entries, one per activity state, filled from JSON by
 * Gson through the SerializedName keys. equals, hashCode and toString all read all five lists. A
 * list whose key was absent stays uninitialized, so any of these methods then throws
 * UninitializedPropertyAccessException.
 */
package partyactivity

import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.google.gson.annotations.SerializedName

class PartyActivityList {
    @SerializedName("auditingActivities")
    private lateinit var auditingActivities: List<PartyActivityStatusInfo>
    @SerializedName("runningActivities")
    private lateinit var runningActivities: List<PartyActivityStatusInfo>
    @SerializedName("waitingActivities")
    private lateinit var waitingActivities: List<PartyActivityStatusInfo>
    @SerializedName("subscribeActivities")
    private lateinit var subscribeActivities: List<PartyActivityStatusInfo>
    /**
     * The JSON key is spelled differently from the property name, and Gson matches the key.
     */
    @SerializedName("publishedActiviies")
    private lateinit var publishedActivities: List<PartyActivityStatusInfo>
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartyActivityList) {
            return false
        }
        // Lists compare element by element, in order, so the same entries in a different order are
        // not equal.
        if (auditingActivities != other.auditingActivities) {
            return false
        }
        if (runningActivities != other.runningActivities) {
            return false
        }
        if (waitingActivities != other.waitingActivities) {
            return false
        }
        if (subscribeActivities != other.subscribeActivities) {
            return false
        }
        return publishedActivities == other.publishedActivities
    }

    override fun hashCode(): Int {
        // With list hashes a to e, this gives 923521a + 29791b + 961c + 31d + e in wrapping Int
        // arithmetic. Five empty lists each hash to 1, giving 954305.
        return (((31 * ((31 * ((31 * auditingActivities.hashCode()) + runningActivities.hashCode())) + waitingActivities.hashCode())) + subscribeActivities.hashCode()) * 31) + publishedActivities.hashCode()
    }

    override fun toString(): String {
        // The printed prefix is PartyActivityListRes, not the class name.
        return "PartyActivityListRes(auditingActivities=" + this.auditingActivities + ", runningActivities=" + this.runningActivities + ", waitingActivities=" + this.waitingActivities + ", subscribeActivities=" + this.subscribeActivities + ", publishedActivities=" + this.publishedActivities + ')'
    }
}
