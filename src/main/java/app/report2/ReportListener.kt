package app.report2

import com.lanlatix.weparty.module.zalrirel.data.ReportType

/**
 * tipIdList may be null, so handle null as well as empty.
 */
interface ReportListener {

    /**
     * 举报提交成功
     * @param source ReportType
     * @param tipIdList 举报原因id列表
     */
    fun onReportSubmitted(source: ReportType, tipIdList: List<String>?)
}
