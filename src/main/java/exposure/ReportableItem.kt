/*
 * Item exposing the numeric id used to deduplicate exposure reports.
 */
package exposure

/**
 * 可上报的项，用于曝光统计
 */
interface ReportableItem {
    val reportId: Long
}
