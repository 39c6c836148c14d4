/*
 * Defines a media_error report event whose room id, type, code and error parameters are set
 * through ParamSetter fields; action defaults to CommonEventValue.Action.EMPTY.
 */
package app.stats.event

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

class MediaErrorEvent(override val action: EventValue = CommonEventValue.Action.EMPTY) :
    BaseReportEvent("media_error") {
    val roomId = ParamSetter("room_id")
    val type = ParamSetter("type")
    val code = ParamSetter("code")
    val error = ParamSetter("error")
}
