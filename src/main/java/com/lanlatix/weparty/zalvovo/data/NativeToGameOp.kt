package com.lanlatix.weparty.zalvovo.data

/** The ops native sends a game page (opGame {"op": code, "data": {...}}). */
enum class NativeToGameOp(val op: Int) {
    /** A mic seat's user and mic state (OpMicStatusData). */
    MIC_STATUS(1)
}
