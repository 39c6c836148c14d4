package com.lanlatix.weparty.module.zalrirel

import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.module.zalrirel.data.ReportFrom
import com.lanlatix.weparty.module.zalrirel.data.ReportType

object ZalriRelModule : BaseDynamicModule<IZalriRelService>(IZalriRelService::class),
    IZalriRelService {

    /**
     * The feature name this module reports to its base class.
     */
    override fun getFeatureName() = "zalrirel"

    override fun reportUser(
        userId: Long,
        reportFrom: ReportFrom,
        reportType: ReportType,
        isQuickReport: Boolean,
        extraInfo: String?,
        reportDetail: String?,
        isToBlock: Boolean,
        isNeedReview: Boolean,
        isAppeal: Boolean
    ) {
        // Arguments are forwarded in declared order. Several parameters share a type (five
        // Booleans, two nullable Strings), so a swapped pair would still compile.
        getService().reportUser(
            userId,
            reportFrom,
            reportType,
            isQuickReport,
            extraInfo,
            reportDetail,
            isToBlock,
            isNeedReview,
            isAppeal
        )
    }

    override fun reportUserBrief(userId: Long, reportFrom: ReportFrom) {
        getService().reportUserBrief(userId, reportFrom)
    }

    override fun reportUserWithContents(
        userId: Long,
        reportFrom: ReportFrom,
        reportType: ReportType,
        contents: List<String>
    ) {
        getService().reportUserWithContents(userId, reportFrom, reportType, contents)
    }

    // Used while the dynamic feature module is not available: every call is a no-op
    override fun emptyService(): IZalriRelService {
        return object : IZalriRelService {
            override fun reportUser(
                userId: Long,
                reportFrom: ReportFrom,
                reportType: ReportType,
                isQuickReport: Boolean,
                extraInfo: String?,
                reportDetail: String?,
                isToBlock: Boolean,
                isNeedReview: Boolean,
                isAppeal: Boolean
            ) {
            }

            /**
             * DynamicService also declares getService; the stub answers null because there is no
             * further service behind it.
             */
            override fun getService(): IZalriRelService? = null

            override fun reportUserWithContents(
                userId: Long,
                reportFrom: ReportFrom,
                reportType: ReportType,
                contents: List<String>
            ) {
            }

            /**
             * Brief reports are discarded as well, like the other two calls above.
             */
            override fun reportUserBrief(userId: Long, reportFrom: ReportFrom) {
            }
        }
    }

}
