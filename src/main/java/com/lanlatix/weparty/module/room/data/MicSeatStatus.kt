package com.lanlatix.weparty.module.room.data

/** A mic seat's state as the server sends it in MicSeatInfo.micStatus ("micSeatStatus"). */
enum class MicSeatStatus(val status: Int) {
    NORMAL(0),
    MUTE(1),
    LOCK(2)
}
