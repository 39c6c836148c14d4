package com.lanlatix.frame.log.data

/** Why the APM code uploads the log; [type] goes into the upload's name. */
enum class APMLogType(val type: String) {
    ANR("anr"),
    CRASH("crash"),
    MEMORY_LEAK("memory_leak"),
    UI_BLOCK("ui_block"),
}
