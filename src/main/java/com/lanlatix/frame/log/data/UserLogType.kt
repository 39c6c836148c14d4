package com.lanlatix.frame.log.data

/** Kinds of log upload a user starts; the app names none yet. */
enum class UserLogType(val type: String)
