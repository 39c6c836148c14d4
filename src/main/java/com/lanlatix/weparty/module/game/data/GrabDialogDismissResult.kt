package com.lanlatix.weparty.module.game.data

/** How a red-packet grab dialog was closed, published by RedPacketRepository. */
enum class GrabDialogDismissResult
