package com.lanlatix.weparty.module.gift.data

/** Where a free gift stands: ready to send, used up, or waiting for its refresh time. */
enum class FreeGiftStatus {
    READY,
    USED_UP,
    UN_READY
}
