/*
 * Report event that passes "storage" to BaseReportEvent; its action defaults to Action.EMPTY when
 * none is given.
 */
package app.statistics.storage

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.CommonEventValue.Action
import com.lanlatix.frame.statistics.EventValue

class StorageEvent(override val action: EventValue = Action.EMPTY) : BaseReportEvent("storage")
