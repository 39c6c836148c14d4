package com.lanlatix.weparty.module.couple.data

/** The state of an intimacy relation that CoupleRepository changes. */
enum class IntimacyStatus
