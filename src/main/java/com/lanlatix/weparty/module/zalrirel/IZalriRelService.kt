/*
 * Declares three ways to report a user. The fullest form takes a type, free text and flags for
 * quick report, blocking, review and appeal. The briefest takes only the user and where the report
 * came from.
 */
package com.lanlatix.weparty.module.zalrirel

import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.weparty.module.zalrirel.data.ReportFrom
import com.lanlatix.weparty.module.zalrirel.data.ReportType

/**
 * Loaded as a dynamic feature; callers go through ZalriRelModule, which falls back to a no-op
 * version.
 */
interface IZalriRelService : DynamicService<IZalriRelService> {

    fun reportUser(
        userId: Long,
        reportFrom: ReportFrom,
        reportType: ReportType,
        isQuickReport: Boolean,
        extraInfo: String?,
        reportDetail: String?,
        isToBlock: Boolean,
        isNeedReview: Boolean,
        isAppeal: Boolean
    )

    fun reportUserBrief(userId: Long, reportFrom: ReportFrom)

    /**
     * Like reportUser, but the report carries a list of text items instead of the detail fields
     * and flags.
     */
    fun reportUserWithContents(
        userId: Long,
        reportFrom: ReportFrom,
        reportType: ReportType,
        contents: List<String>
    )
}
