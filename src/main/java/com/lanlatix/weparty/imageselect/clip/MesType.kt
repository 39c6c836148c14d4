/*
 * Maps each clip purpose to the integer code held in type.
 */
package com.lanlatix.weparty.imageselect.clip

enum class MesType(val type: Int) {
    Avatar(1),
    RoomCover(2)
}
