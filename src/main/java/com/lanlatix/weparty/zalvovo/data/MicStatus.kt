package com.lanlatix.weparty.zalvovo.data

/** A user's mic state in a game room (UserMicStatus); status is the code the game is sent (OpMicStatusData). */
enum class MicStatus(val status: Int) {
    CLOSE(0),
    OPEN(1)
}
