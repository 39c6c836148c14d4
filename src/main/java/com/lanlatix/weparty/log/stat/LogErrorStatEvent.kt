package com.lanlatix.weparty.log.stat

import com.lanlatix.frame.statistics.StatValue

class LogErrorStatEvent {
    enum class Action(override val value: String, val desc: String): StatValue {

        /**
         * 输出log
         */
        LOG("log", "输出log"),


        /**
         * The semicolon ends the entry list, so members can follow the entries.
         */
        ;
    }
}
