/*
 * Maps numeric ids to either a room mode or a mic-seat layout, each tagged with a kind string and
 * a Chinese description. The two lookups search all entries but match only the requested kind, so
 * findModeById(3) returns null because 3 belongs to a layout. Both return null for unknown ids.
 */
package com.lanlatix.weparty.module.room.data

private const val MODE = "mode"
private const val LAYOUT = "layout"

enum class RoomMicMode(val modeId: Int, val modeType: String, val desc: String) {
    ROOM_MIC_NORMAL(0, MODE, "普通聊天房"),
    ROOM_MIC_YOUTUBE_VIDEO_ROOM(6, MODE, "Youtube视频房"),
    ROOM_MIC_VIDEO_ROOM(17, MODE, "视频房"),
    ROOM_MIC_MIC_GRAB_ROOM(10, MODE, "抢唱房间"),
    ROOM_MIC_12_LAYOUT(3, LAYOUT, "12个普通麦位布局"),
    ROOM_MIC_8_LAYOUT(4, LAYOUT, "8个普通麦位布局，默认布局"),
    ROOM_MIC_15_LAYOUT(5, LAYOUT, "15个普通麦位布局"),
    ROOM_MIC_LUDO_LAYOUT(8, LAYOUT, "ludo游戏房麦位，8个普通麦位布局，4个隐藏麦位"),
    ROOM_MIC_WEDDING_LAYOUT(12, LAYOUT, "婚房布局"),
    ROOM_MIC_20_LAYOUT(13, LAYOUT, "20个普通麦位布局"),
    ROOM_MIC_1_VIDEO_4_AUDIO_LAYOUT(18, LAYOUT, "1个视频麦位,4个音频麦位"),
    ROOM_MIC_1_VIDEO_5_AUDIO_LAYOUT(19, LAYOUT, "1个视频麦位,5个音频麦位"),
    ROOM_MIC_2_VIDEO_4_AUDIO_LAYOUT(20, LAYOUT, "2个视频麦位,4个音频麦位"),
    ROOM_MIC_2_VIDEO_9_AUDIO_LAYOUT(21, LAYOUT, "2个视频麦位,9个音频麦位"),
    ROOM_MIC_3_VIDEO_4_AUDIO_LAYOUT(22, LAYOUT, "3个视频麦位,4个音频麦位"),
    ROOM_MIC_4_VIDEO_4_AUDIO_LAYOUT(23, LAYOUT, "4个视频麦位,4个音频麦位"),
    ROOM_MIC_4_VIDEO_9_AUDIO_LAYOUT(24, LAYOUT, "4个视频麦位,9个音频麦位")
    ;

    companion object {
        fun findModeById(id: Int): RoomMicMode? {
            return values().find { it.modeId == id && it.modeType == MODE }
        }

        fun findLayoutById(id: Int): RoomMicMode? {
            return values().find { it.modeId == id && it.modeType == LAYOUT }
        }
    }

    /**
     * True only for the one-video, five-audio layout (id 19). Every other video layout, such as id
     * 18 or 20, returns false.
     */
    fun isFullVideoScene(): Boolean {
        return this == ROOM_MIC_1_VIDEO_5_AUDIO_LAYOUT
    }
}
