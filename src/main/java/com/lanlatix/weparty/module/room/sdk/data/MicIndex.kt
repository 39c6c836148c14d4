/*
 * Maps the raw mic seat indexes used by the room SDK to named seats. OWNER is 127,
 * ASSIGN_BY_REMOTE is 0, regular seats run from 1 to 21, and the game seats are 100 to 103.
 * fromIndex turns a raw index back into an enum value. isGameMicIndex and toGameIndex test game
 * seats and convert them to 1-based game positions.
 */
package com.lanlatix.weparty.module.room.sdk.data

enum class MicIndex(val index: Int) {
    MIC_OFF(-1),
    OWNER(127),
    MIC_1(1),
    MIC_2(2),
    MIC_3(3),
    MIC_4(4),
    MIC_5(5),
    MIC_6(6),
    MIC_7(7),
    MIC_8(8),
    /**
     * SUPER_MIC takes raw index 9, so the later seats are offset by one: MIC_9 is 10 and MIC_20 is
     * 21.
     */
    SUPER_MIC(9),
    MIC_9(10),
    MIC_10(11),
    MIC_11(12),
    MIC_12(13),
    MIC_13(14),
    MIC_14(15),
    MIC_15(16),
    MIC_16(17),
    MIC_17(18),
    MIC_18(19),
    MIC_19(20),
    MIC_20(21),
    ASSIGN_BY_REMOTE(0),
    MIC_100(100),
    MIC_101(101),
    MIC_102(102),
    MIC_103(103),
    MIC_VIDEO_MEMBER_ONLINE(99999999);

    companion object {
        /**
         * 游戏房麦位位置
         */
        private const val GAME_MIC_INDEX_START = 100
        private const val GAME_MIC_INDEX_END = 103

        /**
         * 麦位总数，不算房主位置
         */
        const val MIC_INDEX_EXCLUDE_OWNER_COUNT = 8

        /**
         * 超级豪华麦
         */
        const val MIC_SUPER_DELUXE_OPEN = 2


        /**
         * Null, negative and unlisted values give MIC_OFF. This includes 99999999, so
         * MIC_VIDEO_MEMBER_ONLINE is never returned here.
         */
        fun fromIndex(index: Int?): MicIndex {
            return when (index) {
                127 -> OWNER
                1 -> MIC_1
                2 -> MIC_2
                3 -> MIC_3
                4 -> MIC_4
                5 -> MIC_5
                6 -> MIC_6
                7 -> MIC_7
                8 -> MIC_8
                9 -> SUPER_MIC
                10 -> MIC_9
                11 -> MIC_10
                12 -> MIC_11
                13 -> MIC_12
                14 -> MIC_13
                15 -> MIC_14
                16 -> MIC_15
                17 -> MIC_16
                18 -> MIC_17
                19 -> MIC_18
                20 -> MIC_19
                21 -> MIC_20
                0 -> ASSIGN_BY_REMOTE
                100 -> MIC_100
                101 -> MIC_101
                102 -> MIC_102
                103 -> MIC_103
                else -> MIC_OFF
            }
        }

        /**
         * @param index: MicIndex.getIndex()
         * 判断是否是游戏麦Index？游戏目前占了四个麦位的位置
         *
         */
        fun isGameMicIndex(index: Int?): Boolean {
            // The range is inclusive on both ends (100 and 103), and a null index gives false.
            return index in (GAME_MIC_INDEX_START..GAME_MIC_INDEX_END)
        }

        /**
         * 从麦位位置index，转游戏麦位位置Index
         */
        fun toGameIndex(index: Int?): Int? {
            return index?.let {
                // This return exits toGameIndex itself, not just the let block.
                if (index < GAME_MIC_INDEX_START) return null
                // Game positions are 1-based: 100 gives 1 and 103 gives 4. Only the lower bound is
                // checked, so 127 gives 28.
                it - 99
            }
        }
    }
}
