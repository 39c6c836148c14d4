/*
 * Request body for a log report. Only uid must be given.
 */
package log

import com.google.gson.annotations.SerializedName

/**
 * Gson omits null optional fields by default. seqId defaults to epoch milliseconds at construction
 * and is sent under the key "seqid".
 */
data class ReportLogReq(
    @SerializedName("uid")
    val uid: Long,

    @SerializedName("startTimestamp")
    val startTimestamp: Long? = null,

    @SerializedName("endTimestamp")
    val endTimestamp: Long? = null,

    @SerializedName("logTypes")
    val logTypes: List<Int>? = null,

    @SerializedName("seqid")
    val seqId: Long = System.currentTimeMillis()
)
