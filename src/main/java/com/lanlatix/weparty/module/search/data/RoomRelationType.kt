/*
 * Maps room relation kinds to integer codes 1 to 3; findByValue returns the matching entry, or
 * null when no code matches.
 */
package com.lanlatix.weparty.module.search.data

enum class RoomRelationType(val value: Int) {

    /**
     * 关注
     */
    FOLLOW(1),

    /**
     * 家族
     */
    MEMBERS(2),

    /**
     * 最近来过
     */
    VISITED_AGO(3),

    ;

    companion object {
        fun findByValue(value: Int): RoomRelationType? =
            RoomRelationType.entries.find { it.value == value }
    }
    
}
