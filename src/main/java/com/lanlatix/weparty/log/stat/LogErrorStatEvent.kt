/*
 * Defines statistics event actions, each carrying a reported string value and a description.
 */
package com.lanlatix.weparty.log.stat

import com.lanlatix.frame.statistics.EventValue

class LogErrorStatEvent {
    enum class Action(override val value: String, val desc: String): EventValue {

        /**
         * 输出log
         */
        LOG("log", "输出log"),


        ;
    }
}
