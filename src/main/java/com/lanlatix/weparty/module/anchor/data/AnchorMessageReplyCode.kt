package com.lanlatix.weparty.module.anchor.data

/**
 * The answer sent back for an official anchor message; REPLY_READ marks it read.
 */
enum class AnchorMessageReplyCode(val code: Int) {
    REPLY_READ(1)
}
