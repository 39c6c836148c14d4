package com.lanlatix.weparty.module.couple.data

/** Whether a couple shows as hanging (pinned) on the profile, as CoupleRepository sets it. */
enum class CoupleHangingStatus
