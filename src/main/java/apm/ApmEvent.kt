/*
 * Base for APM report events; the secondary constructor wraps name and description in a StatParam.
 */
package apm

import com.lanlatix.frame.statistics.BaseReportEvent

/**
 * 埋点事件
 */
abstract class ApmEvent(override val action: StatParam) : BaseReportEvent("apm") {
    constructor(name: String, desc: String) : this(StatParam(name, desc))
}
