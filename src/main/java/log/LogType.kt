/*
 * A closed set of three log kinds, each wrapping a type object and building its string prefix from
 * a fixed tag plus that object's type value.
 */
package log

import com.lanlatix.frame.log.data.APMLogType
import com.lanlatix.frame.log.data.NotifyLogType
import com.lanlatix.frame.log.data.UserLogType

sealed class LogType {

    /**
     * Computed by a getter on each read. Because it sits outside the constructor, the data-class
     * equals and toString ignore it.
     */
    abstract val prefix: String

    /**
     * If type.type were 3, the prefix would be "user_3".
     */
    data class User(val type: UserLogType) : LogType() {
        override val prefix: String
            get() = "user_${type.type}"
    }

    data class ApmLog(val type: APMLogType) : LogType() {
        override val prefix: String
            get() = "apm_${type.type}"
    }

    /**
     * data may be null; prefix depends only on type.
     */
    data class NotifyLog(
        val type: NotifyLogType,
        val data: ReportLogNotify?
    ) : LogType() {
        override val prefix: String
            get() = "notify_${type.type}"
    }
}
