/*
 * Maps a task button's visibility to int codes: 0 for hidden, 1 for shown.
 */
package com.lanlatix.weparty.module.message.data

enum class TaskButtonStatus(val status: Int) {
    HIDDEN(0),
    SHOWED(1)
}
