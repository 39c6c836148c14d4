package com.lanlatix.weparty.module.gift.data

/**
 * Which custom gift a header bar shows: the user's own or the CP one.
 */
enum class CustomGiftType {
    Normal,
    CP,
}
