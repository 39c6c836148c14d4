/*
 * Entry points for reporting a target user by uid: one with scenario, type, room and message ids
 * plus flags, one naming only the source, and one carrying image URLs.
 */
package app.zalrirel

import com.lanlatix.weparty.module.zalrirel.data.ReportFrom
import com.lanlatix.weparty.module.zalrirel.data.ReportType

interface ReportHandler {

    fun onReport(
        targetUid: Long,
        roomScenario: ReportFrom,
        reportType: ReportType,
        isAuto: Boolean,
        roomId: String?,
        msgId: String?,
        isJson: Boolean,
        strategy: Boolean,
        isScreenShot: Boolean
    )

    fun onReportFrom(targetUid: Long, reportFrom: ReportFrom)

    fun onReportWithTags(targetUid: Long, from: ReportFrom, reportType: ReportType, imageUrls: List<String>)
}
