/*
 * Wraps IZalriRelService.reportUser with defaults, so callers pass only the user and source, plus
 * whatever differs from a non-anonymous, non-silent OTHER report.
 */
package app.report3

import com.lanlatix.weparty.module.zalrirel.IZalriRelService
import com.lanlatix.weparty.module.zalrirel.data.ReportFrom
import com.lanlatix.weparty.module.zalrirel.data.ReportType

fun showReportUserDialog(
    service: IZalriRelService,
    userId: Long,
    from: ReportFrom,
    type: ReportType = ReportType.OTHER,
    isAnonymous: Boolean = false,
    content: String? = null,
    imageUrl: String? = null,
    addToBlacklist: Boolean = false,
    notifyUser: Boolean = false,
    silent: Boolean = false
) {
    // Arguments are passed by position, so their order must match reportUser's parameter order.
    service.reportUser(userId, from, type, isAnonymous, content, imageUrl, addToBlacklist, notifyUser, silent)
}
