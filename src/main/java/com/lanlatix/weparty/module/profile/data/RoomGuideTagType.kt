/*
 * Room guide tag types keyed by id; fromTagId scans the entries, so an unknown id such as 5
 * resolves to NONE.
 */
package com.lanlatix.weparty.module.profile.data

// 房间引导的标签类型。
enum class RoomGuideTagType(val tagId: Int) {
    NONE(0),
    NEW_USER(1),
    UPGRADING_USER(2);

    companion object {
        // 根据 tagId 解析标签，无匹配时返回 NONE。
        fun fromTagId(tagId: Int): RoomGuideTagType {
            return entries.firstOrNull { it.tagId == tagId } ?: NONE
        }
    }
}
