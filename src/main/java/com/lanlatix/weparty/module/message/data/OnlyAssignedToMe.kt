/*
 * Maps the yes/no filter onto the int codes 1 and 0.
 */
package com.lanlatix.weparty.module.message.data

/**
 * 仅分配给我：1-是，0-否
 */
enum class OnlyAssignedToMe(val value: Int) {
    ASSIGNED(1),
    NON_ASSIGNED(0)
}
