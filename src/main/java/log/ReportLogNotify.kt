/*
 * Holds a log-report notification filled by Gson: a sequence id, a start and end timestamp window,
 * and a list of integer log type codes. Equality and hashing both use all four fields.
 */
package log

import com.google.gson.annotations.SerializedName

class ReportLogNotify {

    @SerializedName("startTimestamp")
    var startTimestamp: Long = 0
        /**
         * The private setters keep code outside the class from changing the values, while Gson
         * still fills the fields reflectively.
         */
        private set

    @SerializedName("logTypes")
    var logTypes: List<Int> = emptyList()
        private set

    @SerializedName("endTimestamp")
    var endTimestamp: Long = 0
        private set

    @SerializedName("seqId")
    var seqId: Long = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportLogNotify) return false
        if (seqId != other.seqId) return false
        if (startTimestamp != other.startTimestamp) return false
        if (endTimestamp != other.endTimestamp) return false
        // List equality compares elements in order, so the same codes in a different order are
        // unequal.
        if (logTypes != other.logTypes) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals compares with the 31-multiplier scheme, so
        // equal objects get equal hashes.
        var result = seqId.hashCode()
        result = 31 * result + startTimestamp.hashCode()
        result = 31 * result + endTimestamp.hashCode()
        result = 31 * result + logTypes.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReportLogNotify(seqId=$seqId, startTimestamp=$startTimestamp," +
                " endTimestamp=$endTimestamp, logTypes=$logTypes)"
    }
}
