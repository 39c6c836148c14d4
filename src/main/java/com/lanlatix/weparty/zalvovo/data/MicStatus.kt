package com.lanlatix.weparty.zalvovo.data

/** A user's mic state in a game room (UserMicStatus). */
enum class MicStatus
